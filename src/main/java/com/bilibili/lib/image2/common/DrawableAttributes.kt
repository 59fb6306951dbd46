/*
 * Records only the drawable settings a caller has made and replays them in applyTo. Alpha, dither
 * and filterBitmap use -1 for unset, with booleans stored as 1 or 0. The color filter has its own
 * flag, so an explicitly set null filter is still applied and clears the drawable's filter.
 */
package com.bilibili.lib.image2.common

import android.graphics.ColorFilter
import android.graphics.drawable.Drawable

class DrawableAttributes {
    private var alpha = -1
    private var colorFilter: ColorFilter? = null
    private var isColorFilterSet = false
    private var dither = -1
    private var filterBitmap = -1

    fun applyTo(drawable: Drawable?) {
        if (drawable == null) {
            return
        }
        if (alpha != -1) {
            drawable.alpha = alpha
        }
        if (isColorFilterSet) {
            drawable.colorFilter = colorFilter
        }
        if (dither != -1) {
            drawable.setDither(dither != 0)
        }
        if (filterBitmap != -1) {
            drawable.isFilterBitmap = filterBitmap != 0
        }
    }

    /**
     * Passing -1 marks alpha as unset again, so applyTo skips it.
     */
    fun setAlpha(alpha: Int) {
        this.alpha = alpha
    }

    fun setColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter
        isColorFilterSet = true
    }

    fun setDither(dither: Boolean) {
        this.dither = if (dither) 1 else 0
    }

    fun setFilterBitmap(filterBitmap: Boolean) {
        this.filterBitmap = if (filterBitmap) 1 else 0
    }
}
