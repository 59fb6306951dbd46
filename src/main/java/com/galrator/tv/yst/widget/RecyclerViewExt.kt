/*
 * Extension helpers that move a RecyclerView to an adapter position, centre that item along the
 * layout's scroll axis and give it focus. scrollAndFocus checks the position first, then centres
 * the item if its view is laid out, and then requests focus. When the item's view is not laid out
 * yet, the focus request is retried after scrolling.
 */
package com.galrator.tv.yst.widget

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

fun RecyclerView.handleHorizontal(nextFocusView: View, smooth: Boolean) {
    // This is the distance from the list centre to the child centre. For example, child left 500,
    // width 200 and list width 800 give 600 - 400 = 200, so the list scrolls right by 200.
    val dx = nextFocusView.left + nextFocusView.width / 2 - width / 2
    if (smooth) {
        smoothScrollBy(dx, 0)
    } else {
        scrollBy(dx, 0)
    }
}

private fun RecyclerView.handleVertical(nextFocusView: View, smooth: Boolean) {
    val dy = nextFocusView.top + nextFocusView.height / 2 - height / 2
    if (smooth) {
        smoothScrollBy(0, dy)
    } else {
        scrollBy(0, dy)
    }
}

private fun isVertical(layoutManager: RecyclerView.LayoutManager?): Boolean {
    return if (layoutManager is LinearLayoutManager) {
        layoutManager.orientation == LinearLayoutManager.VERTICAL
    } else {
        // A layout manager of any other type, or a null one, counts as horizontal.
        layoutManager is StaggeredGridLayoutManager &&
                layoutManager.orientation == StaggeredGridLayoutManager.VERTICAL
    }
}

/**
 * 非法[position]
 */
fun RecyclerView.positionIllegal(position: Int) =
    (adapter?.itemCount ?: 0).let { itemCount ->
        itemCount <= 0 || position !in 0 until itemCount
    }

/**
 * 安全地在指定[position] [RecyclerView.requestFocus]
 *
 * 触发条件：
 * [position]未监听到当前焦点
 */
fun RecyclerView.safeRequestFocusPosition(position: Int) {
    // findViewByPosition gives null for an item with no laid-out view, so this is false both then
    // and when the view refuses focus.
    val focused = layoutManager?.findViewByPosition(position)?.requestFocus() == true
    if (!focused) {
        scrollToPosition(position)
        // The target view exists only after the next layout pass, so the second lookup is posted
        // to run after the scroll.
        post {
            layoutManager?.findViewByPosition(position)?.requestFocus()
        }
    }
}

/**
 * 展示并为[position]的item获取焦点
 * @param [position] 目标位置
 * @param [smooth] 是否需要平滑滚动
 * @return 是否展示成功
 */
fun RecyclerView.scrollAndFocus(
    position: Int,
    smooth: Boolean = true
) = run {
    // apply returns the illegal flag unchanged, so the result is true only for a position in 0
    // until itemCount.
    !positionIllegal(position).apply {
        if (!this) {
            scrollToPositionCenter(position, smooth)
            safeRequestFocusPosition(position)
        }
    }
}

/**
 * 滑动使焦点item居于屏幕中央
 * @param position 目标位置
 * @param smooth 是否需要平滑滚动
 */
fun RecyclerView.scrollToPositionCenter(position: Int, smooth: Boolean = true) {
    // This does nothing when the item has no view. In that case scrollAndFocus still reaches the
    // item through the scroll in safeRequestFocusPosition.
    layoutManager?.findViewByPosition(position)?.let {
        if (isVertical(layoutManager)) {
            handleVertical(it, smooth)
        } else {
            handleHorizontal(it, smooth)
        }
    }
}


/**
 * 竖直方向滑动使[position]的item居中；item不可见时只滚动到该位置
 */
fun RecyclerView.scrollToPositionCenter2(position: Int, smooth: Boolean = true) {
    val childView: View? = layoutManager?.findViewByPosition(position)
    if (childView == null) {
        // This only brings the item into view. Centring is not done until a later call finds the
        // laid-out view.
        layoutManager?.scrollToPosition(position)
    }
    childView ?: return

    val dy = childView.top + childView.height / 2 - height / 2
    if (smooth) {
        smoothScrollBy(0, dy)
    } else {
        scrollBy(0, dy)
    }
}
