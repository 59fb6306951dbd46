/*
 * Linear layout manager for a left-hand list that decides where D-pad focus goes. Focus cannot
 * leave leftwards, cannot go up from the first item or down from the last, and moving right is
 * redirected into a visible item of the list found to the right. It needs the RecyclerView stored
 * in onAttachedToWindow; until that runs, every focus search returns the focused view, so focus
 * stays put.
 */
package com.galrator.tv.yst.ui.index

import android.content.Context
import android.view.FocusFinder
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.widget.FixLinearLayoutManager
import com.galrator.tv.yst.widget.TvRecyclerView

open class IndexLeftLinearLayoutManger constructor(context: Context, orientation: Int, reverseLayout: Boolean) :
        FixLinearLayoutManager(context, orientation, reverseLayout) {
    private var recyclerView: RecyclerView? = null

    /**
     * Returning focused keeps focus where it is, while returning super's result lets the normal
     * search go on.
     */
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val rv = recyclerView
        if (null != rv) {
            val currentPosition = this.getPosition(focused)
            if (direction == View.FOCUS_LEFT) {
                return focused
            } else if (direction == View.FOCUS_UP) {
                // Up does nothing at position 0 or below.
                return if (currentPosition <= 0) focused else super.onInterceptFocusSearch(focused, direction)
            } else if (direction == View.FOCUS_RIGHT) {
                return this.findRightFocusTarget(focused)
            } else if (direction == View.FOCUS_DOWN) {
                if (currentPosition >= itemCount - 1) {
                    return focused
                } else {
                    // If the next item down is not laid out yet, scroll one step so it gets
                    // created and keep focus here for this key press. For example, with item 5
                    // focused and item 6 off-screen, this scrolls to 6.
                    val next = FocusFinder.getInstance().findNextFocus(rv, focused, direction)
                    if (next == null) {
                        this.scrollToPosition(currentPosition + 1)
                        return focused
                    }
                    return super.onInterceptFocusSearch(focused, direction)
                }
            } else {
                return super.onInterceptFocusSearch(focused, direction)
            }
        }
        return focused
    }

    // Picks the view to focus in the list to the right, preferring the selected item of a nested list.
    private fun findRightFocusTarget(focused: View): View? {
        val rv = recyclerView ?: return focused
        // The search starts from the whole list, so the target is the nearest focusable to the
        // right of the list; null means nothing is there and focus stays.
        val target = rv.focusSearch(View.FOCUS_RIGHT)
                ?: return focused
        // Only a target whose direct parent is a RecyclerView is replaced; any other target leaves
        // focus on the current view.
        val parent = target.parent
        if (parent is RecyclerView) {
            val layoutManager = parent.layoutManager
            // Other layout managers fall back to position 0. If no item is fully visible, the
            // result is -1, findViewByPosition gives null, and focus stays.
            var firstVisibleItem = 0
            if (layoutManager is GridLayoutManager) {
                firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            } else if (layoutManager is LinearLayoutManager) {
                firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            }
            var view: View? = null
            if (layoutManager != null) {
                view = layoutManager.findViewByPosition(firstVisibleItem)
            }
            // A nested TvRecyclerView is descended into: if its first visible child is again a
            // TvRecyclerView, that inner list's selected item is returned; otherwise the outer
            // nested list's selected item is.
            if (view is TvRecyclerView) {
                val v_tv = view as TvRecyclerView?
                view = ViewUtils.findFirstVisible(view as RecyclerView?)
                if (view is TvRecyclerView) {
                    return ViewUtils.findRecyclerViewSelectedItem(view as RecyclerView?)
                }
                return ViewUtils.findRecyclerViewSelectedItem(v_tv)
            } else {
                if (view != null) {
                    return view
                }
            }
        }
        return focused
    }

    /**
     * The list is kept for focus searches and is not cleared anywhere in this class.
     */
    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }
}
