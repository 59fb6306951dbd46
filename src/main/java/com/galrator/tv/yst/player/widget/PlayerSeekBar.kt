package com.galrator.tv.yst.player.widget

import android.graphics.Bitmap

/**
 * Helpers of the player's seek bar.
 */
object PlayerSeekBar {
    /**
     * The bitmap scaled to width by height pixels, e.g. the thumb image at the thumb size; null stays null.
     */
    @JvmStatic
    fun createScaleBitmap(src: Bitmap?, width: Int, height: Int): Bitmap? {
        if (src == null || width <= 0 || height <= 0) return src
        if (src.width == width && src.height == height) return src
        return Bitmap.createScaledBitmap(src, width, height, true)
    }
}
