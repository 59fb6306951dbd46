package com.bilibili.webp

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import java.io.InputStream

/**
 * Stand-in for the maker's native static WebP decoder: the platform's BitmapFactory decodes WebP
 * itself, so the stream is handed to it with the given options and the default density.
 */
object WebpBitmapFactory {
    private var defaultDensity = 0

    @JvmStatic
    fun setDefaultDensity(density: Int) {
        defaultDensity = density
    }

    @JvmStatic
    fun decodeStream(stream: InputStream?, outPadding: Rect?, options: BitmapFactory.Options?): Bitmap? {
        if (options != null && options.inDensity == 0 && defaultDensity > 0) {
            options.inDensity = defaultDensity
        }
        return BitmapFactory.decodeStream(stream, outPadding, options)
    }
}
