/*
 * Makes smooth scrolls use FrontSmoothScroller rather than the default scroller, aimed at the
 * requested adapter position.
 */
package com.galrator.tv.yst.ui.continuous.uitl

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class FrontLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean)
            : super(context, orientation, reverseLayout)

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // Negative positions are dropped instead of being passed to a scroller.
        if (position < 0)
            return
        // Without a RecyclerView context no FrontSmoothScroller can be built, so the base
        // LinearLayoutManager scroll is used.
        recyclerView?.context?.let {
            val linearSmoothScroller = FrontSmoothScroller(it)
            linearSmoothScroller.targetPosition = position
            startSmoothScroll(linearSmoothScroller)
        } ?: super.smoothScrollToPosition(recyclerView, state, position)
    }

}
