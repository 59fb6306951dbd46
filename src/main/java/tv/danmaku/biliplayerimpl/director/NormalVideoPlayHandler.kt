package tv.danmaku.biliplayerimpl.director

import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.media.resource.MediaResource
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.CodecConfigDelegate
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerDataSource
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.VideoPlayHandler
import tv.danmaku.biliplayerv2.service.history.IMediaHistoryStorage
import tv.danmaku.biliplayerv2.service.history.MediaHistoryEntry
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask
import tv.danmaku.biliplayerv2.service.resolve.IPlayerResolveService
import tv.danmaku.biliplayerv2.service.resolve.IResolveTaskProvider
import tv.danmaku.biliplayerv2.service.resolve.PlayerResolveListener
import tv.danmaku.biliplayerv2.service.resolve.ResolveEntry
import tv.danmaku.biliplayerv2.service.resolve.ResolveTaskParams
import tv.danmaku.biliplayerv2.service.resolve.Task
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * Plays the items of a video one after another: resolves an item's media through the resolve task provider, hands
 * it to the player core (from where the history says the item was left), starts its danmaku, and moves between the
 * items of the video.
 */
class NormalVideoPlayHandler : VideoPlayHandler() {
    private var video: Video? = null
    private var dataSource: PlayerDataSource? = null
    private var pointer: CurrentVideoPointer? = null
    /**
     * The item whose progress saveProgress keeps: the one whose media the core has (none once it completed or stopped),
     * not one still resolving.
     */
    private var playing: Video.PlayableParams? = null
    private var codecConfigDelegate: CodecConfigDelegate? = null
    private var historyStorage: IMediaHistoryStorage<MediaHistoryEntry>? = null
    private var resolveEntryId: String? = null
    var resolveTaskProvider: IResolveTaskProvider? = null
    private val resolveClient = PlayerServiceManager.Client<IPlayerResolveService>()

    override fun setCodecConfigDelegate(delegate: CodecConfigDelegate?) {
        codecConfigDelegate = delegate
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : MediaHistoryEntry> attachHistoryStorage(storage: IMediaHistoryStorage<T>?) {
        historyStorage = storage as IMediaHistoryStorage<MediaHistoryEntry>?
    }

    override fun getCurrentVideo(): Video? = video

    override fun getCurrentVideoItem(): CurrentVideoPointer? = pointer

    override fun start(video: Video, dataSource: PlayerDataSource, firstPlay: Boolean) {
        this.video = video
        this.dataSource = dataSource
        val item = CurrentVideoPointer().also { it.index = 0 }
        play(item, firstPlay)
    }

    override fun play(item: CurrentVideoPointer, firstPlay: Boolean) {
        val video = this.video ?: return
        val dataSource = this.dataSource ?: return
        val params = dataSource.getVideoItem(video, item.index) ?: run {
            PlayerLog.e(TAG, "no item ${item.index} in $video")
            return
        }
        item.type = video.type
        val old = pointer
        saveProgress()
        if (old != null && old.index != item.index) mDispatcher.dispatchVideoItemWillChange(old, item, video)
        pointer = item
        video.currentIndex = item.index
        codecConfigDelegate?.checkCodecConfig(item)
        resolve(video, params, item, startPosition(params), true, PlayCause.NORMAL)
    }

    private fun startPosition(params: Video.PlayableParams): Long {
        val progress = historyStorage?.read(params)?.progress ?: MediaHistoryEntry.END_FLAG
        return if (progress > 0) progress.toLong() else 0L
    }

    private fun resolveService(): IPlayerResolveService? {
        if (resolveClient.service == null) {
            mPlayerContainer.playerServiceManager.bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(tv.danmaku.biliplayerimpl.resolve.PlayerResolveService::class.java)
                    as PlayerServiceManager.ServiceDescriptor<IPlayerResolveService>,
                resolveClient
            )
        }
        return resolveClient.service
    }

    private fun resolve(video: Video, params: Video.PlayableParams, item: CurrentVideoPointer, startPosition: Long,
                        autoStart: Boolean, cause: PlayCause) {
        val provider = resolveTaskProvider ?: run {
            PlayerLog.e(TAG, "no resolve task provider, $params can not play")
            mDispatcher.dispatchResolveFailed(video, params, emptyList())
            return
        }
        val task = provider.provideMediaSourceResolveTask(mPlayerContainer.context, params, ResolveTaskParams())
        task.isPrimary = true
        val entry = ResolveEntry(listOf(task))
        entry.isPrimary = true
        entry.playerResolveListener = object : PlayerResolveListener {
            // The resolver reports on the core's work looper; the item is played and its views touched on the main one.
            override fun onSucceed(task: Task<*, *>) {
                val resource = (task as? AbsMediaResourceResolveTask)?.result ?: return
                HandlerThreads.runOn(HandlerThreads.THREAD_UI) {
                    if (pointer !== item) return@runOn
                    mDispatcher.dispatchResolveSucceed()
                    onResolved(video, params, item, resource, startPosition, autoStart, cause)
                }
            }

            override fun onAllTasksCompleted(succeedTasks: List<Task<*, *>>, canceledTasks: List<Task<*, *>>,
                                             errorTasks: List<Task<*, *>>) {
                if (errorTasks.isEmpty()) return
                HandlerThreads.runOn(HandlerThreads.THREAD_UI) {
                    if (pointer === item) mDispatcher.dispatchResolveFailed(video, params, errorTasks)
                }
            }
        }
        resolveEntryId?.let { resolveService()?.cancel(it) }
        resolveEntryId = resolveService()?.resolve(entry)
    }

