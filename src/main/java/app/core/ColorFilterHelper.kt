package app.core

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

/**
 * The saturation a view's content is drawn with (0 grey, 1 unchanged), through a paint that the
 * view composites its drawing layer with.
 */
class ColorFilterHelper {

    private var saturation: Float? = null
    private val paint = Paint()

    /**
     * A null saturation turns the filter off.
     */
    fun setDelay(saturation: Float?) {
        this.saturation = saturation
        paint.colorFilter = saturation?.let { ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(it) }) }
    }

    fun isEnabled(): Boolean {
        val s = saturation ?: return false
        return s in 0f..1f && s != 1f
    }

    fun getPaint(): Paint = paint
}
