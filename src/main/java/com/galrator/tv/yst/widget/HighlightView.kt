/*
 * Darkens the whole view except a rounded rectangle, fading the darkening in with an animation.
 * onDraw adds the full view bounds clockwise and the rounded rectangle counter-clockwise to one
 * path. Under the default winding fill rule, the inner area is then left unfilled. setRectangle
 * must run before the first draw, because onDraw uses its values with !!.
 */
package com.galrator.tv.yst.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils

class HighlightView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var mRectF: RectF? = null
    private var mCorner: FloatArray? = null
    private var mPath = Path()
    private var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var startBgColor = Color.parseColor("#00000000")
    private var endBgColor = Color.parseColor("#90000000")
    private var mAnimator: ValueAnimator? = null
    private var animDuration = 1500L

    init {
        mPaint.style = Paint.Style.FILL
        // Transparent until startAnim runs, so the view shows nothing at first.
        mPaint.color = Color.TRANSPARENT
    }

    override fun onDraw(canvas: Canvas) {
        mPath.reset()
        mPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        // The rectangle is read in this view's own coordinates.
        mPath.addRoundRect(mRectF!!, mCorner!!, Path.Direction.CCW)
        canvas.drawPath(mPath, mPaint)
    }

    /**
     * Does not call invalidate, so a new hole appears only at the next redraw.
     */
    fun setRectangle(rectF: RectF, corner: Float) {
        mRectF = rectF
        // Eight values give the x and y radius for each of the four corners, all equal here.
        mCorner = floatArrayOf(corner, corner, corner, corner, corner, corner, corner, corner)
    }

    fun startAnim(
        start: Int = startBgColor,
        end: Int = endBgColor, duration: Long = animDuration
    ) {
        // Cancelling the previous animator stops two animations from setting the paint colour at
        // once.
        mAnimator?.cancel()
        mAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                // Blends from start to end by the animated fraction; the defaults go from the
                // start colour to the end colour over 1500 ms.
                mPaint.color = ColorUtils.blendARGB(start, end, it.animatedValue as Float)
                invalidate()
            }
        }

        mAnimator?.duration = duration
        mAnimator?.start()
    }

}
