/*
 * A LinearLayoutManager that stops focus from leaving its list sideways. A left move from position
 * 0, or a right move from the last position, returns the focused view itself, so focus stays put.
 * The RecyclerView reference is held only between attach and detach and is used to find the
 * focused child's layout position.
 */
package com.galrator.tv.yst.ui.search.my

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageTitleLinearManager(context: Context) : LinearLayoutManager(context) {
    private var recyclerView: RecyclerView? = null
    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    override fun onDetachedFromWindow(
        view: RecyclerView?,
        recycler: RecyclerView.Recycler?
    ) {
        super.onDetachedFromWindow(view, recycler)
        recyclerView = null
    }

    override fun onInterceptFocusSearch(
        focused: View,
        direction: Int
    ): View? {
        // When detached this is null, which matches neither end, so the default focus search runs.
        val curPosition = recyclerView?.getChildLayoutPosition(focused)
        return when (direction) {
            View.FOCUS_LEFT -> {
                if (curPosition == 0) focused else super.onInterceptFocusSearch(
                    focused,
                    direction
                )
            }
            View.FOCUS_RIGHT -> {
                // With no items this is -1, which no child position matches.
                val lastPosIndex = itemCount - 1
                if (curPosition == lastPosIndex) focused else super.onInterceptFocusSearch(
                    focused,
                    direction
                )
            }
            else -> {
                super.onInterceptFocusSearch(focused, direction)
            }
        }
    }
}
