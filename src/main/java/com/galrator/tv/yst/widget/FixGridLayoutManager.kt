package com.galrator.tv.yst.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.danmaku.android.log.BLog

/**
 * A GridLayoutManager that survives the adapter changing under a layout pass: the
 * IndexOutOfBoundsException RecyclerView then throws is logged and that layout pass is dropped.
 */
open class FixGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            BLog.e("FixGridLayoutManager", "onLayoutChildren: $e")
        }
    }
}
