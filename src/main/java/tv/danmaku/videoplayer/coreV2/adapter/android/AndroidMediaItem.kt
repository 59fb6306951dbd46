/*
 * Adapts an IMediaSource to the MediaItem API. Size, priority and start-on-prepare come from the
 * source and its config params, and start and stop are passed on to the source. Destroying the
 * item marks it invalid and stops the source.
 */
package tv.danmaku.videoplayer.coreV2.adapter.android

import tv.danmaku.videoplayer.core.api.MediaItem
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import tv.danmaku.videoplayer.core.api.media.resource.IMediaSource
import tv.danmaku.videoplayer.core.api.media.resource.IVideoSource

class AndroidMediaItem(
    private val mediaSource: IMediaSource,
    listener: MediaItem.IStatusListener?
) : MediaItem<IMediaSource>() {

    private var mReleased = false

    override fun isStartWhenPrepared(): Boolean {
        return mediaSource.mediaConfigParams.mStartWhenPrepared
    }

    override fun getWidth(): Int {
        return mediaSource.videoSource?.width ?: 0
    }

    override fun getHeight(): Int {
        return mediaSource.videoSource?.height ?: 0
    }

    /**
     * The sample aspect ratio is fixed at 1:1, with numerator and denominator both 1.
     */
    override fun getSarNum(): Int {
        return 1
    }

    override fun getSarDen(): Int {
        return 1
    }

    override fun isValid(): Boolean {
        return !mReleased
    }

    override fun reset() {
    }

    override fun getPriority(): Int {
        return mediaSource.mediaConfigParams.mPriority
    }

    /**
     * Writes directly into the source's config params, so getPriority returns the new value.
     */
    override fun setPriority(priority: Int, bufferWhenIdle: Int) {
        mediaSource.mediaConfigParams.mPriority = priority
        mediaSource.mediaConfigParams.mBufferWhenIdle = bufferWhenIdle
    }

    override fun realMediaItem(): IMediaSource? {
        return mediaSource
    }

    override fun onDestroy() {
        PlayerLog.i("PlaybackV2::MediaItem", "[@$this]media_player_item#release")
        super.onDestroy()
        mReleased = true
        mediaSource.stop()
    }

    override fun preload() {
        PlayerLog.i("PlaybackV2::MediaItem", "[@$this]media_player_item#preload")
    }

    override fun start() {
        PlayerLog.i("PlaybackV2::MediaItem", "[@$this]media_player_item#start")
        mediaSource.start()
    }

    override fun stop() {
        PlayerLog.i("PlaybackV2::MediaItem", "[@$this]media_player_item#stop")
        // A held item keeps its source running, but onDestroy stops the source whether or not the
        // item is held.
        if (isHold) {
            PlayerLog.i("PlaybackV2::MediaItem", "item is hold, should not stop")
        } else {
            mediaSource.stop()
        }

    }

    override fun getFrom(): String {
        // Falls back to "vupload" when mFrom is null.
        return realMediaItem()?.mediaConfigParams?.mFrom ?: "vupload"
    }

    override fun getCodecId(): Int {
        // Returns 12 for an H.265 video source and 7 otherwise, including when there is no video
        // source.
        return if (mediaSource.videoSource?.codec == IVideoSource.Codec.CODEC_H265) {
            12
        } else {
            7
        }
    }

    override fun getPlayableDuration(): Long {
        // Always Long.MAX_VALUE, whatever data is buffered.
        return Long.MAX_VALUE
    }

    init {
        // The listener is set before onCreated() runs.
        setStatusListener(listener)
        onCreated()
    }
}
