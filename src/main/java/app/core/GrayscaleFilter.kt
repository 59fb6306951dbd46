package app.core

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

/**
 * Draws bitmaps with a saturation (0 grey, 1 unchanged).
 */
object GrayscaleFilter {

    /**
     * False for a saturation that leaves the bitmap as it is (1, or out of range).
     */
    fun isEffective(saturation: Float): Boolean = saturation in 0f..1f && saturation != 1f

    fun paintFor(saturation: Float): Paint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(saturation) })
    }
}
