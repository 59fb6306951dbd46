/*
 * Keeps resolved media resources and preloaded media items for the videos near the current one,
 * driven by messages on the media-preload handler thread. preload() turns a strategy into a
 * PreloadSource. ANCHOR_NOW strategies are expanded into queued PlayableSources at once. Other
 * anchors wait in preloadSources until render start and buffering progress meet the strategy's
 * threshold, rechecked every two seconds. Each MSG_RESOLVE_PLAYABLE_SOURCE pops one queued source
 * and either refreshes its existing CachedSource or starts a resolve whose success stores a new
 * one, then re-posts itself after 50 ms. getCachedSource() hands entries to the player and marks
 * them dirty; bindPlayerContainer() supplies the container, observers and running executor, and
 * unbindPlayerContainer() empties every cache.
 */
package app.core

import android.os.Handler
import android.os.Message
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.media.resource.MediaResource
import java.lang.ref.WeakReference
import javax.inject.Singleton
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerimpl.core.MediaItemTransformerDispatcher
import tv.danmaku.biliplayerimpl.resolve.PluginResolveTask
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.cache.CachedSource
import tv.danmaku.biliplayerv2.cache.IMediaCacheManager
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy.PreloadAnchor
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy.PreloadAnchor.ANCHOR_FIRST_FRAME
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy.PreloadAnchor.ANCHOR_MEDIA_END
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy.PreloadAnchor.ANCHOR_NOW
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy.PreloadAnchor.ANCHOR_PLAYABLE_TIME
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy.PreloadAround.PA_CURRENT
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy.PreloadAround.PA_FORWARD_ONE
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy.PreloadAround.PA_AROUND_THREE
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy.PreloadAround.PA_FORWARD_TWO
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy.PreloadAround.PA_AROUND_TWO
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy.PreloadAround.PA_AROUND_FOUR
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy.PreloadLevel.LEVEL_MEDIA_ITEM
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy.PreloadLevel.LEVEL_NONE
import tv.danmaku.biliplayerv2.cache.IMediaPreloadTracker
import tv.danmaku.biliplayerv2.cache.IMediaPreloadTracker.PreloadTrackerParams
import tv.danmaku.biliplayerv2.cache.MediaCache
import tv.danmaku.biliplayerv2.cache.PlayableSource
import tv.danmaku.biliplayerv2.cache.PreloadSource
import tv.danmaku.biliplayerv2.service.IBufferingUpdateObserver
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.Video.PlayableParams
import tv.danmaku.biliplayerv2.service.core.MediaItemParams
import tv.danmaku.biliplayerv2.service.core.MediaItemWrapper
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask
import tv.danmaku.biliplayerv2.service.resolve.PlayerResolveListener
import tv.danmaku.biliplayerv2.service.resolve.ResolveEntry
import tv.danmaku.biliplayerv2.service.resolve.ResolveTaskParams
import tv.danmaku.biliplayerv2.service.resolve.Task
import tv.danmaku.player.plugin.mod.IjkX86Helper
import tv.danmaku.videoplayer.core.api.MediaItemCompat
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import tv.danmaku.videoplayer.core.api.media.IMediaItem
import tv.danmaku.videoplayer.coreV2.thread.ThreadFactoryManager

/**
 * 播放相关的缓存和预缓存管理器
 * 整体执行流程如下：
 * 1. bindPlayerContainer()
 * 1.1 注册 render-start 和 buffering 回调
 * 1.2 启动[preloadExecutor]
 * 2. preload()
 * 3. onVideoRenderStart--->Message(3)
 * 4. preloadOnAnchor--->sendDelay(2s)
 * 5. cachePlayableSources--->Message(1)
 * 5.1 计算当前PlayableParams的offset
 * 5.2 根据[IMediaPreloadStrategy]缓存指定的PlayableSource
 * 6. resolvePlayableSource--->Message(2)
 * 6.1 从[playableQueue]取出PlayableSource
 * 6.2 从[cachedSources]查找对应的[CachedSource]
 * 6.3 如果[CachedSource]已存在，则更新其tracker参数并返回
 * 6.4 如果[CachedSource]不存在，则启动resolve任务，任务成功后保存新的[CachedSource]
 * 7. clear()
 * 8. unbindPlayerContainer()
 * 8.1 停掉[preloadExecutor]
 */
@Singleton
class MediaCacheManager : IMediaCacheManager {

    /**
     * Message codes handled by messageHandler; MSG_ANCHOR_CHECK_DELAY, code 4, is declared in the
     * companion object, so codes 0 to 5 are all distinct.
     */
    private val MSG_RESOLVE_STRATEGY = 0
    private val MSG_CACHE_PLAYABLE_SOURCE = 1
    private val MSG_RESOLVE_PLAYABLE_SOURCE = 2
    private val MSG_ANCHOR_CHECK = 3

    /**
     * Carries a CachedSource in msg.obj so it is stored into cachedSources on the handler thread.
     */
    private val MSG_CACHE_SOURCE = 5
    /**
     * Base delay in milliseconds: doubled to 2000 ms for rechecking waiting anchors, and
     * multiplied by ten to 10000 as the near-end window in the ANCHOR_MEDIA_END check.
     */
    private val MSG_RESOLVE_STRATEGY_DELAY = 1000L

