/*
 * Gives subclasses a ThumbnailLoader only if picture caching is allowed when attach runs;
 * otherwise getHelper and getThumbnailInfo return null. clearHelper drops the loader.
 */
package app.core

import android.app.ActivityManager
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.player.thumnail.ThumbnailInfo
import com.galrator.tv.yst.support.TopSpeedHelper
import tv.danmaku.biliplayerv2.PlayerContainer

abstract class ThumbnailCacheHelper {

    private var helper: ThumbnailLoader? = null

    /**
     * A failed check leaves any earlier helper in place.
     */
    fun attach(playerContainer: PlayerContainer) {
        if (canCachePictures()) {
            helper = ThumbnailLoader(playerContainer)
        }
    }

    fun canCachePictures(): Boolean {
        // top speed 模式下不缓存，否则根据远程配置及系统是否处于低内存状态决定
        if (!TopSpeedHelper.isTopSpeed && AppRemoteConfig.getInstance().getBoolean("pic_cache", true)) {
            val memoryInfo = ActivityManager.MemoryInfo()
            val am = FoundationAlias.getFapp().getSystemService("activity")
            // If the service is not an ActivityManager, memoryInfo keeps its defaults, lowMemory
            // stays false, and caching is allowed.
            if (am is ActivityManager) am.getMemoryInfo(memoryInfo)
            return !memoryInfo.lowMemory
        }
        return false
    }

    fun getThumbnailInfo(): ThumbnailInfo? = helper?.displayedThumbnailInfo

    protected fun getHelper() = helper

    fun clearHelper() {
        helper = null
    }

    abstract fun onEnable()

    abstract fun onDisable()
}
