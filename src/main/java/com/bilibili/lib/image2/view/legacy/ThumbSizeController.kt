package com.bilibili.lib.image2.view.legacy

import android.graphics.Point
import kotlin.math.roundToInt

/**
 * The thumbnail size for a wanted size: scaled by the ratio when it is positive, else as given.
 */
object ThumbSizeController {
    fun adjust(width: Float, height: Float, ratio: Int): Point {
        val scale = if (ratio > 0) ratio.toFloat() else 1f
        return Point((width * scale).roundToInt(), (height * scale).roundToInt())
    }
}
