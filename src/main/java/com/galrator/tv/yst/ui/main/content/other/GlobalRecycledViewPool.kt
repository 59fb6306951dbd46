/*
 * Shares one RecyclerView.RecycledViewPool among all lists that opt in, with per-view-type limits
 * scaled from a remotely configured base count and a debug log on each take, return and clear. The
 * init block runs refreshConfig before setting limits so they use the configured base.
 */
package com.galrator.tv.yst.ui.main.content.other

import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.blconfig.ConfigManager
import tv.danmaku.android.log.BLog

object GlobalRecycledViewPool : RecyclerView.RecycledViewPool() {
    /**
     * True only when the config value is exactly "0"; a missing key reads as "1", so caching stays
     * on.
     */
    var disableCache = false
    var disableFocusSync = false
    var baseCacheCount = 10

    init {
        try {
            refreshConfig()
            // With the default base of 10, type 6 keeps 40 holders, type 4 keeps 50, type 13 keeps
            // 30, types 2, 201 and 202 keep 20 each, and type 203 keeps 0, so its holders are
            // never pooled.
            setMaxRecycledViews(6, baseCacheCount * 4)
            setMaxRecycledViews(4, baseCacheCount * 5)
            setMaxRecycledViews(13, baseCacheCount * 3)
            setMaxRecycledViews(2, baseCacheCount * 2)
            setMaxRecycledViews(201, baseCacheCount * 2)
            setMaxRecycledViews(202, baseCacheCount * 2)
            setMaxRecycledViews(203, 0)
        }catch (ex : Exception) {
            ex.printStackTrace()
        }
    }

    override fun clear() {
        super.clear()
        BLog.d("GlobalRecycledViewPool", "TvRecyclerView.pool clear")
    }

    override fun getRecycledView(viewType: Int): RecyclerView.ViewHolder? =
        super.getRecycledView(viewType)
            .also { BLog.d("GlobalRecycledViewPool", "TvRecyclerView.pool getRecycledView TYPE : $viewType   count: ${getRecycledViewCount(viewType)}") }

    override fun putRecycledView(scrap: RecyclerView.ViewHolder?) {
        if (scrap == null) return
        super.putRecycledView(scrap)
        BLog.d("GlobalRecycledViewPool", "TvRecyclerView.pool putRecycledView ${scrap.itemViewType} count: ${getRecycledViewCount(scrap.itemViewType)}")
    }

    fun refreshConfig() {
        disableCache = "0" == ConfigManager.config().get("yst.enable_cache", "1")
        disableFocusSync = "0" == ConfigManager.config().get("yst.enable_focus_sync", "1")
        // A non-numeric value makes toInt throw and leaves the previous count; during init the
        // catch then skips every limit call.
        baseCacheCount =  ConfigManager.config().get("yst.cache_base_count", "10")?.toInt() ?: 10
    }
}
