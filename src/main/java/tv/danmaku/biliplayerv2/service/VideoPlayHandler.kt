package tv.danmaku.biliplayerv2.service

import com.bilibili.lib.media.resource.MediaResource
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.history.IMediaHistoryStorage
import tv.danmaku.biliplayerv2.service.history.MediaHistoryEntry

/**
 * Plays the items of one kind of video: resolves an item's media and hands it to the player core, moves between
 * items, and tells the dispatcher what happens.
 */
abstract class VideoPlayHandler {
    protected lateinit var mPlayerContainer: PlayerContainer
    protected lateinit var mDispatcher: IVideoPlayEventDispatcher

    open fun attach(playerContainer: PlayerContainer, dispatcher: IVideoPlayEventDispatcher) {
        mPlayerContainer = playerContainer
        mDispatcher = dispatcher
    }

    open fun setCodecConfigDelegate(delegate: CodecConfigDelegate?) {}

    open fun <T : MediaHistoryEntry> attachHistoryStorage(storage: IMediaHistoryStorage<T>?) {}

    abstract fun getCurrentVideo(): Video?

    abstract fun getCurrentVideoItem(): CurrentVideoPointer?

    abstract fun start(video: Video, dataSource: PlayerDataSource, firstPlay: Boolean)

    abstract fun play(item: CurrentVideoPointer, firstPlay: Boolean)

    abstract fun playNext(loop: Boolean)

    abstract fun playPrevious(loop: Boolean)

    abstract fun hasNext(): Boolean

    abstract fun hasPrevious(): Boolean

    abstract fun replay()

    abstract fun stop(video: Video, clean: Boolean)

    /** The data of the video changed (same video). */
    abstract fun update(video: Video)

    /** Resolves the current item again and hands the result to the core. */
    abstract fun updateMediaResource(autoStart: Boolean, targeQuality: Int, playCause: PlayCause, keepPosition: Boolean)

    /** Resolves the current item now, on this thread, after an error (reason) such as an expired address. */
    abstract fun obtainMediaResourceSync(reason: Int, httpCode: Int): MediaResource?

    /** The item is about to end; true keeps it from ending. */
    abstract fun onPreCompleted(): Boolean

    abstract fun onCompleted()

    abstract fun onCollectSharedParams(bundle: PlayerSharingBundle)

    abstract fun onRestoreFromSharedParams(bundle: PlayerSharingBundle?)

    abstract fun release()
}
