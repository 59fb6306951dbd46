package com.bilibili.app.comm.dynamicview.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

/**
 * Rounds the corners of the view it is attached to and draws its border; NodeContainerLayout picks
 * one strategy (outline, path clip or Xfermode) and creates it through its no-argument constructor.
 */
abstract class RoundCornerHelper {
    protected var view: View? = null
    protected val radii = FloatArray(8)
    protected val path = Path()
    private val bounds = RectF()
    private var borderWidth = 0f
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val borderPath = Path()

    protected val hasCorners: Boolean get() = radii.any { it > 0f }

    open fun attach(view: View) {
        this.view = view
        onSizeChanged()
    }

    open fun detach(view: View) {
        this.view = null
    }

    fun setBorderWidth(width: Float) {
        borderWidth = width
        borderPaint.strokeWidth = width
        rebuildBorder()
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
    }

    /** Radii in pixels, clockwise from the top left. */
    open fun setCornerRadii(view: View, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        floatArrayOf(topLeft, topRight, bottomRight, bottomLeft).forEachIndexed { i, r ->
            radii[i * 2] = r
            radii[i * 2 + 1] = r
        }
        onSizeChanged()
        view.invalidate()
    }

    /** Rebuilds the corner path for the view's current size. */
    open fun onSizeChanged() {
        val target = view ?: return
        bounds.set(0f, 0f, target.width.toFloat(), target.height.toFloat())
        path.reset()
        path.addRoundRect(bounds, radii, Path.Direction.CW)
        rebuildBorder()
    }

    /** The border's path, inside the bounds: built when the size, radii or width change, not on every draw. */
    private fun rebuildBorder() {
        val inset = borderWidth / 2
        val border = RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset)
        borderPath.reset()
        borderPath.addRoundRect(border, FloatArray(8) { (radii[it] - inset).coerceAtLeast(0f) }, Path.Direction.CW)
    }

    abstract fun beforeDispatchDraw(canvas: Canvas)

    /** Ends the clipping of [beforeDispatchDraw], then draws the border inside the bounds. */
    open fun afterDispatchDraw(canvas: Canvas) {
        if (borderWidth <= 0f || borderPaint.color == 0) return
        canvas.drawPath(borderPath, borderPaint)
    }
}
