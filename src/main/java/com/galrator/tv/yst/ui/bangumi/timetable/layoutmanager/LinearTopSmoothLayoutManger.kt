/*
 * Smooth-scrolls a RecyclerView so the target item ends at the start edge on either axis, not the
 * nearest edge. Only smoothScrollToPosition changes, and all other layout comes from
 * FixLinearLayoutManager.
 */
package com.galrator.tv.yst.ui.bangumi.timetable.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.widget.FixLinearLayoutManager

class LinearTopSmoothLayoutManger(context: Context, orientation: Int, reverseLayout: Boolean) :
    FixLinearLayoutManager(context, orientation, reverseLayout) {
    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        // A negative position is ignored, so no scroller starts and the call does nothing.
        if (position < 0) {
            return
        }
        val context = recyclerView?.context
        if(context != null) {
            // scrolls the target item to the start of the list
            val smoothScroller = object : LinearSmoothScroller(context) {
                override fun getVerticalSnapPreference(): Int = SNAP_TO_START

                override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
            }
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }else{
            // With no RecyclerView context a LinearSmoothScroller cannot be built, so the parent's
            // default scroll handles the request.
            super.smoothScrollToPosition(recyclerView, state, position)
        }
    }
}