    /**
     * Pause in milliseconds between resolve steps, so queued sources are handled one at a time
     * with a short gap.
     */
    private val BUFF_CHECK_WHEN_BUFFERING_INTERVAL = 50L

    /**
     * Held weakly so this singleton doesn't keep a released player container alive; null before
     * bindPlayerContainer() and after unbindPlayerContainer().
     */
    private var containerRef: WeakReference<PlayerContainer>? = null

    /**
     * Resolved resources keyed by getPlayableKey(); capacity starts at 5 and is reset by
     * applyPreloadAround() on each preload().
     */
    private val cachedSources = MediaCache<CachedSource>(5)
    /**
     * Strategies waiting for their anchor, keyed by getStrategyKey(); an entry is removed once its
     * anchor is ready.
     */
    private val preloadSources = MediaCache<PreloadSource>(5)
    /**
     * Sources waiting to be resolved; one is popped per MSG_RESOLVE_PLAYABLE_SOURCE.
     */
    private val playableQueue = MediaCache<PlayableSource>(5)
    /**
     * Sources whose resolve entry is running; each is removed in onAllTasksCompleted.
     */
    private val resolvingSources = MediaCache<PlayableSource>(5)

    /**
     * Runs ResolveEntry task graphs on the preload looper with its own thread factory; started in
     * bindPlayerContainer() and stopped in unbindPlayerContainer().
     */
    private val preloadExecutor = MediaResolveManager(
        HandlerThreads.getLooper(HandlerThreads.THREAD_MEDIA_PRELOAD),
        ThreadFactoryManager.preloadThreadFactory
    )

    /**
     * Set when a PluginResolveTask succeeds, so later resolves on x86 devices no longer add the
     * plugin task.
     */
    private var pluginLoaded = false

    /**
     * Last percent from the buffering observer, reset to 0 on bind and on every preload(); only
     * the playable-time and media-end anchor checks read it.
     */
    private var bufferPercent = 0

    /**
     * The render time is not passed along; the MSG_ANCHOR_CHECK handler takes the current time
     * when it runs and checks first-frame anchors only.
     */
    private val renderObserver = object : IRenderStartObserver {
        override fun onVideoRenderStart() {
            val renderStart = Message.obtain(messageHandler, MSG_ANCHOR_CHECK)
            messageHandler.sendMessage(renderStart)
        }
    }

    /**
     * Only records the percent; anchor checks poll this value instead of being triggered by it.
     */
    private val bufferObserver = object : IBufferingUpdateObserver {
        override fun onBufferingUpdate(percent: Int) {
            BLog.v(TAG, "onBufferingUpdate(), percent:$percent")
            bufferPercent = percent
        }
    }

    /**
     * Keeps at most one resolve step pending: if one is already queued the call does nothing, so
     * the many callers can't stack up parallel pops.
     */
    private fun scheduleNextResolve() {
        if (!messageHandler.hasMessages(MSG_RESOLVE_PLAYABLE_SOURCE)) {
            messageHandler.sendEmptyMessageDelayed(
                MSG_RESOLVE_PLAYABLE_SOURCE,
                BUFF_CHECK_WHEN_BUFFERING_INTERVAL
            )
        }
    }

