package tv.danmaku.biliplayerv2.service

import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.history.IMediaHistoryStorage
import tv.danmaku.biliplayerv2.service.history.MediaHistoryEntry
import tv.danmaku.videoplayer.core.api.IPerfParams

/**
 * Directs the play list: which video and item play, next and previous, quality and completion. Each kind of video
 * (Video.type) plays through the handler registered for it, else through the normal handler.
 */
interface IVideosPlayDirectorService : IPlayerService {

    /** Hears a card of the play list chosen by the user (a topic or another video). */
    interface PlayListSelectListener {
        fun onTopicCardSelect(topic: String) {}

        fun onDetailCardSelect(
            videoType: String,
            cardId: String,
            videoId: Long,
            spmid: String?,
            listType: Int?,
            perfParams: IPerfParams?,
            forbid: Boolean?
        ) {}
    }

    val videoPlayEventCenter: IVideoPlayEventCenter

    val currentVideo: Video?

    val currentPlayableParams: Video.PlayableParams?

    val currentPlayableParamsV2: Video.PlayableParams?

    val currentExpectedQuality: Int

    val maxExpectedQuality: Int

    val normalVideoPlayHandler: VideoPlayHandler?

    var videoQualityProvider: IVideoQualityProvider?

    var playerEventBus: PlayerEventBus?

    fun getPlayerDataSource(): PlayerDataSource?

    fun setPlayerDataSource(dataSource: PlayerDataSource)

    fun setVideoPlayerTypeProvider(provider: IVideoPlayerTypeProvider?)

    fun getCurrentExpectedPlayerType(preload: Boolean): Int

    fun <T : MediaHistoryEntry> setMediaHistoryStorage(storage: IMediaHistoryStorage<T>?)

    fun registerVideoPlayHandler(type: Int, handler: VideoPlayHandler)

    fun setOnPlayListSelectListener(listener: PlayListSelectListener?)

    /** Plays item itemIndex of video videoIndex. */
    fun play(videoIndex: Int, itemIndex: Int)

    fun playVideoItem(pointer: CurrentVideoPointer)

    fun playNext(loop: Boolean)

    fun playPrevious(loop: Boolean)

    fun hasNext(): Boolean

    fun hasPrevious(): Boolean

    fun hasNextVideoItem(): Boolean

    fun replayCurrentVideoItem()

    /** Resolves the current item again and plays it on, at the same place. */
    fun reloadCurrentVideoItem(keepPosition: Boolean)

    /** Resolves the current item again at the given quality. */
    fun reloadCurrentVideoItem(quality: Int)

    fun stopCurrentVideo(clean: Boolean)

    fun switchQuality(quality: Int)

    fun supportSwitchQualitySmoothly(): Boolean

    /** Ends the current item as if it had played to its end. */
    fun doCompletion()

    fun dispatchTopicCardSelect(topic: String)

    fun dispatchDetailCardSelect(
        videoType: String,
        cardId: String,
        videoId: Long,
        spmid: String?,
        listType: Int?,
        perfParams: IPerfParams?
    )
}
