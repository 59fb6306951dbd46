package tv.danmaku.biliplayerimpl.director

import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.IVideoPlayEventCenter
import tv.danmaku.biliplayerv2.service.IVideoPlayerTypeProvider
import tv.danmaku.biliplayerv2.service.IVideoQualityProvider
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerDataSource
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.VideoPlayEventDispatcher
import tv.danmaku.biliplayerv2.service.VideoPlayHandler
import tv.danmaku.biliplayerv2.service.history.IMediaHistoryStorage
import tv.danmaku.biliplayerv2.service.history.MediaHistoryEntry
import tv.danmaku.biliplayerv2.service.resolve.IResolveTaskProvider
import tv.danmaku.videoplayer.core.api.IPerfParams

/**
 * Directs the play list: which video of the data source plays and through which handler (by the video's type, else
 * the normal one), moving on between videos, and what happens when an item ends.
 */
class VideosPlayDirectorService : IVideosPlayDirectorService {
    private lateinit var playerContainer: PlayerContainer
    private val dispatcher = VideoPlayEventDispatcher()
    private val normalHandler = NormalVideoPlayHandler()
    private val handlers = HashMap<Int, VideoPlayHandler>()
    private var dataSource: PlayerDataSource? = null
    private var videoIndex = -1
    private var currentHandler: VideoPlayHandler? = null
    private var qualityProvider: IVideoQualityProvider? = null
    private var playerTypeProvider: IVideoPlayerTypeProvider? = null
    private var eventBus: PlayerEventBus? = null
    private var playListListener: IVideosPlayDirectorService.PlayListSelectListener? = null
    private var historyStorage: IMediaHistoryStorage<*>? = null

