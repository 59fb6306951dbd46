/*
 * Supplies the settings a media preload strategy reads: implementers return the item at a given
 * offset, and the defaults choose the anchor, the start time and the range. Anchor and start time
 * come from one cached switch value, so they always agree: switch on gives first frame with 1000
 * ms, and switch off gives playable time with 2000 ms.
 */
package com.galrator.tv.yst.player.facade

import com.bilibili.lib.blconfig.ConfigManager
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy

/**
 * 视频预加载服务提供者接口，负责获取预加载视频的参数信息
 */
interface IVideoPreloadProvider {
    /**
     * 获取预加载视频的参数
     * @param offset 偏移量
     */
    fun getItem(offset: Int): ACompatibleParam?

    /**
     * 确定预加载锚点，基于AB实验分组
     * @return PreloadAnchor枚举值
     */
    fun getAnchor(): IMediaPreloadStrategy.PreloadAnchor {
        return if (resolveVariant() == 0) {
            IMediaPreloadStrategy.PreloadAnchor.ANCHOR_FIRST_FRAME
        } else {
            IMediaPreloadStrategy.PreloadAnchor.ANCHOR_PLAYABLE_TIME
        }
    }

    /**
     * 获取预加载锚点时的播放时间点
     * @return 播放时间，单位毫秒
     * - resolveVariant != 0：2000ms（2秒）
     * - resolveVariant == 0：1000ms（1秒）
     */
    fun getStartTime(): Long {
        return if (resolveVariant() == 0) 1000L else 2000L
    }

    /**
     * 获取预加载范围
     * 默认为预加载后2个视频
     *
     * @return PreloadAround枚举值
     * - PA_FORWARD_TWO: 向前预加载2个视频
     */
    fun getAround(): IMediaPreloadStrategy.PreloadAround = IMediaPreloadStrategy.PreloadAround.PA_FORWARD_TWO

    companion object {
        /**
         * -1 means the switch has not been read yet; once it is set to 0 or 1 it never changes, so
         * later config changes are not seen.
         */
        private var cachedVariant = -1

        // 首次调用时读取 preload_at_renderstart 开关并缓存：开启为 0，否则为 1
        private fun resolveVariant(): Int {
            if (cachedVariant == -1) {
                // Only an exact Boolean true counts as on; null or any other value gives variant
                // 1.
                val enabled = ConfigManager.ab().get("preload_at_renderstart") == true
                cachedVariant = if (enabled) 0 else 1
            }
            return cachedVariant
        }
    }
}
