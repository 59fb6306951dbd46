package com.galrator.tv.yst.util

import android.util.DisplayMetrics
import com.bilibili.lib.foundation.FoundationAlias

object DisplayUtil {
    /**
     * The screen's metrics, as the app's resources give them.
     */
    @JvmStatic
    fun getDisplayMetrics(): DisplayMetrics = FoundationAlias.getFapp().resources.displayMetrics
}
