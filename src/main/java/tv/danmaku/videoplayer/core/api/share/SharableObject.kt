package tv.danmaku.videoplayer.core.api.share

import java.util.concurrent.atomic.AtomicInteger

/**
 * Object that can be shared, with its sharing tracked by a reference count.
 */
open class SharableObject<P> {

    /**
     * Atomic, so increments and decrements from different threads are not lost.
     */
    private var mCurrentRefCount = AtomicInteger(0)

    /**
     * Empty hooks for subclasses. The counter methods below never call them.
     */
    open fun detachByShared(){}
    open fun attachByShared(params: P){}

    fun incrementRefCount() {
        mCurrentRefCount.incrementAndGet()
    }

    fun getCurrentRefCount(): Int {
        return mCurrentRefCount.get()
    }

    fun decrementRefCount() {
        mCurrentRefCount.decrementAndGet()
    }
}
