package tv.danmaku.biliplayerv2.cache

/**
 * An entry of the media cache: found by its key, dropped once expired or dirty, released when it leaves.
 */
public interface ICachedNode {
    public val key: String

    /** Set when the entry must not be used again. */
    public var dirty: Boolean

    public fun isExpired(): Boolean

    public fun release()

    /** What to report of this entry's preload, null when it was not preloaded. */
    public fun getTrackerParams(): IMediaPreloadTracker.PreloadTrackerParams? = null
}
