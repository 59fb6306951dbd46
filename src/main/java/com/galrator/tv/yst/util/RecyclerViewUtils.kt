package com.galrator.tv.yst.util

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Where a grid item sits in its row, from the grid's layout params (a view outside a grid is on
 * neither edge).
 */
object RecyclerViewUtils {
    @JvmStatic
    fun isLeftEdge(view: View, spanCount: Int): Boolean {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return false
        return params.spanIndex == 0
    }

    @JvmStatic
    fun isRightEdge(view: View, spanCount: Int): Boolean {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return false
        return params.spanIndex + params.spanSize == spanCount
    }
}
