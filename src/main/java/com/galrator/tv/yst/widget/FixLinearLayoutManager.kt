package com.galrator.tv.yst.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.danmaku.android.log.BLog

/**
 * A LinearLayoutManager that survives the adapter changing under a layout pass: the
 * IndexOutOfBoundsException RecyclerView then throws is logged and that layout pass is dropped.
 */
open class FixLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            BLog.e("FixLinearLayoutManager", "onLayoutChildren: $e")
        }
    }
}
