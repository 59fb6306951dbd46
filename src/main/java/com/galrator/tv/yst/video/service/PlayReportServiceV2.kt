/*
 * Turns playback events from the player core, the play director and the activity lifecycle into
 * several reports: live heartbeats through LiveHeartReporter, a start event and play statistic
 * plus a player-info event when an item first reaches state 3, and VOD heartbeats sent through
 * HeartbeatApiService. bindPlayerContainer must run before onStart, because onStart pulls every
 * observed service from that container, and onStop removes the same listeners. ReportTimer holds
 * the heartbeat clock: onStartPlay resets it and sends an initial heartbeat, and play, pause,
 * buffering and seek callbacks fold elapsed seconds into its counters. States 7 or 8 send a
 * closing heartbeat. Live and URL-ad items skip the VOD heartbeat and play statistic, and the live
 * reporter is called only when a room id resolves.
 */
package com.galrator.tv.yst.video.service

import android.os.SystemClock
import android.text.TextUtils

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.media.resource.PlayerCodecConfig
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.api.HeartbeatApiService
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.player.feature.report.PlayerStat
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.service.helpers.LiveHeartReporter
import com.galrator.tv.yst.video.service.helpers.PlayStatReporter
import com.galrator.tv.yst.video.service.helpers.PlayerPerfReporter

import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.BufferingObserver
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.IActivityStateService
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.IVideoItemChangeListener
import tv.danmaku.biliplayerv2.service.IVideoItemStartListener
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.LifecycleObserver
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerSeekObserver
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.report.NeuronsEvents

/**
 * One instance receives every registered callback, so per-item state (isPrepared, cached
 * reportData, the spmid chain) carries between them.
 */