    /**
     * Handles one queued PlayableSource per call. A cache hit updates tracker params and priority
     * and replaces the media item if it is no longer valid. Otherwise a resolve entry is built and
     * started; on success the resource is handed to the player if it is the current video, or a
     * preload item is built, and a CachedSource is stored. The next step is posted only after a
     * hit, a dirty skip or completion of all tasks, so resolves run strictly one after another.
     */
    private fun resolvePlayableSource2() {
        BLog.d(TAG, "resolvePlayableSource(), mSourceList.isEmpty()=" + playableQueue.isEmpty())

        // An empty queue ends the chain; the next preload or anchor check restarts it through
        // scheduleNextResolve().
        val playableSource = playableQueue.pop()
        if (playableSource == null) {
            return
        }
        var playableParams = playableSource.playableParams
        val cachedSource = cachedSources.get(getPlayableKey(playableParams))
        // Without tracker params the source is dropped and no next step is posted here.
        val params = playableSource.getTrackerParams() ?: return
        BLog.d(
            TAG,
            "resolvePlayableSource(), offset=${params.offset}, key: ${logKey(playableSource.key)}"
        )
        // A hit needs no network resolve; the item is only rebuilt when valid() reports it stale.
        if (cachedSource != null) {
            val mediaItem = cachedSource.mMediaItem
            //预缓存媒体资源已存在则更新其tracker参数
            cachedSource.mTrackerParams = params
            mediaItem?.apply {
                // Priority is re-applied from the new offset, since the item's distance from the
                // current video may have changed.
                setItemPriority(this, params)
                if (!valid()) {
                    BLog.d(
                        TAG,
                        "resolvePlayableSource(), cached mediaItem of ${logKey(cachedSource.mKey)} is invalid, refresh it ..."
                    )
                    // The stale item is released before it is replaced; with no bound container
                    // the replacement is null and only the MediaResource stays cached.
                    release()
                    val coreService = getBoundContainer()?.playerCoreService
                    cachedSource.mMediaItem = if (coreService != null) {
                        createPreloadMediaItem(
                            coreService,
                            cachedSource.mMediaResource,
                            playableParams,
                            params
                        )
                    } else {
                        null
                    }

                    IMediaPreloadTracker.Factory.INSTANCE.trackPreloadStart(params)
                    // The rebuilt item has not been handed out, so the dirty flag that
                    // getCachedSource() sets is cleared.
                    cachedSource.dirty = false
                }
            }
            scheduleNextResolve()
            return
        }

        // A dirty source is skipped without resolving and the loop moves to the next entry.
        if (playableSource.dirty) {
            BLog.w(TAG, "resolvePlayableSource(), ${logKey(playableSource.key)} is dirty")
            scheduleNextResolve()
            return
        }

        BLog.i(
            TAG,
            "resolvePlayableSource(), start resolve " +
                    "cid=${playableParams.cid}, avid=${playableParams.avid}, epid=${playableParams.epId}, " +
                    "seasonId=${playableParams.seasonId}, liveId=${playableParams.roomId}"
        )

        // Recorded before the task starts and removed in onAllTasksCompleted whatever the outcome.
        resolvingSources.cache(playableSource)

        val videoQualityProvider = getBoundContainer()?.videoPlayDirectorService?.videoQualityProvider
        val enableAutoQuality = videoQualityProvider?.enableAutoQuality() ?: false
        val useAutoQuality = videoQualityProvider?.useAutoQuality() ?: false

        // Local-only params use the download path, no forced refresh is requested, and the start
        // position comes from the strategy, 0 when it gave none.
        val params2 = ResolveTaskParams()
        params2.useDownload = playableParams.isLocalOnly
        params2.useFlashStr = false
        params2.forceUpdate = false
        params2.progress = playableSource.startPosition
        params2.enableAutoQn = enableAutoQuality
        params2.useAutoQn = useAutoQuality
        var resolveTask =
            playableSource.resolveTaskProvider.provideMediaSourceResolveTask(fapp, playableParams, params2)

        // Task list for the ResolveEntry; when the plugin task is present it comes first and the
        // resolve task is declared dependent on it.
        val needPluginTasks = ArrayList<Task<*, *>>()
        resolveTask.setPrimary(true)
        // Example: on an x86 device before any plugin success the entry holds PluginResolveTask
        // then resolveTask; afterwards only resolveTask.
        if (!pluginLoaded && IjkX86Helper.isX86Device()) {
            var pluginTask = PluginResolveTask()
            pluginTask.setPrimary(true)
            needPluginTasks.add(pluginTask)
            resolveTask.dependOn(pluginTask)
        }
        needPluginTasks.add(resolveTask)

        val entry = ResolveEntry(needPluginTasks)
        // The callbacks capture playableSource, playableParams and params from this call, so each
        // entry reports into its own source.
        entry.playerResolveListener = object : PlayerResolveListener {
            override fun onAllTasksCompleted(
                succeedTasks: List<Task<*, *>>,
                canceledTasks: List<Task<*, *>>,
                errorTasks: List<Task<*, *>>
            ) {
                // The parameters cover succeeded, canceled and failed tasks, so a failed resolve
                // still frees its slot and keeps the queue moving.
                resolvingSources.remove(playableSource.key)
                scheduleNextResolve()
            }

            override fun onError(task: Task<*, *>) {
                if (task is AbsMediaResourceResolveTask) {
                    BLog.i(
                        TAG,
                        "resolvePlayableSource error: ${(task.error as AbsMediaResourceResolveTask.ErrorInfo)}"
                    )
                }
            }

            override fun onPrimaryTasksSucceed() {

            }

            override fun onStart(task: Task<*, *>) {
                if (task is PluginResolveTask) {
                    BLog.i(TAG, "正在加载播放器插件")
                }
            }

            override fun onSucceed(task: Task<*, *>) {
                if (task is AbsMediaResourceResolveTask) {
                    // The source may have turned dirty while resolving; its result is then
                    // discarded and nothing is cached.
                    if (playableSource.dirty) {
                        BLog.w(
                            TAG,
                            "resolvePlayableSource() succeed, but ${logKey(playableSource.key)} is dirty"
                        )
                        return
                    }

                    task.getResult()?.let {
                        var mediaItem: IMediaItem? = null
                        getBoundContainer()?.let { container ->
                            val coreService = container.playerCoreService
                            // If the player is already on this video, the resource goes straight
                            // to the player instead of into a separate preload item.
                            if (isSameAsCurrent(container, playableParams)) {
                                val itemParams: MediaItemParams = coreService.generateMediaItemParamsBuilder()
                                    .setTrackerCid(playableParams.reportCommonParams.cid)
                                    .setForceRenderLastFrame(false)
                                    .setId(playableParams.id())
                                    .setStartPosition(it.getStartPosition().toLong())
                                    .build()
                                coreService.setMediaResource(it, false, itemParams)

                                // At LEVEL_MEDIA_ITEM the player's current item is wrapped so the
                                // cache entry still carries a media item; other levels cache only
                                // the resource.
                                if (playableSource.level == LEVEL_MEDIA_ITEM) {
                                    mediaItem = coreService.getCurrentMediaItem()?.let { item -> MediaItemCompat(item) }
                                }
                                BLog.i(TAG, "### set mediaResource after resolve: ${playableParams.id()}")
                            } else {
                                // For a neighbouring video at LEVEL_MEDIA_ITEM a separate item is
                                // built, which starts preloading when the feature is enabled.
                                if (playableSource.level == LEVEL_MEDIA_ITEM) {
                                    mediaItem = createPreloadMediaItem(
                                        coreService,
                                        it,
                                        playableParams,
                                        params
                                    )
                                }
                            }
                        }

                        //保存[mediaResource]
                        val cacheSource = CachedSource(
                            getPlayableKey(playableParams),
                            it,
                            mediaItem,
                            -1L
                        )

                        // The tracker params go onto the cached entry so a later getCachedSource()
                        // hit can report them.
                        cacheSource.mTrackerParams = params
                        cachedSources.cache(cacheSource)
                        IMediaPreloadTracker.Factory.INSTANCE.trackPreloadStart(params)
                    }
                    BLog.i(
                        TAG,
                        "resolvePlayableSource(), resolve ${logKey(getPlayableKey(playableParams))} succeed"
                    )
                } else if (task is PluginResolveTask) {
                    // Once set, resolves stop adding the plugin task.
                    pluginLoaded = true
                    BLog.i(TAG, "播放器插件加载完成")
                }
            }
        }

        BLog.i(TAG, "resolvePlayableSource(), start to resolve ${logKey(getPlayableKey(playableParams))}")
        preloadExecutor.startResolve(entry)
    }

