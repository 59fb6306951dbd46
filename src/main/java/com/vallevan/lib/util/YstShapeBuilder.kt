package com.vallevan.lib.util

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

/**
 * Chainable builder of a plain rectangle drawable: a solid colour or a gradient, with round
 * corners.
 */
class YstShapeBuilder {
    private val drawable = GradientDrawable()

    fun setColor(@ColorInt color: Int): YstShapeBuilder {
        drawable.setColor(color)
        return this
    }

    fun setGradientColors(colors: IntArray): YstShapeBuilder {
        drawable.colors = colors
        return this
    }

    fun setOrientation(orientation: GradientDrawable.Orientation): YstShapeBuilder {
        drawable.orientation = orientation
        return this
    }

    fun setCornerRadius(radius: Number): YstShapeBuilder {
        drawable.cornerRadius = radius.toFloat()
        return this
    }

    fun build(): GradientDrawable = drawable
}
