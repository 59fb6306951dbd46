/*
 * Frame layout that keeps selection exclusive among the children of a RecyclerView parent. When it
 * becomes selected, it first clears selection on every other child the RecyclerView currently
 * holds.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class LoopPosterTitleLayout : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    override fun setSelected(selected: Boolean) {
        // Only a change from unselected to selected clears siblings; with any other parent the
        // siblings are left untouched.
        if (selected && !isSelected) {
            when (val parentView = parent) {
                is RecyclerView -> {
                    for (i in 0 until parentView.childCount) {
                        val childView = parentView.getChildAt(i)
                        if (childView !== this) {
                            childView.isSelected = false
                        }
                    }
                }
            }
        } else if (selected && isSelected) {
            isSelected
        }
        // Its own state is set last, after the siblings are cleared.
        super.setSelected(selected)
    }
}
