/*
 * Adapts a MediaItem to the IMediaItem type by forwarding each call to the wrapped item.
 */
package tv.danmaku.videoplayer.core.api

import tv.danmaku.videoplayer.core.api.media.IMediaItem

open class MediaItemCompat(val realItem: MediaItem<*>) : IMediaItem() {
    init {
        // The id is copied once here, so later changes to the wrapped item's id do not show
        // through mId.
        mId = realItem.getId()
    }

    override fun start() {
        realItem.start()
    }

    override fun stop() {
        realItem.stop()
    }

    override fun setPriority(priority: Int, bufferWhenIdle: Int) {
        realItem.setPriority(priority, bufferWhenIdle)
    }

    override fun getPlayableDuration(): Long {
        return realItem.getPlayableDuration()
    }

    override fun preload() {
        realItem.preload()
    }

    override fun release() {
        // This always passes false to the wrapped item's release.
        realItem.release(false)
    }

    override fun valid(): Boolean {
        return realItem.isValid()
    }

    override fun getPriority(): Int {
        return realItem.priority
    }
}
