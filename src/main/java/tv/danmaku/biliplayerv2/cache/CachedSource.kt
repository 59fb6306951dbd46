/*
 * Wraps a resolved media resource and its optional prepared item under a cache key. The entry
 * expires a set time after it is built, and it reports an abandoned preload when it is released
 * unused.
 */
package tv.danmaku.biliplayerv2.cache

import com.bilibili.lib.media.resource.MediaResource

import tv.danmaku.videoplayer.core.api.media.IMediaItem

public class CachedSource(
    public val mKey: String,
    public val mMediaResource: MediaResource,
    public var mMediaItem: IMediaItem?,
    private val expiredTime: Long
) : ICachedNode {
    /**
     * Expiry is measured from this moment, taken when the object is built.
     */
    private val createTime: Long = System.currentTimeMillis()
    public var mTrackerParams: IMediaPreloadTracker.PreloadTrackerParams? = null

    /**
     * Both get and set lock on this object, so a flag set on one thread is seen on another.
     */
    override var dirty: Boolean = false
        get() = synchronized(this) { field }
        set(value) {
            synchronized(this) {
                field = value
            }
        }

    /**
     * Reports nothing when there are no tracker params, when the preload was hit, or when the
     * entry is dirty, so only unused and clean entries count as abandoned.
     */
    private fun reportAbandon() {
        val p = mTrackerParams
        if (p == null || p.hit || dirty) {
            return
        }
        p.reason = if (isExpired()) {
            IMediaPreloadTracker.AbandonReason.EXPIRED
        } else {
            IMediaPreloadTracker.AbandonReason.OUT_OF_RANGE
        }

        IMediaPreloadTracker.Factory.INSTANCE.trackPreloadHitOrAbandon(p)
    }

    override val key: String
        get() = mKey

    override fun getTrackerParams(): IMediaPreloadTracker.PreloadTrackerParams? {
        return mTrackerParams
    }

    override fun isExpired(): Boolean {
        // Expired once the time since creation reaches expiredTime. For example, with expiredTime
        // 5000 the entry is fresh at 4000 ms and expired at 6000 ms. A negative expiredTime never
        // expires.
        return expiredTime in 0..(System.currentTimeMillis() - createTime)
    }

    override fun release() {
        // Stops and releases the item, then reports. Without an item nothing is reported.
        mMediaItem?.let {
            it.stop()
            it.release()
            reportAbandon()
        }
    }
}
