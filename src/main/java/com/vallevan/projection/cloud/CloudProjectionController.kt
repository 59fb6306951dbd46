/*
 * Runs cloud projection playback on the TV and reports its state to the server through
 * apiService.reportTvState. bindService starts or reuses the player with the projection params.
 * Once the player is ready, registerObservers hooks state, seek, render-start, danmaku and info
 * callbacks, which turn player events into numbered event codes. reportTvState derives the ids and
 * a type from the current play card, then re-arms progressReporter, which repeats a progress
 * report on the main looper. The flags freshStart, qualityPinned, autoPlayPending and
 * ignoreDanmaku carry state between callbacks, and release unregisters observers and disconnects
 * from the service.
 */
package com.vallevan.projection.cloud

import android.app.Service
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger

import app.core.mapQuality
import app.core.toQnDescription

import com.alibaba.fastjson.JSON
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.biliid.api.BuvidHelper
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.gray.AppConfigManager
import com.galrator.tv.yst.util.AutoPlayUtils
import com.vallevan.projection.ProjectionPresenter
import com.vallevan.projection.ProjectionReporter
import com.vallevan.projection.remote.CloudProjectionService
import com.vallevan.projection.remote.LocalCloudProjectionService

import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.service.DanmakuVisibleObserver
import tv.danmaku.biliplayerv2.service.IOnInfoObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask
import tv.danmaku.biliplayerv2.service.resolve.Task

/** 云投屏处理，向云端上报 TV 播放状态  */
class CloudProjectionController(val initParams: CloudProjectionParams) : ProjectionPresenter<CloudProjectionParams>(initParams) {

    /**
     * Set in onServiceConnected2 from the bound binder and cleared in onServiceDisconnected2;
     * while it is null, no message is sent.
     */
    private var serviceMessenger: Messenger? = null
    /**
     * Passed as replyTo in the registration message so the service can send messages back to
     * CloudMessageHandler, which holds this controller.
     */
    private val replyMessenger: Messenger = Messenger(CloudMessageHandler(this))
    private val apiService: BiliApiApiService = ServiceGenerator.createService(BiliApiApiService::class.java)
    /**
     * Main-looper handler that schedules progressReporter; reportTvState and
     * onServiceDisconnected2 remove its pending callbacks.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * The config value is in seconds and defaults to "15" when absent, giving 15 * 1000 = 15000
     * ms; a non-numeric value makes toLong throw during construction.
     */
    private val syncIntervalMs: Long = (ConfigManager.config()["cloud.projection_cloud_state_sync_time"] ?: "15").toLong() * 1000

    /**
     * aid
     */
    private var aid: String = "0"
    /**
     * cid
     */
    private var cid: String = "0"
    /**
     * 剧集id
     */
    private var epId: String = "0"
    /**
     * 番剧id
     */
    private var seasonId: String = "0"
    /**
     * 直播间id
     */
    private var roomId: String = "0"
    /**
     * Set from params.description in bindService and setCommand, and passed to ProjectionReporter
     * calls; reportTvState sends its event code as the command instead.
     */
    private var command: String = ""
    /**
     * Taken from params.videoQuality in bindService and passed only to ProjectionReporter calls.
     */
    private var sourceType: Int = 0
    /**
     * 云投屏画质
     */
    private var quality: Int = 0
    /**
     * Becomes true after player state 4 and is cleared on states 3, 6 and 8; while it is true, a
     * repeated state 4 reports only event 6.
     */
    private var autoPlayPending: Boolean = false
    /**
     * While false, the first danmaku visibility change applies params.autoPlayEnabled to the
     * player instead of reporting; it then turns true, so later changes are reported as event 9.
     */
    private var ignoreDanmaku: Boolean = false
    /**
     * 新建会话
     */
    private var freshStart: Boolean = true
    /**
     * 已应用用户画质
     */
    private var qualityPinned: Boolean = false

    /**
     * Reports event 4 with the duration when the player's progress is non-zero, and reschedules
     * itself every time, so it keeps running until its callbacks are removed. With no player
     * reference, the progress counts as 0 and that tick sends nothing.
     */
    private val progressReporter: Runnable = object : Runnable {
        override fun run() {
            if (playerRef?.get()?.getProgress() ?: 0 != 0) {
                val extra = Extra()
                extra.duration = (playerRef?.get()?.getDuration() ?: 0)
                reportTvState(4, extra)
            }
            mainHandler.postDelayed(this, syncIntervalMs)
        }
    }