    /**
     * Bound to the same media-preload looper as preloadExecutor; each message below is handled
     * there one at a time.
     */
    private val messageHandler =
        object : Handler(HandlerThreads.getLooper(HandlerThreads.THREAD_MEDIA_PRELOAD)) {
            override fun handleMessage(msg: Message) {
                msg?.let {
                    BLog.d(TAG, "handleMessage(), what= ${msg.what}")
                    when (msg.what) {
                        // Strategies with an anchor other than ANCHOR_NOW are parked here until an
                        // anchor check releases them.
                        MSG_RESOLVE_STRATEGY -> {
                            val preloadSource = msg.obj as PreloadSource?
                            preloadSource?.let { preloadSources.cache(preloadSource) }
                        }
                        // ANCHOR_NOW strategies arrive here, possibly after their start-time
                        // delay, and are expanded into queue entries at once.
                        MSG_CACHE_PLAYABLE_SOURCE -> {
                            val preloadSource = msg.obj as PreloadSource?
                            preloadSource?.let {
                                cachePlayableSources(preloadSource)
                                //开始resolve
                                scheduleNextResolve()
                            }
                        }
                        MSG_RESOLVE_PLAYABLE_SOURCE -> {
                            resolvePlayableSource2()
                        }
                        // Render start checks only first-frame anchors, with the render time taken
                        // as the moment this message is handled.
                        MSG_ANCHOR_CHECK -> {
                            preloadOnAnchor(
                                ANCHOR_FIRST_FRAME,
                                System.currentTimeMillis()
                            )
                        }
                        // The periodic recheck tests all three anchors against the original
                        // render-start time kept in the message data; preloadOnAnchor posts it
                        // again while strategies remain.
                        MSG_ANCHOR_CHECK_DELAY -> {
                            val startTime = msg.data.getLong(KEY_RENDER_START)
                            preloadOnAnchor(
                                ANCHOR_FIRST_FRAME,
                                startTime
                            )
                            preloadOnAnchor(
                                ANCHOR_PLAYABLE_TIME,
                                startTime
                            )
                            preloadOnAnchor(
                                ANCHOR_MEDIA_END,
                                startTime
                            )
                        }
                        MSG_CACHE_SOURCE -> {
                            val source = msg.obj as CachedSource?
                            source?.let { cachedSources.cache(source) }
                        }
                        else -> {}
                    }
                }
            }
        }

    /**
     * Decides whether a strategy's anchor has been reached, with anchorParams being the strategy's
     * start time. Example for ANCHOR_FIRST_FRAME: render at 10000, now 11500 and start time 1000
     * give a delta of 1500, so it is ready.
     */
    private fun checkAnchorReady(
        anchor: PreloadAnchor,
        renderStart: Long,
        anchorParams: Long
    ): Boolean {
        val currentTime = System.currentTimeMillis()
        val deltaTime = currentTime - renderStart
        when (anchor) {
            ANCHOR_FIRST_FRAME -> {
                if (deltaTime >= anchorParams) {
                    return true
                }
            }
            ANCHOR_PLAYABLE_TIME -> {
                return getBoundContainer()?.let {
                    // Buffered amount ahead of the playhead: the buffered share of the duration
                    // minus the position. Example: duration 60000, 50% buffered and position 10000
                    // give 30000 - 10000 = 20000, ready when the start time is 20000 or less.
                    val calPercent =
                        it.playerCoreService.duration * bufferPercent / 100 - it.playerCoreService.currentPosition
                    BLog.d(
                        TAG,
                        "check ANCHOR_PLAYABLE_TIME, buffer len: $calPercent, startTime: ${anchorParams}"
                    )
                    calPercent >= anchorParams
                } ?: false
            }
            ANCHOR_MEDIA_END -> {
                getBoundContainer()?.let {
                    val diff = it.playerCoreService.duration - it.playerCoreService.currentPosition
                    // Ready only when buffering is nearly done, at least 99% or at least 95%
                    // within the last 10000 of playback, and the remaining time is within the
                    // start time. Example: duration 120000, position 112000 and 96% buffered give
                    // a diff of 8000, so it fires when the start time is 8000 or more.
                    if ((bufferPercent >= 99 || (diff < MSG_RESOLVE_STRATEGY_DELAY * 10 && bufferPercent >= 95))) {
                        if (diff <= anchorParams) {
                            return true
                        }
                    } else if (bufferPercent >= 95) {
                        // Buffering at 95% or more, but outside the near-end window, is only
                        // logged.
                        BLog.d(TAG, "diff: $diff, bufferPercent: $bufferPercent")
                    }
                }
            }
            else -> {
            }
        }
        // Unmet conditions and anchors without a case here, such as ANCHOR_NOW, all report not
        // ready.
        return false
    }

