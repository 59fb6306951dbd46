package com.bilibili.lib.image2.view.legacy

import android.graphics.Point

import com.bilibili.lib.image2.bean.ImageSizeProvider

// Without a thumb size, falls back to the size given by the request.
internal class FixedThumbSizeController(
    private val width: Float,
    private val height: Float,
    private val ratio: Int
) : ImageSizeProvider {
    override fun resolveSize(param: ImageSizeProvider.Param): Point {
        // Both sides must be positive to use the thumb size; the fallback passes ratio 0, so
        // thumbRatio is ignored.
        if (width > 0f && height > 0f) {
            return ThumbSizeController.adjust(width, height, ratio)
        }
        return ThumbSizeController.adjust(param.originWidth.toFloat(), param.originHeight.toFloat(), 0)
    }
}
