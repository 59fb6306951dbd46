package tv.danmaku.biliplayerimpl.core

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.lib.media.resource.PlayerCodecConfig
import tv.danmaku.biliplayerimpl.PlayerContainerImpl
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.BufferingObserver
import tv.danmaku.biliplayerv2.service.IBufferingUpdateObserver
import tv.danmaku.biliplayerv2.service.IMediaResourceUpdateObserver
import tv.danmaku.biliplayerv2.service.IOnInfoObserver
import tv.danmaku.biliplayerv2.service.IPlayerClockChangedObserver
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.IPlayerPerformanceListener
import tv.danmaku.biliplayerv2.service.IPlayerReleaseObserver
import tv.danmaku.biliplayerv2.service.IPlayerSpeedChangedObserver
import tv.danmaku.biliplayerv2.service.IPlayerStateIntercept
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.OnCaptureCallback
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerSeekObserver
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.core.MediaItemParams
import tv.danmaku.videoplayer.core.api.IMediaPlayContext
import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext
import tv.danmaku.videoplayer.core.api.MediaItem
import tv.danmaku.videoplayer.core.api.adapter.IMediaPlayAdapter
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import tv.danmaku.videoplayer.coreV2.AsyncMediaPlayContextImpl
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The player core: turns the media resource it is handed into an engine item, plays it in the play context, and
 * tells the observers what the engine does (state, progress, clock, buffering, render start, seeks, errors).
 * Observers hear on the main thread.
 */
class PlayerCoreServiceV2 : IPlayerCoreService {
    private lateinit var playerContainer: PlayerContainer
    private val mainHandler = Handler(Looper.getMainLooper())
    private val playContext: AsyncMediaPlayContextImpl = AsyncMediaPlayContextImpl()

    private var state = 0
    private var mediaResource: MediaResource? = null
    private var commonItemParams: MediaItemParams? = null
    private var currentItemParams: MediaItemParams? = null
    private var startPosition = 0
    private var playSpeed = 1.0f
    private var bufferingDisabled = false
    private var skippedHeader = false
    private var performanceListener: IPlayerPerformanceListener? = null

    private val stateObservers = CopyOnWriteArrayList<Pair<PlayerStateObserver, IntArray>>()
    private val stateIntercepts = CopyOnWriteArrayList<IPlayerStateIntercept>()
    private val bufferingObservers = CopyOnWriteArrayList<BufferingObserver>()
    private val seekObservers = CopyOnWriteArrayList<PlayerSeekObserver>()
    private val progressObservers = CopyOnWriteArrayList<IProgressObserver>()
    private val renderStartObservers = CopyOnWriteArrayList<IRenderStartObserver>()
    private val infoObservers = CopyOnWriteArrayList<IOnInfoObserver>()
    private val clockObservers = CopyOnWriteArrayList<IPlayerClockChangedObserver>()
    private val speedObservers = CopyOnWriteArrayList<IPlayerSpeedChangedObserver>()
    private val bufferingUpdateObservers = CopyOnWriteArrayList<IBufferingUpdateObserver>()
    private val resourceObservers = CopyOnWriteArrayList<IMediaResourceUpdateObserver>()
    private val releaseObservers = CopyOnWriteArrayList<IPlayerReleaseObserver>()

