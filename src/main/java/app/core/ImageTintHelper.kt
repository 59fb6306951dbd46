/*
 * Remembers the last tint colour resource and blend mode, so a repeated identical setTint does
 * nothing. applyTint turns the resource into a colour and sets a colour filter; a colour of zero
 * means no tint.
 */
package app.core

import android.graphics.PorterDuff
import androidx.annotation.ColorRes
import com.bilibili.lib.image2.view.BiliImageView

/**
 * A helper to apply a tint to a [BiliImageView].
 */
class ImageTintHelper(private val imageView: BiliImageView) {

    private var tintMode: PorterDuff.Mode? = null
    @ColorRes
    private var tintColor: Int = 0

    /**
     * tintMode is left unchanged; only the zero colour stops applyTint from reapplying the filter.
     */
    fun clearTint() {
        tintColor = 0
        imageView.colorFilter = null
    }

    fun setTint(@ColorRes color: Int, mode: PorterDuff.Mode?) {
        if (tintColor == color && tintMode == mode) return

        tintColor = color
        tintMode = mode

        applyTint()
    }

    fun applyTint() {
        if (tintColor == 0) return

        val resolvedColor = imageView.resources.getColor(tintColor)
        tintMode?.let {
            imageView.setColorFilter(resolvedColor, it)
        } ?: imageView.setColorFilter(resolvedColor)
    }
}
