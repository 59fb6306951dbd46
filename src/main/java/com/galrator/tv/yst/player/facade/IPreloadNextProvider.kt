/*
 * Supplies preload settings for the next item, deriving both the anchor and the start time from
 * one AB flag.
 */
package com.galrator.tv.yst.player.facade

import com.bilibili.lib.blconfig.ConfigManager
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy

interface IPreloadNextProvider : IVideoPreloadProvider {

    override fun getAnchor(): IMediaPreloadStrategy.PreloadAnchor {
        if (PreloadConfig.resolveMode() == PreloadConfig.MODE_AT_MEDIA_END) {
            return IMediaPreloadStrategy.PreloadAnchor.ANCHOR_MEDIA_END
        }
        return IMediaPreloadStrategy.PreloadAnchor.ANCHOR_FIRST_FRAME
    }

    override fun getAround(): IMediaPreloadStrategy.PreloadAround {
        return IMediaPreloadStrategy.PreloadAround.PA_FORWARD_ONE
    }

    override fun getItem(offset: Int): ACompatibleParam?

    override fun getStartTime(): Long {
        // Example: when the flag is true the mode is 0, so the anchor is the first frame and this
        // returns 1000. Otherwise the anchor is the media end and this returns 60_000.
        if (PreloadConfig.resolveMode() == PreloadConfig.MODE_AT_RENDER_START) {
           return 1000
        }
        return 60_000
    }

    companion object PreloadConfig {
        private const val MODE_AT_RENDER_START = 0
        private const val MODE_AT_MEDIA_END = 1

        // 从ConfigManager读取到的预加载模式
        private var renderStartFlag = -1

        private fun resolveMode(): Int {
            if (renderStartFlag == -1) {
                // The flag is read only on the first call, while the cached value is still -1.
                // true gives MODE_AT_RENDER_START, and false or null gives MODE_AT_MEDIA_END.
                renderStartFlag = if (ConfigManager.ab().get("preload_next_at_renderstart") == true) MODE_AT_RENDER_START else MODE_AT_MEDIA_END
            }
            return renderStartFlag
        }
    }
}