    private fun onResolved(video: Video, params: Video.PlayableParams, item: CurrentVideoPointer, resource: MediaResource,
                           startPosition: Long, autoStart: Boolean, cause: PlayCause) {
        val core = mPlayerContainer.playerCoreService
        playing = params
        if (cause == PlayCause.NORMAL) {
            val itemParams = core.generateMediaItemParamsBuilder()
                .setStartPosition(startPosition)
                .setAvid(params.avid)
                .setPlayCause(cause)
                .build()
            core.setMediaResource(resource, autoStart, itemParams)
            mDispatcher.dispatchVideoItemStart(item, video)
            mPlayerContainer.danmakuService.start(params.danmakuResolveParams)
        } else {
            core.updateMediaResource(resource, autoStart)
        }
    }

    private fun saveProgress() {
        // Not the current data source's item: a new data source's first item would get the last one's position.
        val params = playing ?: return
        val position = mPlayerContainer.playerCoreService.currentPosition
        // A completed item keeps the end mark that onCompleted wrote.
        if (position > 0 && mPlayerContainer.playerCoreService.state != 6) historyStorage?.write(params.id(), MediaHistoryEntry(position))
    }

    private fun currentParams(): Video.PlayableParams? {
        val video = video ?: return null
        val item = pointer ?: return null
        return dataSource?.getVideoItem(video, item.index)
    }

    override fun playNext(loop: Boolean) {
        val video = video ?: return
        val count = dataSource?.getVideoItemCount(video) ?: 0
        val index = pointer?.index ?: -1
        val next = when {
            index + 1 < count -> index + 1
            loop && count > 0 -> 0
            else -> return
        }
        play(CurrentVideoPointer().also { it.index = next }, false)
    }

    override fun playPrevious(loop: Boolean) {
        val video = video ?: return
        val count = dataSource?.getVideoItemCount(video) ?: 0
        val index = pointer?.index ?: 0
        val previous = when {
            index - 1 >= 0 -> index - 1
            loop && count > 0 -> count - 1
            else -> return
        }
        play(CurrentVideoPointer().also { it.index = previous }, false)
    }

    override fun hasNext(): Boolean {
        val video = video ?: return false
        return (pointer?.index ?: -1) + 1 < (dataSource?.getVideoItemCount(video) ?: 0)
    }

    override fun hasPrevious(): Boolean = (pointer?.index ?: 0) > 0

    override fun replay() {
        val item = pointer ?: return
        val video = video ?: return
        val params = currentParams() ?: return
        playing = params
        resolve(video, params, item, 0L, true, PlayCause.NORMAL)
    }

    override fun stop(video: Video, clean: Boolean) {
        saveProgress()
        playing = null
        resolveEntryId?.let { resolveService()?.cancel(it) }
        mPlayerContainer.playerCoreService.stop()
        if (clean) {
            this.video = null
            pointer = null
        }
    }

    override fun update(video: Video) {
        this.video = video
    }

    override fun updateMediaResource(autoStart: Boolean, targeQuality: Int, playCause: PlayCause, keepPosition: Boolean) {
        val video = video ?: return
        val item = pointer ?: return
        val params = currentParams() ?: return
        if (targeQuality > 0) params.expectedQuality = targeQuality
        val position = if (keepPosition) mPlayerContainer.playerCoreService.currentPosition.toLong() else 0L
        val cause = if (keepPosition && playCause == PlayCause.NORMAL) PlayCause.RELOAD else playCause
        if (cause == PlayCause.RELOAD) {
            resolve(video, params, item, position, autoStart, PlayCause.NORMAL)
        } else {
            resolve(video, params, item, position, autoStart, cause)
        }
    }

    override fun obtainMediaResourceSync(reason: Int, httpCode: Int): MediaResource? {
        val params = currentParams() ?: return null
        val provider = resolveTaskProvider ?: return null
        val task = provider.provideMediaSourceResolveTask(mPlayerContainer.context, params, ResolveTaskParams())
        task.run()
        return task.result
    }

    override fun onPreCompleted(): Boolean {
        val video = video ?: return false
        val item = pointer ?: return false
        return mDispatcher.dispatchVideoItemPreCompleted(item, video)
    }

    override fun onCompleted() {
        val video = video ?: return
        val item = pointer ?: return
        currentParams()?.let { historyStorage?.write(it.id(), MediaHistoryEntry(MediaHistoryEntry.END_FLAG)) }
        playing = null
        mDispatcher.dispatchVideoItemCompleted(item, video)
        if (!hasNext()) mDispatcher.dispatchVideoCompleted(video)
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        pointer?.let { bundle.putSharableObject(KEY_POINTER, it) }
    }

    override fun onRestoreFromSharedParams(bundle: PlayerSharingBundle?) {
        bundle?.getSharableObject<CurrentVideoPointer?>(KEY_POINTER)?.let { pointer = it }
    }

    override fun release() {
        resolveEntryId?.let { resolveService()?.cancel(it) }
        if (resolveClient.service != null) {
            @Suppress("UNCHECKED_CAST")
            mPlayerContainer.playerServiceManager.unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(tv.danmaku.biliplayerimpl.resolve.PlayerResolveService::class.java)
                    as PlayerServiceManager.ServiceDescriptor<IPlayerResolveService>,
                resolveClient
            )
        }
    }

    companion object {
        private const val TAG = "NormalVideoPlayHandler"
        private const val KEY_POINTER = "key_normal_handler_pointer"
    }
}
