/*
 * Turns the ScaleType transform call into applyTransform by adding how far the parent rect is
 * scaled against the view, and returns the same matrix it was given after filling it.
 */
package com.bilibili.lib.image2.bean

import android.graphics.Matrix
import android.graphics.Rect

abstract class BaseScaleType : ScaleType {
    abstract fun applyTransform(
        outTransform: Matrix,
        parentRect: Rect,
        viewWidth: Int,
        viewHeight: Int,
        focusX: Float,
        focusY: Float,
        drawableScaleX: Float,
        drawableScaleY: Float
    )

    override fun getTransform(
        outTransform: Matrix,
        parentRect: Rect,
        viewWidth: Int,
        viewHeight: Int,
        focusX: Float,
        focusY: Float
    ): Matrix {
        // Example: a 200x100 parent in a 100x100 view gives factors 2.0 and 1.0; a zero view size
        // yields Infinity or NaN rather than an exception.
        applyTransform(
            outTransform,
            parentRect,
            viewWidth,
            viewHeight,
            focusX,
            focusY,
            parentRect.width() / viewWidth.toFloat(),
            parentRect.height() / viewHeight.toFloat()
        )
        return outTransform
    }
}
