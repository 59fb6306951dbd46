/*
 * Declares how preload outcomes are reported. PreloadTrackerParams carries one entry's state, and
 * a lazily built single instance does the reporting.
 */
package tv.danmaku.biliplayerv2.cache

public interface IMediaPreloadTracker {

    public fun trackPreloadHitOrAbandon(params: PreloadTrackerParams)

    public fun trackPreloadStart(params: PreloadTrackerParams)

    public class PreloadTrackerParams {
        public var offset: Int = 0
        // When true, CachedSource skips its abandon report on release.
        public var hit: Boolean = false
        // Left as NONE until CachedSource sets EXPIRED or OUT_OF_RANGE just before it reports an
        // abandon.
        public var reason: AbandonReason = AbandonReason.NONE
        public var fromSpmid: String? = null
        public var playerType: Int = -1
    }

    public enum class AbandonReason {
        NONE,
        EXPIRED,
        OUT_OF_RANGE
    }

    public object Factory {
        public val INSTANCE: IMediaPreloadTracker by lazy {
            app.core.MediaPreloadTracker()
        }
    }
}
