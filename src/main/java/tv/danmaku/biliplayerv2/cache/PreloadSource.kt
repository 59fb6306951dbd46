/*
 * A cache node that ties a key to a preload strategy held only weakly, so the strategy is not kept
 * alive by the cache.
 */
package tv.danmaku.biliplayerv2.cache

import java.lang.ref.WeakReference

public class PreloadSource(
    public val mKey: String,
    private val strategyRef: WeakReference<IMediaPreloadStrategy>
) : ICachedNode {
    override var dirty: Boolean = false

    override val key: String
        get() = mKey

    /**
     * Returns null once the strategy has been garbage collected.
     */
    fun getPreloadStrategy(): IMediaPreloadStrategy? {
        return strategyRef.get()
    }

    /**
     * Uses the interface's default implementation.
     */
    override fun getTrackerParams(): IMediaPreloadTracker.PreloadTrackerParams? {
        return super.getTrackerParams()
    }

    override fun isExpired(): Boolean {
        return false
    }

    /**
     * Nothing to free, since the strategy is only weakly referenced.
     */
    override fun release() {

    }
}
