/*
 * Reports whether a BiliImageView laid out as wrap_content in both dimensions needs compatibility
 * handling; with avoidOneSizeConflict it also requires the padded content area to be exactly 1 by
 * 1 pixel.
 */
package com.bilibili.lib.image2.view

import android.view.View
import android.view.ViewGroup

internal fun View.isNeedCompatWrapContent(avoidOneSizeConflict: Boolean = false): Boolean {
    if (this !is BiliImageView) {
        return false
    }
    if (layoutParams == null) {
        return false
    }
    if (!(layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
                    && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT)
    ) {
        return false
    }

    if (!avoidOneSizeConflict) {
        return true
    }

    // Example: a width of 21 with 10 padding on each side gives innerWidth 1.
    val innerWidth = width - paddingRight - paddingLeft
    val innerHeight = height - paddingBottom - paddingTop
    if (innerWidth == 1 && innerHeight == 1) {
        return true
    }
    return false
}
