/*
 * Loads a drawable from a resource id, returning null for a null, 0 or -1 id and for a missing
 * resource. When the loader's placeholder density option is on, it also sets a BitmapDrawable's
 * bitmap density to the display's density.
 */
package com.bilibili.lib.image2.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.core.content.ContextCompat

import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.BiliImageLogger

/**
 * Ids 0 and -1 count as no resource; every other value goes on to the resource lookup.
 */
internal fun isValidResId(resId: Int): Boolean {
    return resId != 0 && resId != -1
}

internal fun Context.getCompatDrawable(resId: Int?): Drawable? {
    return try {
        if (resId == null || !isValidResId(resId)) {
            null
        } else {
            val drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ContextCompat.getDrawable(this, resId)
            } else {
                resources.getDrawable(resId)
            }
            if (BiliImageLoader.isEnablePlaceholderOptimizeDensity && drawable is BitmapDrawable) {
                val dpi = resources.displayMetrics.densityDpi
                if (drawable.bitmap == null || dpi != drawable.bitmap.density) {
                    drawable.bitmap?.density = dpi
                }
            }
            drawable
        }
    } catch (e: Resources.NotFoundException) {
        BiliImageLogger.logError("IGenericProperties", "getResource failed: ${e.message}")
        null
    }
}
