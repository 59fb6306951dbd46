package app.core

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import com.bilibili.lib.image2.bean.RoundingParams

/**
 * Rounds what a view draws by clipping its canvas, for content the drawee layer doesn't round
 * itself (animated images). Nothing is clipped while no params are applied or once disabled.
 */
class RoundingParamsHelper {

    private var params: RoundingParams? = null
    private var disabled = false
    private val path = Path()
    private var pathWidth = -1
    private var pathHeight = -1

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
    }

    fun applyRoundingParams(view: View, params: RoundingParams?) {
        if (this.params == params) return
        this.params = params
        pathWidth = -1
        view.invalidate()
    }

    fun onSizeChanged() {
        pathWidth = -1
    }

    fun onDraw(canvas: Canvas, width: Int, height: Int) {
        val p = params
        if (disabled || p == null || width <= 0 || height <= 0) return
        if (width != pathWidth || height != pathHeight) {
            path.reset()
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            if (p.roundAsCircle) {
                path.addCircle(rect.centerX(), rect.centerY(), minOf(width, height) / 2f, Path.Direction.CW)
            } else {
                path.addRoundRect(rect, p.getCornersRadii() ?: FloatArray(8), Path.Direction.CW)
            }
            pathWidth = width
            pathHeight = height
        }
        canvas.clipPath(path)
    }
}