    /**
     * Example: PA_AROUND_THREE queues three neighbours, offsets 1, 2 and -1, and sets every cache
     * to 4 entries.
     */
    private fun applyPreloadAround(preloadStrategy: IMediaPreloadStrategy) {
        // Size counts how many entries each cache keeps for the strategy. PA_AROUND_FOUR and unlisted
        // values fall to 5, and all four caches are resized to the same size.
        var size = when (preloadStrategy.around) {
            PA_CURRENT -> 1
            PA_FORWARD_ONE -> 2
            PA_FORWARD_TWO -> 3
            PA_AROUND_TWO -> 3
            PA_AROUND_THREE -> 4
            else -> 5
        }
        if (size > 5) {
            size = 5
        }

        cachedSources.resize(size)
        preloadSources.resize(size)
        playableQueue.resize(size)
        resolvingSources.resize(size)
    }

    /**
     * The idle-buffer value is read from remote config on each call, falling back to 2000 when the
     * key is missing, and is passed with the offset to setPriority.
     */
    private fun setItemPriority(item: IMediaItem, params: PreloadTrackerParams) {
        val MEDIA_ITEM_PRIORITY_ON_BUFFER_WHILE_IDLE =
            ConfigManager.config().get("preload.buffer_when_idle")?.toInt() ?: 2000
        item.setPriority(params.offset, MEDIA_ITEM_PRIORITY_ON_BUFFER_WHILE_IDLE)
    }

    /**
     * Builds one PlayableSource for the video at this offset and queues it. Expected quality and
     * player type are written into the PlayableParams first, so the resolve and the tracker params
     * use them. A strategy with no resolve-task provider for these params queues nothing.
     */
    private fun cachePlayableSource2(
        offset: Int,
        params: PlayableParams,
        preloadStrategy: IMediaPreloadStrategy,
        startPosition: Int
    ) {
        params.expectedQuality = getExpectedQuality()
        params.playerType = getExpectedPlayerType()
        BLog.d(TAG, "cachePlayableSource(), cached[offset=$offset]: ${logKey(getPlayableKey(params))}")

        val resolveTaskProvider = preloadStrategy.getResolveTaskProvider(params)
        val playableSource =
            resolveTaskProvider?.let {
                PlayableSource(
                    getPlayableKey(params),
                    preloadStrategy.level,
                    params, it,
                    startPosition
                )
            }
        if (playableSource == null) {
            BLog.w(TAG, "cachePlayableSource(), getResolveTaskProvider return null!!")
            return
        }

        // The offset, spmid and player type are recorded so later priority and reporting can use
        // them.
        val trackerParams = playableSource.mTrackerParams
        trackerParams.offset = offset
        trackerParams.fromSpmid = params.fromSpmid
        trackerParams.playerType = params.playerType
        playableQueue.cache(playableSource)
    }

    /**
     * Turns a strategy's around setting into offsets from the current index and queues each
     * neighbour through cachePlayableSource2(). Offset 0, the current item, is queued only for
     * PA_CURRENT. When getPreloadStrategy() returns null nothing is queued.
     */
    private fun cachePlayableSources(source: PreloadSource) {
        source.getPreloadStrategy()?.let {
            var startOffset: Int
            // endOffset defaults to 2, which PA_FORWARD_TWO, PA_AROUND_THREE and PA_AROUND_FOUR use. For
            // example, PA_AROUND_THREE covers -1..2.
            var endOffset: Int = 2
            when (it.around) {
                PA_CURRENT -> {
                    startOffset = 0
                    endOffset = 0
                }
                PA_AROUND_TWO -> {
                    startOffset = -1
                    endOffset = 1
                }
                PA_FORWARD_ONE -> {
                    startOffset = 1
                    endOffset = 1
                }
                PA_FORWARD_TWO -> {
                    startOffset = 1
                }
                PA_AROUND_THREE -> {
                    startOffset = -1
                }
                PA_AROUND_FOUR -> {
                    startOffset = -2
                }
                else -> {
                    startOffset = 0
                    endOffset = 0
                }
            }

            BLog.i(TAG, "cachePlayableSource(), from $startOffset to $endOffset")

            val videoPlayDirector = getBoundContainer()?.videoPlayDirectorService
            val currentVideo = videoPlayDirector?.currentVideo
            // Falls back to index 0 when no container or current video is available.
            var currentIndex = currentVideo?.currentIndex ?: 0
            // The forward pass starts at 0 or above so negative offsets wait for the second loop;
            // for example, PA_AROUND_TWO runs i from 0 to 1 and queues only 1 here.
            for (i in kotlin.math.max(0, startOffset)..endOffset) {
                if (i == 0 && it.around != PA_CURRENT) {
                    continue
                }
                // A null first value means the strategy gives no item at this offset, and it is
                // skipped.
                val params = it.getPlayableParams(currentIndex, i)
                val playableParams = params.first
                playableParams?.apply {
                    val startPosition = params.second ?: 0
                    cachePlayableSource2(i, playableParams, it, startPosition)
                }
            }
            // Negative offsets are queued after the following items. For example, PA_AROUND_FOUR
            // queues 1, 2, -2, -1.
            for (i in startOffset..endOffset) {
                if (i < 0) {
                    val params = it.getPlayableParams(currentIndex, i)
                    val playableParams = params.first
                    playableParams?.apply {
                        val startPosition = params.second ?: 0
                        cachePlayableSource2(i, playableParams, it, startPosition)
                    }
                }
            }
        }
    }

