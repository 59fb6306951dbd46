/*
 * Grid layout manager that, when a child asks to be shown, smooth-scrolls the RecyclerView so the
 * child's center lands on the parent's center. It falls back to the stock behaviour when the
 * shared pool flag disables focus sync, or when the child carries the defaultScrollChild id.
 */
package com.galrator.tv.yst.ui.main.content

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.ui.main.content.other.GlobalRecycledViewPool
import com.vallevan.tab.ViewIds

import tv.danmaku.android.log.BLog

/**
 * Scrolls the requested child to the center of the RecyclerView instead of the default behaviour.
 */
open class AutoGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean): Boolean {
        if (isFocusSyncDisabled) {
            Log.i("GlobalRecycledViewPool", " requestChildRectangleOnScreen downgrade ")
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible)
        }

        // The rect argument is never used on the centering path; only the child's own bounds
        // decide the offset.
        if (child.id == ViewIds.defaultScrollChild) {
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible)
        }
        val offset = calculateOffsetToCenter(parent, child)
        val dx = offset[0]
        val dy = offset[1]
        parent.smoothScrollBy(dx, dy)
        BLog.i("TvRecyclerView", "requestChildRectangleOnScreen ::dx $dx ::dy $dy")
        // Returning true tells RecyclerView the request was handled, so its default scroll does
        // not run as well.
        return true
    }

    /**
     * Read on every call, so changing the global flag takes effect on the next focus request.
     */
    private val isFocusSyncDisabled
        get() = GlobalRecycledViewPool.disableFocusSync

    /**
     * Calculate the difference between the target position and the center of the parent
     */
    private fun calculateOffsetToCenter(parent: RecyclerView, child: View): IntArray {
        // Example: a child with top 500 and height 200 in a 1080-high parent gives 600 - 540 = 60,
        // so the list scrolls by 60 pixels and the child moves up to the center.
        val childCenterY = child.top + child.height / 2
        val parentCenterY = parent.height / 2
        val diffY = childCenterY - parentCenterY

        val childCenterX = child.left + child.width / 2
        val parentCenterX = parent.width / 2
        val diffX = childCenterX - parentCenterX
        return intArrayOf(diffX, diffY)
    }
}
