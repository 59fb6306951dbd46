/*
 * Tracks how far the current video has played and records it in three places: a report to the
 * server, a local play-history entry, and a stored index of the item within its playlist, plus a
 * pending report cached in shared preferences. onStart registers one listener for item start and
 * completion, a pause observer, and an observer for player states 3, 4 and 7; onStop removes all
 * of them and drops pending work. Each item start sets currentPointer and rebuilds the storage
 * objects that later saves use. Pause, state 7 and a delayed runnable scheduled in state 3 all go
 * through saveBreakPoint, while state 4 runs a handler loop that only caches the report.
 */
package app.core

import android.os.Handler
import android.os.Message
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.history.PlayHistory
import com.galrator.tv.yst.api.history.PlayerHistoryStorage
import com.galrator.tv.yst.player.PlaySource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.history.VideoHistoryReporter
import com.galrator.tv.yst.player.storage.VideoBreakPoint
import com.galrator.tv.yst.player.storage.VideoBreakPointStorage
import com.galrator.tv.yst.player.storage.VideoIndexInfo
import com.galrator.tv.yst.player.storage.VideoIndexInfoStorage
import com.galrator.tv.yst.ui.main.content.RefreshHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.vallevan.lib.disableRecordPlayHistory
import kotlin.math.abs
import org.json.JSONObject
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.IVideoItemCompletionListener
import tv.danmaku.biliplayerv2.service.IVideoItemStartListener
import tv.danmaku.biliplayerv2.service.LifecycleObserver
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video

private const val TAG = "PlayerHistoryService"
/**
 * What-code of the handler message that drives the periodic cache loop; handleMessage ignores
 * every other code.
 */
private const val MSG_REPORT_DELAYED = 20202

class PlayerHistoryService : PlayerServiceDefaults, Handler.Callback {

    /**
     * Set by bindPlayerContainer and read by nearly every method, so binding must happen before
     * onStart.
     */
    private lateinit var playerContainer: PlayerContainer
    /**
     * Stays null until the first item start; while it is null, saveHistoryRecord builds the entry
     * but its ?. call writes nothing.
     */
    private var historyStorage: PlayerHistoryStorage? = null
    /**
     * Rebuilt on each item start and then mutated in place by saveVideoIndex before each async
     * write.
     */
    private var videoIndexInfo: VideoIndexInfo? = null
    private var indexInfoStorage: VideoIndexInfoStorage? = null
    /**
     * Created in onStart and nulled in releaseHandler, so a state callback that arrives after
     * onStop sends nothing.
     */
    private var handler: Handler? = null
    /**
     * Its index plus one becomes the history page number, so index 2 is stored as page 3, and a
     * null pointer gives page 1.
     */
    private var currentPointer: CurrentVideoPointer? = null

    /**
     * One object implements both listener interfaces, so onStart and onStop add and remove the
     * same instance from both lists.
     */
    private val videoItemListener = object : IVideoItemStartListener, IVideoItemCompletionListener {

        override fun onVideoItemStart(item: CurrentVideoPointer, video: Video) {
            currentPointer = item
            // initStorage reads currentParams, so the storage keys follow the item that has just
            // started.
            initStorage()
        }

        override fun onVideoItemPreCompletion(item: CurrentVideoPointer, video: Video): Boolean {
            // Resets the video's stored progress to 0 before completion and leaves the return
            // value to the interface default.
            playerContainer.videoPlayDirectorService?.currentVideo?.progress = 0
            return super.onVideoItemPreCompletion(item, video)
        }
    }

    private val lifecycleObserver = object : LifecycleObserver {
        override fun onLifecycleChanged(state: LifecycleState) {
            when (state) {
                LifecycleState.ACTIVITY_PAUSE -> onPauseSave()
                else -> {}
            }
        }
    }

    /**
     * Kept as a field so saveBreakPoint and releaseHandler can remove this exact instance from
     * HandlerThreads.
     */
    private val saveRunnable = Runnable { saveBreakPoint() }