    /**
     * Added only when bindService finds the player not ready; onReady registers the other
     * observers once the player can take them.
     */
    private var playerObserver: INormalPlayerObserver = object : INormalPlayerObserver {
        override fun onPlayerCreate(playerController: IPlayerController) {
            super.onPlayerCreate(playerController)
        }

        override fun onPlayerDestroy(playerController: IPlayerController) {
            super.onPlayerDestroy(playerController)
        }

        override fun onReady(player: IPlayerController) {
            BLog.d(TAG,"onReady")
            registerObservers()
        }
    }

    /**
     * Maps player state codes to reports. State 3 reports quality, speed and play info (event 16)
     * and may seek to the start; 4 reports events 6, 19 and 4; 5 reports event 5; 6 only clears
     * autoPlayPending; 8 reports a failure and event 20.
     */
    private var playStateObserver: PlayerStateObserver = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
            BLog.d(TAG,"onPlayerStateChanged $state")
            when (state) {
                3 -> {
                    reportQuality(player.mediaResource)
                    reportSpeedChange(player.speed)
                    // Seeks to the requested start only in a fresh session where no user quality
                    // was just applied; on every other path the pinned flag is cleared, so a
                    // pinned quality suppresses the seek for one state-3 callback.
                    if (isQualityPinned() || !isFreshStart()) {
                        setQualityPinned(false)
                    } else {
                        // params.getSeekTs() is in seconds, so 90 becomes 90000 ms.
                        val seekTs = params.getSeekTs() * 1000
                        BLog.d(TAG, "PREPARED start progress = [$seekTs]")
                        // A zero or negative seek time leaves playback where the player starts it.
                        if (seekTs > 0) {
                            player.seekTo(seekTs)
                        }
                    }
                    // Play info comes from the player's current playable params, not from the play
                    // card fields that reportTvState uses; without playable params, event 16 is
                    // skipped.
                    val playableParams = player.currentPlayableParams
                    if (playableParams != null) {
                        val aid = playableParams.avid.toString()
                        val cid = playableParams.cid.toString()
                        val epId = playableParams.epId.toString()
                        val ssId = playableParams.seasonId.toString()
                        val roomId = playableParams.roomId.toString()
                        val extra = Extra()
                        extra.playInfo = PlayInfo(aid, cid, ssId, epId, roomId)
                        extra.qn = toQnDescription(player.mediaResource, quality)
                        reportTvState(16, extra)
                    }
                    setAutoPlayPending(false)
                }
                // The first state 4 in a row reports events 6, 19 and 4; consecutive 4s report
                // only event 6, because autoPlayPending stays true until state 3, 6 or 8 clears
                // it.
                4 -> {
                    val extra = Extra()
                    extra.duration = (player.getDuration())
                    reportTvState(6, extra)
                    if (!isAutoPlayPending()) {
                        reportTvState(19, Extra())
                        val extra = Extra()
                        extra.duration = (player.getDuration())
                        reportTvState(4, extra)
                    }
                    setAutoPlayPending(true)
                }
                5 -> {
                    val extra = Extra()
                    extra.duration = (player.getDuration())
                    reportTvState(5, extra)
                }
                6 -> {
                    setAutoPlayPending(false)
                }
                8 -> {
                    ProjectionReporter.reportProjectionFail("3", params,"player error")
                    reportTvState(20, Extra())
                    setAutoPlayPending(false)
                }
            }
        }
    }

    /**
     * Receives a seek progress in ms; null becomes -1, which makes reportTvState read the player's
     * current progress instead.
     */
    private var seekObserver: (Int?) -> Unit = { progress ->
        BLog.d(
            TAG,
            "seekProgressOb invoke progress = [$progress]"
        )
        val extra = Extra()
        extra.duration = (player.getDuration())
        reportTvState(4, extra, progress ?: -1)
    }

    /**
     * Only video render start is handled. The first one in a fresh session reports start success
     * and clears freshStart, and every video render start reports event 13 with the duration.
     */
    private var renderStartObserver: IRenderStartObserver = object : IRenderStartObserver {
        override fun onAudioRenderStart() {
            super.onAudioRenderStart()
        }

        override fun onVideoRenderStart() {
            if (isFreshStart()) {
                ProjectionReporter.reportStartSuccess(
                    sourceType,
                    command,
                    aid,
                    cid,
                    seasonId,
                    epId,
                    roomId,
                    "4",
                    "0"
                )
                setFreshStart(false)
            }
            val extra = Extra()
            extra.duration = (player.getDuration())
            reportTvState(13, extra)
        }
    }

    private val danmakuObserver: DanmakuVisibleObserver = object : DanmakuVisibleObserver {
        override fun onDanmakuVisibleChanged(isVisible: Boolean) {
            BLog.d(
                TAG, "danmakuSwitch=" + params.autoPlayEnabled
                    .toString() + " ignoreDanmaku=" + isIgnoreDanmaku()
            )
            if (!isIgnoreDanmaku()) {
                setIgnoreDanmaku(true)
                // 开关为 true 时打开弹幕，为 false 时关闭弹幕
                if (params.autoPlayEnabled == null) return
                if (params.autoPlayEnabled == true) {
                    player.showDanmaku()
                } else {
                    player.hideDanmaku()
                }
            } else {
                val extra = Extra()
                extra.danmakuSwitch = isVisible
                reportTvState(9, extra)
            }
            // pipEnabled follows the latest visibility on every path except the early return
            // above.
            params.pipEnabled = isVisible
        }
    }

    private var infoObserver: IOnInfoObserver = object : IOnInfoObserver {
        override fun onInfo(what: Int, extra: Int) {
            // Only info code 10109 is handled; a missing player or playable params counts as not
            // live.
            if (what == 10109) {
                // 非投屏直播时隐藏进度条
                val playerCoreService = player
                val hasLiveScene: Boolean = playerCoreService?.currentPlayableParams?.isProjectionLive() ?: false
                if (!hasLiveScene && extra == 0)
                    playerCoreService?.hideProgressBar()
            }
        }
    }

    /**
     * Called from onReady, or from bindService when the player is already ready.
     */
    private fun registerObservers() {
        player.addPlayStateObserver(playStateObserver)
        player.addSeekOb(seekObserver)
        player.observeRenderStart(renderStartObserver)
        player.observeDanmakuVisibleChange(danmakuObserver)
        player.addOnInfoObserver(infoObserver)
    }

    /**
     * Does nothing without a player; the seek observer is removed through
     * removeUserSeekEventListener, and playerObserver is removed here as well.
     */
    private fun unregisterObservers() {
        if (hasPlayer()) {
            player.removePlayStateObserver(playStateObserver)
            player.removeUserSeekEventListener()
            player.removeNormalPlayerObserver(playerObserver)
            player.removeRenderStartObserver(renderStartObserver)
            player.removeDanmakuVisibleObserver(danmakuObserver)
            player.removeOnInfoObserver(infoObserver)
        }
    }

    /**
     * Reports event 10 with a description built from the resource and the selected quality;
     * progress -1 lets reportTvState read the player's position.
     */
    fun reportQuality(resource: MediaResource?, progress: Int = -1) {
        val extra = Extra()
        extra.qn = toQnDescription(resource, quality)
        reportTvState(10, extra, progress)
    }

    /**
     * Reports event 22 with the full TvUtils.PLAYBACK_SPEED list and the current speed.
     */
    private fun reportSpeedChange(speed: Float) {
        val extra = Extra()
        extra.speed = SpeedInfo(TvUtils.PLAYBACK_SPEED.toList(),speed)
        reportTvState(22, extra)
        BLog.d(
            TAG,
            "report speed changed, speed list: ${TvUtils.PLAYBACK_SPEED.toList()}, current speed: $speed"
        )
    }

    /**
     * Parses the body's extra JSON into Extra with fastjson; an exception is logged and yields
     * null, so callers fall back through ?. and ?:.
     */
    private fun parseExtra(json: String?): Extra? {
        return try {
            JSON.parseObject(json, Extra::class.java)
        } catch (e: Exception) {
            BLog.e("fromJson", "fromJson parse failed!!!", e)
            null
        }
    }

    override fun onParamsSwitched(o: CloudProjectionParams, n: CloudProjectionParams) {
        // Carries the new params' playback speed into the old params as the desired speed.
        o.setUserDesireSpeed(n.playbackSpeed)
    }

    override fun onParamsUpdated(params: CloudProjectionParams, shouldResetProgress: Boolean) {
        BLog.i("CloudHandler", "onUpdateSource")
        // Resetting progress makes the session non-fresh, so the state-3 start seek is skipped;
        // without a player the host is finished and params stay unchanged.
        freshStart = !shouldResetProgress
        if (!hasPlayer()) {
            BLog.i("CloudHandler", "onUpdateSource mPlayer is not inited")
            host?.finish()
            return
        }
        // Params are replaced before applyUserQuality, which reads the new body extra, and before
        // the data source update, which needs commonData to be non-null.
        this.params = params
        applyUserQuality()
        player.updateDataSource(params.commonData!!)
        setCommand(params.description)
    }

    /**
     * Reports the TV playback state to the cloud.
     */
    fun reportTvState(eventCode: Int, extra: Extra?, progress: Int = -1) {
        // Nothing is reported without commonData, deviceName, a biz session id (when extra is
        // given) or a recognised card type; each check returns early.
        val data = params.commonData ?: return
        val command = eventCode.toString()
        // Progress is in ms and is sent in seconds. With progress -1 and a player reference, the
        // player is read, so 90500 ms gives 90; otherwise the given value is divided, so -1
        // without a player gives 0.
        val seekTs: Int = if (progress == -1 && hasPlayerRef()) {
            (playerRef?.get()?.getProgress() ?: 0) / 1000
        } else progress / 1000
        BLog.i("cloudprojection:seekts = $seekTs")
        // deviceName is sent as the buvid parameter, while extra.buvid gets the buvid from
        // BuvidHelper.
        val buvid = params.deviceName ?: return
        if (extra != null) {
            extra.bizSessionId = (params.getBizSessionId() ?: return)
        }
        if (extra != null) {
            extra.buvid = (BuvidHelper.getInstance().getBuvid())
        }
        if (extra != null) {
            // bizId and listType are copied from the body extra; if parsing fails, both are set to
            // null.
            extra.bizId = parseExtra(params.getBody().extra)?.bizId
        }
        if (extra != null) {
            extra.listType = parseExtra(params.getBody().extra)?.listType
        }
        // The card type picks the reported type (UGC 0, OGV 1, PUGV 2, live 3) and refreshes the
        // id fields, which the getters and ProjectionReporter calls also read. Ids come from the
        // first cid list entry; a live card updates only roomId and keeps the other ids from
        // earlier reports.
        val playCard: AutoPlayCard? = data.mPlayCard as? AutoPlayCard
        val type = when {
            AutoPlayUtils.isUGC(playCard?.cardType) -> {
                // A missing card id turns into the string "null", which toLongOrNull later sends
                // as 0.
                aid = (playCard?.cardId).toString()
                cid = (playCard?.autoPlay?.cidList?.firstOrNull()?.playurlArgs?.cid)?.toString() ?: ""
                epId = "0"
                seasonId = "0"
                "0"
            }
            AutoPlayUtils.isOGV(playCard?.cardType) -> {
                aid = (playCard?.autoPlay?.cidList?.firstOrNull()?.aid)?.toString() ?: ""
                cid = (playCard?.autoPlay?.cidList?.firstOrNull()?.playurlArgs?.cid)?.toString() ?: ""
                epId = (playCard?.autoPlay?.cidList?.firstOrNull()?.playurlArgs?.objectId)?.toString() ?: ""
                seasonId = (playCard?.cardId)?.toString() ?: ""
                "1"
            }
            AutoPlayUtils.isPUGV(playCard?.cardType) -> {
                aid = (playCard?.autoPlay?.cidList?.firstOrNull()?.aid)?.toString() ?: ""
                cid = (playCard?.autoPlay?.cidList?.firstOrNull()?.playurlArgs?.cid)?.toString() ?: ""
                epId = (playCard?.autoPlay?.cidList?.firstOrNull()?.playurlArgs?.objectId)?.toString() ?: ""
                seasonId = (playCard?.cardId)?.toString() ?: ""
                "2"
            }
            AutoPlayUtils.isLive(playCard?.cardType) -> {
                roomId = (playCard?.cardId).toString()
                "3"
            }
            else -> return
        }

        BLog.i(
            TAG,
            "reportTvState >>>> aid = [$aid], cid = [$cid], type = [$type], mCommand = [$command], epid = $epId, seasonId = $seasonId, roomId = $roomId, seekTs = [$seekTs], buvid = [$buvid], extra = [$extra],progress=$progress"
        )
        // Each report restarts the periodic timer, so the next progress report comes
        // syncIntervalMs after the latest report.
        mainHandler.removeCallbacks(progressReporter)
        mainHandler.postDelayed(progressReporter, syncIntervalMs)

        // A null extra or a serialization failure sends an empty extra string.
        val extraStr = if (extra == null) "" else try {
            JSON.toJSONString(extra)
        } catch (e: Exception) {
            BLog.e(
                "toJson",
                Extra::class.java.canonicalName + " json parse error", e
            )
            ""
        }

        // Ids that are not numeric, such as an empty cid, are sent as 0; the call runs
        // asynchronously and only a failure gets logged.
        apiService.reportTvState(
            aid.toLongOrNull() ?: 0L,
            cid.toLongOrNull() ?: 0L,
            command,
            type,
            epId,
            seasonId,
            roomId,
            seekTs.toString(),
            buvid,
            extraStr,
            BiliAccount.get(host).accessKey
        ).enqueue(CloudReportCallback())

    }

    /**
     * 被控端改变播放倍速时回显到控制端
     */
    override fun setVolume(speed: Float) {
        // Stores the speed on initParams, which can differ from params once onParamsUpdated has
        // replaced them, then reports event 22.
        initParams.setUserDesireSpeed(speed)
        reportSpeedChange(speed)
    }

    override fun bindService(shouldResetProgress: Boolean, ignoreDanmaku: Boolean) {
        super.bindService(shouldResetProgress, ignoreDanmaku)
        // As in onParamsUpdated, shouldResetProgress true makes the session non-fresh.
        freshStart = !shouldResetProgress
        this.ignoreDanmaku = ignoreDanmaku
        // pipEnabled starts from the danmaku preference, and danmakuObserver later keeps it in
        // step with visibility.
        params.pipEnabled = params.autoPlayEnabled
        BLog.i("CloudHandler", "start $freshStart $shouldResetProgress")

        val playerParamsV2 = PlayerParamsV2()
        playerParamsV2.config.initialControlContainerType =
            ControlContainerType.LANDSCAPE_FULLSCREEN
        // Speed play is supported only when the user asked for a speed.
        playerParamsV2.config.supportSpeedPlay = params.hasUserDesireSpeed()
        playerParamsV2.config.decouplingPlayer = false

        // setup params
        command = params.description
        sourceType = params.videoQuality
        // commonData.progress is taken from the requested seek time only when not already bound.
        if (!isBound) {
            // 云投屏用户设置进度
            params.commonData?.progress = params.getSeekTs()
        }
        params.commonData?.desc = parseExtra(params.getBody().extra)?.desc
        // Without a player, the host is finished before any observers or the periodic report are
        // set up.
        if (!hasPlayer()) {
            BLog.i("CloudHandler", "mPlayer is not inited")
            host?.finish()
            return
        }

        applyUserQuality()

        // A ready player is stopped, given the new source and registered with at once; otherwise
        // playerObserver waits for onReady to register the observers after play starts.
        if (player.isReady) {
            player?.stop()
            player.updateDataSource(params.commonData!!)
            registerObservers()
        } else {
            player.addNormalPlayerObserver(playerObserver)
            player.play(params.commonData!!, playerParamsV2)
        }
        // Starts the periodic progress report for this session; reportTvState re-arms it on every
        // report.
        mainHandler.postDelayed(progressReporter, syncIntervalMs)
        setBound(false)
    }

    fun isFreshStart(): Boolean {
        return freshStart
    }

    fun isQualityPinned(): Boolean {
        return qualityPinned
    }

    fun getAid(): String {
        return aid
    }

    fun getCid(): String {
        return cid
    }

    fun getEpId(): String {
        return epId
    }

    fun isIgnoreDanmaku(): Boolean {
        return ignoreDanmaku
    }

    fun getRoomId(): String {
        return roomId
    }

    fun getSeasonId(): String {
        return seasonId
    }

    fun getCommand(): String {
        return command
    }

    fun getSourceType(): Int {
        return sourceType
    }

    fun isAutoPlayPending(): Boolean {
        return autoPlayPending
    }

    fun getQuality(): Int {
        return quality
    }

    fun setQuality(quality: Int) {
        this.quality = quality
    }

    fun setFreshStart(freshStart: Boolean) {
        this.freshStart = freshStart
    }

    fun setQualityPinned(isQualityPinned: Boolean) {
        this.qualityPinned = isQualityPinned
    }

    fun setIgnoreDanmaku(ignoreDanmaku: Boolean) {
        this.ignoreDanmaku = ignoreDanmaku
    }

    override fun onStart() {
        // Event 7 is also what release sends when the activity is destroyed.
        reportTvState(7, Extra())
    }

    fun setCommand(command: String) {
        this.command = command
    }

    override fun onStop() {
        // Reports event 17 with an otherwise empty extra.
        reportTvState(17, Extra())
    }

    /**
     * Uses commonData.userDesireQn when it is positive, otherwise the quality in the body extra,
     * which is also written back to userDesireQn; 0 there and 80 in the extra gives 80. A positive
     * value pins the quality, stores it as the current preference, reports it and selects the
     * matching resource index; zero leaves everything unchanged.
     */
    fun applyUserQuality() {
        var quality = params.commonData?.userDesireQn ?: 0
        if (quality <= 0) {
            params.commonData?.userDesireQn = parseExtra(params.getBody().extra)?.quality ?: 0
            quality = parseExtra(params.getBody().extra)?.quality ?: 0
        }
        if (quality > 0) {
            qualityPinned = true
            TvPreferenceHelper.setCurrentQuality(quality)
            reportQuality(player.mediaResource)
            val mediaResource = player.mediaResource
            // With no resource, or no index for that quality, the resolved index stays as it is.
            val index = mediaResource?.getPlayIndexByQuality(quality) ?: -1
            if (index >= 0) {
                player.mediaResource?.resolvedIndex = index
            }
            ProjectionReporter.reportDefaultUserAction(
                sourceType,
                command,
                aid,
                cid,
                seasonId,
                epId,
                roomId,
                10,
                "quality",
                quality.toString()
            )
        }
    }

    override fun seekTo3(quality: Int) {
        // Maps the incoming value with mapQuality, stores it as the selected quality, copies it
        // into params and commonData.userDesireQn, then reports event 10.
        setPlayerQuality(mapQuality(quality))
        params.setQuality(this.quality)
        if (params.commonData != null) {
            params.commonData!!.userDesireQn = this.quality
        }
        reportQuality(player?.mediaResource)
    }

    fun setAutoPlayPending(autoPlayPending: Boolean) {
        this.autoPlayPending = autoPlayPending
    }

    fun setPlayerQuality(quality: Int) {
        this.quality = quality
    }

    override val serviceClass: Class<out Service>
        get() = if (AppConfigManager.enableMultiProcess()) CloudProjectionService::class.java
            else LocalCloudProjectionService::class.java

    override fun onResolveFailed(
        resolver: Video,
        playParams: Video.PlayableParams,
        errorTasks: List<Task<*, *>>
    ) {
        // A resolve failure given as a task list is reported as event 14 without details.
        reportTvState(14, Extra())
    }

    override fun release(activityDestroy: Boolean) {
        BLog.i("CloudHandler", "release")
        // Event 7 is sent only when the activity is destroyed; the stored current quality is reset
        // to 0, and observers are removed before the service disconnect and the base release.
        if (activityDestroy) {
            reportTvState(7, Extra())
        }
        TvPreferenceHelper.setCurrentQuality(0)
        unregisterObservers()
        onServiceDisconnected2()
        super.release(activityDestroy)
    }

    override fun onServiceConnected2(iBinder: IBinder) {
        BLog.i("CloudHandler", "onBindService")
        super.onServiceConnected2(iBinder)
        serviceMessenger = Messenger(iBinder)
        // Sends message 1 with replyMessenger as replyTo so the service can answer; a send failure
        // is ignored and serviceMessenger stays set.
        val message = Message.obtain()
        message.what = 1
        message.replyTo = replyMessenger
        try {
            serviceMessenger?.send(message)
        } catch (e: Exception) {

        }
    }

    override fun onServiceDisconnected2() {
        BLog.i("CloudHandler", "onUnbindService")
        // Stops the periodic report, sends message 2 if a messenger exists, and in the finally
        // block clears serviceMessenger even when sending throws.
        mainHandler.removeCallbacks(progressReporter)
        val msg = Message.obtain()
        msg.what = 2
        try {
            serviceMessenger?.send(msg)
        } catch (e: Exception) {

        } finally {
            serviceMessenger = null
        }
    }

    override fun onResolveFailed(
        resolver: Video,
        playParams: Video.PlayableParams,
        errorInfo: AbsMediaResourceResolveTask.ErrorInfo
    ) {
        // Reports the current quality and speed first, then event 21 for error codes -76337 or
        // 6002000, and event 20 carrying the error code for any other failure.
        reportQuality(player?.mediaResource)
        reportSpeedChange(player.speed)
        if (errorInfo.errorCode == -76337
            || errorInfo.errorCode == 6002000
        ) {
            reportTvState(21, Extra())
        } else {
            val extra = Extra()
            extra.errorCode = (errorInfo.errorCode)
            reportTvState(20, extra)
        }
    }

    companion object {
        private const val TAG = "CloudHandler"
    }
}
