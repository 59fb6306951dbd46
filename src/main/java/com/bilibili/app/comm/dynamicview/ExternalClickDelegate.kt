package com.bilibili.app.comm.dynamicview

import android.view.View

/** Takes the clicks of nodes that name an external tag; true when it consumed the click. */
fun interface ExternalClickDelegate {
    fun onExternalClick(dynamicContext: DynamicContext, view: View, name: String, props: Map<String, Any>): Boolean
}
