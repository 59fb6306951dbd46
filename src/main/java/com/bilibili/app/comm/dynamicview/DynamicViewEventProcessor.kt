package com.bilibili.app.comm.dynamicview

/** The app's handler of a card's clicks and show reports (DynamicContext.addViewEventProcessor). */
interface DynamicViewEventProcessor {
    fun onClick(dynamicContext: DynamicContext, clickEvent: ClickEvent)

    fun onExpose(dynamicContext: DynamicContext, exposureEvent: ExposureEvent)
}
