/*
 * Makes a RecyclerView use the shared pool unless config disables it, and optionally sets its item
 * view cache size.
 */
package com.galrator.tv.yst.ui.main.content.other

import androidx.recyclerview.widget.RecyclerView
import tv.danmaku.android.log.BLog

fun RecyclerView.addGlobalCache(cache: Int = -1) {
    try {
        GlobalRecycledViewPool.apply {
            refreshConfig()
            // Because apply is inline, this return exits addGlobalCache itself, so the pool is not
            // attached.
            if (disableCache) return
        }
        setRecycledViewPool(GlobalRecycledViewPool)
        if (cache != -1) setItemViewCacheSize(cache)
    } catch (t: Exception) {
        t.printStackTrace()
        BLog.w("GlobalRecycledViewPool", "addGlobalCache error", t)
    }
}
