/*
 * Draws a shade over its area from three linear gradients: a band fading down from the top edge,
 * an optional band fading up from the bottom edge, and a full-area gradient fading from left to
 * right. Gradients are built in onSizeChanged and only drawn in onDraw, so they follow the last
 * non-zero size. refreshBottomLayer toggles the bottom band and rebuilds the gradients when the
 * band is turned back on.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class IdvShadeView : View{

    private var paint: Paint? = null

    private var topShader: LinearGradient? = null
    private var bottomShader: LinearGradient? = null
    private var horizontalShader: LinearGradient? = null

    private var hasBottomLayer = true

    constructor(context : Context?) : this(context, null)
    constructor(context : Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init()
    }

    fun init(){
        paint = Paint()
    }

    override fun onDraw(canvas: Canvas) {
        val paint = paint ?: return
        val width = width
        val height = height
        paint.shader = topShader
        // Band height is 40% of the view, so a height of 500 gives a top band from 0 to 200 and a
        // bottom band from 300 to 500.
        val tmpHeight = 0.4f * height
        canvas?.drawRect(0f, 0f, width.toFloat(), tmpHeight, paint)
        if (hasBottomLayer) {
            paint.shader = bottomShader
            canvas?.drawRect(0f, height - tmpHeight, width.toFloat(), height.toFloat(), paint)
        }
        paint.shader = horizontalShader
        canvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // A zero or negative size keeps the previous gradients.
        if (w <= 0 || h <= 0) {
            return
        }
        val tmpHeight = 0.4f * h
        topShader =
            LinearGradient(
                0f,
                0f,
                0f,
                tmpHeight,
                -0x1000000,
                0,
                Shader.TileMode.CLAMP
            )
        if (hasBottomLayer) {
            bottomShader =
                LinearGradient(
                    0f,
                    h.toFloat(),
                    0f,
                    h - tmpHeight,
                    -0x1000000,
                    0,
                    Shader.TileMode.CLAMP
                )
        }

        horizontalShader =
            LinearGradient(
                0f,
                0f,
                w.toFloat(),
                0f,
                -0x1000000,
                0,
                Shader.TileMode.CLAMP
            )
    }

    fun refreshBottomLayer(hasLayer: Boolean) {
        if (hasLayer != hasBottomLayer) {
            hasBottomLayer = hasLayer
            // While the bottom layer was off, its gradient was not rebuilt on size changes. It is
            // therefore recreated from the current size before it is drawn again.
            if (hasLayer) {
                onSizeChanged(width, height, width, height)
            }

            requestLayout()
            invalidate()
        }
    }

}
