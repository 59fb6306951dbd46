/*
 * Produces the thumb size from the width, height and ratio given at construction, passing them to
 * ThumbSizeController.adjust without reading the request parameter.
 */
package com.bilibili.lib.image2.view.legacy

import android.graphics.Point


import com.bilibili.lib.image2.bean.ImageSizeProvider

// Without a thumb size, returns an empty size.
internal class LegacyThumbSizeController(
    private val width: Float,
    private val height: Float,
    private val ratio: Int
) : ImageSizeProvider {
    override fun resolveSize(param: ImageSizeProvider.Param): Point {
        if (width > 0F && height > 0F) {
            return ThumbSizeController.adjust(width, height, ratio)
        }
        return Point(0, 0)
    }
}
