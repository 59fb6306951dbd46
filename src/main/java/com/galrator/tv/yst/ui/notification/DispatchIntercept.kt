package com.galrator.tv.yst.ui.notification

import com.galrator.tv.yst.widget.TvRecyclerView

/**
 * An up key that finds nothing above a notification list's first row is dispatched on, so focus
 * can reach the read-all button above the list.
 */
class DispatchIntercept : TvRecyclerView.OnDispatchUpIntercept {
    override fun interceptUpEvent(): Boolean = true
}
