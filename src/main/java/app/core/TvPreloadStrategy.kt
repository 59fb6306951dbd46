/*
 * Adapts an IVideoPreloadProvider to the player's IMediaPreloadStrategy. Anchor, range and start
 * time are read from the provider on each access, while the preload level is always the media
 * item. For a given offset it converts the provider's item to common data, builds a data source
 * for its business type, and returns the first video's playable params with its progress. Resolve
 * tasks for TvPlayableParams go through VipResolveTaskProvider.
 */
package app.core

import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.IVideoPreloadProvider
import com.galrator.tv.yst.player.facade.data.BusinessType
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.resolve.IResolveTaskProvider

class TvPreloadStrategy(private val preloadProvider: IVideoPreloadProvider) : IMediaPreloadStrategy {
    companion object {
        private const val TAG = "TVPreloadStrategy"
    }

    override val anchor: IMediaPreloadStrategy.PreloadAnchor
        get() = preloadProvider.getAnchor()

    override val around: IMediaPreloadStrategy.PreloadAround
        get() = preloadProvider.getAround()

    override val level: IMediaPreloadStrategy.PreloadLevel
        get() = IMediaPreloadStrategy.PreloadLevel.LEVEL_MEDIA_ITEM

    /**
     * Returns (null, 0) when the provider has no item at the offset or the type is not UGC, PGC or
     * autoplay. Each branch sets the report data before loading the common data, then takes video
     * 0 and the item at itemIndex; a missing video still yields null params with progress 0.
     */
    override fun getPlayableParams(currentPlayIndex: Int, offset: Int): Pair<Video.PlayableParams?, Int> {
        val item = preloadProvider.getItem(offset) ?: return Pair(null, 0)
        val videoData = PlayerParamConverter.toCommonData(item)
        when (videoData.mType) {
            BusinessType.TYPE_UGC -> {
                val dataSource = UgcPlayerDataSource(BusinessType.TYPE_UGC)
                dataSource.reportData = videoData.reportData
                dataSource.applyCommonData(videoData)
                val video = dataSource.getVideo(0)
                return Pair(
                    video?.let { dataSource.getVideoItem(video, videoData.itemIndex) },
                    video?.progress ?: 0)
            }
            BusinessType.TYPE_PGC -> {
                val dataSource = PgcPlayerDataSource(BusinessType.TYPE_PGC)
                dataSource.reportData = videoData.reportData
                dataSource.setCommonData(videoData)
                val video = dataSource.getVideo(0)
                return Pair(
                    video?.let { dataSource.getVideoItem(video, videoData.itemIndex) },
                    video?.progress ?: 0)
            }
            BusinessType.TYPE_AUTOPLAY -> {
                val dataSource = ProgressSink(BusinessType.TYPE_AUTOPLAY)
                dataSource.reportData = videoData.reportData
                dataSource.bindData(videoData)
                val video = dataSource.getVideo(0)
                return Pair(
                    video?.let { dataSource.getVideoItem(video, videoData.itemIndex) },
                    video?.progress ?: 0)
            }
            else -> {
                BLog.w(TAG, "preload strategy not support this type: ${videoData.mType}")
            }
        }
        return Pair(null, 0)
    }

    /**
     * The provider is chosen by the params' player business type, so only TvPlayableParams can
     * supply one.
     */
    override fun getResolveTaskProvider(playableParams: Video.PlayableParams): IResolveTaskProvider? {
        if (playableParams !is TvPlayableParams) {
            return null
        }
        return VipResolveTaskProvider(playableParams.getPlayerBusinessType())
    }

    override fun getStartTime(): Long {
        return preloadProvider.getStartTime()
    }
}
