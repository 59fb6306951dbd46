package tv.danmaku.biliplayerv2.service

import android.os.Looper
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.lib.media.resource.PlayerCodecConfig
import tv.danmaku.biliplayerv2.service.core.MediaItemParams
import tv.danmaku.videoplayer.core.api.IMediaPlayContext

/**
 * The playing core: the media resource it plays, playback control and the player's state and position.
 * States: 0 idle, 1 preparing, 2 prepared, 3 buffering done and about to play, 4 playing, 5 paused, 6 completed,
 * 7 error, 8 stopped.
 */
interface IPlayerCoreService : IPlayerService {
    val state: Int

    /** Position and duration in milliseconds. */
    val currentPosition: Int

    val duration: Int

    /** Where the current item started, in milliseconds. */
    val startPosition: Int

    val mediaResource: MediaResource?

    val playerCodecConfig: PlayerCodecConfig

    val currentQuality: Int

    /** The quality auto quality settled on, 0 when it is off. */
    val selectedAutoQn: Int

    /** Whether the opening part (header) of the current item was skipped. */
    val isSkippedHeader: Boolean

    val currentPlayableParams: Video.PlayableParams?

    val player: IMediaPlayContext?

    val workLooper: Looper

    fun play()

    /** Plays from the given position, in milliseconds. */
    fun play(position: Int)

    fun pause()

    /** Pauses the engine only, leaving the state observers as they are. */
    fun pauseOnlyIJK()

    fun resume()

    fun stop()

    fun seekTo(position: Int)

    fun getPlaySpeed(): Float

    /** The speed the user set (realSpeed false) or the one the engine plays at (true). */
    fun getPlaySpeed(realSpeed: Boolean): Float

    fun setPlaySpeed(speed: Float)

    fun supportPlaySpeed(): Boolean

    fun updateMediaResource(mediaResource: MediaResource, autoStart: Boolean)

    fun generateMediaItemParamsBuilder(): MediaItemParams.Builder

    fun setMediaItemCommonParams(params: MediaItemParams)

    fun clearItem()

    fun releaseNativePlayer()

    fun resetVideoRenderLayer()

    fun disableBufferingView(disable: Boolean)

    fun hideBufferingView()

    fun hideProgressBar()

    fun setPlayerPerformanceListener(listener: IPlayerPerformanceListener?)

    /** The observer hears only the given states. */
    fun registerState(observer: PlayerStateObserver, vararg states: Int)

    fun unregisterState(observer: PlayerStateObserver)

    fun registerBufferingState(observer: BufferingObserver)

    fun unregisterBufferingState(observer: BufferingObserver)

    fun registerSeekObserver(observer: PlayerSeekObserver)

    fun unregisterSeekObserver(observer: PlayerSeekObserver)

    fun addProgressListener(observer: IProgressObserver)

    fun removeProgressListener(observer: IProgressObserver)

    fun addRenderStartObserver(observer: IRenderStartObserver)

    fun removeRenderStartObserver(observer: IRenderStartObserver)

    fun addOnInfoObserver(observer: IOnInfoObserver)

    fun removeOnInfoObserver(observer: IOnInfoObserver)

    fun addPlayerClockChangedObserver(observer: IPlayerClockChangedObserver)

    fun removePlayerClockChangedObserver(observer: IPlayerClockChangedObserver)

    fun addPlayerSpeedChangedObserver(observer: IPlayerSpeedChangedObserver)

    fun removePlayerSpeedChangedObserver(observer: IPlayerSpeedChangedObserver)

    fun addBufferingUpdateObserver(observer: IBufferingUpdateObserver)

    fun removeBufferingUpdateObserver(observer: IBufferingUpdateObserver)

    fun addMediaResourceUpdateObserver(observer: IMediaResourceUpdateObserver)

    fun addPlayerReleaseObserver(observer: IPlayerReleaseObserver)
}