    /**
     * Releases every parked strategy whose anchor matches and is ready, queueing its neighbours
     * and removing it from preloadSources, then restarts the resolve loop. While strategies remain
     * and a container is bound, a recheck carrying the original render time is posted 2000 ms
     * later.
     */
    private fun preloadOnAnchor(
        anchor: PreloadAnchor,
        renderStartTime: Long
    ) {
        preloadSources.forEach {
            it?.let { preloadSource ->
                preloadSource.getPreloadStrategy()?.let { strategy ->
                    if (strategy.anchor == anchor) {
                        if (checkAnchorReady(
                                anchor,
                                renderStartTime,
                                strategy.getStartTime()
                            )
                        ) {
                            cachePlayableSources(preloadSource)
                            preloadSources.remove(preloadSource.key)
                        }
                    }
                }
            }
        }

        scheduleNextResolve()

        if (!preloadSources.isEmpty() && getBoundContainer() != null) {
            val delayedCheck = Message.obtain(messageHandler, MSG_ANCHOR_CHECK_DELAY)
            delayedCheck.data.putLong(KEY_RENDER_START, renderStartTime)
            // Only one recheck stays pending; if one exists the new message is not sent and the
            // pending one keeps its own render time.
            if (!messageHandler.hasMessages(MSG_ANCHOR_CHECK_DELAY)) {
                messageHandler.sendMessageDelayed(
                    delayedCheck,
                    MSG_RESOLVE_STRATEGY_DELAY * 2
                )
            }
        }
    }

    /**
     * Builds a media item for a neighbouring video from its resolved resource and starts its
     * preload when enabled. The start position is the resource's own, unless it is 0 or less and
     * skipping titles and endings is on by setting or by force; then the end of a type-1 clip that
     * starts at 0 is used, times 1000. Example: a clip ending at 90 gives 90000. Cache time comes
     * from "preload.max_time", 500 by default.
     */
    private fun createPreloadMediaItem(
        iPlayerCoreService: IPlayerCoreService,
        mediaResource: MediaResource,
        params: PlayableParams,
        trackerParams: PreloadTrackerParams
    ): IMediaItem? {
        val maxTime = ConfigManager.config().get("preload.max_time")?.toLong() ?: 500L

        var startPosition = mediaResource.getStartPosition()

        val clip = mediaResource.clip
        var isFromClip = false
        val needSkip =
            getBoundContainer()?.playerSettingService?.getBoolean("SkipTitlesAndEndings", true) ?: false
        val forceSkip = getBoundContainer()?.playerParams?.config?.forceSkip ?: false

        if (startPosition <= 0 && clip != null && clip.isSwitchOn && (needSkip || forceSkip)) {
            // The labelled return only moves to the next clip, so when several clips match, the
            // last one sets the position.
            clip.clipList.forEach continuing@{
                if (it.mTvClipType == 1) {
                    if (it.mStartPosition == 0) {
                        startPosition = it.mEndPosition * 1000
                        isFromClip = true
                        PlayerLog.i(
                            TAG,
                            "createAndPreloadMediaItem(), start from clip, position=$startPosition"
                        )
                        return@continuing
                    }
                }
            }
        }
        // 0 when no container is bound.
        val maxQn = getBoundContainer()?.videoPlayDirectorService?.maxExpectedQuality ?: 0

        val itemParams: MediaItemParams = iPlayerCoreService.generateMediaItemParamsBuilder()
            .setTrackerCid(params.reportCommonParams.cid)
            .setForceRenderLastFrame(false)
            .setSkippedHeader(isFromClip)
            .setCacheTime(maxTime)
            .setId(params.id())
            .setStartPosition(startPosition.toLong())
            .setHdr(mediaResource.playIndex?.isHdr ?: false)
            .setAutoSwitchMaxQn(maxQn)
            .build()

        // A null wrapper means no media item was created; then nothing is preloaded and null is
        // returned to be cached.
        val itemWrapper = createMediaItemWrapper(itemParams, mediaResource, params)
        itemWrapper?.let {
            setItemPriority(it, trackerParams)
            schedulePreload2(it)
        }
        return itemWrapper
    }

