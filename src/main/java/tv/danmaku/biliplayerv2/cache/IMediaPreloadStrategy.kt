/*
 * Describes a preload plan: how deep to preload, when to start, and which nearby items count, plus
 * lookups for each item's resolve task and its params at an offset from the current index.
 */
package tv.danmaku.biliplayerv2.cache

import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.resolve.IResolveTaskProvider

public interface IMediaPreloadStrategy {
    public val level: PreloadLevel
    public val anchor: PreloadAnchor
    public val around: PreloadAround
    public fun getStartTime(): Long
    public fun getResolveTaskProvider(playableParams: Video.PlayableParams): IResolveTaskProvider?

    public fun getPlayableParams(
        currentPlayIndex: Int,
        offset: Int
    ): Pair<Video.PlayableParams?, Int>

    /**
     * Depth of preloading, from nothing up to a media item.
     */
    public enum class PreloadLevel {
        LEVEL_NONE,
        LEVEL_PLAY_URL,
        LEVEL_MEDIA_ITEM
    }

    /**
     * The playback point that preloading waits for.
     */
    public enum class PreloadAnchor {
        ANCHOR_FIRST_FRAME,
        ANCHOR_PLAYABLE_TIME,
        ANCHOR_MEDIA_END,
        ANCHOR_NOW
    }

    /**
     * Which items around the current one are included.
     */
    public enum class PreloadAround {
        PA_CURRENT,
        PA_FORWARD_ONE,
        PA_FORWARD_TWO,
        PA_AROUND_TWO,
        PA_AROUND_THREE,
        PA_AROUND_FOUR
    }
}
