/*
 * Picks a bitmap's dominant colour with Palette, lets the caller adjust it in HSL, and falls back
 * to a default colour.
 */
package com.vallevan.lib.util

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette

/**
 * Converts a colour int into a new three-element HSL array.
 */
fun @receiver:ColorInt Int.colorToHsl () = FloatArray(3).apply { ColorUtils.colorToHSL(this@colorToHsl, this) }

/**
 * 从图像中提取颜色
 *
 * @param defColor 失败时返回的默认颜色
 * @param hslModifier 允许对提取的颜色的HSL进行修改处理
 * @return 修改后的颜色
 */
fun Bitmap?.getDominantColor (@ColorInt defColor: Int = 0xFF4D606A.toInt(), hslModifier: ((hsl: FloatArray) -> Unit)? = null): Int {
    // Null or recycled bitmaps return defColor at once.
    if (this?.isRecycled.orTrue()) return defColor

    return try {
        val palette = Palette.from(this!!).generate()
        palette.dominantSwatch?.hsl?.run {
            hslModifier?.invoke(this)
            ColorUtils.HSLToColor(this)
        } ?: defColor
    } catch (e: Exception) {
        defColor
    }
}
