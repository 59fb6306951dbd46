/*
 * Groups bitmap configuration kinds: the nested enum lists six creation variants and is marked for
 * use inside the library only.
 */
package com.bilibili.lib.image2.bean

import androidx.annotation.RestrictTo

class BitmapConfigProvider {
    fun createConfig(): BitmapConfigType {
        throw NullPointerException()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    enum class BitmapConfigType {
        CONFIG_BITMAP_CREATE,
        CONFIG_BITMAP_SIMPLE_CREATE,
        CONFIG_BITMAP_SCALE_CREATE,
        CONFIG_BITMAP_SIZE_CREATE,
        CONFIG_BITMAP_COLOR_CREATE,
        CONFIG_BITMAP_SIZE_AND_COLOR_CREATE,
    }
}
