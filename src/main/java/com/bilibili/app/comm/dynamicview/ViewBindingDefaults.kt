package com.bilibili.app.comm.dynamicview

/** Where the SDK's list keeps its state: the current scroll listener in a view tag, the scroll position in the card's view states. */
object ViewBindingDefaults {
    val scrollListenerTagKey = R.id.dynamic_list_scroll_listener
    const val viewStateKey = "list_scroll_state"
}
