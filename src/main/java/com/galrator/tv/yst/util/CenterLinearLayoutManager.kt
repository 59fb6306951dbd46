package com.galrator.tv.yst.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Layout manager whose smooth scroll uses CenterSmoothScroller instead of the default one.
 */
class CenterLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // Negative positions are ignored rather than passed on.
        if (position < 0) return

        // Without a context the custom scroller can't be built, so fall back to the default behaviour
        recyclerView?.context?.let {
            CenterSmoothScroller(it).apply {
                this.targetPosition = position
                startSmoothScroll(this)
            }
        } ?: super.smoothScrollToPosition(recyclerView, state, position)
    }
}
