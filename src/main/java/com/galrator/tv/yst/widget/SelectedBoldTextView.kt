/*
 * A text view that draws in bold while selected and in the default typeface otherwise.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class SelectedBoldTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setSelected(selected: Boolean) {
        // Fake bold on the paint and the bold typeface are set together, and both are cleared on
        // deselect, so the weight follows every selection change.
        paint.apply {
            if (selected) {
                isFakeBoldText = true
                this@SelectedBoldTextView.typeface = Typeface.DEFAULT_BOLD
            } else {
                isFakeBoldText = false
                this@SelectedBoldTextView.typeface = Typeface.DEFAULT
            }
        }
        // The typeface is switched before the base class handles the new selected state.
        super.setSelected(selected)
    }
}