    private val playerStateObserver = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
            when (state) {
                // Resets progress on HandlerThreads thread 0, then schedules a save after the
                // configured number of seconds; the default "10" gives 10 × 1000 = 10000 ms, and a
                // non-numeric value or one at or below 0 schedules nothing.
                3 -> {
                    HandlerThreads.post(0) {
                        playerContainer.videoPlayDirectorService.currentVideo?.progress = 0
                    }
                    ConfigManager.config().get("playerbusiness.progress_delay_report", "10")?.toIntOrNull()?.takeIf {
                        it > 0
                    }?.let {
                        HandlerThreads.postDelayed(
                                0, saveRunnable, it * 1000L
                        )
                    }
                }
                4 -> {
                    // Starts the cache loop; the first run comes after cacheIntervalMs, which
                    // defaults to 30000 ms.
                    handler?.sendEmptyMessageDelayed(
                            MSG_REPORT_DELAYED,
                            cacheIntervalMs
                    )
                }
                7 -> {
                    saveBreakPoint()
                }
            }
        }
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onStart(sharedParams: PlayerSharingBundle?) {
        // Handler(Callback) binds to the looper of the thread that calls onStart, and
        // handleMessage runs there.
        handler = Handler(this)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoItemStartListener(
                videoItemListener
        )
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoItemCompletionListener(
                videoItemListener
        )
        playerContainer.activityStateService.registerLifecycle(
                lifecycleObserver, LifecycleState.ACTIVITY_PAUSE
        )
        // Only these three states reach playerStateObserver.
        playerContainer.playerCoreService.registerState(
                playerStateObserver,
                3,
                7,
                4
        )
    }

    override fun onStop() {
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoItemStartListener(
                videoItemListener
        )
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoItemCompletionListener(
                videoItemListener
        )
        playerContainer.activityStateService.unregisterLifecycle(lifecycleObserver)
        playerContainer.playerCoreService.unregisterState(playerStateObserver)
        // Clears both the delayed saveRunnable and any queued cache message.
        releaseHandler()
    }

    override fun handleMessage(msg: Message): Boolean {

        // Each run caches a report instead of sending it, clears queued copies, and re-queues only
        // while the core is still in state 4, so leaving that state ends the loop after at most
        // one more run.
        if (msg?.what == MSG_REPORT_DELAYED) {
            reportPlayPosition(false)
            handler?.removeMessages(MSG_REPORT_DELAYED)
            if (playerContainer.playerCoreService?.state == 4) {
                handler?.sendEmptyMessageDelayed(
                        MSG_REPORT_DELAYED,
                        cacheIntervalMs
                )
            }
            return true
        }
        return false
    }

    /**
     * Only one pending report is kept: each call overwrites "last_history", and a later real-time
     * report removes it through clearHistoryCache.
     */
    private fun cacheHistoryJson(historyJson: String) {
        BLog.e(TAG, "addHistoryCache() called")
        val sharedPreferencesHelper =
                SharedPreferencesHelper(FoundationAlias.getFapp(), "bili.history", true)
        sharedPreferencesHelper.sharedPreferences.edit().putString("last_history", historyJson).apply()
    }

    /**
     * Re-fetched on every read; it is null when no params exist or they are not TvPlayableParams.
     */
    private val currentParams: TvPlayableParams?
        get() = playerContainer.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams

    /**
     * Returns true, meaning skip, when there are no params, when the page, ad or fragment rules
     * match, or when the position has barely moved.
     */
    private fun shouldSkipSave(): Boolean {
        if (currentParams == null) {
            return true
        }
        val params = currentParams
        val fromPage = params?.fromPage
        val disableSave = (fromPage == 7 ||
                fromPage == 15 ||
                fromPage == 21 ||
                fromPage == 23 ||
                (PlaySource.isIndividuation(fromPage) && disableRecordPlayHistory) ||
                params?.isUrlAd() == true ||
                params?.isHighFragment() == true)
        if (disableSave) {
            BLog.i(TAG, "disableSave true fromPage: $fromPage")
            return true
        }

        val currentPosition = getCurrentPosition2()
        val startPosition = playerContainer.playerCoreService.startPosition
        // A position of 0 always skips; otherwise the position must differ from the start by at
        // least 2000 ms. Start 60000 with current 61500 differs by 1500 and skips, while current
        // 62000 saves.
        if (currentPosition != 0 && abs(startPosition - currentPosition) >= 2000L) {
            return false
        }
        BLog.i(
                TAG,
                "disableSave true currentPosition: $currentPosition startPosition: $startPosition"
        )
        return true
    }

    /**
     * realTime true sends the report now and clears the cached one; false only caches it as JSON
     * for later.
     */
    private fun reportPlayPosition(realTime: Boolean) {

        val playerParams = currentParams ?: return

        var progress = getCurrentPosition2()
        val duration2 = getDuration2()

        // Within the last 5000 ms, progress becomes -1; otherwise it turns milliseconds into
        // seconds. With duration 600000, position 597000 gives -1 and position 125400 gives 125.
        if (duration2 - progress <= 5000) progress = -1 else progress /= 1000
        val spmid = playerParams.spmid ?: ""

        val playbackType = getPlaybackType(playerParams)

        var sid: Long = 0
        var epid: Long = 0
        // Season and episode ids are filled only for these kinds of content; otherwise both stay
        // 0.
        if (playerParams.isBangumi ||
                playerParams.isProjectionPugv() ||
                playerParams.isProjectionBangumi
        ) {
            sid = playerParams.seasonId?.toLong() ?: 0
            epid = playerParams.epId
        }

        var serialId: Long = 0
        // serialId takes cardId only for serial cards.
        if (AutoPlayUtils.isSerial(playerParams.cardType)) {
            serialId = playerParams.cardId
        }
        // Nothing is sent or cached when all four ids are 0.
        if (playerParams.avid == 0L && playerParams.cid == 0L && sid == 0L && epid == 0L) {
            BLog.w(TAG, "all of avid cid sid epid is null!!!")
            return
        }
        // With no context, nothing is reported or cached.
        playerContainer.context?.let {
            var accessKey: String? = null
            // Projection plays use the access key that came with the params; others use the
            // account key for this context.
            if (playerParams.isProjection) {
                accessKey = playerParams.outerAccessKey
            } else {
                accessKey = BiliAccount.get(it).accessKey
            }
            // The card type takes priority over the playback type, so a serial card reports
            // "serial" whatever its playback type.
            val business = when {
                AutoPlayUtils.isSerial(playerParams.cardType) -> "serial"
                AutoPlayUtils.isClass(playerParams.cardType) -> "cheese"
                else -> getBusinessType(playbackType).toString()
            }
            if (realTime) {
                VideoHistoryReporter.asyncReportPlayPosition(
                        it,
                        accessKey,
                        playerParams.cid,
                        playerParams.avid,
                        sid,
                        epid,
                        serialId,
                        playbackType,
                        business,
                        progress.toLong(),
                        1,
                        spmid
                )
                clearHistoryCache()
            } else {
                // Carries the same data as the real-time call, with the realTime field fixed at 1.
                val historyJson = JSONObject().apply {
                    put("accessKey", accessKey)
                    put("cid", playerParams.cid)
                    put("aid", playerParams.avid)
                    put("sid", sid)
                    put("epId", playerParams.epId)
                    put("progress", progress.toLong())
                    put("type", playbackType)
                    put("business", business)
                    put("realTime", 1)
                    put("cid", playerParams.cid)
                    put("serialId", serialId)
                    put("spmid", spmid)
                }.toString()
                cacheHistoryJson(historyJson)
            }
        }
    }

    /**
     * Playback types with no case here, such as 2 from getPlaybackType, fall back to "pgc".
     */
    private fun getBusinessType(playbackType: Int): String {
        var business: String = "pgc"
        business = when (playbackType) {
            3 -> "archive"
            4 -> "pgc"
            6 -> "live"
            10 -> "cheese"
            else -> business
        }
        return business
    }


    private fun clearHistoryCache() {
        val sharedPreferencesHelper =
                SharedPreferencesHelper(FoundationAlias.getFapp(), "bili.history", true)
        sharedPreferencesHelper.sharedPreferences.edit().remove("last_history").apply()
    }

    /**
     * The first match wins, so a projected bangumi gives 4 even when from is "movie", and only
     * non-bangumi params with from "movie" get 2.
     */
    private fun getPlaybackType(playerParams: TvPlayableParams): Int {
        return when {
            playerParams.isProjectionPugv() -> 10
            playerParams.isBangumi || playerParams.isProjectionBangumi -> 4
            playerParams.from == "movie" -> 2
            playerParams.isLive || playerParams.isProjectionLive() -> 6
            else -> 3
        }
    }

    /**
     * The breakpoint is saved first, then the index, which findCurrentIndex computes.
     */
    private fun onPauseSave() {
        saveBreakPoint()
        saveVideoIndex {
            findCurrentIndex()
        }
    }

    /**
     * The lambda runs only after the skip check passes and videoIndexInfo exists, so no index
     * search is wasted on skipped saves.
     */
    private fun saveVideoIndex(indexReturner: () -> Int) {
        if (shouldSkipSave()) return
        videoIndexInfo?.let {
            it.isBangumi = currentParams?.isBangumi ?: false
            // 获取当前播放视频的索引
            val index = indexReturner.invoke()
            it.index = index
            it.id = currentParams?.cid
            it.videoId = currentParams?.videoId?.toString()
            indexInfoStorage?.asyncWrite(videoIndexInfo)
        }
    }

    private fun initStorage() {
        // With null params this does nothing, and the objects from the previous item stay in
        // place.
        currentParams?.let {
            if (it.isUgc) {
                VideoBreakPoint(VideoBreakPointStorage.getCacheKey(it.cid))
            } else {
                VideoBreakPoint(VideoBreakPointStorage.getCacheKey(it.epId))
            }
            // 播放记录
            historyStorage = PlayerHistoryStorage(FoundationAlias.getFapp())
            // 播放进度提示的索引
            videoIndexInfo = if (it.isBangumi) {
                // Bangumi indexes are keyed by season id so that episodes of one season share an
                // entry; other videos are keyed by avid.
                VideoIndexInfo(
                        VideoIndexInfoStorage.getCacheKey(
                                it.seasonId
                        )
                )
            } else VideoIndexInfo(
                    VideoIndexInfoStorage.getCacheKey(
                            it.avid
                    )
            )
            indexInfoStorage = VideoIndexInfoStorage(playerContainer.context)
        }
    }

    /**
     * Returns the first list position whose item equals currentParams, or -1 when there is no
     * match or the list is null.
     */
    private fun findCurrentIndex(): Int {
        playerContainer.videoPlayDirectorService?.playerDataSource?.availableVideoItemList?.forEachIndexed { index, item ->
            if (item == currentParams) return index
        }
        return -1
    }

    private fun releaseHandler() {
        // Uses thread 0, the same thread the runnable was posted to.
        HandlerThreads.remove(0, saveRunnable)
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * Callers treat this as milliseconds: shouldSkipSave compares it with 2000, and the reports
     * divide it by 1000.
     */
    private fun getCurrentPosition2(): Int {
        return playerContainer.playerCoreService.currentPosition
    }

    private fun getDuration2(): Int {
        return playerContainer.playerCoreService.duration
    }

    private fun saveBreakPoint() {
        // Removes any pending timed save first, so this save is not repeated when the timer fires.
        HandlerThreads.remove(0, saveRunnable)
        if (shouldSkipSave()) return
        BLog.i(TAG, "saveBreakPoint...")
        // The real-time server report comes before the local history entry, and both come after
        // the same skip check.
        reportPlayPosition(true)
        saveHistoryRecord()
    }

    private fun saveHistoryRecord() {
        // Projection and live plays get no local history entry.
        currentParams?.takeIf { !it.isProjection && !it.isLive }?.let { params ->
            val playHistory = PlayHistory()
            playHistory.page = PlayHistory.Page()
            if (params.isBangumi) {
                playHistory.bangumi = PlayHistory.Bangumi()
                playHistory.seasonId = params.seasonId?.toLong() ?: 0
                playHistory.bangumi?.epId = params.epId
                playHistory.bangumi?.title = params.epIndex
            }

            playHistory.aid = params.avid
            playHistory.timestamp = System.currentTimeMillis()
            // Duration is stored in seconds.
            playHistory.duration = getDuration2() / 1000L
            playHistory.page?.cid = params.cid
            playHistory.page?.page = (currentPointer?.index ?: 0) + 1
            playHistory.page?.part = if (params.isBangumi) {
                params.epTitle
            } else {
                params.pageTitle
            }

            val currentPosition = getCurrentPosition2()
            var progress = currentPosition
            // Uses the same rule as reportPlayPosition: within the last 5000 ms the value is -1,
            // otherwise it is in seconds.
            progress = if (getDuration2() - progress <= 5000) -1 else progress / 1000
            playHistory.badgeContent = params.badgeContent
            playHistory.title = params.title
            playHistory.cover = params.cover
            playHistory.bangumi?.cover = if (params.isBangumi) params.cover else null
            playHistory.progress = progress.toLong()
            playHistory.type = getPlaybackType(params)
            playHistory.device = 33
            playHistory.upper = PlayHistory.Upper().apply {
                this.face = params.authorFace
                this.name = params.author
                this.mid = params.mid.toString()
            }
            playHistory.catalog = PlayHistory.Catalog().apply {
                this.catalogId = params.catalogId
            }
            historyStorage?.saveAsync(playHistory)
            // The flag is raised as soon as the async save is queued.
            RefreshHelper.needHistoryRefresh = true
        }
    }

    companion object {
        /**
         * Read once, when the class is first loaded; a missing or non-numeric value falls back to
         * 30000 ms.
         */
        private val cacheIntervalMs = ConfigManager.config().get(
                "playerbusiness.history_cache_interval",
                "30000"
        )?.toLongOrNull() ?: 30000L
    }
}
