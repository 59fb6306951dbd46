/*
 * Lays out a RecyclerView linearly but never scrolls to a child just because it takes focus.
 * Scrolling comes from smoothScrollToPosition, which runs a TopSmoothScroller. That scroller
 * aligns the target's start with the list start and focuses the target once it is laid out,
 * passing scrollBackward to CustomFocusRequester targets.
 */
package com.galrator.tv.yst.video.unite.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class TopLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, @RecyclerView.Orientation orientation: Int, reverseLayout: Boolean) :
        super(
            context,
            orientation,
            reverseLayout
        )

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        // Negative positions are dropped without scrolling, and a null recyclerView or context
        // falls back to the default smooth scroll.
        if (position < 0) return

        recyclerView?.context?.run {
            TopSmoothScroller(this).apply {
                targetPosition = position
            }.let {
                startSmoothScroll(it)
            }
        } ?: run {
            super.smoothScrollToPosition(recyclerView, state, position)
        }
    }

    override fun onRequestChildFocus(
        parent: RecyclerView,
        state: RecyclerView.State,
        child: View,
        focused: View?
    ): Boolean {
        return true // 已处理，不自动滚动到获得焦点的 child
    }

    private class TopSmoothScroller(
        context: Context
    ) : LinearSmoothScroller(context) {

        /**
         * Does nothing for a null target or for one that already holds focus.
         */
        fun focusTarget(target: View?) {
            if (target?.hasFocus() != false) return
            if (target is CustomFocusRequester) {
                target.requestCustomFocus(scrollBackward)
            } else {
                target.requestFocus()
            }
        }
        private var scrollBackward = false
        /**
         * snapPreference is ignored, and the target's start is always aligned with the box start.
         * For example, viewStart 500 with boxStart 0 gives -500 and sets scrollBackward true,
         * while viewStart -200 gives 200 and false.
         */
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            return (boxStart - viewStart).also {
                scrollBackward = it < 0
            }
        }

        /**
         * Focuses the target as soon as it is attached during the scroll, not after the scroll
         * stops.
         */
        override fun onChildAttachedToWindow(child: View?) {
            super.onChildAttachedToWindow(child)
            if (child == null) return
            if (layoutManager?.getPosition(child) == targetPosition) {
                focusTarget(child)
            }
        }

        override fun onStart() {
            super.onStart()
            // The direction is set before any focus request: from a laid-out target's place, as
            // calculateDtToFit gives it, else from the side the target lies on.
            scrollBackward = findViewByPosition(targetPosition)?.let { calculateDxToMakeVisible(it, horizontalSnapPreference) + calculateDyToMakeVisible(it, verticalSnapPreference) < 0 }
                ?: (computeScrollVectorForPosition(targetPosition)?.let { it.x + it.y > 0 } ?: false)
            // Focuses at once when the target is already laid out; otherwise
            // onChildAttachedToWindow does it later.
            focusTarget(findViewByPosition(targetPosition))
        }
    }
}
