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

    /** Every playable item of every video, in play order (the players' menus and completion walk it). */
    val availableVideoItemList: List<Video.PlayableParams>
        get() = (0 until getVideoCount()).flatMap { index ->
            val video = getVideo(index) ?: return@flatMap emptyList<Video.PlayableParams>()
            (0 until getVideoItemCount(video)).mapNotNull { getVideoItem(video, it) }
        }

    val availableVideoItemCount: Int
        get() = availableVideoItemList.size

    /**
     * Called after the list changed. The play director reads the list each time it moves, so
     * there is no copy of it to refresh.
     */
    fun notifyDataSetChanged(force: Boolean = false) {}

    /** Which items to preload around the playing one; null preloads none. */
    open fun getPreloadStrategy(): IMediaPreloadStrategy? = null
}
