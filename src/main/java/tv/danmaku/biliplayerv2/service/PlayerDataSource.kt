package tv.danmaku.biliplayerv2.service

import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy

/**
 * The play list: its videos, and the playable items of each.
 */
abstract class PlayerDataSource {
    abstract fun getVideoCount(): Int

    abstract fun getVideo(position: Int): Video?

    abstract fun getVideoItemCount(video: Video): Int

    abstract fun getVideoItem(video: Video, position: Int): Video.PlayableParams?

    /** Which items to preload around the playing one; null preloads none. */
    open fun getPreloadStrategy(): IMediaPreloadStrategy? = null
}
