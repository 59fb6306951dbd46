/*
 * Collects playback timing and context for the current video and sends it as periodic heartbeats,
 * one-off player and play statistics, and live-room heartbeat events. The player core, the video
 * director and the activity state service call in through the observer interfaces registered in
 * onStart, and those callbacks drive everything else. An inner PlayTimeTracker holds the shared
 * timing state: per-session play time, buffer time, start timestamps and the furthest position
 * seen. reportPlay reads that state and resets it afterwards. A new session opens on the first
 * state-3 event after a reset of playStarted, and the current one is flushed on activity pause and
 * before a video item change. bindPlayerContainer must run before onStart, because onStart looks
 * up every collaborator through the stored container.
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
 * Player service that turns player, seek, buffering, lifecycle and playlist callbacks into
 * heartbeat and statistics reports; it keeps per-video report context in fields so that heartbeats
 * sent mid-session reuse the values captured when the session started.
 */
class PlayReportService : RefreshableService, IVideoItemChangeListener,
    IVideoItemStartListener, PlayerStateObserver, PlayerSeekObserver, BufferingObserver,
    LifecycleObserver {
    var playerContainer: PlayerContainer? = null
        private set
    private var videoDirectorService: IVideosPlayDirectorService? = null
    private var playerCoreService: IPlayerCoreService? = null
    private var activityStateService: IActivityStateService? = null
    private var reportData: CommonData.ReportData? = null
    /**
     * Chooses which tracker bucket gets elapsed time: true sends it to buffer time, false to play
     * time. onPlayerResume and onBufferingEnd set it to true; onPlayerPause and onBufferingStart
     * set it to false.
     */
    private var buffering = false
    /**
     * Guards resetPlaySession so only the first state-3 event after a resume or a new video item
     * opens a session; it is also passed to the live heartbeat reporter as the value it had before
     * the change.
     */
    private var playStarted = false
    private var heartbeatActive = false
    private var playableParams: Video.PlayableParams? = null
    private var playbackStateHelper: PlayerPerfReporter? = null
    /**
     * Kept across videos so that when the detail-page spmid arrives, the previously saved spmid
     * can be used as fromSpmid.
     */
    private var fromSpmid: String? = null
    private var liveSpmid: String? = null
    /**
     * Preferred over the report data's trackId when non-empty; reportPlay clears it after each
     * heartbeat is built.
     */
    private var launchTrackId: String? = null
    private var autoPlay: String? = null
    /**
     * One tracker per service instance, shared by every callback; it holds a back reference so it
     * can read the player core service and container.
     */
    private var playTimeTracker = PlayTimeTracker(this)
    private val heartbeatReporter = LiveHeartReporter()

    /**
     * 创建直播心跳上报参数
     * 
     * 根据当前播放视频取得直播房间号，创建对应的心跳上报参数
     * 没有房间号时返回 null（不需要上报）
     * 
     * @return 心跳上报参数，如果不需要上报则返回 null
     */
    private fun createHeartbeatParams(): LiveHeartReporter.ReportParams? {
        // 获取当前播放的视频对象
        val currentVideo = videoDirectorService?.currentVideo
        var roomId: String? = null
        var liveKey: String? = null
        var subSessionKey: String? = null
        var active = true
        var cardFrom: String? = null

        // 当前视频带有 AutoPlayCard 时从卡片中取参数
        val autoPlayCard = currentVideo?.extra as? AutoPlayCard
        if (autoPlayCard != null) {
            // 从 AutoPlayCard 中提取直播相关参数
            roomId = AutoPlayUtils.getRoomID(autoPlayCard)
            if (roomId.isNullOrEmpty()) {
                return null
            }
            liveKey = AutoPlayUtils.getLiveKey(autoPlayCard)
            subSessionKey = AutoPlayUtils.getSessionKey(autoPlayCard)
            // A card counts as active when its fromPage is 16 or 22, or when it carries both a
            // live key and a sub-session key; otherwise it is inactive.
            active = autoPlayCard.fromPage == 16 ||
                autoPlayCard.fromPage == 22 ||
                (!liveKey.isNullOrEmpty() && !subSessionKey.isNullOrEmpty())
            cardFrom = autoPlayCard.cardFrom.toString()
        } else {
            // 从播放参数中提取房间号
            val params = videoDirectorService?.getCurrentPlayableParamsV2()
            // A live stream takes its room id from the current video id, or "" when there is no
            // current video. The empty string is then rejected below, the same as null.
            roomId = (params as? TvPlayableParams)?.let { tvParams ->
                if (tvParams.isLive) {
                    // 直播：使用当前视频的 id 作为房间号
                    videoDirectorService?.currentVideo?.id ?: ""
                } else if (tvParams.isProjectionLive() && tvParams.roomId != 0L) {
                    // 投屏直播：从 PlayableParams 获取房间号
                    tvParams.roomId.toString()
                } else {
                    null
                }
            }
            if (roomId.isNullOrEmpty()) {
                return null
            }
        }

        // 获取直播 spmid（用于数据统计）
        var liveSpmid: String = ""
        // The spmid comes from the data source's report data when one exists and is empty
        // otherwise, so the params never carry a null spmid.
        val dataSource = videoDirectorService?.getPlayerDataSource()
        if (dataSource is CommonPlayerDataSource) {
            val reportData = dataSource.reportData
            liveSpmid = reportData?.liveSpmid ?: ""
        }

        // 构建并返回心跳上报参数
        val params = LiveHeartReporter.ReportParams()
        params.roomId = roomId
        params.liveKey = liveKey
        params.subSessionKey = subSessionKey
        params.spmid = liveSpmid
        params.isActive = active
        params.cardFrom = cardFrom
        return params
    }

    /**
     * 解析播放器类型
     * 
     * 根据 PlayerCodecConfig 判断使用的播放器类型
     * 
     * @param config 播放器编解码配置
     * @return 播放器类型字符串："1" 无配置或其他, "4" Android 播放器, "5" IJK 软解, "6" IJK 硬解
     */
    private fun resolvePlayerType(config: PlayerCodecConfig?): String {
        var playerType = "1"
        if (config != null) {
            val player = config.mPlayer
            if (player != null) {
                playerType = when (player) {
                    // Android 播放器
                    PlayerCodecConfig.Player.ANDROID_PLAYER -> "4"
                    // IJK 播放器：根据是否启用 MediaCodec 区分
                    PlayerCodecConfig.Player.IJK_PLAYER -> if (config.mUseIJKMediaCodec) "6" else "5"
                    else -> "1"
                }
            }
        }
        return playerType
    }

    /**
     * 解析季类型和视频来源
     * 
     * @param playableParams 播放参数
     * @return 数组：[0]=来源(from), [1]=季类型(seasonCop)
     */
    private fun resolveSeasonTypeAndSource(playableParams: TvPlayableParams): IntArray {
        // 先获取季类型，未设置时为 -1
        var seasonCop = playableParams.seasonType ?: -1
        var from = 4
        // A positive seasonType is kept as is, with source 4. Example: seasonType null becomes -1;
        // then a non-empty seasonId gives [4, 1], and "movie" gives [4, 2].
        if (seasonCop <= 0) {
            if (!TextUtils.isEmpty(playableParams.seasonId)) {
                // 季视频
                seasonCop = 1
            } else if ("movie".equals(playableParams.from, ignoreCase = true)) {
                // 电影（from=movie）
                seasonCop = 2
            } else {
                // 按是否为已下载资源区分来源
                val mediaResource = playerCoreService?.getMediaResource()
                // Without a season or movie, a downloaded play index gives [0, 0] and anything
                // else, including a missing media resource, gives [3, 0].
                if (mediaResource?.getPlayIndex()?.mIsDownloaded == true) {
                    seasonCop = 0
                    from = 0
                } else {
                    from = 3
                    seasonCop = 0
                }
            }
        }
        return intArrayOf(from, seasonCop)
    }

    /**
     * 播放器暂停回调
     * 
     * 当播放器暂停时调用，累加缓冲时间
     */
    private fun onPlayerPause() {
        buffering = false
        playTimeTracker.addBufferTime()
    }

    /**
     * 播放器恢复回调
     * 
     * 当播放器恢复播放时调用，累加播放时间
     */
    private fun onPlayerResume() {
        buffering = true
        playTimeTracker.addPlayTime()
    }

    /**
     * 重置播放会话
     * 
     * 在新视频开始播放时调用，重置心跳相关状态并初始化新的播放会话
     */
    private fun resetPlaySession() {
        reportData = null // 清空旧的上报数据
        heartbeatActive = false
        resetHeartbeat() // 重置心跳数据
        reportPlayerInfo() // 上报播放器信息
        reportPlayStat() // 上报播放统计
    }

    /**
     * 上报心跳数据
     * 
     * 上报当前播放会话的进度、播放时长等信息，然后开始新的计时会话
     */
    private fun reportHeartbeat() {
        BLog.d("reportABeat", "reportABeat " + this.heartbeatActive)
        reportPlay(false) // 非重置状态，继续累计时间
        playTimeTracker.resetSession() // 开始新的计时会话
    }

    /**
     * 上报播放数据
     * 
     * 这是心跳上报的核心方法，收集并上报完整的播放会话信息
     * 直播和广告不上报
     *
     * 流程：
     * 1. 检查播放时间是否有效
     * 2. 获取当前播放参数（视频ID、播放源等）
     * 3. 判断是否为广告或直播（广告和直播不上报）
     * 4. 如果是重置状态，重新获取上报数据
     * 5. 构建上报参数并发送
     *
     * @param reset 是否为重置状态（新视频开始播放时为 true）
     */
    private fun reportPlay(reset: Boolean) {
        // 播放时间未初始化，不上报
        if (playTimeTracker.getLastTime() == 0L) {
            return
        }
        // 非重置状态，累加播放时间和缓冲时间
        if (!reset) {
            if (buffering) {
                playTimeTracker.addBufferTime()
            } else {
                playTimeTracker.addPlayTime()
            }
        }

        // 数据校验
        if (playTimeTracker.getElapsedSinceStart() < 0 ||
            playTimeTracker.getPlayTime() < 0 ||
            playTimeTracker.getBufferTime() < 0
        ) {
            return
        }
        // 重置状态或播放参数为空时，更新播放参数
        if (reset || this.playableParams == null) {
            val params = videoDirectorService?.getCurrentPlayableParamsV2()
            this.playableParams = params
            if (params != null) {
                params.cid
                // The usual case shifts spmid into fromSpmid from the params themselves. For the
                // fixed detail-page spmid, the spmid remembered from the previous video becomes
                // the source, if there is one.
                if (params.spmid != "ott-platform.ott-detail.0.0") {
                    fromSpmid = params.fromSpmid
                    liveSpmid = params.spmid
                } else {
                    // spmid 为详情页固定值时，使用上一次保存的 spmid 作为 fromSpmid
                    fromSpmid = if (liveSpmid != null) liveSpmid else params.fromSpmid
                    liveSpmid = params.spmid
                }
                BLog.e(
                    "PlayReportService",
                    "reportPlay fromspmid=" + fromSpmid + " spmid=" + params.spmid + "->" + liveSpmid + ", autoPlay:" + (params as? TvPlayableParams)?.autoPlay
                )
            }
        }
        val currentPlayableParamsV2 = this.playableParams
        // 直播和广告卡片不上报
        if (currentPlayableParamsV2 !is TvPlayableParams ||
            this.isLiveOrUrlAd(currentPlayableParamsV2)
        ) {
            return
        }
        val tvPlayableParams = currentPlayableParamsV2
        // 重置状态时，重新获取上报数据（获取最新的 reportData）
        if (reset) {
            val playerDataSource = videoDirectorService?.getPlayerDataSource()
            if (playerDataSource is CommonPlayerDataSource) {
                this.reportData = playerDataSource.reportData
                autoPlay = if (this.reportData != null) this.reportData!!.autoPlay else null
            }
        }

        var playMode: String? = null
        var autoPlay: String? = null
        var from: String? = null
        var spmid: String? = null
        var fromSpmid: String? = null
        var trackId: String? = null
        var sessionId: String? = null
        var resourceId: String? = null
        // Without report data, every context value stays null and the report is still sent; only a
        // non-null but blank playMode stops it.
        if (reportData != null) {
            playMode = this.reportData!!.playMode
            if (TextUtils.isEmpty(playMode)) {
                playMode = TvUtils.getPlayMode()
            }
            autoPlay = this.autoPlay
            from = this.reportData!!.from
            spmid = liveSpmid
            fromSpmid = this.fromSpmid
            trackId = this.reportData!!.trackId
            // Copies the data source's launchTrackId into the field on every heartbeat, which
            // replaces the value cleared after the previous send.
            this.setLaunchTrackId(this.reportData!!.launchTrackId)
            sessionId = this.reportData!!.sessionId
            resourceId = this.reportData!!.resourceId
        }

        // playMode 为空白时不上报
        if (playMode != null && playMode.isBlank()) {
            return
        }
        // Unlike the resolved season code, this string depends only on whether seasonId is null.
        // The params take both values.
        val seasonCop = if (tvPlayableParams.seasonId == null) "3" else "4"
        val copyright = if (tvPlayableParams.seasonId == null) "1" else "2"
        val seasonTypeAndSource = this.resolveSeasonTypeAndSource(tvPlayableParams)
        // The player reports milliseconds, so the duration is sent in whole seconds; 0 is used
        // when there is no core service.
        val duration = (playerCoreService?.getDuration() ?: 0) / 1000L
        val videoType = if ("downloaded" == tvPlayableParams.from) 2 else 1
        // 获取播放列表 id 和类型
        var playlistType: String? = ""
        var playlistid: String? = ""

        val dataSource = videoDirectorService?.getPlayerDataSource()
        if (dataSource is CommonPlayerDataSource) {
            val reportData = dataSource.reportData
            if (reportData != null) {
                playlistType = reportData.compilationsType
                playlistid = reportData.compilationsId
            }
        }
        BLog.w(
            "PlayReportService",
            "spmid: " + spmid + ", fromSpmid\uff1a" + fromSpmid + ", autoPlay:" + autoPlay + "\uff0c playlistId\uff1a" + playlistid
        )
        // Because updateSeekIndex only moves forward, this records the furthest position in
        // seconds reached in the session. Example: seekIndex 50 and position 30 s leave it at 50.
        playTimeTracker.updateSeekIndex((playerCoreService?.getCurrentPosition() ?: 0) / 1000)

        val trackidFinal =
            if (launchTrackId.isNullOrEmpty()) trackId else launchTrackId
        val videoQuality = playerCoreService?.getCurrentQuality() ?: 0 // 当前播放视频清晰度
        val params = HeartbeatApiService.ParamsV2(
            playTimeTracker.getStartTime(),
            playTimeTracker.getSessionId(),
            BiliAccount.get(FoundationAlias.getFapp()).mid(),
            tvPlayableParams.avid,
            tvPlayableParams.cid,
            tvPlayableParams.seasonId,
            tvPlayableParams.epId,
            seasonCop,
            seasonTypeAndSource[1],
            videoQuality,
            playTimeTracker.getElapsedSinceStart(),
            playTimeTracker.getPlayTime(),
            playTimeTracker.getBufferTime(),
            duration,
            copyright,
            videoType,
            if (reset) 0L else playTimeTracker.getCurrentPositionSec(),
            if (reset) 0 else playTimeTracker.getSeekIndex(),
            playMode,
            autoPlay,
            from,
            spmid,
            fromSpmid,
            playlistType,
            playlistid,
            trackidFinal,
            sessionId,
            resourceId,
            tvPlayableParams.sectionId
        )
        // Cleared after the params are built, so a launch track id set through setLaunchTrackId is
        // sent at most once before the next copy from report data.
        launchTrackId = null
        // Sent asynchronously with no callback, so a failed request has no effect on the service's
        // state.
        ServiceGenerator.createService(HeartbeatApiService::class.java)
            .reportV2(params).enqueue()
    }

    /**
     * 上报播放器信息
     * 
     * 上报播放器类型、设备信息等基本信息
     */
    private fun reportPlayerInfo() {
        // 获取播放器类型
        val playerType = resolvePlayerType(playerCoreService?.getPlayerCodecConfig())

        // 获取TV的IDFA
        val idfa = NeuronReportHelper.getIdfa(FoundationAlias.getFapp())
        // 获取TV的openudid
        val openudid = NeuronReportHelper.getOpenudid(FoundationAlias.getFapp())
        // 获取TV的mac地址
        val mac = NeuronReportHelper.getMac(FoundationAlias.getFapp())
        NeuronReportHelper.reportPlayer(
            "ott-player.ott-play.ott-player.0.player", mutableMapOf(
                "playtype" to playerType,
                "idfa" to idfa,
                "openudid" to openudid,
                "mac" to mac
            )
        )
    }

    /**
     * 上报播放统计
     * 
     * 上报播放视频的统计信息，包括视频ID、播放源、分类信息等
     */
    private fun reportPlayStat() {
        // 获取播放参数，用于上报视频ID等信息
        val playableParams = videoDirectorService?.getCurrentPlayableParamsV2()
        if (playableParams !is TvPlayableParams) {
            return
        }
        // the app play stat report assume video type as 1:vod, 2:live
        val videoType = if (playableParams.isLive) 2 else 1
        val playIndex = videoDirectorService?.getCurrentVideo()?.getCurrentIndex() ?: 0
        PlayStatReporter.report(
            "",
            videoType,
            playableParams.seasonId,
            playableParams.epId.toString(),
            playableParams.avid,
            playableParams.cid,
            playIndex,
            "downloaded" == playableParams.from,
            2,
            playableParams.tid,
            1,
            "0"
        )
        // 直播和广告不上报 PlayerStat
        if (isLiveOrUrlAd(playableParams)) {
            return
        }

        var playMode: String? = null
        var autoPlay: String? = null
        var spmid: String? = null
        var fromSpmid: String? = null
        var playlistid: String? = ""
        var playlistType: String? = ""
        var trackId: String? = null
        var launchTrackId: String? = null
        var sessionId: String? = null
        var resourceId: String? = null
        val dataSource = videoDirectorService?.getPlayerDataSource()
        // Unlike reportPlay, this reads spmid, fromSpmid and autoPlay straight from the current
        // report data and leaves the saved fields unchanged.
        val reportData = (dataSource as? CommonPlayerDataSource)?.reportData
        if (reportData != null) {
            playMode = reportData.playMode
            if (TextUtils.isEmpty(playMode)) {
                playMode = TvUtils.getPlayMode()
            }
            autoPlay = reportData.autoPlay
            spmid = reportData.spmid
            fromSpmid = reportData.fromSpmid
            playlistid = reportData.compilationsId
            playlistType = reportData.compilationsType
            trackId = reportData.trackId
            launchTrackId = reportData.launchTrackId
            sessionId = reportData.sessionId
            resourceId = reportData.resourceId
        }
        // playMode 为空白时不上报
        if (playMode != null && playMode.isBlank()) {
            return
        }
        val seasonTypeAndSource: IntArray = this.resolveSeasonTypeAndSource(playableParams)
        val epId = playableParams.epId
        var seasonIdLong: Long = 0
        // An episode always reports page 1; otherwise the page is made zero-based. Example: epId 0
        // and page 3 give 2.
        val page = if (epId != 0L) 1 else playableParams.page - 1

        // A seasonId that is not a number leaves seasonIdLong at 0 instead of failing the report.
        try {
            val seasonIdStr = playableParams.seasonId
            if (seasonIdStr != null) {
                seasonIdLong = seasonIdStr.toLong()
            }
        } catch (ignored: Exception) {
        }

        // As in reportPlay, a non-empty launch track id takes priority over the plain trackId.
        val trackIdFinal = if (launchTrackId.isNullOrEmpty()) trackId else launchTrackId
        PlayerStat.onPlay(
            FoundationAlias.getFapp(),
            playableParams.avid,
            playableParams.cid,
            page,
            seasonTypeAndSource[0],
            seasonTypeAndSource[1],
            seasonIdLong,
            playableParams.epId,
            playMode,
            autoPlay,
            spmid,
            fromSpmid,
            playlistid,
            playlistType,
            trackIdFinal,
            sessionId,
            resourceId,
            playableParams.sectionId
        )
    }

    /**
     * 重置心跳数据
     * 
     * 在新视频开始播放时调用，重置所有心跳相关的状态和时间戳
     * 确保每个视频的心跳数据都是独立的
     */
    private fun resetHeartbeat() {
        BLog.d("reportABeat", "resetReportABeat")
        playTimeTracker.resetSession() // 重置播放时间跟踪器
        reportPlay(true) // 重置上报数据
    }

    /**
     * Shared by both report paths to skip live streams and URL ads.
     */
    private fun isLiveOrUrlAd(playableParams: TvPlayableParams): Boolean {
        return playableParams.isLive || playableParams.isUrlAd()
    }

    fun setLaunchTrackId(launchTrackId: String?) {
        this.launchTrackId = launchTrackId
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
        this.playbackStateHelper = PlayerPerfReporter(playerContainer)
    }

    /**
     * Books the elapsed time as play time before setting the flag, so the next interval is booked
     * as buffer time, and tells the live reporter it is attached again.
     */
    override fun onBufferingEnd() {
        playTimeTracker.addPlayTime()
        buffering = true
        heartbeatReporter.onAttach()
    }

    /**
     * Flushes the running interval into whichever bucket the flag selects, and only then clears
     * the flag.
     */
    override fun onBufferingStart(what: Int) {
        if (buffering) {
            playTimeTracker.addBufferTime()
        } else {
            playTimeTracker.addPlayTime()
        }
        buffering = false
        heartbeatReporter.onDetach()
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    /**
     * Pausing the activity flushes a heartbeat, and resuming clears playStarted so the next
     * state-3 event opens a new session. Live-room forwarding happens for every registered
     * lifecycle state, stop included.
     */
    override fun onLifecycleChanged(state: LifecycleState) {
        if (state == LifecycleState.ACTIVITY_PAUSE) {
            reportHeartbeat()
        } else if (state == LifecycleState.ACTIVITY_RESUME) {
            playStarted = false
        }
        val createHeartbeatParams = this.createHeartbeatParams()
        if (createHeartbeatParams != null) {
            this.heartbeatReporter.onLifecycleChanged(state, createHeartbeatParams)
        }
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    /**
     * 播放状态变更处理
     * 根据播放状态累计播放/缓冲时间，并通知直播心跳
     */
    override fun onPlayerStateChanged(state: Int, cause: PlayCause) {
        // The value is captured before the switch, so the live reporter sees whether playback had
        // started before this event, even on the event that sets it.
        val originPlayStarted = playStarted
        when (state) {
            3 -> if (!originPlayStarted) {
                playStarted = true
                this.resetPlaySession()
            }

            4 -> this.onPlayerResume()
            5 -> this.onPlayerPause()
            // States 7 and 8 only notify the performance reporter; they do not touch the play time
            // tracker.
            7, 8 -> playbackStateHelper?.reportStop()
        }
        val createHeartbeatParam = this.createHeartbeatParams()
        if (createHeartbeatParam != null) {
            heartbeatReporter.onPlayerStateChanged(
                state, createHeartbeatParam, originPlayStarted
            )
        }
    }

    /**
     * Advances the furthest-position mark to the position after the seek and books the time since
     * the last tick.
     */
    override fun onSeekComplete(position: Long) {
        this.playTimeTracker.updateSeekIndex((playerCoreService?.getCurrentPosition() ?: 0) / 1000)
        this.playTimeTracker.reportPlayerTick()
    }

    override fun onSeekStart(position: Long) {
        super.onSeekStart(position)
    }

    /**
     * Subscribes to exactly the player states that onPlayerStateChanged handles, plus 6, and to
     * pause, resume and stop. Every registration is undone in onStop.
     */
    override fun onStart(bundle: PlayerSharingBundle?) {
        videoDirectorService = playerContainer?.getVideoPlayDirectorService()
        videoDirectorService?.getVideoPlayEventCenter()?.addVideoItemChangeListener(this)
        videoDirectorService?.getVideoPlayEventCenter()?.addVideoItemStartListener(this)
        playerCoreService = playerContainer?.getPlayerCoreService()
        playerCoreService?.registerState(
            this,
            5,
            4,
            6,
            3,
            7,
            8
        )
        playerCoreService?.registerSeekObserver(this)
        playerCoreService?.registerBufferingState(this)

        activityStateService = playerContainer?.getActivityStateService()
        activityStateService?.registerLifecycle(
            this,
            LifecycleState.ACTIVITY_PAUSE,
            LifecycleState.ACTIVITY_RESUME,
            LifecycleState.ACTIVITY_STOP
        )
    }

    override fun onStop() {
        videoDirectorService?.getVideoPlayEventCenter()?.removeVideoItemChangeListener(this)
        videoDirectorService?.getVideoPlayEventCenter()?.removeVideoItemStartListener(this)
        playerCoreService?.unregisterState(this)
        playerCoreService?.unregisterSeekObserver(this)
        playerCoreService?.unregisterBufferingState(this)
        activityStateService?.unregisterLifecycle(this)
    }

    override fun onVideoItemStart(currentVideoPointer: CurrentVideoPointer, video: Video) {
        playStarted = false
    }

    /**
     * Flushes the outgoing video's heartbeat before the item changes, while the cached params
     * still describe that video.
     */
    override fun onVideoItemWillChange(
        currentVideoPointer: CurrentVideoPointer, currentVideoPointer1: CurrentVideoPointer, video: Video
    ) {
        this.reportHeartbeat()
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }

    /**
     * Sends a live-room enter event only when the current video resolves to a room.
     */
    override fun refresh() {
        val createHeartbeatParams = this.createHeartbeatParams()
        if (createHeartbeatParams != null) {
            heartbeatReporter.reportEnter(createHeartbeatParams)
        }
    }

    /**
     * Tracks one heartbeat session in whole seconds. Interval timing uses elapsedRealtime, which
     * is monotonic, while startTime is wall-clock seconds sent as the session start.
     */
    private class PlayTimeTracker(private val service: PlayReportService) {
        private var startTime: Long = 0
        private var lastTime: Long = 0
        private var lastTick: Long = 0
        private var sessionId: String? = null
        private var playTime: Long = 0
        private var bufferTime: Long = 0
        private var seekIndex = 0
        private fun now(): Long {
            return SystemClock.elapsedRealtime() / 1000
        }

        /**
         * Adds the seconds since the last tick and moves the tick to now. Both this and
         * addBufferTime call now() twice, so a second boundary crossed between the calls is
         * dropped.
         */
        fun addPlayTime() {
            playTime += now() - lastTick
            lastTick = now()
        }

        fun addBufferTime() {
            bufferTime += now() - lastTick
            lastTick = now()
        }

        fun getCurrentPositionSec(): Long {
            val playerCoreService = service.playerCoreService
            return (playerCoreService?.getCurrentPosition() ?: 0) / 1000L
        }

        fun getStartTime(): Long {
            return startTime
        }

        fun getSessionId(): String? {
            return sessionId
        }

        fun getLastTime(): Long {
            return lastTime
        }

        fun getBufferTime(): Long {
            return bufferTime
        }

        fun getPlayTime(): Long {
            return playTime
        }

        fun getSeekIndex(): Int {
            return seekIndex
        }

        /**
         * Measured from lastTime, which only resetSession sets, so it is the session length rather
         * than the time since the last tick.
         */
        fun getElapsedSinceStart(): Long {
            return now() - lastTime
        }

        /**
         * State 4 books the interval as buffer time, and any other state or a missing core service
         * books it as play time.
         */
        fun reportPlayerTick() {
            val playerCoreService = service.playerCoreService
            if (playerCoreService != null && playerCoreService.getState() == 4) {
                this.addBufferTime()
            } else {
                this.addPlayTime()
            }
        }

        /**
         * Zeroes both counters and sets the seek index to -1, which updateSeekIndex always
         * accepts. The session id is keyed by the container's hash code, or 0 without a container.
         */
        fun resetSession() {
            startTime = System.currentTimeMillis() / 1000
            setTimestamps(now())
            this.sessionId =
                NeuronsEvents.getSessionId(service.playerContainer?.hashCode() ?: 0)
            playTime = 0L
            bufferTime = 0L
            updateSeekIndex(-1)
        }

        /**
         * Keeps the maximum value seen, and -1 is the one value that may lower it. Example: 40
         * then 25 leaves 40; -1 then 25 gives 25.
         */
        fun updateSeekIndex(newSeekIndex: Int) {
            if (newSeekIndex == -1 || newSeekIndex > seekIndex) {
                seekIndex = newSeekIndex
            }
        }

        fun setTimestamps(now: Long) {
            lastTime = now
            lastTick = now
        }
    }

    companion object
}
