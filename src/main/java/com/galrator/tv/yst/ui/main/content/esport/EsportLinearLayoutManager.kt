/*
 * Linear layout manager whose smooth scrolls go through a FixedDecelerationScroller set to a fixed
 * deceleration time of 150, instead of the default scroller.
 */
package com.galrator.tv.yst.ui.main.content.esport

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class EsportLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int,
    ) {
        // Negative positions are dropped and never reach a scroller.
        if (position < 0) {
            return
        }

        val ctx = recyclerView?.context
        if (ctx != null) {
            val scroller = FixedDecelerationScroller(ctx)
            scroller.setFixedDecelerationTime(150)
            scroller.setTargetPosition(position)
            startSmoothScroll(scroller)
        } else {
            super.smoothScrollToPosition(recyclerView, state, position)
        }
    }
}
