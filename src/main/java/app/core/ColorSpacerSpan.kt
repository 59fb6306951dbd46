/*
 * Provides a span that reserves horizontal room of margin pixels in text by supplying a
 * transparent drawable of zero height.
 */
package app.core

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

class ColorSpacerSpan(private val margin: Int) : DynamicDrawableSpan() {
    override fun getDrawable(): Drawable {
        val d = ColorDrawable(0)
        d.setBounds(0, 0, margin, 0)
        return d
    }
}