    /**
     * Returns null when MediaItemTransformerDispatcher yields no item; otherwise the item is
     * wrapped together with its params.
     */
    private fun createMediaItemWrapper(
        itemParams: MediaItemParams,
        mediaResource: MediaResource,
        playableParams: PlayableParams
    ): MediaItemWrapper? {
        val mediaItem = MediaItemTransformerDispatcher.createMediaItem(
            playableParams,
            mediaResource,
            itemParams,
            null
        )
        mediaItem?.apply {
            val itemWrapper = MediaItemWrapper(this, itemParams)
            return itemWrapper
        }
        return null
    }

    /**
     * Compares playable keys, so params for the same video differing in quality, login or another
     * key part count as different, and two params that both map to the empty key count as the
     * same.
     */
    private fun isSameAsCurrent(container: PlayerContainer, params: PlayableParams): Boolean {
        val currentParams = container.videoPlayDirectorService.currentPlayableParamsV2
        currentParams?.apply {
            if (getPlayableKey(this) == getPlayableKey(params)) {
                return true
            }
        }

        return false
    }

    /**
     * The "pre_download" switch and low-memory flag are re-read when each item is created, not
     * only in preload().
     */
    private fun schedulePreload2(itemWrapper: MediaItemWrapper) {
        val appConfig = AppRemoteConfig.getInstance()
        val preDownload = appConfig.getBoolean("pre_download", false) && (getBoundContainer()
            ?.videoPlayDirectorService?.currentPlayableParamsV2?.isLowMem != true)
        if (preDownload) {
            itemWrapper.preload()
        } else {
            BLog.w(TAG, "schedulePreload(), preload feature is disabled")
        }
    }

    /**
     * Key for PreloadSource entries; strategies with equal hashCode values share one entry.
     */
    private fun getStrategyKey(strategy: IMediaPreloadStrategy) = strategy.hashCode().toString()

    /**
     * Picks the quality for a preload: with auto quality, the recommended-quality setting; if that
     * is 0, the director's current expected quality when positive; otherwise the user's
     * expected-quality setting, 64 by default. Example: auto off and current expected quality 80
     * return 80; with no container bound the result is 64.
     */
    private fun getExpectedQuality(): Int {
        var qualityRecommend = 0
        val useAutoQuality =
            getBoundContainer()?.videoPlayDirectorService?.videoQualityProvider?.useAutoQuality() ?: false
        if (useAutoQuality) {
            val config = getBoundContainer()?.playerSettingService
            if (config != null) {
                qualityRecommend = config.getInt("player_params_quality_recommend", 0)
            }
            BLog.i(TAG, "PreloadQualityStrategy: use recommend qn=$qualityRecommend")
        }

        if (qualityRecommend == 0) {
            val qualityConfig =
                getBoundContainer()?.videoPlayDirectorService?.currentExpectedQuality

            if (qualityConfig != null && qualityConfig > 0) {
                BLog.i(TAG, "PreloadQualityStrategy: use configure qn=$qualityConfig")
                return qualityConfig
            }
        }
        if (qualityRecommend == 0) {
            qualityRecommend = getBoundContainer()?.playerSettingService?.getInt(
                "player_param_quality_user_expected", 64
            ) ?: 64
        }
        return qualityRecommend
    }

    private fun getBoundContainer(): PlayerContainer? = containerRef?.get()

    /**
     * 2 when no container is bound.
     */
    private fun getExpectedPlayerType(): Int {
        return getBoundContainer()?.videoPlayDirectorService?.getCurrentExpectedPlayerType(true)
            ?: 2
    }

    /**
     * Stores a resource resolved elsewhere under its playable key with no media item and returns
     * the new entry.
     */
    override fun buildCacheSource(
        playableParams: PlayableParams,
        mediaResource: MediaResource
    ): CachedSource {
        val cacheSource = CachedSource(getPlayableKey(playableParams), mediaResource, null, -1L)
        cachedSources.cache(cacheSource)
        return cacheSource
    }

    /**
     * Returns the cached entry for these params. Blank keys and any from value other than the four
     * listed always miss. An item that is invalid or already handed out (dirty) is released and
     * cleared, leaving the resource; otherwise it is marked dirty and a hit is reported. So a
     * second call for the same key gets the resource without the item.
     */
    override fun getCachedSource(playableParams: PlayableParams): CachedSource? {
        val key = getPlayableKey(playableParams)
        BLog.i(TAG, "getCachedSource(), key: ${logKey(key)}")
        if (key.isBlank()) {
            return null
        }

        val from = playableParams.from
        if (from != "bangumi" && from != "vupload" && from != "dlna_projection" && from != "cloud_projection") {
            return null
        }

        val cachedSource = cachedSources.get(key)
        cachedSource?.mMediaItem?.apply {
            BLog.i(TAG, "find cached mediaItem[@${this}] for ${logKey(cachedSource.mKey)}")
            val needRemove = !valid() || cachedSource.dirty
            if (needRemove) {
                BLog.i(TAG, "cached mediaItem is invalid, set null")
                release()
                cachedSource.mMediaItem = null
            } else {
                cachedSource.dirty = true
                cachedSource.getTrackerParams()?.let { trackerParams ->
                    trackerParams.hit = true

                    IMediaPreloadTracker.Factory.INSTANCE.trackPreloadHitOrAbandon(trackerParams)
                }
            }
        }

        return cachedSource
    }