    private val progressTick = object : Runnable {
        override fun run() {
            val duration = getDuration()
            val position = getCurrentPosition()
            progressObservers.forEach { it.onProgressChanged(position, duration, playContext.bufferedPercentage) }
            if (state == 4) mainHandler.postDelayed(this, PROGRESS_INTERVAL)
        }
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        playContext.init(WeakPlayerContainerParams(playerContainer))
        playContext.setOnPreparedListener(object : IMediaPlayControlContext.OnPreparedListener {
            override fun onPrepared(player: IMediaPlayControlContext?) = onMain {
                setState(2)
                setState(3)
                if (playContext.isPlaying()) setState(4)
            }
        })
        playContext.setOnInfoListener(object : IMediaPlayControlContext.OnInfoListener {
            override fun onInfo(player: IMediaPlayControlContext?, what: Int, extra: Int, eventSyncInfo: Bundle?): Boolean {
                onMain { dispatchInfo(what, extra) }
                return true
            }
        })
        playContext.setOnCompletionListener(object : IMediaPlayControlContext.OnCompletionListener {
            override fun onCompletion(player: IMediaPlayControlContext?) = onMain { setState(6) }
        })
        playContext.setOnErrorListener(object : IMediaPlayControlContext.OnErrorListener {
            override fun onError(player: IMediaPlayControlContext?, what: Int, extra: Int): Boolean {
                PlayerLog.e(TAG, "player error what=$what extra=$extra")
                onMain {
                    (playerContainer as? PlayerContainerImpl)?.outerPlayerStateCallback?.onPlayerError(player, what, extra)
                    setState(7)
                }
                return true
            }
        })
        playContext.setOnSeekComplete(object : IMediaPlayControlContext.OnSeekCompleteListener {
            override fun onSeekComplete(player: IMediaPlayControlContext?) = onMain {
                val position = getCurrentPosition().toLong()
                seekObservers.forEach { it.onSeekComplete(position) }
            }
        })
        playContext.setPlayerClockChangedListener(object : IMediaPlayControlContext.OnPlayerClockChangedListener {
            override fun onPlayerClockChanged(player: IMediaPlayControlContext?, p: Float, position: Long) = onMain {
                clockObservers.forEach { it.onPlayerClockChanged(p, position) }
            }
        })
        playContext.setOnBufferingUpdateListener(object : IMediaPlayControlContext.OnBufferingUpdateListener {
            override fun onBufferingUpdate(player: IMediaPlayControlContext?, percent: Int) = onMain {
                bufferingUpdateObservers.forEach { it.onBufferingUpdate(percent) }
            }
        })
    }

