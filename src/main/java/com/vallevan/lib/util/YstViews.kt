package com.vallevan.lib.util

import android.view.View
import android.view.ViewGroup

/**
 * The view's size from its layout params, or its measured size where they don't fix one.
 */
fun View.getSize(): Pair<Int, Int> {
    val lp = layoutParams
    val width = if (lp != null && lp.width > 0) lp.width else measuredWidth
    val height = if (lp != null && lp.height > 0) lp.height else measuredHeight
    return width to height
}

@JvmName("sizeOf")
fun getSize(view: View?): Pair<Int, Int> = view?.getSize() ?: (0 to 0)

fun View.setSize(size: Pair<Int, Int>) {
    val lp = layoutParams ?: ViewGroup.LayoutParams(size.first, size.second)
    lp.width = size.first
    lp.height = size.second
    layoutParams = lp
}

/**
 * The view's top in ancestor's coordinates: the sum of the tops up the parent chain. A view
 * outside ancestor adds up to the root.
 */
fun View?.getTopInAncestor(ancestor: View?): Int {
    var top = 0
    var current: View? = this
    while (current != null && current !== ancestor) {
        top += current.top
        current = current.parent as? View
    }
    return top
}

@JvmName("topInAncestor")
fun getTopInAncestor(view: View?, ancestor: View?): Int = view.getTopInAncestor(ancestor)

var View.leftMargin: Int
    @JvmName("leftMarginOf") get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
    @JvmName("updateLeftMargin") set(value) = setLeftMargin(value)

fun View.setLeftMargin(margin: Int) = updateMargins { it.leftMargin = margin }

fun View.setRightMargin(margin: Int) = updateMargins { it.rightMargin = margin }

fun View.setTopMargin(margin: Int) = updateMargins { it.topMargin = margin }

@JvmName("setLeftMarginOf")
fun setLeftMargin(view: View, margin: Int) = view.setLeftMargin(margin)

private inline fun View.updateMargins(block: (ViewGroup.MarginLayoutParams) -> Unit) {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    block(lp)
    layoutParams = lp
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

val View.visible: Boolean
    get() = visibility == View.VISIBLE
