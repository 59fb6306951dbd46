/*
 * Returns focus to the item that last held it whenever focus re-enters this list.
 * requestChildFocus records each newly focused child's adapter position, and requestFocus routes
 * incoming focus to that item's view, else to position 0, else to the parent class. isStart and
 * isBottom report whether the focused item lies in the first or last span-count positions of a
 * GridLayoutManager.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager

class SubContentRecyclerView : TvRecyclerView {
    /**
     * Starts at 0, so before any child is focused the restore target is the first item.
     */
    private var mLastFocusIndex: Int? = 0
    var allowDispatch: Boolean = false
    private var isStart: Boolean = false
    private var isBottom: Boolean = false
    constructor(context: Context) : super(context) {
        descendantFocusability = FOCUS_BEFORE_DESCENDANTS
        isFocusable = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        descendantFocusability = FOCUS_BEFORE_DESCENDANTS
        isFocusable = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        descendantFocusability = FOCUS_BEFORE_DESCENDANTS
        isFocusable = true
    }
    fun isBottom(): Boolean {
        if (layoutManager is GridLayoutManager) {
            val spanCount: Int = (layoutManager as GridLayoutManager).spanCount;
            if (findFocus() != null) {
                val childLayoutPosition = getChildLayoutPosition(findFocus());
                val childCount = layoutManager?.itemCount ?: 0
                // Counts the last spanCount positions as the bottom row; with 4 spans and 10
                // items, positions 6 to 9 return true.
                return childCount - spanCount <= childLayoutPosition && childLayoutPosition <= childCount - 1
            }
        }
        return false;
    }

    fun isStart(): Boolean {
        if (layoutManager is GridLayoutManager) {
            val spanCount: Int = (layoutManager as GridLayoutManager).spanCount
            if (findFocus() != null) {
                val childLayoutPosition = getChildLayoutPosition(findFocus())
                // With 4 spans, only positions 0 to 3 count as the first row.
                return childLayoutPosition in 0..spanCount - 1
            }
        }
        return false;
    }

    fun setBottom(isBottom: Boolean) {
        this.isBottom = isBottom
    }

    fun setStart(isStart: Boolean) {
        this.isStart = isStart
    }


    override fun requestChildFocus(child: View, focused: View?) {
        super.requestChildFocus(child, focused)
        // Stored so that requestFocus can find this item again after focus leaves the list.
        mLastFocusIndex = getChildViewHolder(child).adapterPosition
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        var lastFocused: View? = null
        // findViewByPosition yields a view only for a position that is currently laid out, so an
        // item scrolled out of view falls through to the next case.
        mLastFocusIndex?.let { lastFocused = layoutManager?.findViewByPosition(it) }
        val firstFocus: View? = layoutManager?.findViewByPosition(0)
        when {
            lastFocused != null -> return lastFocused?.requestFocus() ?: false
            firstFocus != null -> return firstFocus.requestFocus()
            else -> return super.requestFocus(direction, previouslyFocusedRect)
        }
        return false
    }

}