    override fun onStop() {
        mainHandler.removeCallbacksAndMessages(null)
        releaseObservers.forEach { it.onPlayerRelease() }
        playContext.release()
        setState(8)
    }

    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }

    private fun dispatchInfo(what: Int, extra: Int) {
        when (what) {
            3 -> {
                currentMediaItemPerf()?.dispatchRenderStartNode?.start()
                renderStartObservers.forEach { it.onVideoRenderStart() }
                currentMediaItemPerf()?.dispatchRenderStartNode?.end()
                if (playContext.isPlaying()) setState(4)
            }
            10002 -> renderStartObservers.forEach { it.onAudioRenderStart() }
            701 -> if (!bufferingDisabled) bufferingObservers.forEach { it.onBufferingStart(extra) }
            702 -> if (!bufferingDisabled) bufferingObservers.forEach { it.onBufferingEnd() }
        }
        infoObservers.forEach { it.onInfo(what, extra) }
    }

    private fun currentMediaItemPerf() = playContext.currentMediaItem?.getMPerfParams()

    private fun setState(newState: Int) {
        if (stateIntercepts.any { it.onPlayerStateIntercept(newState) }) return
        if (state == newState) return
        state = newState
        PlayerLog.i(TAG, "state -> $newState")
        val cause = currentItemParams?.playCause ?: PlayCause.NORMAL
        stateObservers.forEach { (observer, states) ->
            if (states.isEmpty() || states.contains(newState)) observer.onPlayerStateChanged(newState, cause)
        }
        (playerContainer as? PlayerContainerImpl)?.outerPlayerStateCallback?.onPlayerStateChanged(newState, cause)
        mainHandler.removeCallbacks(progressTick)
        if (newState == 4 || newState == 6) mainHandler.post(progressTick)
    }

    override fun getState(): Int = state

    override fun getCurrentPosition(): Int = playContext.getCurrentPosition().toInt()

    override fun getDuration(): Int = playContext.getDuration().toInt()

    override fun getBufferedPercentage(): Float = playContext.bufferedPercentage

    override fun getStartPosition(): Int = startPosition

    override fun getMediaResource(): MediaResource? = mediaResource

    override fun getPlayerCodecConfig(): PlayerCodecConfig =
        currentItemParams?.playerCodecConfig ?: commonItemParams?.playerCodecConfig ?: PlayerCodecConfig()

    override fun getCurrentQuality(): Int = mediaResource?.playIndex?.mQuality ?: 0

    override fun getSelectedAutoQn(): Int = if (mediaResource?.isEnableAutoQn == true) getCurrentQuality() else 0

    override fun isSkippedHeader(): Boolean = skippedHeader

    override fun getCurrentPlayableParams(): Video.PlayableParams? =
        playerContainer.videoPlayDirectorService.currentPlayableParamsV2

    override fun getPlayer(): IMediaPlayContext = playContext

    override fun getCurrentMediaItem(): MediaItem<*>? = playContext.currentMediaItem

    override fun getWorkLooper(): Looper = playContext.getWorkLooper()

    override fun play() {
        if (state == 6) play(0) else resume()
    }

    override fun play(position: Int) {
        seekTo(position)
        resume()
        if (state == 6) setState(4)
    }

    override fun pause() {
        playContext.pause()
        if (state == 4 || state == 3) setState(5)
    }

    override fun pauseOnlyIJK() {
        playContext.pause()
    }

    override fun resume() {
        playContext.resume()
        if (state == 3 || state == 5) setState(4)
    }

    override fun stop() {
        playContext.removeMediaItem(null)
        setState(8)
    }

    override fun seekTo(position: Int) {
        seekObservers.forEach { it.onSeekStart(position.toLong()) }
        playContext.seekTo(position.toLong())
    }

    override fun getPlaySpeed(): Float = getPlaySpeed(false)

    override fun getPlaySpeed(realSpeed: Boolean): Float = if (realSpeed) playContext.getSpeed() else playSpeed

    override fun setPlaySpeed(speed: Float) {
        if (speed <= 0f || !supportPlaySpeed()) return
        playSpeed = speed
        playContext.invokeOp<Any?>(IMediaPlayAdapter.Ops.OpSwitchSpeed, speed)
        speedObservers.forEach { it.onChanged(speed) }
    }

    override fun supportPlaySpeed(): Boolean =
        playerContainer.playerParams.config.supportSpeedPlay && playContext.supportOperator(IMediaPlayAdapter.Ops.OpSwitchSpeed)

    override fun setMediaResource(mediaResource: MediaResource, autoStart: Boolean, itemParams: MediaItemParams) {
        val params = MediaItemParams.Builder().setMediaItemParams(itemParams).setStartWhenPrepared(autoStart).build()
        val item = MediaItemTransformerDispatcher.createMediaItem(currentPlayableParams, mediaResource, params, null)
        if (item == null) {
            PlayerLog.e(TAG, "no media item for $mediaResource")
            setState(7)
            return
        }
        this.mediaResource = mediaResource
        currentItemParams = params
        startPosition = params.startPosition.toInt()
        skippedHeader = params.skippedHeader
        resourceObservers.forEach { it.onMediaResourceUpdate(mediaResource) }
        setState(1)
        playContext.setMediaItem(item)
    }

    override fun updateMediaResource(mediaResource: MediaResource, autoStart: Boolean) {
        val old = this.mediaResource
        val item = playContext.currentMediaItem
        if (old == null || item == null || state == 6 || state == 7 || state == 8) {
            val params = commonItemParams ?: generateMediaItemParamsBuilder().build()
            setMediaResource(mediaResource, autoStart, params)
            return
        }
        MediaItemTransformerDispatcher.updateMediaItem(item, old, mediaResource)
        this.mediaResource = mediaResource
        playContext.setQuality(mediaResource.playIndex?.mQuality ?: 0)
        resourceObservers.forEach { it.onMediaResourceUpdate(mediaResource) }
        if (autoStart) resume()
    }

    override fun generateMediaItemParamsBuilder(): MediaItemParams.Builder {
        val builder = MediaItemParams.Builder()
        commonItemParams?.let { builder.setMediaItemParams(it) }
        return builder
    }

    override fun setMediaItemCommonParams(params: MediaItemParams) {
        commonItemParams = params
    }

    override fun clearItem() {
        playContext.removeMediaItem(null)
        mediaResource = null
        setState(0)
    }

    override fun releaseNativePlayer() {
        playContext.releaseNativePlayer()
    }

    override fun resetVideoRenderLayer() {
        playerContainer.renderContainerService.resetRenderContainer(false)
    }

    override fun getRenderViewBitmap(callback: OnCaptureCallback) {
        playContext.takeVideoCapture(CaptureCallbackAdapter(callback))
    }

    override fun disableBufferingView(disable: Boolean) {
        bufferingDisabled = disable
    }

    override fun hideBufferingView() {
        bufferingObservers.forEach { it.onBufferingEnd() }
    }

    override fun hideProgressBar() {
        mainHandler.removeCallbacks(progressTick)
    }

    override fun setPlayerPerformanceListener(listener: IPlayerPerformanceListener?) {
        performanceListener = listener
    }

    override fun registerState(observer: PlayerStateObserver, vararg states: Int) {
        unregisterState(observer)
        stateObservers.add(observer to states)
    }

    override fun unregisterState(observer: PlayerStateObserver) {
        stateObservers.removeAll { it.first == observer }
    }

    override fun addPlayerStateIntercept(intercept: IPlayerStateIntercept) {
        if (!stateIntercepts.contains(intercept)) stateIntercepts.add(intercept)
    }

    override fun removePlayerStateIntercept(intercept: IPlayerStateIntercept) {
        stateIntercepts.remove(intercept)
    }

    override fun registerBufferingState(observer: BufferingObserver) = addOnce(bufferingObservers, observer)
    override fun unregisterBufferingState(observer: BufferingObserver) { bufferingObservers.remove(observer) }
    override fun registerSeekObserver(observer: PlayerSeekObserver) = addOnce(seekObservers, observer)
    override fun unregisterSeekObserver(observer: PlayerSeekObserver) { seekObservers.remove(observer) }
    override fun addProgressListener(observer: IProgressObserver) = addOnce(progressObservers, observer)
    override fun removeProgressListener(observer: IProgressObserver) { progressObservers.remove(observer) }
    override fun addRenderStartObserver(observer: IRenderStartObserver) = addOnce(renderStartObservers, observer)
    override fun removeRenderStartObserver(observer: IRenderStartObserver) { renderStartObservers.remove(observer) }
    override fun addOnInfoObserver(observer: IOnInfoObserver) = addOnce(infoObservers, observer)
    override fun removeOnInfoObserver(observer: IOnInfoObserver) { infoObservers.remove(observer) }
    override fun addPlayerClockChangedObserver(observer: IPlayerClockChangedObserver) = addOnce(clockObservers, observer)
    override fun removePlayerClockChangedObserver(observer: IPlayerClockChangedObserver) { clockObservers.remove(observer) }
    override fun addPlayerSpeedChangedObserver(observer: IPlayerSpeedChangedObserver) = addOnce(speedObservers, observer)
    override fun removePlayerSpeedChangedObserver(observer: IPlayerSpeedChangedObserver) { speedObservers.remove(observer) }
    override fun addBufferingUpdateObserver(observer: IBufferingUpdateObserver) = addOnce(bufferingUpdateObservers, observer)
    override fun removeBufferingUpdateObserver(observer: IBufferingUpdateObserver) { bufferingUpdateObservers.remove(observer) }
    override fun addMediaResourceUpdateObserver(observer: IMediaResourceUpdateObserver) = addOnce(resourceObservers, observer)
    override fun addPlayerReleaseObserver(observer: IPlayerReleaseObserver) = addOnce(releaseObservers, observer)

    private fun <T> addOnce(list: MutableList<T>, observer: T) {
        if (!list.contains(observer)) list.add(observer)
    }

    companion object {
        private const val TAG = "PlayerCoreServiceV2"
        const val PROGRESS_INTERVAL = 1000L
    }
}
