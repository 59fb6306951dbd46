/*
 * Limits D-pad focus moves in a vertical list of titles and hands rightward focus to a
 * neighbouring list. The RecyclerView is captured in onAttachedToWindow, and until then every
 * focus search keeps focus where it is. onInterceptFocusSearch blocks left moves and moves past
 * either end of the list. For right moves, findAdjacentListFocus looks for the next focusable view
 * to the right and, when that view sits in another RecyclerView, returns that list's first fully
 * visible item.
 */
package com.galrator.tv.yst.ui.favorite

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.widget.FixLinearLayoutManager

/**
 * 处理TV端上下左右键焦点
 * */
class FavoriteLeftLinearLayoutManger : FixLinearLayoutManager {
    constructor(context: Context) : super(context)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Set only in onAttachedToWindow. While it is null, both focus methods return the focused view
     * unchanged.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Falls back to the focused view in any of these cases: no list is attached, nothing lies to
     * the right, the target's parent is not a RecyclerView, or that list has no fully visible item
     * (position -1 matches no view).
     */
    private fun findAdjacentListFocus(focused: View): View {
        val list = recyclerView ?: return focused
        val findNextFocus = list.focusSearch(View.FOCUS_RIGHT)

        if (findNextFocus != null) {
            val parent = findNextFocus.parent
            if (parent is RecyclerView) {
                val lys = parent.layoutManager
                // GridLayoutManager extends LinearLayoutManager, so both branches make the same
                // call, and any other layout manager starts from position 0.
                val position =
                    if (lys is GridLayoutManager) {
                        lys.findFirstCompletelyVisibleItemPosition()
                    } else if (lys is LinearLayoutManager) {
                        lys.findFirstCompletelyVisibleItemPosition()
                    } else {
                        0
                    }
                val firstView = lys?.findViewByPosition(position)
                if (firstView != null) {
                    return firstView
                }
            }
        }
        return focused
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        this.recyclerView = view
    }

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val list = recyclerView ?: return focused
        val position = getPosition(focused)

        when (direction) {
            View.FOCUS_LEFT -> return focused
            View.FOCUS_RIGHT -> return findAdjacentListFocus(focused)
            View.FOCUS_UP -> {
                // Row 0 has nothing above it, so focus stays instead of leaving the list upward.
                if (position <= 0) {
                    return focused
                }
            }

            View.FOCUS_DOWN -> {
                // On the last row, focus stays put rather than escaping below the list.
                if (position >= itemCount - 1) {
                    return focused
                }
                // A null result means no focusable view lies below within the list, so the list
                // scrolls to the focused position and keeps focus for this key press.
                val nextView = FocusFinder.getInstance().findNextFocus(list, focused, direction)
                if (nextView == null) {
                    scrollToPosition(position)
                    return focused
                }
            }

            else -> {}
        }
        // Other directions, and up or down moves with a row to go to, fall through to the default
        // handling.
        return super.onInterceptFocusSearch(focused, direction)
    }
}