class PlayReportServiceV2 : RefreshableService, IVideoItemChangeListener,
    IVideoItemStartListener, PlayerStateObserver, PlayerSeekObserver, BufferingObserver,
    LifecycleObserver {
    /**
     * Set only by bindPlayerContainer; ReportTimer also hashes it to derive a session id.
     */
    var playerContainer: PlayerContainer? = null
        private set
    /**
     * Filled in onStart; until then every lookup through it yields null.
     */
    private var playDirectorService: IVideosPlayDirectorService? = null

    private var playerCoreService: IPlayerCoreService? = null
    private var activityStateService: IActivityStateService? = null
    /**
     * Cleared at each item start and refilled from the data source by the prepare heartbeat; later
     * heartbeats of the same item reuse it.
     */
    private var reportData: CommonData.ReportData? = null
    /**
     * Decides which ReportTimer counter onBufferingStart and reportPlay feed with the pending
     * interval.
     */
    private var isPlaying = false
    /**
     * Ensures onStartPlay runs once per item; onVideoItemStart and states 7 or 8 clear it.
     */
    private var isPrepared = false
    private var isHeartbeatStarted = false
    /**
     * Cached between heartbeats and reloaded only on a prepare report or when still null.
     */
    private var playableParams: Video.PlayableParams? = null
    /**
     * Created in bindPlayerContainer; null before that, so reportStop is skipped.
     */
    private var playerHelper: PlayerPerfReporter? = null

    /**
     * 用于上报，每次最新详情页上报，需要记录
     */
    private var fromSpmid: String? = null

    /**
     * 用于上报，每次最新详情页上报，需要记录
     */
    private var spmid: String? = null
    /**
     * When non-empty it replaces trackId as the play track id in both the play statistic and the
     * heartbeat.
     */
    private var launchTrackId: String? = null
    /**
     * Cached from reportData on the prepare heartbeat and reused by later heartbeats of the item.
     */
    private var autoPlay: String? = null

    /**
     * lastReportTime stays 0 until the first reset, so reportPlay sends nothing before any item
     * has started.
     */
    private var heartbeatTimer = ReportTimer(this)

    private val reporter = LiveHeartReporter()

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
        this.playerHelper = PlayerPerfReporter(playerContainer)
    }

    /**
     * Closes the interval since the last tick into the timer's play counter, then marks the player
     * as playing and attaches the live reporter.
     */
    override fun onBufferingEnd() {
        heartbeatTimer.accumulatePlayTime()
        isPlaying = true
        reporter.onAttach()
    }

    /**
     * Closes the pending interval into one counter chosen by isPlaying, then clears isPlaying and
     * detaches the live reporter.
     */
    override fun onBufferingStart(type: Int) {
        if (isPlaying) heartbeatTimer.accumulateBufferTime() else heartbeatTimer.accumulatePlayTime()
        isPlaying = false
        reporter.onDetach()
    }

    /**
     * Only the pause, resume and stop states registered in onStart arrive here, and they are
     * dropped when no room id resolves.
     */
    override fun onLifecycleChanged(state: LifecycleState) {
        val params = createReportParams()
        params?.let {
            reporter.onLifecycleChanged(state, it)
        }
    }

    override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
        // Captures the value from before this call, so both the branches and the live reporter
        // below see the pre-transition flag.
        val isPrepared: Boolean = this.isPrepared
        when (state) {
            // Only the first state 3 of an item starts reporting; a repeat is ignored until
            // isPrepared is cleared.
            3 -> if (!isPrepared) {
                this.isPrepared = true
                onStartPlay()
            }

            4 -> onPlaying()
            5 -> onPause()
            // A closing heartbeat is sent only if the item had started; otherwise only the perf
            // reporter is told to stop.
            7, 8 -> {
                if (isPrepared) {
                    this.isPrepared = false
                    reportHeartbeat()
                }
                playerHelper?.reportStop()
            }

            else -> {}
        }
        // Runs for every registered state, including 6, which has no branch above.
        val params = createReportParams()
        params?.let {
            reporter.onPlayerStateChanged(state, it, isPrepared)
        }
    }

    override fun onSeekStart(newPosition: Long) {
        super.onSeekStart(newPosition)
    }

    override fun onSeekComplete(newPosition: Long) {
        // Raises the recorded max position to where the seek landed, in seconds, then closes the
        // pending interval by current state.
        heartbeatTimer.updatePosition((playerCoreService?.getCurrentPosition() ?: 0) / 1000)
        heartbeatTimer.accumulateByState()
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    override fun onStart(playerSharingBundle: PlayerSharingBundle?) {
        playDirectorService = playerContainer?.videoPlayDirectorService
        playDirectorService?.videoPlayEventCenter?.addVideoItemChangeListener(this)
        playDirectorService?.videoPlayEventCenter?.addVideoItemStartListener(this)
        playerCoreService = playerContainer?.playerCoreService
        // These states are the only ones onPlayerStateChanged receives.
        playerCoreService?.registerState(this, 5, 4, 6, 3, 7, 8)
        playerCoreService?.registerSeekObserver(this)
        playerCoreService?.registerBufferingState(this)
        activityStateService = playerContainer?.activityStateService
        activityStateService?.registerLifecycle(
            this,
            LifecycleState.ACTIVITY_PAUSE,
            LifecycleState.ACTIVITY_RESUME,
            LifecycleState.ACTIVITY_STOP
        )
    }

    override fun onStop() {
        playDirectorService?.videoPlayEventCenter?.removeVideoItemChangeListener(this)
        playDirectorService?.videoPlayEventCenter?.removeVideoItemStartListener(this)
        playerCoreService?.unregisterState(this)
        playerCoreService?.unregisterSeekObserver(this)
        playerCoreService?.unregisterBufferingState(this)
        activityStateService?.unregisterLifecycle(this)
    }

    /**
     * Clearing the flag lets the next state 3 treat the new item as a fresh start.
     */
    override fun onVideoItemStart(
        item: CurrentVideoPointer,
        video: Video
    ) {
        isPrepared = false
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }

    /**
     * Sends a live enter report, skipped when no room id can be resolved.
     */
    override fun refresh() {
        val params = createReportParams()
        params?.let {
            reporter.reportEnter(it)
        }
    }

    override fun onVideoItemWillChange(
        old: CurrentVideoPointer,
        new: CurrentVideoPointer,
        video: Video
    ) {
        // do nothing
    }

    /**
     * Builds live heartbeat params, or returns null when no room id exists. Auto-play cards take
     * their ids from AutoPlayUtils; other items need live or projection-live params.
     */
    private fun createReportParams(): LiveHeartReporter.ReportParams? {
        val video = playDirectorService?.currentVideo
        val autoPlayCard = video?.extra as? AutoPlayCard
        val roomId: String?
        var active = true
        var liveKey: String? = null
        var subSessionKey: String? = null
        var cardFrom: String? = null
        if (autoPlayCard != null) {
            roomId = AutoPlayUtils.getRoomID(autoPlayCard)
            if (roomId.isNullOrEmpty()) {
                return null
            }
            liveKey = AutoPlayUtils.getLiveKey(autoPlayCard)
            subSessionKey = AutoPlayUtils.getSessionKey(autoPlayCard)
            // Example: fromPage 5 with liveKey "k" but empty subSessionKey gives false; fromPage
            // 16 is true whatever the keys are.
            active = autoPlayCard.fromPage == 16 ||
                    autoPlayCard.fromPage == 22 ||
                    (!liveKey.isNullOrEmpty() && !subSessionKey.isNullOrEmpty())
            val params = playDirectorService?.currentPlayableParamsV2
            // Projection live sends an empty cardFrom instead of the card's value.
            if (params is TvPlayableParams && params.isProjectionLive()) {
                cardFrom = ""
            } else {
                cardFrom = autoPlayCard.cardFrom.toString()
            }

        } else {
            val params = playDirectorService?.currentPlayableParamsV2
            // Plain live uses the current video id; projection live uses its numeric roomId unless
            // it is 0, which yields null and so no params.
            roomId = if (params is TvPlayableParams && params.isLive()) {
                playDirectorService?.currentVideo?.id ?: ""
            } else if (params is TvPlayableParams && params.isProjectionLive() && params.roomId != 0L) {
                params.roomId.toString()
            } else null
            if (roomId.isNullOrEmpty()) {
                return null
            }
        }
        // spmid falls back to an empty string when the data source or its liveSpmid is missing.
        val dataSource = playDirectorService?.playerDataSource as? CommonPlayerDataSource
        var spmid: String = ""
        dataSource?.reportData?.liveSpmid?.let {
            spmid = it
        }

        return LiveHeartReporter.ReportParams().also {
            it.roomId = roomId
            it.liveKey = liveKey
            it.subSessionKey = subSessionKey
            it.spmid = spmid
            it.isActive = active
            it.cardFrom = cardFrom
        }
    }

    /**
     * Maps the codec config to a report code. Example: IJK player with mUseIJKMediaCodec true
     * gives "6"; a null config gives "1".
     */
    private fun getPlayerTypeCode(codecConfig: PlayerCodecConfig?): String {
        return when (codecConfig?.mPlayer) {
            PlayerCodecConfig.Player.NONE -> "1"
            PlayerCodecConfig.Player.ANDROID_PLAYER -> "4"
            PlayerCodecConfig.Player.IJK_PLAYER -> if (codecConfig.mUseIJKMediaCodec) "6" else "5"
            else -> "1" // 默认返回NONE对应的编码
        }
    }

    /**
     * Returns [newSeasonType, seasonType]. A positive seasonType passes through with 4. Otherwise:
     * a non-empty seasonId gives [4, 1], from "MOVIE" in any case gives [4, 2], and anything else
     * gives [0, 0] when downloaded or [3, 0] when not.
     */
    private fun getSeasonTypes(params: TvPlayableParams): IntArray {
        var seasonType = params.seasonType ?: -1
        var newSeasonType = 4
        if (seasonType <= 0) {
            if (!TextUtils.isEmpty(params.seasonId)) {
                seasonType = 1
            } else if ("movie".equals(params.from, ignoreCase = true)) {
                seasonType = 2
            } else {
                val isDownload: Boolean = playerCoreService?.mediaResource?.playIndex?.mIsDownloaded == true
                newSeasonType = if (isDownload) 0 else 3
                seasonType = 0
            }
        }

        return intArrayOf(newSeasonType, seasonType)
    }

    private fun onPause() {
        isPlaying = false
        heartbeatTimer.accumulateBufferTime()
    }

    private fun onPlaying() {
        isPlaying = true
        heartbeatTimer.accumulatePlayTime()
    }

    /**
     * The timer must be reset before reportPlay(true), because reportPlay returns early while
     * lastReportTime is 0.
     */
    private fun onStartPlay() {
        reportData = null
        isHeartbeatStarted = false
        // 开始播放时，重置心跳上报机制
        resetHeartbeat()
        reportPlayerInfo()
        reportPlayStart()
    }

    /**
     * Starts a new timer session and immediately sends the prepare heartbeat, which reloads
     * playableParams, reportData and the spmid chain.
     */
    private fun resetHeartbeat() {
        BLog.d("reportABeat", "resetReportABeat")
        heartbeatTimer.reset()
        reportPlay(true)
    }

    /**
     * The start event is sent for every TvPlayableParams, with 2 for live and 1 otherwise.
     */
    private fun reportPlayStart() {
        // 上报播放开始事件
        val params = playDirectorService?.currentPlayableParamsV2
        if (params is TvPlayableParams) {
            val isLive = params.isLive()
            PlayStatReporter.reportStartEvent(
                "",
                if (isLive) 2 else 1,
                params.getSeasonId(),
                params.epId.toString(),
                params.avid,
                params.cid,
                playDirectorService?.currentVideo?.getCurrentIndex() ?: 0,
                "downloaded" == params.from,
                2,
                params.tid,
                1, "0"
            )
            // Live and URL-ad items stop after the start event and get no play statistic.
            if (isLiveOrUrlAd(params)) return
            val dataSource = playDirectorService?.playerDataSource as? CommonPlayerDataSource
            var playMode: String? = null
            var autoPlay: String? = null
            var spmid: String? = null
            var fromSpmid: String? = null
            var trackId: String? = null
            var launchTrackId: String? = null
            var sessionId: String? = null
            var resourceId: String? = null
            var plType: String? = ""
            var plId: String? = ""

            // Reads the data source directly rather than the cached reportData, so this works even
            // if no heartbeat has stored it.
            dataSource?.reportData?.apply {
                playMode = this@apply.playMode
                if (TextUtils.isEmpty(playMode)) {
                    playMode = TvUtils.getPlayMode()
                }
                autoPlay = this@apply.autoPlay
                spmid = this@apply.spmid
                fromSpmid = this@apply.fromSpmid
                plType = this@apply.compilationsType
                plId = this@apply.compilationsId
                trackId = this@apply.trackId
                launchTrackId = this@apply.launchTrackId
                sessionId = this@apply.sessionId
                resourceId = this@apply.resourceId
            }

            // An empty playMode falls back to TvUtils.getPlayMode(); only a blank result from that
            // aborts. A null playMode, when no reportData exists, still reports.
            if (playMode?.isBlank() == true) {
                return
            }
            val cate = getSeasonTypes(params)
            var cid = 0L
            val epId: Long = params.getEpId()
            // Example: epId 0 and page 3 give 2; any non-zero epId gives 1.
            val page = if (epId != 0L) 1 else (params.page - 1)
            // The local cid holds seasonId parsed as a Long; a non-numeric value such as "abc"
            // throws and leaves it at 0.
            try {
                val season = params.seasonId
                if (season != null) {
                    cid = season.toLong()
                }
            } catch (ex: java.lang.Exception) {
                //ignore
            }
            val playTrackId = if (launchTrackId.isNullOrEmpty()) trackId else launchTrackId
            PlayerStat.onPlay(
                FoundationAlias.getFapp(), params.avid, params.cid, page, cate[0], cate[1], cid,
                params.getEpId(), playMode, autoPlay, spmid, fromSpmid, plId, plType, playTrackId,
                sessionId, resourceId, params.sectionId
            )
        }
    }

    /**
     * Sends the player type code with the device identifiers returned by NeuronReportHelper.
     */
    private fun reportPlayerInfo() {
        val playerTypeCode = getPlayerTypeCode(playerCoreService?.getPlayerCodecConfig())
        val idfa = NeuronReportHelper.getIdfa(FoundationAlias.getFapp())
        val openudid = NeuronReportHelper.getOpenudid(FoundationAlias.getFapp())
        val mac = NeuronReportHelper.getMac(FoundationAlias.getFapp())

        NeuronReportHelper.reportPlayer(
            "ott-player.ott-play.ott-player.0.player", mutableMapOf(
                "playtype" to playerTypeCode,
                "idfa" to idfa,
                "openudid" to openudid,
                "mac" to mac
            )
        )
    }

    private fun isLiveOrUrlAd(params: TvPlayableParams) = params.isLive() || params.isUrlAd()

    /**
     * Sends the closing heartbeat first, then resets, so the report carries the counters
     * accumulated before the reset.
     */
    private fun reportHeartbeat() {
        BLog.d("reportABeat", "reportABeat ${isHeartbeatStarted}")
        reportPlay(false)
        heartbeatTimer.reset()
    }

    /**
     * Also called from reportPlay with the launchTrackId held in reportData.
     */
    fun setLaunchTrackId(launchTrackId: String?) {
        this.launchTrackId = launchTrackId
    }

    /**
     * isPrepare true sends the opening heartbeat with zero position fields; false closes the
     * pending interval before sending.
     */
    private fun reportPlay(isPrepare: Boolean) {
        //这里是判断有播放，才上报
        if (heartbeatTimer.lastReportTime == 0L) return
        // Only a closing report folds the interval since the last tick into a counter; a prepare
        // report follows a reset, so nothing is pending.
        if (!isPrepare) {
            if (isPlaying) heartbeatTimer.accumulateBufferTime()
            else heartbeatTimer.accumulatePlayTime()
        }
        // Skips the report if any counter went negative.
        if (!(heartbeatTimer.getElapsedSinceReport() >= 0 && heartbeatTimer.playTime >= 0 && heartbeatTimer.bufferTime >= 0)) return

        if (isPrepare || playableParams == null) {
            playableParams = playDirectorService?.currentPlayableParamsV2
            playableParams?.also { params ->
                val cid = params.cid
                //spmid为详情页时，fromSpmid沿用上次记录的spmid
                if (params.spmid != SPMID_CURRENTOTTPLAYPAGE) {
                    fromSpmid = params.fromSpmid
                    spmid = params.spmid
                } else {
                    fromSpmid = spmid ?: params.fromSpmid
                    spmid = params.spmid
                }
                BLog.e("PlayReportServiceV2", "reportPlay fromspmid=${this.fromSpmid} spmid=${params.spmid}->${this.spmid}, autoPlay:${(params as? TvPlayableParams)?.autoPlay}")
            }
        }
        if (playableParams is TvPlayableParams) {
            val params = playableParams as TvPlayableParams
            if (isLiveOrUrlAd(params)) return   // 直播、UrlAd不上报心跳
            // Only the prepare report refreshes reportData and autoPlay; later heartbeats reuse
            // them.
            if (isPrepare) {
                val dataSource = playDirectorService?.playerDataSource as? CommonPlayerDataSource
                dataSource?.let {
                    reportData = it.reportData
                    autoPlay = reportData?.autoPlay
                }
            }
            var playMode: String? = null
            var autoPlay: String? = null
            var spmid: String? = null
            var fromSpmid: String? = null
            var from: String? = null
            var trackId: String? = null
            var sessionId: String? = null
            var resourceId: String? = null
            // With no reportData these locals stay null; autoPlay, spmid and fromSpmid come from
            // the service fields, not from reportData.
            reportData?.apply {
                playMode = this@apply.playMode
                if (TextUtils.isEmpty(playMode)) {
                    playMode = TvUtils.getPlayMode()
                }

                autoPlay = this@PlayReportServiceV2.autoPlay

                from = this@apply.from

                spmid = this@PlayReportServiceV2.spmid
                fromSpmid = this@PlayReportServiceV2.fromSpmid

                trackId = this@apply.trackId
                // Reloads launchTrackId from reportData on each report, so the clearing below
                // lasts only while reportData is null.
                this@PlayReportServiceV2.setLaunchTrackId(this@apply.launchTrackId)

                sessionId = this@apply.sessionId
                resourceId = this@apply.resourceId
            }
            if (playMode?.isBlank() == true) {
                return
            }

            val seriesType: String
            val contentType: String
            // Items without a season id report series type "3" and content type "1"; seasonal
            // items report "4" and "2".
            if (params.getSeasonId() == null) {
                seriesType = "3"
                contentType = "1"
            } else {
                seriesType = "4"
                contentType = "2"
            }

            val cate = getSeasonTypes(params)
            // Duration is converted from milliseconds to whole seconds; a missing core service
            // gives 0.
            val duration = (playerCoreService?.duration ?: 0) / 1000L
            val playUrlType = if ("downloaded" == params.from) 2 else 1
            val dataSource = playDirectorService?.playerDataSource as? CommonPlayerDataSource
            var plType: String? = ""
            var plId: String? = ""
            dataSource?.reportData?.apply {
                plType = this@apply.compilationsType
                plId = this@apply.compilationsId
            }
            BLog.w("PlayReportServiceV2", "isPrepare:$isPrepare, spmid: $spmid, fromSpmid：$fromSpmid, autoPlay:$autoPlay， playlistId：$plId")
            // Raises maxPosition to the current position before it is read into the params.
            heartbeatTimer.updatePosition((playerCoreService?.getCurrentPosition() ?: 0) / 1000)
            val playTrackId = if (launchTrackId.isNullOrEmpty()) trackId else launchTrackId
            // elapsed, playTime and bufferTime are read here, before reportHeartbeat resets the
            // timer.
            val heartbeatParams = HeartbeatApiService.ParamsV2(
                heartbeatTimer.startTime,
                heartbeatTimer.sessionId,
                BiliAccount.get(FoundationAlias.getFapp()).mid(),
                params.avid, params.cid, params.getSeasonId(), params.epId, seriesType, cate[1],
                playerCoreService?.currentQuality ?: 0,
                heartbeatTimer.getElapsedSinceReport(), heartbeatTimer.playTime, heartbeatTimer.bufferTime,
                duration, contentType, playUrlType,
                if (isPrepare) 0L else heartbeatTimer.getCurrentPositionSeconds(),
                if (isPrepare) 0 else heartbeatTimer.maxPosition, playMode, autoPlay,
                from, spmid, fromSpmid, plType, plId, playTrackId, sessionId, resourceId, params.sectionId
            )
            // Cleared after use so a later report without reportData falls back to trackId.
            launchTrackId = null
            ServiceGenerator.createService(HeartbeatApiService::class.java).reportV2(heartbeatParams)
                .enqueue()
        }
    }

    /**
     * 心跳上报计时，时间单位：秒
     */
    private class ReportTimer(private val service: PlayReportServiceV2) {
        /**
         * Wall-clock seconds at reset; the other times use the monotonic elapsedRealtime clock,
         * also in seconds.
         */
        var startTime: Long = 0
            private set
        var sessionId: String? = null
            private set
        /**
         * 0 means the timer was never reset, which reportPlay uses as a gate.
         */
        var lastReportTime: Long = 0 //上个心跳时间，单位：秒
            private set
        var playTime: Long = 0
            private set
        var bufferTime: Long = 0
            private set
        /**
         * End of the last interval already added to playTime or bufferTime.
         */
        private var lastTickTime: Long = 0
        /**
         * -1 after reset, then only grows.
         */
        var maxPosition = 0
            private set

        /**
         * Adds whole seconds since the last tick, then moves the tick. Example: tick at 100 s, now
         * 112 s, so playTime grows by 12 and the tick becomes 112.
         */
        fun accumulatePlayTime() {
            playTime += getElapsedSeconds() - lastTickTime
            lastTickTime = getElapsedSeconds()
        }

        fun accumulateBufferTime() {
            bufferTime += getElapsedSeconds() - lastTickTime
            lastTickTime = getElapsedSeconds()
        }

        /**
         * Current player position in whole seconds, or 0 without a core service.
         */
        fun getCurrentPositionSeconds(): Long {
            return (service.playerCoreService?.getCurrentPosition() ?: 0) / 1000L
        }

        /**
         * Whole seconds of the monotonic clock, so sub-second intervals truncate.
         */
        private fun getElapsedSeconds(): Long {
            return SystemClock.elapsedRealtime() / 1000
        }

        /**
         * Seconds since the last reset, sent as the heartbeat's elapsed time.
         */
        fun getElapsedSinceReport(): Long {
            return getElapsedSeconds() - lastReportTime
        }

        /**
         * Picks the counter for the pending interval from the core state: state 4 feeds
         * bufferTime, every other state feeds playTime.
         */
        fun accumulateByState() {
            if (service.playerCoreService?.state == 4) {
                accumulateBufferTime()
            } else {
                accumulatePlayTime()
            }
        }

        /**
         * -1 forces a reset; otherwise the value only rises. Example: max 30, then 20 keeps 30,
         * then 45 sets 45.
         */
        fun updatePosition(position: Int) {
            if (position == -1 || position > maxPosition) {
                maxPosition = position
            }
        }

        /**
         * Starts a new session: timestamps and counters restart from now, a new session id is
         * taken, and maxPosition returns to -1.
         */
        fun reset() {
            startTime = System.currentTimeMillis() / 1000
            setTimestamps(getElapsedSeconds())
            sessionId = NeuronsEvents.getSessionId(service.playerContainer.hashCode())
            playTime = 0
            bufferTime = 0
            updatePosition(-1)
        }

        /**
         * Setting both marks together makes elapsed time and the next accumulated interval count
         * from the same instant.
         */
        fun setTimestamps(timestamp: Long) {
            this.lastReportTime = timestamp
            this.lastTickTime = timestamp
        }
    }

    companion object {
        /**
         * When the incoming spmid equals this value, reportPlay keeps the previously recorded
         * spmid as fromSpmid.
         */
        private const val SPMID_CURRENTOTTPLAYPAGE = "ott-platform.ott-detail.0.0"
    }
}
