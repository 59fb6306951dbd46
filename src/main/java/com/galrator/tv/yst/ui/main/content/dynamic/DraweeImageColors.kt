/*
 * Loads an image into a Drawee view and tints two companion views with gradients taken from the
 * image's dominant color. bindImageWithColors clears the old backgrounds, attaches a controller
 * listener and installs a new controller. The listener passes each intermediate and final image to
 * applyGradientBackgrounds. That function samples the bitmap, derives a darker color and a
 * mid-lightness color, and builds one gradient drawable for each view.
 */
package com.galrator.tv.yst.ui.main.content.dynamic

import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.graphics.ColorUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.GenericDraweeView
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.ImageInfo
import com.vallevan.lib.util.YstShapeBuilder
import com.vallevan.lib.util.colorToHsl
import com.vallevan.lib.util.getDominantColor

/**
 * 提取 [imageFile] 封面图颜色 作为顶底渐变
 */
fun bindImageWithColors(
    image: GenericDraweeView?,
    imageFile: String?,
    upper: View?,
    lower: View?
) {
    image ?: return
    // Old gradients are cleared first, so a reused view does not keep the previous image's colors
    // while the new image loads.
    upper?.background = null
    lower?.background = null

    val listeners = object : BaseControllerListener<ImageInfo>() {
        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            applyGradientBackgrounds(upper, lower, imageInfo)
        }

        // Intermediate images also recolor the views, so the gradients can change more than once
        // during a single load.
        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
            applyGradientBackgrounds(upper, lower, imageInfo)
        }
    }
    val controller = Fresco.newDraweeControllerBuilder()
            .setUri(imageFile)
            .setControllerListener(listeners)
            .build()
    image.controller = controller
}

/**
 * 应用 顶/底 渐变色
 */
private fun applyGradientBackgrounds(
    upper: View?,
    lower: View?,
    imageInfo: ImageInfo?
) {
    // Only bitmap-backed images give pixels to sample; any other image info returns early and
    // leaves the backgrounds cleared.
    val closeableBitmap = imageInfo as? CloseableBitmap ?: return
    val bitmap = closeableBitmap.underlyingBitmap ?: return
    // The lambda edits the HSL array it receives: saturation is capped at 0.6 and lightness is
    // clamped into 0.2..0.3, so (200, 0.9, 0.7) becomes (200, 0.6, 0.3).
    val originalColor = bitmap.getDominantColor { hslList ->
        hslList[1] = hslList[1].coerceAtMost(0.6f)
        hslList[2] = hslList[2].coerceIn(0.2f, 0.3f)
    }
    // dstC keeps the hue and saturation of originalColor but forces lightness to 0.5.
    val hsl = originalColor.colorToHsl()
    hsl[2] = 0.5f
    val dstC = ColorUtils.HSLToColor(hsl)

    // Upper view: dstC at the bottom, fading to transparent (0) at the top.
    upper?.background = YstShapeBuilder().setGradientColors(
            intArrayOf(dstC, 0)
    ).setOrientation(GradientDrawable.Orientation.BOTTOM_TOP).build()

    // Lower view: originalColor at the bottom, rising to dstC at the top, so both views share dstC
    // where they meet.
    lower?.background = YstShapeBuilder().setGradientColors(
            intArrayOf(originalColor, dstC)
    ).setOrientation(GradientDrawable.Orientation.BOTTOM_TOP).build()
}
