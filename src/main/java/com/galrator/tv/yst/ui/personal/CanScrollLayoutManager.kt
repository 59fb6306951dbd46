package com.galrator.tv.yst.ui.personal

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A linear layout manager whose scrolling can be switched off (the personal centre's history row). */
open class CanScrollLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    var isScrollEnabled = true

    override fun canScrollHorizontally(): Boolean = isScrollEnabled && super.canScrollHorizontally()

    override fun canScrollVertically(): Boolean = isScrollEnabled && super.canScrollVertically()
}