    /**
     * Entry point for a strategy; it stops early when "pre_download" is off, the current params
     * are low-memory, or the level is LEVEL_NONE. Otherwise it resizes the caches, then posts the
     * strategy for immediate expansion (ANCHOR_NOW) or parks it for anchor checks, which needs a
     * bound container.
     */
    override fun preload(preloadStrategy: IMediaPreloadStrategy) {
        // Reset before any check, so each new strategy measures buffering from zero.
        bufferPercent = 0
        val appConfig = AppRemoteConfig.getInstance()
        val preDownloadEnabled = appConfig.getBoolean("pre_download", false)
        val isLowMem =
            getBoundContainer()?.videoPlayDirectorService?.currentPlayableParamsV2?.isLowMem ?: false
        if (!preDownloadEnabled || isLowMem) {
            BLog.w(
                TAG,
                "preload(), preload feature is disabled, isLowMem: $isLowMem"
            )
            return
        }

        BLog.i(TAG, "preload(), strategy: $preloadStrategy")
        if (preloadStrategy.level == LEVEL_NONE) {
            return
        }

        applyPreloadAround(preloadStrategy)
        if (preloadStrategy.anchor == ANCHOR_NOW) {
            val startTime = preloadStrategy.getStartTime()
            val message = Message.obtain(
                messageHandler,
                MSG_CACHE_PLAYABLE_SOURCE,
                PreloadSource(
                    getStrategyKey(preloadStrategy),
                    WeakReference(preloadStrategy)
                )
            )
            // For ANCHOR_NOW the start time is a posting delay; for example, 3000 delays queueing
            // by 3000 ms.
            if (startTime > 0) {
                messageHandler.sendMessageDelayed(message, startTime)
            } else {
                messageHandler.sendMessage(message)
            }
        } else {
            getBoundContainer()?.apply {
                val source = PreloadSource(
                    getStrategyKey(preloadStrategy),
                    WeakReference(preloadStrategy)
                )
                val message = Message.obtain(messageHandler, MSG_RESOLVE_STRATEGY, source)
                messageHandler.sendMessage(message)
            }
        }
    }

    /**
     * Empties all four caches; pending handler messages and the executor are left running.
     */
    override fun clear() {
        BLog.w(TAG, "clear()")

        preloadSources.clear()
        playableQueue.clear()
        resolvingSources.clear()
        cachedSources.clear()
    }

    /**
     * The anchor checks depend on these two observers, and resolves need the started executor; the
     * container itself is held only weakly.
     */
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        containerRef = WeakReference(playerContainer)
        bufferPercent = 0
        playerContainer.playerCoreService?.addRenderStartObserver(renderObserver)
        playerContainer.playerCoreService?.addBufferingUpdateObserver(bufferObserver)

        preloadExecutor.start()
    }

    /**
     * Observers are removed before containerRef is cleared, because getBoundContainer() needs the
     * reference to reach the core service.
     */
    override fun unbindPlayerContainer() {
        preloadExecutor.stop()
        preloadSources.clear()
        playableQueue.clear()
        resolvingSources.clear()
        cachedSources.clear()
        getBoundContainer()?.playerCoreService?.removeRenderStartObserver(renderObserver)
        getBoundContainer()?.playerCoreService?.removeBufferingUpdateObserver(bufferObserver)
        containerRef = null
    }

    // 缓存 key 中含有 accessKey，日志中只输出其哈希
    private fun logKey(key: String?): String = key?.hashCode()?.toString() ?: "null"

    /**
     * Builds the cache key by joining the fields below with underscores, including the login
     * access key, or "0" when logged out. An empty key means not cacheable: projections that are
     * not auto-next, and params with neither a positive cid nor a positive epId.
     */
    private fun getPlayableKey(params: PlayableParams): String {
        val resolveParams = params.resolveMediaResourceParams
        val extraParams = params.resolveResourceExtra
        val account = BiliAccount.get(fapp)
        val accessKey = if (account.isLogin) account.accessKey else "0"
        // 过滤非自动连播的投屏
        if (!resolveParams.isAutoNextProjection && params.isProjection) {
            return ""
        }
        if (resolveParams.cid <= 0L && resolveParams.epId <= 0L) {
            return ""
        }
        val useAutoQuality =
            getBoundContainer()?.videoPlayDirectorService?.videoQualityProvider?.useAutoQuality()
                ?: false
        // With auto quality on, quality is written as 0 so every expected quality shares one key.
        // Example: cid 100, epId 0 and auto on give a key starting with 100_0_, then from, then
        // _0_.
        val expectQuality = if (!useAutoQuality) resolveParams.expectedQuality else 0
        return "${resolveParams.cid}_${resolveParams.epId}_${resolveParams.from}_" +
                "${expectQuality}_${resolveParams.isOpenDolby}_" +
                "${resolveParams.isDash}_${extraParams.isUnicomFree}_" +
                "${resolveParams.fnVer}_${resolveParams.fnVal}_${accessKey}_${extraParams.isPaid}_${extraParams.outerAccessKey}_${useAutoQuality}_${extraParams.highlight}"
    }

    /**
     * KEY_RENDER_START names the Bundle entry carrying the render-start time for
     * MSG_ANCHOR_CHECK_DELAY.
     */
    companion object {
        private const val TAG = "MediaCacheManager"
        private const val KEY_RENDER_START = "render_start"
        private const val MSG_ANCHOR_CHECK_DELAY = 4
    }
}
