/*
 * Dims the whole view with a translucent black fill but leaves a rectangular hole uncovered. The
 * hole is set through setRect and cut out in onDraw on every draw.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import tv.danmaku.android.log.BLog

class MaskBgView : View {

    /**
     * Hole bounds in this view's coordinates; it starts empty, so the whole view is dimmed until
     * setRect is called.
     */
    private var rectF = RectF()

    private val color = Color.parseColor("#CC000000")
    private val paint = Paint()
    private var mPath = Path()

    constructor(context: Context) : super(context) {
        paint.style = Paint.Style.FILL
        paint.color = color
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        paint.style = Paint.Style.FILL
        paint.color = color
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        paint.style = Paint.Style.FILL
        paint.color = color
    }



    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mPath.reset()
        // The outer rectangle is added clockwise and the hole counter-clockwise, so under the
        // path's default winding fill the hole cancels out and is left unpainted.
        mPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        mPath.addRect(rectF, Path.Direction.CCW)
        canvas?.drawPath(mPath, paint)
    }

    fun setRect(rect: Rect) {
        BLog.d("MaskBgView $rect")
        // The bounds are copied into rectF, so later changes to the caller's Rect have no effect;
        // invalidate triggers a redraw with the new hole.
        rectF.set(rect)
        invalidate()
    }

}
