/*
 * A cache node that records what to preload: the level, the params, the resolve task provider and
 * the start position. It never expires, and release only marks it dirty.
 */
package tv.danmaku.biliplayerv2.cache

import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.resolve.IResolveTaskProvider

public class PlayableSource(
    private val mKey: String,
    public val level: IMediaPreloadStrategy.PreloadLevel,
    public val playableParams: Video.PlayableParams,
    public val resolveTaskProvider: IResolveTaskProvider,
    public val startPosition: Int
) : ICachedNode {
    /**
     * Always present, unlike CachedSource, where tracker params may be null.
     */
    public var mTrackerParams: IMediaPreloadTracker.PreloadTrackerParams =
        IMediaPreloadTracker.PreloadTrackerParams()

    override var dirty: Boolean = false
        get() = synchronized(this) { field }
        set(value) {
            synchronized(this) {
                field = value
            }
        }

    override val key: String
        get() = mKey

    override fun getTrackerParams(): IMediaPreloadTracker.PreloadTrackerParams? {
        return mTrackerParams
    }

    override fun isExpired(): Boolean {
        return false
    }

    /**
     * Nothing is freed. The dirty flag tells other code the node has been dropped.
     */
    override fun release() {
        dirty = true
    }
}
