package com.galrator.tv.yst.video

import app.core.ThumbStrategyFactory
import com.galrator.tv.yst.player.thumnail.ThumbnailInfo
import java.util.concurrent.CopyOnWriteArrayList
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.IVideoItemStartListener
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video

/**
 * 电视端拖动进度：把进度条显示的位置分发给缩略图和时间文字，保存本次播放的缩略图信息，
 * 并把简易进度条的显示交给播放器的 SeekService。
 */
class SeekService : IPlayerService {
    private lateinit var playerContainer: PlayerContainer
    private val thumbnails = ThumbStrategyFactory.create()
    private val simpleProgressClient = PlayerServiceManager.Client<tv.danmaku.biliplayerv2.service.SeekService>()
    private val progressListeners = CopyOnWriteArrayList<ProgressListener>()
    private val progressObservers = CopyOnWriteArrayList<PlayerProgressObserver>()
    private var seekListener: ((Int) -> Unit)? = null

    /** Each new item loads its own thumbnails. */
    private val itemStartListener = object : IVideoItemStartListener {
        override fun onVideoItemStart(pointer: CurrentVideoPointer, video: Video) {
            thumbnails.onEnable()
        }
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
        thumbnails.attach(playerContainer)
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        playerContainer.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(tv.danmaku.biliplayerv2.service.SeekService::class.java),
            simpleProgressClient
        )
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoItemStartListener(itemStartListener)
    }

    override fun onStop() {
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoItemStartListener(itemStartListener)
        playerContainer.playerServiceManager.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(tv.danmaku.biliplayerv2.service.SeekService::class.java),
            simpleProgressClient
        )
        thumbnails.onDisable()
        thumbnails.clearHelper()
        progressListeners.clear()
        progressObservers.clear()
        seekListener = null
    }

    fun getThumbnailInfo(): ThumbnailInfo? = thumbnails.getThumbnailInfo()

    fun addProgressListener(listener: ProgressListener) {
        if (!progressListeners.contains(listener)) progressListeners.add(listener)
    }

    fun removeProgressListener(listener: ProgressListener) {
        progressListeners.remove(listener)
    }

    fun registerProgressListener(listener: ProgressListener) = addProgressListener(listener)

    fun unregisterProgressListener(listener: ProgressListener) = removeProgressListener(listener)

    fun addProgressObserver(observer: PlayerProgressObserver) {
        if (!progressObservers.contains(observer)) progressObservers.add(observer)
    }

    fun removeProgressObserver(observer: PlayerProgressObserver) {
        progressObservers.remove(observer)
    }

    /**
     * The position the seek bar now shows, from playback or from the user's keys.
     */
    fun updateProgress(progress: Int, duration: Int) {
        progressListeners.forEach { it.onPlayerProgressChange(progress, duration) }
        progressObservers.forEach { it.onPlayerProgressChange(progress, duration) }
    }

    /** The one listener told of each seek the user applies, before the core seeks. */
    fun addSeekObserver(listener: (Int) -> Unit) {
        seekListener = listener
    }

    fun getSeekListener(): ((Int) -> Unit)? = seekListener

    fun removeSeekEventListener() {
        seekListener = null
    }

    /** The control types in which the thin progress bar shows. */
    fun switchScreen(vararg types: ControlContainerType) {
        simpleProgressClient.service?.setShowSimpleProgressControlTypes(*types)
    }

    fun isSimpleProgressShowing(): Boolean = simpleProgressClient.service?.isSimpleProgressShowing() ?: false

    /** A place holder covers the video: the thin progress bar goes until it leaves. */
    fun onHolderShown() {
        simpleProgressClient.service?.hideSimpleProgress()
    }

    fun onHolderHidden() {
        simpleProgressClient.service?.tryToShowSimpleProgress()
    }
}
