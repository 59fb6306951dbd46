/*
 * ConstraintLayout that changes its child drawing order around focus; the constructors forward to
 * the matching superclass ones for code and XML use.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class SubContentConstraintLayout :ConstraintLayout{

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    // Swaps the focused child with the last one so it is drawn on top.
    override fun getChildDrawingOrder(childCount: Int, i: Int): Int {
        // With no focused child, indexOfChild returns -1 and the normal order is kept; with 4
        // children and focus at 1, pass 3 draws child 1 and pass 1 draws child 3.
        val focusIndex = this.indexOfChild(focusedChild)
        if (focusIndex == -1) return i
        val lastIndex = childCount - 1
        return when (i) {
            lastIndex -> focusIndex
            focusIndex -> lastIndex
            else -> i
        }
    }

    override fun isChildrenDrawingOrderEnabled(): Boolean {
        return true
    }
}
