package com.galrator.tv.ystdynamicview

/**
 * Where a dynamic list keeps its state: the scroll position in the card's view states, the current
 * scroll listener in a view tag.
 */
object RecyclerViewKeys {
    const val viewStatesKey = "tvlist_scroll_state"
    val scrollListenerKey = R.id.dynamic_list_scroll_listener
}
