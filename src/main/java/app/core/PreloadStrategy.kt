package app.core

import com.bilibili.lib.blconfig.ConfigManager
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import kotlin.Pair
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy
import tv.danmaku.biliplayerv2.service.PlayerDataSource
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.resolve.IResolveTaskProvider

/**
 * Tells the player's preload cache what to fetch ahead and when, at media-item level. It looks one
 * item forward and takes that item from the first video in dataSource. Timing comes from an A/B
 * flag that is read once: with preload_next_at_renderstart on, preloading anchors on the first
 * frame after 1000 ms, and otherwise on media end after 60000 ms.
 */
class PreloadStrategy(private val dataSource: PlayerDataSource) : IMediaPreloadStrategy {

    override val level: IMediaPreloadStrategy.PreloadLevel
        get() {
            return IMediaPreloadStrategy.PreloadLevel.LEVEL_MEDIA_ITEM
        }

    /**
     * Example: currentPlayIndex 3 and offset 1 ask getVideoItem for index 4 of video 0. If there
     * is no video 0, the result is null. The second value of the pair is always 0.
     */
    override fun getPlayableParams(currentPlayIndex: Int, offset: Int): Pair<Video.PlayableParams?, Int> {
        val season = dataSource.getVideo(0)
        val preloadItem = if (season == null) null else {
            dataSource.getVideoItem(
                season,
                currentPlayIndex + offset
            )
        }

        return preloadItem to 0
    }

    override val around: IMediaPreloadStrategy.PreloadAround
        get() {
            return IMediaPreloadStrategy.PreloadAround.PA_FORWARD_ONE

        }

    override fun getStartTime(): Long {
        return if (flag == 0) 1000L else 60000L

    }

    override val anchor: IMediaPreloadStrategy.PreloadAnchor
        get() {
            return if (flag == 0) IMediaPreloadStrategy.PreloadAnchor.ANCHOR_FIRST_FRAME else IMediaPreloadStrategy.PreloadAnchor.ANCHOR_MEDIA_END

        }

    /**
     * Only TvPlayableParams get a VipResolveTaskProvider, built from their business type; any
     * other params return null.
     */
    override fun getResolveTaskProvider(playableParams: Video.PlayableParams): IResolveTaskProvider? {
        if (playableParams is TvPlayableParams) {
            return VipResolveTaskProvider(playableParams.getPlayerBusinessType())
        }
        return null
    }

    companion object {
        /**
         * -1 means the flag has not been read yet. Because the getter caches it, later changes to
         * the A/B value are not seen while this class stays loaded.
         */
        private var cachedFlag = -1

        /**
         * 预加载分层Flag：开启 preload_next_at_renderstart 时为0，否则为1，首次读取后缓存
         */
        private val flag: Int
            get() {
                if (cachedFlag == -1) {
                    // Only an exact Boolean true gives 0; null or any other value gives 1.
                    cachedFlag = if (ConfigManager.ab().get("preload_next_at_renderstart") == true) 0 else 1
                }
                return cachedFlag
            }
    }
}
