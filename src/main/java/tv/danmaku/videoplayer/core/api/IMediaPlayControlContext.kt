/*
 * Declares the control side of a player. Setup goes through init, and listeners can be registered
 * for prepare, completion, info, error, seek, clock, buffering and two quality events. Commands
 * cover resume, pause, seek, volume, quality, speed, live delay, media items and release. Every
 * setter takes a nullable listener, so passing null is allowed by the signature. Every callback
 * receives the context that raised it, typed as nullable.
 */
package tv.danmaku.videoplayer.core.api

import android.os.Bundle

interface IMediaPlayControlContext {

    interface OnUseDefaultQnListener {
        fun onUseDefaultQn(player: IMediaPlayControlContext?, isDefault: Boolean)
    }

    interface OnReportStartQnListener {
        fun onReportStartQn(player: IMediaPlayControlContext?, qn: Int)
    }

    interface OnMediaCodecSelectListener {
        /**
         * Unlike most callbacks here, it returns a value, a nullable string, worked out from the
         * mime type, profile and level it is given.
         */
        fun onMediaCodecSelect(mp: IMediaPlayControlContext?, mimeType: String?, profile: Int, level: Int): String?
    }

    interface OnBufferingUpdateListener {
        fun onBufferingUpdate(player: IMediaPlayControlContext?, percent: Int)
    }

    interface OnPlayerClockChangedListener {
        fun onPlayerClockChanged(player: IMediaPlayControlContext?, p: Float, position: Long)
    }

    interface OnSeekCompleteListener {
        fun onSeekComplete(player: IMediaPlayControlContext?)
    }

    interface OnErrorListener {
        /**
         * Returns a Boolean to the raising player, unlike the Unit callbacks such as completion or
         * seek.
         */
        fun onError(player: IMediaPlayControlContext?, what: Int, extra: Int): Boolean
    }

    interface OnInfoListener {
        /**
         * Also returns a Boolean and may carry an optional Bundle alongside the two integer codes.
         */
        fun onInfo(player: IMediaPlayControlContext?, what: Int, extra: Int, eventSyncInfo: Bundle?): Boolean
    }

    interface OnCompletionListener {
        fun onCompletion(player: IMediaPlayControlContext?)
    }

    interface OnPreparedListener {
        fun onPrepared(player: IMediaPlayControlContext?)
    }

    /**
     * Takes the IMediaPlayParams type, which supplies the adapter factory and the render flag.
     */
    fun init(params: IMediaPlayParams)

    fun setOnPreparedListener(l: OnPreparedListener?)

    fun setOnUseDefaultQnListener(l: OnUseDefaultQnListener?)

    fun setOnReportStartQnListener(l: OnReportStartQnListener?)

    fun setOnCompletionListener(l: OnCompletionListener?)

    fun setOnInfoListener(l: OnInfoListener?)

    fun setOnErrorListener(l: OnErrorListener?)

    fun setOnSeekComplete(l: OnSeekCompleteListener?)

    fun setPlayerClockChangedListener(l: OnPlayerClockChangedListener?)

    fun setOnBufferingUpdateListener(l: OnBufferingUpdateListener?)

    fun getDuration(): Long

    fun resume()

    fun pause()

    /**
     * The position is in milliseconds, matching the Long values of getDuration and
     * getCurrentPosition.
     */
    fun seekTo(msec: Long)

    fun getCurrentPosition(): Long

    fun getBufferedPosition(): Long

    fun setVolume(leftVolume: Float, rightVolume: Float)

    /**
     * Nullable, so a player may report no quality list at all.
     */
    fun getSupportQualities(): IntArray?

    fun setQuality(quality: Int, min: Int = 0, max: Int = 0)

    fun getSpeed(): Float

    fun setMediaItem(item: MediaItem<*>)

    fun removeMediaItem(item: MediaItem<*>?)

    fun setLiveDelayTime(delayTime: Int)

    fun release()


}
