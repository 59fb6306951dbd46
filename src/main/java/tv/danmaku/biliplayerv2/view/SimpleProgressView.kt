/*
 * Draws a plain horizontal progress bar as a filled rectangle from the left edge, with width equal
 * to the stored fraction of the view width. setProgress and reset change that fraction and call
 * invalidate so that onDraw repaints.
 */
package tv.danmaku.biliplayerv2.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import tv.danmaku.biliplayerv2.PlayerResourceIds

class SimpleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var paint = Paint()
    private var progress = 0f

    init {
        paint.let {
            it.color = ContextCompat.getColor(context, PlayerResourceIds.layoutRes)
            it.strokeCap = Paint.Cap.ROUND
            it.isAntiAlias = true
            it.style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas) {
        // For example, progress 0.25 on a view 400px wide fills from 0 to 100px across the full
        // height.
        canvas?.drawRect(0f, 0f, width * progress, height.toFloat(), paint)
    }

    fun reset() {
        progress = 0f
        invalidate()
    }

    fun setProgress(position: Int, duration: Int) {
        // Position 30 with duration 120 gives 0.25. A zero or negative duration, or a negative
        // position, gives 0. A position beyond the duration is not clamped.
        progress = if (duration > 0 && position >= 0) {
            position * 1.0f / duration
        } else {
            0f
        }
        invalidate()
    }
}