    private val completionObserver = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
            if (state != 6) return
            val handler = currentHandler ?: return
            if (handler.onPreCompleted()) return
            handler.onCompleted()
            if (willAutoPlayNext()) playNext(false)
            else dispatcher.dispatchAllVideoCompleted()
        }
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        normalHandler.attach(playerContainer, dispatcher)
        playerContainer.playerCoreService.registerState(completionObserver, 6)
        // The player params' data source is the one played until another is set.
        if (dataSource == null) dataSource = playerContainer.playerParams.playerDataSource
    }

    override fun onStop() {
        playerContainer.playerCoreService.unregisterState(completionObserver)
        handlers.values.forEach { it.release() }
        normalHandler.release()
        dispatcher.clearAll()
    }

    private fun handlerOf(video: Video): VideoPlayHandler = handlers[video.type] ?: normalHandler

    override fun getVideoPlayEventCenter(): IVideoPlayEventCenter = dispatcher

    override fun getCurrentVideo(): Video? = currentHandler?.getCurrentVideo()

    override fun getCurrentPlayableParams(): Video.PlayableParams? {
        val video = getCurrentVideo() ?: return null
        val item = currentHandler?.getCurrentVideoItem() ?: return null
        return dataSource?.getVideoItem(video, item.index)
    }

    override fun getCurrentPlayableParamsV2(): Video.PlayableParams? = getCurrentPlayableParams()

    override fun getCurrentExpectedQuality(): Int =
        qualityProvider?.let { getCurrentPlayableParams()?.expectedQuality } ?: getCurrentPlayableParams()?.expectedQuality ?: 0

    override fun getMaxExpectedQuality(): Int = getCurrentExpectedQuality()

    override fun getNormalVideoPlayHandler(): VideoPlayHandler = normalHandler

    override fun getVideoQualityProvider(): IVideoQualityProvider? = qualityProvider

    override fun setVideoQualityProvider(provider: IVideoQualityProvider?) {
        qualityProvider = provider
    }

    override fun getPlayerEventBus(): PlayerEventBus? = eventBus

    override fun setPlayerEventBus(eventBus: PlayerEventBus?) {
        this.eventBus = eventBus
    }

    override fun getPlayerDataSource(): PlayerDataSource? = dataSource

    /** A new data source starts again from its first video. */
    override fun setPlayerDataSource(dataSource: PlayerDataSource) {
        dispatcher.dispatchVideoSetWillChange()
        this.dataSource = dataSource
        videoIndex = -1
        dispatcher.dispatchVideoSetChanged()
    }

    override fun setVideoPlayerTypeProvider(provider: IVideoPlayerTypeProvider?) {
        playerTypeProvider = provider
    }

    override fun setResolveTaskProvider(provider: IResolveTaskProvider?) {
        normalHandler.resolveTaskProvider = provider
    }

    override fun getCurrentExpectedPlayerType(preload: Boolean): Int = getCurrentPlayableParams()?.playerType ?: 0

    override fun <T : MediaHistoryEntry> setMediaHistoryStorage(storage: IMediaHistoryStorage<T>?) {
        historyStorage = storage
        normalHandler.attachHistoryStorage(storage)
        handlers.values.forEach { it.attachHistoryStorage(storage) }
    }

    override fun registerVideoPlayHandler(type: Int, handler: VideoPlayHandler) {
        handlers.put(type, handler)?.release()
        handler.attach(playerContainer, dispatcher)
        handler.attachHistoryStorage(historyStorage)
    }

    override fun setOnPlayListSelectListener(listener: IVideosPlayDirectorService.PlayListSelectListener?) {
        playListListener = listener
    }

    override fun play(videoIndex: Int, itemIndex: Int) {
        val source = dataSource ?: return
        val video = source.getVideo(videoIndex) ?: return
        val handler = handlerOf(video)
        val old = getCurrentVideo()
        if (old !== video || this.videoIndex != videoIndex) {
            old?.let { currentHandler?.stop(it, false) }
            if (old != null) dispatcher.dispatchVideoWillChange(old, video)
            this.videoIndex = videoIndex
            currentHandler = handler
            handler.start(video, source, old == null)
            dispatcher.dispatchVideoStart(video)
        }
        if (itemIndex != (handler.getCurrentVideoItem()?.index ?: 0)) {
            handler.play(CurrentVideoPointer().also { it.index = itemIndex }, false)
        }
    }

    override fun playVideoItem(pointer: CurrentVideoPointer) {
        currentHandler?.play(pointer, false)
    }

    override fun playNext(loop: Boolean) {
        val handler = currentHandler ?: return
        if (handler.hasNext()) {
            handler.playNext(loop)
        } else if (hasNext()) {
            play(videoIndex + 1, 0)
        } else if (loop && (dataSource?.getVideoCount() ?: 0) > 0) {
            play(0, 0)
        }
    }

    override fun playPrevious(loop: Boolean) {
        val handler = currentHandler ?: return
        if (handler.hasPrevious()) {
            handler.playPrevious(loop)
        } else if (hasPrevious()) {
            play(videoIndex - 1, 0)
        } else if (loop) {
            val count = dataSource?.getVideoCount() ?: 0
            if (count > 0) play(count - 1, 0)
        }
    }

    override fun playNext(direction: Int?) = playNext(false)

    override fun playPrevious(direction: Int?) = playPrevious(false)

    override fun willAutoPlayNext(): Boolean = currentHandler?.hasNext() == true || hasNext()

    override fun hasNext(): Boolean = videoIndex + 1 < (dataSource?.getVideoCount() ?: 0)

    override fun hasPrevious(): Boolean = videoIndex > 0

    override fun hasNextVideoItem(): Boolean = currentHandler?.hasNext() ?: false

    override fun replayCurrentVideoItem() {
        currentHandler?.replay()
    }

    override fun reloadCurrentVideoItem(keepPosition: Boolean) {
        currentHandler?.updateMediaResource(true, 0, PlayCause.RELOAD, keepPosition)
    }

    override fun reloadCurrentVideoItem(quality: Int) {
        currentHandler?.updateMediaResource(true, quality, PlayCause.RELOAD, true)
    }

    override fun stopCurrentVideo(clean: Boolean) {
        val video = getCurrentVideo() ?: return
        currentHandler?.stop(video, clean)
        if (clean) {
            currentHandler = null
            videoIndex = -1
        }
    }

    /** A new quality: the item is resolved again at it and the core switches streams where it plays. */
    override fun switchQuality(quality: Int) {
        dispatcher.dispatchQualityChanging(quality, 0)
        currentHandler?.updateMediaResource(true, quality, PlayCause.QUALITY_SWITCH, true)
    }

    override fun supportSwitchQualitySmoothly(): Boolean = playerContainer.playerCoreService.mediaResource?.isEnableAutoQn == true

    override fun doCompletion() {
        completionObserver.onPlayerStateChanged(6, PlayCause.NORMAL)
    }

    override fun dispatchTopicCardSelect(topic: String) {
        playListListener?.onTopicCardSelect(topic)
    }

    override fun dispatchDetailCardSelect(videoType: String, cardId: String, videoId: Long, spmid: String?, listType: Int?,
                                          perfParams: IPerfParams?) {
        dispatchDetailCardSelect(videoType, cardId, videoId, spmid, listType, perfParams, null)
    }

    override fun dispatchDetailCardSelect(videoType: String, cardId: String, videoId: Long, spmid: String?, listType: Int?,
                                          perfParams: IPerfParams?, forbid: Boolean?) {
        playListListener?.onDetailCardSelect(videoType, cardId, videoId, spmid, listType, perfParams, forbid)
    }

    override fun dispatchEpCardSelect(index: Int, played: Boolean) {
        playListListener?.onEpCardSelect(index, played)
    }
}
