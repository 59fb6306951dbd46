/*
 * Lets a text view report itself focused when one of its nearby ancestor ViewGroups holds focus.
 * The search depth comes from a styled attribute read at construction.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.vallevan.lib.SmartChannelView

class MarqueeTextView : androidx.appcompat.widget.AppCompatTextView {

    /**
     * How many ancestor levels isFocused checks; 0 keeps the normal TextView behaviour.
     */
    private var deep: Int = 0

    /**
     * This constructor skips init, so deep stays 0.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    fun init(attrs: AttributeSet?) {
        val typeArry = context.obtainStyledAttributes(attrs, SmartChannelView.ATTRS)
        deep = typeArry.getInt(SmartChannelView.DEEP_INDEX, 0)
        typeArry.recycle()
    }

    override fun isFocused(): Boolean {
        if (deep <= 0) return super.isFocused()
        var tdeep = deep
        var pview = parent
        // Walks up at most deep levels. With deep 2, the parent and then the grandparent are
        // tested. The walk stops early at the first parent that is not a ViewGroup.
        while (tdeep > 0) {
            if (pview is ViewGroup) {
                if (pview.isFocused) {
                    return true
                } else {
                    pview = pview.parent
                    tdeep--
                }
            } else {
                return super.isFocused()
            }
        }

        return super.isFocused()
    }
}
