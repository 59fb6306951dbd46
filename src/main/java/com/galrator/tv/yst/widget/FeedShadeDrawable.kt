/*
 * Draws a dark shade over its bounds as stacked rectangles. A solid black band sits at the top,
 * with a gradient from black to transparent beneath it and a gradient from transparent to black
 * over the lower part. draw rebuilds the layer list only when the bounds differ from the last
 * drawn bounds, then paints every layer with one shared Paint. Alpha and colour-filter calls are
 * ignored.
 */
package com.galrator.tv.yst.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

class FeedShadeDrawable : Drawable() {
    private val paint = Paint()
    private val layerList = arrayListOf<ShadeLayer>()
    private var lastBounds: Rect? = null
    override fun draw(canvas: Canvas) {
        val bounds = bounds
        // Example for bounds 1000 px high starting at 0: solid band 0..120, fade 120..400, nothing
        // 400..600, then back to black 600..1000. Fractions are truncated to whole pixels.
        if (bounds != lastBounds) {
            layerList.clear()
            ShadeLayer().also {
                it.bounds =
                    Rect(bounds.left, bounds.top, bounds.right, bounds.top + ((bounds.bottom - bounds.top) * 0.12f).toInt())
                it.color = -0x1000000
            }.apply {
                layerList.add(this)
            }

            ShadeLayer().also {
                it.bounds = Rect(bounds.left, bounds.top + ((bounds.bottom - bounds.top) * 0.12f).toInt(), bounds.right, bounds.top + ((bounds.bottom - bounds.top) * 0.40f).toInt())
                it.shader = LinearGradient(bounds.left.toFloat(), (bounds.top + ((bounds.bottom - bounds.top) * 0.12f).toInt()).toFloat(), bounds.left.toFloat(), (bounds.top + ((bounds.bottom - bounds.top) * 0.40f).toInt()).toFloat(), -0x1000000, 0x00000000, Shader.TileMode.CLAMP)
            }.apply {
                layerList.add(this)
            }

            ShadeLayer().also {
                it.bounds = Rect(bounds.left, bounds.top + ((bounds.bottom - bounds.top) * 0.60f).toInt(), bounds.right, bounds.bottom)
                it.shader = LinearGradient(bounds.left.toFloat(), (bounds.top + ((bounds.bottom - bounds.top) * 0.60f).toInt()).toFloat(), bounds.left.toFloat(), bounds.bottom.toFloat(), 0x00000000, -0x1000000, Shader.TileMode.CLAMP)
            }.apply {
                layerList.add(this)
            }
        }
        layerList.forEach {
            // Both fields are set for every layer so one layer's shader cannot carry over to the
            // next. When a shader is present it supplies the colours, and the paint colour
            // contributes only its alpha.
            paint.color = it.color
            paint.shader = it.shader
            canvas.drawRect(it.bounds, paint)
        }
        // getBounds() may return the drawable's own mutable Rect, so keep a copy
        lastBounds = Rect(bounds)
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        // Reported as translucent because the gradients and the empty middle band let the content
        // beneath show through.
        return PixelFormat.TRANSLUCENT
    }

    class ShadeLayer {
        lateinit var bounds: Rect
        var shader: Shader? = null
        /**
         * Defaults to opaque black, which also gives gradient layers full paint alpha.
         */
        var color: Int = -0x1000000
    }
}
