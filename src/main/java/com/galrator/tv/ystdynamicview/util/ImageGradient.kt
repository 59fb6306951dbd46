/*
 * Gives a BiliImageView a vertical gradient background built from an image's dominant color. A
 * coroutine on the main dispatcher loads the bitmap, clamps that color in HSL, derives a second
 * shade, and then picks a gradient style.
 */
package com.galrator.tv.ystdynamicview.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils
import com.bilibili.lib.image2.view.BiliImageView
import com.vallevan.lib.util.YstShapeBuilder
import com.vallevan.lib.util.colorToHsl
import com.vallevan.lib.util.getDominantColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun BiliImageView?.loadGradientBackground(url: String?, pickType: Int?) {
    // A null receiver or a null or empty url leaves the current background untouched.
    if (this == null || url.isNullOrEmpty()) return

    GlobalScope.launch(Dispatchers.Main) {
        val bitmap = BitmapLoader.loadBitmap(url)
        val primaryColor = bitmap.getDominantColor {
            it[1] = it[1].coerceAtMost(0.6f) // 最大饱和度 60%
            it[2] = it[2].coerceIn(0.2f, 0.3f) // 亮度限制在 0.2~0.3
        }
        // This color keeps the hue and saturation and only changes lightness. Example: a primary
        // lightness of 0.25 becomes 0.5, so darkColor ends up the lighter of the two.
        val darkColor = ColorUtils.HSLToColor(primaryColor.colorToHsl().apply {
            this[2] = 0.5f
        })
        // Only pickType 1 fades darkColor into transparent. A null or any other value runs from
        // primaryColor at the bottom to darkColor at the top.
        if (pickType == 1)
            this@loadGradientBackground.background = YstShapeBuilder()
                .setGradientColors(
                    intArrayOf(
                        darkColor,
                        Color.TRANSPARENT
                    )
                )
                .setOrientation(GradientDrawable.Orientation.BOTTOM_TOP)
                .build()
        else
            this@loadGradientBackground.background = YstShapeBuilder()
                .setGradientColors(
                    intArrayOf(
                        primaryColor,
                        darkColor
                    )
                )
                .setOrientation(GradientDrawable.Orientation.BOTTOM_TOP)
                .build()
    }
}
