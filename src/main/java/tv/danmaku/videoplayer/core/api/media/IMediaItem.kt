/*
 * Abstract media item with lifecycle, preload, priority and buffered-duration hooks; subclasses
 * set mId, which id exposes read-only.
 */
package tv.danmaku.videoplayer.core.api.media

abstract class IMediaItem {

    protected var mId: String? = null
    val id: String?
        get() = mId

    abstract fun valid(): Boolean

    abstract fun start()

    abstract fun stop()

    abstract fun release()

    abstract fun preload()

    abstract fun setPriority(priority: Int, bufferWhenIdle: Int)

    abstract fun getPriority(): Int

    abstract fun getPlayableDuration(): Long
}
