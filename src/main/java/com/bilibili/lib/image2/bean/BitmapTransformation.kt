package com.bilibili.lib.image2.bean

import android.graphics.Bitmap

/**
 * Changes a decoded bitmap in place before it is cached. The key tells transformed results apart
 * in the cache (null: not cached under a key of its own).
 */
interface BitmapTransformation {
    val key: String?

    fun onBitmap(bitmap: Bitmap?)

    /**
     * A config for the output bitmap other than the source's; null keeps the source's.
     */
    fun provideConfig(bitmap: Bitmap?): BitmapConfigProvider? = null
}
