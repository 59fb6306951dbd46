/*
 * Drives a casting playback session on a TV. It attaches a video player to a host activity, picks
 * a DLNA or cloud handler for each incoming ProjectionParams, and moves between episodes, list
 * cards and recommended follow-ups. startPlaying is the central entry point: playNext, playPrev,
 * the playlist-select listener and bus events all lead back to it, or to the player's own
 * prev/next. Shared state includes the current and first-seen params, a bounded history for going
 * back, a per-params cache of episode positions, and flags for pending and automatic switches.
 * attach must run before playback so new handlers can be bound to the activity and player, and
 * release undoes attach's registrations.
 */
package com.vallevan.projection

import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.core.ProjectionHelper
import com.alibaba.fastjson.JSON
import com.bilibili.base.MainThread
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.compatible.AutoPlayParams
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.facade.ACompatibleParam
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.IVideoPreloadProvider
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.player.menu.MenuUtil
import com.galrator.tv.yst.player.transition.IVideoPlayer
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.vallevan.lib.LimitSizeStack
import com.vallevan.projection.api.ProjectionApiService
import com.vallevan.projection.cloud.CloudProjectionController
import com.vallevan.projection.cloud.CloudProjectionParams
import com.vallevan.projection.cloud.Extra
import com.vallevan.projection.dlna.DLNAProjectionHandler
import com.vallevan.projection.dlna.DLNAProjectionParams
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.cache.IMediaPreloadStrategy
import tv.danmaku.biliplayerv2.events.PageEventsPool
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideoResolveListener
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask
import tv.danmaku.biliplayerv2.service.resolve.Task
import tv.danmaku.videoplayer.core.api.IPerfParams

/**
 * Receives player events through its own PlayerEventBus, which startPlaying places into each
 * params' commonData. attach registers it on that bus and release unregisters it. Holds the one
 * active protocol handler and swaps it whenever the protocol, business type or auto-next mode
 * calls for a fresh one.
 */
class ProjectionController : PlayerEventReceiver {
    companion object {
        private const val TAG = "ProjectionManager"
    }

    /**
     * Weak so the controller does not keep a finished activity alive; every use goes through get()
     * and bails out on null.
     */
    private var hostRef: WeakReference<FragmentActivity>? = null
    /**
     * Strong reference used for all playback calls; release(true) is the only place that nulls it.
     */
    private var player: IVideoPlayer? = null
    /**
     * Weak view of the same instance as player, used only for the overlay and danmaku commands.
     */
    private var playerRef: WeakReference<IVideoPlayer>? = null

    /**
     * Active DLNA or cloud handler. It is null until the first startPlaying, and is replaced by
     * createHandler after the old one is released.
     */
    private var handler: ProjectionCallbacks? = null
    /**
     * Params most recently passed to startPlaying. List navigation edits its play card in place
     * and then replays it.
     */
    private var currentParams: ProjectionParams? = null
    /**
     * Params of the last startPlaying that was not a pending switch. playPrev uses it with
     * savedItemIndex to restore the episode when that entry is popped from history.
     */
    private var savedParams: ProjectionParams? = null
    private var savedItemIndex: Int = 0
    /**
     * Set by handleLastEpisode before it opens a recommended card, and cleared at the end of every
     * startPlaying path. While set, startPlaying keeps savedParams unchanged and forwards the flag
     * to bindService and updateParams.
     */
    private var pendingSwitch = false
    /**
     * Once true, startPlaying stops taking showDanmakuWhenPrepared from autoPlayEnabled. It is
     * also passed to bindService.
     */
    private var autoSwitching = false
    private var exiting = false            // Set when the host is finishing
    private var connectShowing = false     // Whether TRIPLE_CONNECT overlay is showing

    // Previously played params for "prev" navigation
    private val historyStack = LimitSizeStack<ProjectionParams>(10)

    // Triple key long-press detection
    private var longPressPending = false
    /**
     * Set by dispatchKeyEvent when it consumes a confirm key while the triple overlay is showing.
     * The matching key-up is then consumed in handleKeyEvent.
     */
    private var tripleKeyPending = false
    /**
     * Tab value last passed to handleKeyEvent, reused when the long-press timer builds
     * TripleConnectData.
     */
    private var tripleConnectTag: Int? = 0

    // Cached playback positions per params and episode index
    private var positionCache: HashMap<ProjectionParams, HashMap<Int, Int>>? = null

    /**
     * Session ids whose render-start timing has already been reported, so each session is reported
     * at most once per controller.
     */
    private val reportedSessions = mutableMapOf<String, Boolean>()

    private var eventBus = PlayerEventBus()

    /**
     * Prepares commonData (event bus, auto-next, danmaku, perf and preload settings), then chooses
     * how to reach the handler. With no handler it creates and binds one. With auto-next it always
     * recreates. With a different protocol or business type it recreates. With the same protocol
     * and business type it only updates params in place. Every path that returns normally applies
     * the stored speed when allowed and clears pendingSwitch.
     */
    fun startPlaying(params: ProjectionParams) {
        exiting = false

        // The count of cids on the card decides the preload setup below: more than one cid turns
        // off the default strategy, otherwise this controller's preloadProvider is installed.
        val autoPlayCard = params.commonData?.mPlayCard as? AutoPlayCard
        val cidListSize = autoPlayCard?.autoPlay?.cidList?.size ?: 0
        params.commonData?.mPlayerEventBus = eventBus
        // ---- next ----
        params.commonData?.autoNextProjection = params.isAutoNext
        // ---- danmaku ----
        params.commonData?.danmakuSwitchSave = params.autoPlay
        // ---- perf ----
        val perfParams = autoPlayCard?.perfParams ?: params.commonData?.reportData?.perfParams as? BusinessPerfParams
        perfParams?.goPlayNode?.start()
        params.commonData?.reportData?.perfParams = perfParams

        // During automatic switches the flag is nulled. It is nulled again below for every call
        // that finds an existing handler, so autoPlayEnabled only takes effect on the first
        // handler creation.
        if (autoSwitching) {
            params.commonData?.showDanmakuWhenPrepared = null
        } else {
            params.commonData?.showDanmakuWhenPrepared = params.autoPlayEnabled
        }
        if (cidListSize > 1) {
            params.commonData?.mEnableDefaultPreloadStrategy = false
        } else {
            params.commonData?.mVideoPreloadProvider = preloadProvider
        }
        currentParams = params
        setAutoNext(params.isAutoNext)
        BLog.i(TAG, "ProjectionManager will play, init params commonData = [${params.commonData ?: ""}]")
        // A pending switch comes from handleLastEpisode opening a recommendation. Those params are
        // not saved, so savedParams keeps pointing at the session's own content.
        if (!pendingSwitch) {
            savedParams = params
            savedItemIndex = params.commonData?.itemIndex ?: 0
        }
        val speedPlayAllow = MenuUtil.isSpeedPlayAllow
        // First play: nothing needs releasing, and createHandler attaches the new handler to the
        // activity and player when both are present.
        if (handler == null) {
            handler = createHandler(params)
            if (handler is DLNAProjectionHandler) {
                BLog.i(TAG, "ProjectionManager first play, mHandler is DLNAProjectionHandler")
            } else if (handler is CloudProjectionController) {
                BLog.i(TAG, "ProjectionManager first play, mHandler is CloudProjectionHandler")
            }
            handler?.bindService(pendingSwitch, autoSwitching)
            perfParams?.goPlayNode?.end()
            if(speedPlayAllow){
                player?.setSpeed(currentParams?.playbackSpeed ?: 1.0f, false)
            }
            pendingSwitch = false
            return
        }
        params.commonData?.showDanmakuWhenPrepared = null
        // Auto-next mode discards the existing handler even when protocol and type match, so each
        // auto-next item gets a freshly bound handler.
        if (params.isAutoNext) {
            BLog.i(TAG, "support autoNext, will play")
            handler?.release(false)
            handler = createHandler(params)
            handler?.setBound(true)
            handler?.bindService(pendingSwitch, autoSwitching)
            perfParams?.goPlayNode?.end()
            if(speedPlayAllow){
                player?.setSpeed(currentParams?.playbackSpeed ?: 1.0f, false)
            }
            pendingSwitch = false
            return
        }
        val protocol = handler?.params?.protocol
        if (protocol != params.protocol) {
            BLog.i(TAG, "protocol is different, current = ${params.protocol}, current bizType = ${params.businessType}, will play")
            handler?.release(false)
            handler = createHandler(params)
            handler?.setBound(true)
            handler?.bindService(pendingSwitch, autoSwitching)
            perfParams?.goPlayNode?.end()
            if(speedPlayAllow){
                player?.setSpeed(currentParams?.playbackSpeed ?: 1.0f, false)
            }
            pendingSwitch = false
            return
        }
        // Same protocol and business type: the existing handler is kept and re-bound, and
        // updateParams receives the new params, so no release happens.
        if (params.businessType == handler?.params?.businessType) {
            BLog.i(TAG, "protocol and bizType same as before, current protocol = ${params.protocol}, current bizType = ${params.businessType}")
            handler?.setBound(true)
            handler?.updateParams(params, pendingSwitch)
            perfParams?.goPlayNode?.end()
        } else {
            BLog.i(TAG, "bizType is different, current protocol = ${params.protocol}, current bizType = ${params.businessType}")
            handler?.release(false)
            handler = createHandler(params)
            handler!!.setBound(true)
            handler!!.bindService(pendingSwitch, autoSwitching)
            perfParams?.goPlayNode?.end()
        }
        if (speedPlayAllow) {
            player?.setSpeed(currentParams?.playbackSpeed ?: 1.0f, false)
        }
        pendingSwitch = false
    }

    /**
     * Stops the handler first, then returns true only when a recommended card was opened. That
     * happens when isCompleted is true, or auto-next is on and nextIndex is not -1: the first play
     * list whose isRecommendType is true is used. Its first card is opened as UGC ("1") or season
     * ("2") based on the current card type. Otherwise it shows the end toast, marks exiting and
     * finishes the host.
     */
    private fun handleLastEpisode(isCompleted : Boolean): Boolean {
        handler?.onStop()
        // With no host there is nowhere to open the next card or finish, so nothing else happens.
        if (hostRef == null) return false
        val isAutoNext = handler?.params?.isAutoNext == true
        val currentIndex = handler?.params?.nextIndex ?: -1
        if (isCompleted || (isAutoNext && currentIndex != -1)) {
            // Both flags are set before the card is opened, so the params arriving through
            // startPlaying from the new projection are treated as a pending automatic switch.
            pendingSwitch = true
            autoSwitching = true
            val cardType = (currentParams?.commonData?.mPlayCard as? AutoPlayCard) ?: return false
            val playLists = cardType.playList
            if (playLists != null) {
                for (i in 0..playLists.lastIndex) {
                    val play = playLists[i]
                    if (play.isRecommendType()) {
                        val itemCard = play.listCards?.firstOrNull()
                        if (itemCard != null) {
                            openRecommendCard(if (AutoPlayUtils.isUGC(cardType.cardType)) "1" else "2", itemCard.cardId.toString())
                            return true
                        }
                        // A recommend list without cards ends the search with false. Later play
                        // lists are not checked.
                        return false
                    }
                }
            }
        }else {
            TvToastHelper.showToastShort(FoundationAlias.getFapp(), ProjectionStrings.PLAY_END_TOAST)
            exiting = true
            hostRef?.get()?.finish()
        }
        return false
    }

    /**
     * Maps the "1"/"2" card type to a start by aid or by season id, with episode/cid 0. A cardId
     * that does not parse as Long throws NumberFormatException, which is caught and printed. Any
     * other cardType does nothing.
     */
    private fun openRecommendCard(cardType: String, cardId: String) {
        if ("1" == cardType) {
            val activity = hostRef?.get() ?: return
            try {
                startProjectionByAidFor(activity, cardId.toLong(), 0L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if ("2" == cardType) {
            val activity = hostRef?.get() ?: return
            try {
                startProjectionFor(activity, cardId.toLong(), 0L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Records the episode the player is on and resets the seek position to 0, so these params
     * restart from the episode start when replayed from history.
     */
    private fun saveEpisodeAndResetSeek() {
        val episodeIndex = player?.currEpisode ?: 0
        handler?.params?.commonData?.itemIndex = episodeIndex
        handler?.params?.setSeekPosition(0L)
    }

    private val playListListener = object : IVideosPlayDirectorService.PlayListSelectListener {
        override fun onTopicCardSelect(topic: String) {
            super.onTopicCardSelect(topic)
        }

        // For projection lists the selection is resolved inside the current list and replayed in
        // place. Any other business type records the current position, pushes the current handler
        // params to history, stops the player and opens the chosen card as a new projection.
        override fun onDetailCardSelect(
            videoType: String,
            cardId: String,
            videoId: Long,
            spmid: String?,
            listType: Int?,
            perfParams: IPerfParams?,
            forbid: Boolean?
        ) {
            BLog.e(TAG, "onDetailCardSelect $videoType $videoId, $spmid")
            if (currentParams?.businessType == BusinessType.TYPE_PROJECTION_LIST) {
                val autoPlayCard = currentParams?.commonData?.mPlayCard as? AutoPlayCard
                val autoPlay = autoPlayCard?.playList?.get(0)
                // Matches card type and id as strings and requires the selected videoId in the
                // card's cid list. A card with no cid list counts as a match, because the fallback
                // 0 is greater than -1.
                val findCard = autoPlay?.listCards?.firstOrNull {
                    it.cardType.toString() == videoType && it.cardId.toString() == cardId && (it.autoPlay?.cidList
                        ?.indexOfFirst { cid -> cid.videoId == videoId } ?: 0) > -1
                }
                autoPlayCard?.autoPlay = findCard?.autoPlay
                autoPlayCard?.cardId = findCard?.cardId ?: 0L
                autoPlayCard?.cardType = findCard?.cardType ?: 0
                // Origin tags: 4 for cloud params, 6 for DLNA, -1 otherwise. The same mapping is
                // used in playPrev, playNext and the card finders.
                autoPlayCard?.cardFrom =
                    if (currentParams is CloudProjectionParams) 4 else if (currentParams is DLNAProjectionParams) 6 else -1
                autoPlayCard?.title = findCard?.title
                autoPlayCard?.watchProgress = findCard?.watchProgress
                if (perfParams is BusinessPerfParams) {
                    autoPlayCard?.perfParams = perfParams
                }
                autoPlayCard?.autoPlay?.cidList?.forEach {
                    it.from = if (currentParams == null) {
                        null
                    } else if (currentParams is CloudProjectionParams) {
                        "cloud_projection"
                    } else {
                        if (currentParams is DLNAProjectionParams) "dlna_projection" else ""
                    }
                }

                // Resumes at the card's saved watch progress, or 0 when absent. The switch is
                // flagged as automatic before startPlaying reuses the same params object.
                currentParams?.let {
                    autoSwitching = true
                    it.commonData?.progress = autoPlayCard?.watchProgress?.progress?.toInt() ?: 0
                    it.setSeekPosition(autoPlayCard?.watchProgress?.progress ?: 0L)
                    startPlaying(it)
                }
                return
            }
            val currentParams = handler?.params ?: return
            syncItemIndexAndProgress()
            historyStack.push(currentParams)
            stopPlayer()
            openRecommendCard(videoType, cardId)
        }

        override fun onEpCardSelect(cardType: Int, appearedOnTV: Boolean) {
            super.onEpCardSelect(cardType, appearedOnTV)
        }
    }
    // ---- Player Observer ----
    private val playerObserver = object : INormalPlayerObserver {
        override fun onPlayerCreate(controller: IPlayerController) {
            super.onPlayerCreate(controller)
        }

        override fun onPlayerDestroy(controller: IPlayerController) {
            super.onPlayerDestroy(controller)
        }

        // The resolve, render-start and playlist listeners are registered only once the player
        // reports ready, and only on the player attached through attach.
        override fun onReady(player: IPlayerController) {
            this@ProjectionController.player?.getVideoPlayEventCenter()?.addVideoResolveListener(resolveListener)
            this@ProjectionController.player?.observeRenderStart(renderStartObserver)
            this@ProjectionController.player?.setOnPlayListSelectListener(playListListener)
        }
    }

    private val renderStartObserver = object : IRenderStartObserver {
        // Reports, for cloud projections only, how long it took from the body's startTime to the
        // first rendered frame. The session id comes from the JSON extra; a parse failure is
        // logged and the fallback id is used. If no device name is set, nothing is reported and
        // the session is not marked.
        override fun onVideoRenderStart() {
            super.onVideoRenderStart()
            val params = currentParams ?: return
            if (params !is CloudProjectionParams) return
            val content = params.getBody().extra
            val extra = try {
                JSON.parseObject(content, Extra::class.java)
            } catch (e: Exception) {
                BLog.e("fromJson", "fromJson parse failed!!!", e)
                null
            }
            val sessionId = extra?.bizSessionId ?: ""
            val startTime = params.getBody().startTime
            val deviceName = currentParams?.deviceName ?: return
            if (reportedSessions[sessionId] == true) {
                // Already reported, skip
                return
            }
            val consumeTime = System.currentTimeMillis() - startTime
            // The session is marked before the request is queued, so a second render start in the
            // same session never reports again, even if the first request fails.
            reportedSessions[sessionId] = true
            val visitMap = mapOf(
                "biz_session_id" to sessionId,
                "cost_time" to consumeTime,
                "mobi_buvid" to deviceName,
            )
            val visitJson = JSON.toJSONString(visitMap)
            ServiceGenerator.createService(ProjectionApiService::class.java)
                .reportCloudTimeConsume(1, visitJson, BiliAccount.get(FoundationAlias.getFapp()).accessKey)
                .enqueue()
        }
    }

    private val resolveListener = object : IVideoResolveListener {
        // Always forwards the failure to the handler. For the two error codes checked below it
        // also skips to the next item, timed by a fresh BusinessPerfParams. Other codes only reach
        // the handler.
        override fun onResolveFailed(
            video: Video, playableParams: Video.PlayableParams,
            errorInfo: AbsMediaResourceResolveTask.ErrorInfo
        ) {
            super.onResolveFailed(video, playableParams, errorInfo)
            BLog.e(TAG, "onResolveFailed errorInfo")
            handler?.onResolveFailed(video, playableParams, errorInfo)

            val businessPerfParams = BusinessPerfParams()
            businessPerfParams.keyEventNode.start()

            // This code shows a fixed toast only in list mode before skipping. The next check
            // shows the server-supplied actionMsg instead.
            if (errorInfo.errorCode == -404) {
                if (currentParams?.businessType == BusinessType.TYPE_PROJECTION_LIST) {
                    TvToastHelper.showToastShort(FoundationAlias.getFapp(), "该视频不支持投屏")
                }
                playNext(perfParams = businessPerfParams)
            }

            if (errorInfo.errorCode == 76349) {
                TvToastHelper.showToastShort(FoundationAlias.getFapp(), errorInfo.actionMsg)
                playNext(perfParams = businessPerfParams)
            }

            businessPerfParams.keyEventNode.end()
        }

        override fun onResolveFailed(
            video: Video, playableParams: Video.PlayableParams,
            errorTasks: List<Task<*, *>>
        ) {
            super.onResolveFailed(video, playableParams, errorTasks)
            BLog.e(TAG, "onResolveFailed errorTasks")
            handler?.onResolveFailed(video, playableParams, errorTasks)
        }

        override fun onResolveSucceed() {
            super.onResolveSucceed()
        }

        override fun onResolveFailed(video: Video, playableParams: Video.PlayableParams, s: String) {
            super.onResolveFailed(video, playableParams, s)
        }
    }

    /**
     * Both starters pass the current handler params and its title to ProjectionHelper. Without a
     * handler they do nothing.
     */
    private fun startProjectionFor(activity: FragmentActivity, seasonId: Long, episodeId: Long) {
        val currentParams = handler?.params ?: return
        val lastParam = currentParams.titleText
        ProjectionHelper.startProjection(activity, currentParams, seasonId, episodeId, lastParam)
    }

    private fun startProjectionByAidFor(activity: FragmentActivity, aid: Long, cid: Long) {
        val currentParams = handler?.params ?: return
        val param = currentParams.titleText
        ProjectionHelper.startProjectionByAid(activity, currentParams, aid, cid, param)
    }

    /**
     * Stores the current episode index and a resume point in the handler params. A position in the
     * same whole second as the duration counts as finished and resumes at 0. Example: progress
     * 125400, duration 125900 gives 125 == 125, so 0. The millisecond value is divided by 1000
     * before setSeekPosition.
     */
    private fun syncItemIndexAndProgress() {
        handler?.params?.commonData?.itemIndex = player?.currEpisode ?: 0
        val playerInst = player ?: return
        val progress = playerInst.getProgress() ?: return
        val resumePoint = if(progress / 1000 == playerInst.getDuration() / 1000){
            0
        }else{
            progress
        }
        handler?.params?.setSeekPosition(resumePoint / 1000L)
    }

    /**
     * Returns false without moving when isCompleted is true and the controller is showing. List
     * mode steps to the previous card, in random order when desc is 3, and replays the edited
     * params; it returns false when there is none. Otherwise it caches the current position, then
     * uses the player's previous episode if there is one, else pops history. It returns true even
     * when neither exists.
     */
    fun playPrev(isCompleted: Boolean, perfParams: BusinessPerfParams?): Boolean {
        if (player?.isControllerShowing == true && isCompleted) return false
        currentParams?.commonData?.showDanmakuWhenPrepared = null
        if (currentParams?.businessType == BusinessType.TYPE_PROJECTION_LIST) {
            val autoPlayCard = currentParams?.commonData?.mPlayCard as? AutoPlayCard
            val currentInfo = if(currentParams?.commonData?.desc == 3){
                findRandomCardAt(-1)
            }else{
                findCardAt(-1)
            }
            if (currentInfo == null) {
                BLog.e(TAG, "not found the prev card!!!  do nothing")
                return false
            }
            if (autoPlayCard != null) {
                autoPlayCard.cardId = currentInfo.cardId
                autoPlayCard.cardType = currentInfo.cardType
                autoPlayCard.cardFrom =
                    if (currentParams is CloudProjectionParams) 4 else if (currentParams is DLNAProjectionParams) 6 else -1
                autoPlayCard.title = currentInfo.title
                autoPlayCard.autoPlay = currentInfo.autoPlay
                autoPlayCard.watchProgress = currentInfo.watchProgress
                autoPlayCard.autoPlay?.cidList?.forEach {
                    it.from = if (currentParams is CloudProjectionParams) {
                        "cloud_projection"
                    } else if (currentParams is DLNAProjectionParams) {
                        "dlna_projection"
                    } else ""
                }
            }
            currentParams?.let {
                autoSwitching = true
                it.commonData?.progress = autoPlayCard?.watchProgress?.progress?.toInt() ?: 0
                it.setSeekPosition(autoPlayCard?.watchProgress?.progress ?: 0L)
                perfParams?.goPlayNode?.start()
                it.commonData?.reportData?.perfParams = perfParams
                startPlaying(it)
                perfParams?.goPlayNode?.end()
            }
            return true
        }
        // Caches the current episode's position so a later step back into this episode resumes
        // there. A position in the duration's last second is cached as 0.
        currentParams?.let {
            val episodeIndex = player?.currEpisode
            if (episodeIndex != null) {
                var position: Int? = player?.getProgress()
                if (position != null) {
                    val duration = player?.getDuration()
                    if (duration != null) {
                        if (duration / 1000 == position / 1000) {
                            position = 0
                        }
                        cacheProgress(it, episodeIndex, position)
                    }
                }
            }
        }
        if (player != null && player!!.hasPrev()) {
            val prevIndex = (player?.currEpisode ?: 0) - 1
            // A cached value of 0 or less counts as missing. The fallback is the list card's watch
            // progress, multiplied by 1000. Example: progress 90 becomes 90000 passed to playPrev.
            var resumePosition = getCachedProgress(currentParams, prevIndex)
            if (resumePosition <= 0) {
                val autoPlayCard = currentParams?.commonData?.mPlayCard as? AutoPlayCard
                resumePosition = if (prevIndex >= 0) {
                    val card = autoPlayCard?.playList?.get(0)?.listCards?.getOrNull(prevIndex)
                    (card?.watchProgress?.progress?.toInt() ?: 0) * 1000
                } else resumePosition
            }
            val reportDataValue = currentParams?.commonData?.reportData
            reportDataValue?.perfParams = perfParams
            // Perf params are set both on the params' reportData and on the reportData of the
            // player's data source, when that source is a CommonPlayerDataSource.
            val reportData: CommonData.ReportData? = if (player?.playerDataSource is CommonPlayerDataSource) {
                val dataSource = player?.playerDataSource as? CommonPlayerDataSource
                dataSource?.reportData
            } else null
            reportData?.perfParams = perfParams
            player?.playPrev(resumePosition)
            handler?.onReady2()
        } else if (!historyStack.isEmpty()) {
            val prevParams = historyStack.pop()
            // Popping the first saved params restores the episode index recorded when they were
            // first played. switchParams receives the popped params and the current ones before
            // startPlaying replays the popped ones.
            if (prevParams == savedParams) {
                prevParams.commonData?.itemIndex = savedItemIndex
                prevParams.commonData?.reportData?.perfParams = perfParams
            }
            currentParams?.let { handler?.switchParams(prevParams, it) }
            startPlaying(prevParams)
        }
        return true
    }

    /**
     * Mirrors playPrev. List mode advances a card, or, at the end of the list without isCompleted,
     * shows the end toast and finishes. Other modes cache the position, then advance an episode
     * through the player, or hand the last episode to handleLastEpisode. A null player takes the
     * episode branch, where every player call is a no-op.
     */
    fun playNext(isCompleted: Boolean = false, perfParams: BusinessPerfParams?): Boolean {
        if (player?.isControllerShowing == true && isCompleted) return false
        currentParams?.commonData?.showDanmakuWhenPrepared = null
        if (currentParams?.businessType == BusinessType.TYPE_PROJECTION_LIST) {
            val card = currentParams?.commonData?.mPlayCard as? AutoPlayCard
            val currentInfo = if(currentParams?.commonData?.desc == 3){
                findRandomCardAt(1)
            }else{
                findCardAt(1)
            }
            if (currentInfo == null) {
                BLog.e(TAG, "not found the next card!!!  do nothing")
                if (!isCompleted) {
                    TvToastHelper.showToastShort(FoundationAlias.getFapp(), ProjectionStrings.PLAY_END_TOAST)
                    exiting = true
                    hostRef?.get()?.finish()
                }
                return false
            }
            card?.cardId = currentInfo.cardId
            card?.cardType = currentInfo.cardType
            card?.cardFrom =
                if (currentParams is CloudProjectionParams) 4 else if (currentParams is DLNAProjectionParams) 6 else -1
            card?.title = currentInfo.title
            card?.autoPlay = currentInfo.autoPlay
            card?.watchProgress = currentInfo.watchProgress
            card?.autoPlay?.cidList?.forEach {
                it.from = if (currentParams is CloudProjectionParams) {
                    "cloud_projection"
                } else if (currentParams is DLNAProjectionParams) {
                    "dlna_projection"
                } else ""
            }
            currentParams?.let {
                autoSwitching = true
                it.commonData?.progress = card?.watchProgress?.progress?.toInt() ?: 0
                it.setSeekPosition(card?.watchProgress?.progress ?: 0L)
                perfParams?.goPlayNode?.start()
                val reportDataValue = it.commonData?.reportData
                reportDataValue?.perfParams = perfParams
                startPlaying(it)
                perfParams?.goPlayNode?.end()
            }
            return true
        }
        // --- Section A: save current progress ---
        var lastPosition: Int? = null
        currentParams?.let {
            val currEpisode = player?.currEpisode
            if (currEpisode != null) {
                var position: Int? = player?.getProgress()
                if (position != null) {
                    val duration = player?.getDuration()
                    if (duration != null) {
                        if (duration / 1000 == position / 1000) {
                            position = 0
                        }
                        cacheProgress(it, currEpisode, position)
                    }
                }
                lastPosition = position
            }
        }
        // --- Section B: play next episode or transition to recommendation ---
        if (player != null && !player!!.hasNext()) {
            // When handleLastEpisode opened a recommendation, the current params are pushed so
            // playPrev can return to them. Their stored progress becomes the last position in
            // seconds, for example 42700 ms becomes 42.
            if (handleLastEpisode(isCompleted)) {
                // After transitioning to recommendation: update progress and save history
                syncItemIndexAndProgress()
                currentParams?.let { params ->
                    historyStack.push(params)
                    lastPosition?.let { position -> params.commonData?.progress = position / 1000 }
                }
            }
        } else {
            // The resume point comes from the cache first, then from the next card's watch
            // progress in the first play list, scaled by 1000. If both are missing, the 0 from the
            // cache is passed on.
            val nextIndex = (player?.currEpisode ?: 0) + 1
            var resumePosition = getCachedProgress(currentParams, nextIndex)
            if (resumePosition <= 0) {
                val autoPlayCard = currentParams?.commonData?.mPlayCard as? AutoPlayCard
                val listCards = autoPlayCard?.playList?.get(0)?.listCards
                val cardCount = listCards?.size ?: 0
                // The next index is checked against the card count before indexing.
                resumePosition = if (nextIndex < cardCount) {
                    val card = listCards?.get(nextIndex)
                    (card?.watchProgress?.progress?.toInt() ?: 0) * 1000
                } else resumePosition
            }
            perfParams?.goPlayNode?.start()
            perfParams?.playerControllerPlayNode?.start()
            val reportDataValue = currentParams?.commonData?.reportData
            reportDataValue?.perfParams = perfParams
            val reportData: CommonData.ReportData? = if (player?.playerDataSource is CommonPlayerDataSource) {
                val dataSource = player?.playerDataSource as? CommonPlayerDataSource
                dataSource?.reportData
            } else null
            reportData?.perfParams = perfParams
            player?.playNext(resumePosition)
            handler?.onReady2()
            perfParams?.goPlayNode?.end()
            perfParams?.playerControllerPlayNode?.end()
        }
        return true
    }

    /**
     * listRandomCards holds indices into the first play list, in shuffled order. The current
     * card's index is found in that list and moved by offset. Example: order [3,0,2,1] with the
     * current card at index 0 gives position 1; offset 1 gives position 2, so listCards[2] is
     * returned. Positions outside the list return null.
     */
    private fun findRandomCardAt(offset: Int): AutoPlayCard? {
        val autoPlayCard = currentParams?.commonData?.mPlayCard as? AutoPlayCard
        // A missing commonData or list makes the !! throw inside runCatching, which turns into a
        // null result.
        val listRandomCards = runCatching { currentParams!!.commonData!!.listRandomCards }.getOrNull() ?: return null
        val currentCardSource = autoPlayCard
        val currentCardListSource = autoPlayCard?.playList?.get(0)?.listCards
        // When the current card is not in the list, its index is -1. The lookup in the shuffled
        // list then also yields -1 unless -1 is stored there.
        val currentIndex = currentCardSource?.let { source ->
            currentCardListSource?.indexOfFirst { isSameCard(it, source) }
        } ?: -1
        val currentRandomIndex = listRandomCards.indexOfFirst { it == currentIndex }
        val size = listRandomCards.size
        val targetIndex = currentRandomIndex + offset
        if (targetIndex > size - 1) return null
        if (targetIndex < 0) return null
        val targetRandomIndex = currentParams!!.commonData!!.listRandomCards?.get(targetIndex)
        val targetCard = targetRandomIndex?.let {
            autoPlayCard?.playList?.get(0)?.listCards?.get(targetRandomIndex)
        }
        targetCard?.cardFrom =
            if (currentParams == null) -1
            else if (currentParams is CloudProjectionParams) 4
            else if (currentParams is DLNAProjectionParams) 6
            else -1
        targetCard?.autoPlay?.cidList?.forEach {
            it.from = if (currentParams == null) {
                ""
            } else if (currentParams is CloudProjectionParams) {
                "cloud_projection"
            } else if (currentParams is DLNAProjectionParams) {
                "dlna_projection"
            } else ""
        }
        return targetCard
    }

    /**
     * Steps offset places from the current card in the first play list. Past either end it returns
     * null. When the current card is not found, the index is -1, so offset 1 gives the first card
     * and offset -1 gives null. The returned card is tagged with the same origin values as the
     * copied card.
     */
    private fun findCardAt(offset: Int) : AutoPlayCard? {
        val autoPlayCard = currentParams?.commonData?.mPlayCard as? AutoPlayCard
        val currentCardSource = autoPlayCard
        val currentCardListSource = autoPlayCard?.playList?.get(0)?.listCards
        val currentIndex = currentCardSource?.let { source ->
            currentCardListSource?.indexOfFirst { isSameCard(it, source) }
        } ?: -1
        val size = currentCardListSource?.size ?: 0
        val targetIndex = currentIndex + offset
        if(targetIndex > size - 1) return null
        if(targetIndex < 0) return null
        val targetCard = currentCardListSource?.get(targetIndex)
        targetCard?.cardFrom =
            if (currentParams == null) -1
            else if (currentParams is CloudProjectionParams) 4
            else if (currentParams is DLNAProjectionParams) 6
            else -1
        targetCard?.autoPlay?.cidList?.forEach {
            it.from = if (currentParams == null) {
                ""
            } else if (currentParams is CloudProjectionParams) {
                "cloud_projection"
            } else if (currentParams is DLNAProjectionParams) {
                "dlna_projection"
            } else ""
        }
        return targetCard
    }

    // ---- Simple Helpers ----
    private fun isSameCard(cardA: AutoPlayCard, cardB: AutoPlayCard): Boolean {
        if (cardA.cardType != cardB.cardType || cardA.cardId != cardB.cardId) return false
        val cidsA = cardA.autoPlay?.cidList
        if (cidsA.isNullOrEmpty()) return false
        return cidsA[0].videoId == cardB.autoPlay?.cidList?.get(0)?.videoId
    }

    /**
     * Creates the outer map on first use and an inner map per params, then overwrites the entry
     * for the episode.
     */
    private fun cacheProgress(params: ProjectionParams, episodeIndex: Int, position: Int) {
        val progressCache = positionCache ?: HashMap<ProjectionParams, HashMap<Int, Int>>().also { positionCache = it }
        progressCache.getOrPut(params) { HashMap() }[episodeIndex] = position
    }

    /**
     * Returns 0 for null params or any missing entry. Callers treat values of 0 or less as "use
     * the card's watch progress".
     */
    private fun getCachedProgress(params: ProjectionParams?, episodeIndex: Int): Int {
        if (params == null) return 0
        return positionCache?.get(params)?.get(episodeIndex) ?: 0
    }

    /**
     * Used only when a card has at most one cid (see startPlaying). It anchors at media end, looks
     * one item ahead, and builds items from getPreloadItem.
     */
    private val preloadProvider = object : IVideoPreloadProvider {
        override fun getAnchor(): IMediaPreloadStrategy.PreloadAnchor = IMediaPreloadStrategy.PreloadAnchor.ANCHOR_MEDIA_END

        override fun getAround(): IMediaPreloadStrategy.PreloadAround = IMediaPreloadStrategy.PreloadAround.PA_FORWARD_ONE

        override fun getStartTime(): Long = 60000L

        override fun getItem(offset: Int): ACompatibleParam? {
            return getPreloadItem(offset)
        }
    }

    /**
     * Posted after the system long-press timeout by handleKeyEvent, and removed on key-up and in
     * release.
     */
    private val longPressRunnable = Runnable {
        startLongPressTimer()
    }

    /**
     * Shows the overlay with type 2 immediately. A 1650 ms countdown ticks every 100 ms, and on a
     * tick where the key is already released and no overlay is marked showing, it shows type 5 and
     * marks it. On finish the showing flag is cleared.
     */
    private fun startLongPressTimer() {
        object : CountDownTimer(1650L, 100L) {
            override fun onTick(millisUntilFinished: Long) {
                if (!longPressPending && !isConnectShowing()) {
                    val mTripleConnectData = TripleConnectData(0L, 5, 0, 0, null, tripleConnectTag)
                    playerRef?.get()?.showTripleConnect(mTripleConnectData)
                    setConnectShowing(true)
                }
            }

            override fun onFinish() {
                setConnectShowing(false)
            }
        }.start()
        val connectData = TripleConnectData(0L, 2, 0, 0, null, tripleConnectTag)
        playerRef?.get()?.showTripleConnect(connectData)
    }

    /**
     * Builds preload params for the first card of the first recommend play list. It applies only
     * to PGC or UGC projection types while the host activity is alive. The card's first cid gives
     * aid and videoId; UGC cards use the aid builder, others the season builder.
     */
    private fun buildRecommendParams(): ACompatibleParam? {
        val activity = hostRef?.get() ?: return null
        if (activity.isFinishing || TvUtils.isActivityDestroy(activity)) return null
        val bizType = handler?.params?.businessType
        if (bizType != BusinessType.TYPE_PROJECTION_PGC && bizType != BusinessType.TYPE_PROJECTION_UGC) return null
        val params = handler?.params ?: return null
        val title = params.titleText
        val cardType = params.commonData?.mPlayCard as? AutoPlayCard ?: return null
        val playListItem = cardType.playList
        if (playListItem != null) {
            for (i in 0..playListItem.lastIndex) {
                val play = playListItem[i]
                if (play.isRecommendType()) {
                    val itemCard = play.listCards?.firstOrNull() ?: return null
                    val isUgcRec = if (AutoPlayUtils.isUGC(cardType.cardType)) "1" else "2"
                    if ("1" == isUgcRec) {
                        val cid = itemCard.autoPlay?.cidList?.get(0) ?: return null
                        return ProjectionHelper.buildAidParam(params, cid.aid, cid.videoId, title)
                    }
                    if ("2" == isUgcRec) {
                        val cid = itemCard.autoPlay?.cidList?.get(0) ?: return null
                        return ProjectionHelper.buildSeasonParam(params, cid.aid, cid.videoId, title)
                    }
                    return null
                }
            }
        }
        return null
    }

    /**
     * Handles only confirm keys. Key-down arms the long-press runnable once per press, waiting the
     * system timeout, and returns false so the event keeps going. Key-up cancels it. It returns
     * true only when a key-up completes a press that dispatchKeyEvent already consumed.
     */
    fun handleKeyEvent(event: KeyEvent, currentTab: Int? = 0): Boolean {
        tripleConnectTag = currentTab
        val keyCode = event.keyCode
        val isKey = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
        if (!isKey) {
            return false
        }
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (!longPressPending) {
                longPressPending = true
                HandlerThreads.getHandler(0).removeCallbacks(longPressRunnable)
                HandlerThreads.getHandler(0)
                    .postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
            }
        } else if (event.action == KeyEvent.ACTION_UP) {
            if (longPressPending) {
                longPressPending = false
                HandlerThreads.getHandler(0).removeCallbacks(longPressRunnable)
            }
            longPressPending = false
            if (tripleKeyPending) {
                tripleKeyPending = false
                return true
            }
        }
        return false
    }

    /**
     * Uses the app id from ProjectionAppIds for both spmid fields. playMode is "6" for cloud, "2"
     * for DLNA and empty for other params. liveSpmid depends on whether an account is logged in.
     */
    fun buildReportData(params: ProjectionParams?): CommonData.ReportData {
        val appId = ProjectionAppIds.getAppId(params)
        val reportData = CommonData.ReportData()
        reportData.fromSpmid = appId
        reportData.spmid = appId
        var playMode = ""
        if (params is CloudProjectionParams) {
            playMode = "6"
        } else if (params is DLNAProjectionParams) {
            playMode = "2"
        }
        reportData.playMode = playMode
        val userDeviceMid = if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
            "ott-screencast.throw-play.0.0.pv"
        } else {
            "ott-platform.ott-ystdlna.0.0"
        }
        reportData.liveSpmid = userDeviceMid
        return reportData
    }

    /**
     * List mode preloads the card at offset with item index 0 and fresh report data. Other modes
     * preload only the following item (offset 1), taken from the recommendation.
     */
    private fun getPreloadItem(offset: Int): ACompatibleParam? {
        if (currentParams?.businessType == BusinessType.TYPE_PROJECTION_LIST) {
            val currentInfo = findCardAt(offset) ?: return null
            val params = AutoPlayParams()
            params.videoDetail = currentInfo
            params.itemIndex = 0
            params.reportData = buildReportData(currentParams)
            params.autoProjectionNext = currentParams?.isAutoNext ?: false
            return params
        }
        if (offset == 1) {
            return buildRecommendParams()
        }
        return null
    }

    /**
     * Only DLNA and cloud params are supported; anything else, null included, throws
     * IllegalStateException. The handler is attached only when both the activity and the player
     * already exist, so it must follow attach to be attached here.
     */
    private fun createHandler(params: ProjectionParams?): ProjectionCallbacks {
        val handler1 =
            if (params is DLNAProjectionParams) {
                DLNAProjectionHandler(params)
            } else if (params is CloudProjectionParams){
                CloudProjectionController(params)
            } else {
                throw IllegalStateException("Unsupported.")
            }
        val activity = hostRef?.get()
        val playerInstance = player
        if (activity != null && playerInstance != null) {
            handler1.attach(activity, playerInstance)
        }
        return handler1
    }

    /**
     * Looks up the "default" IVideoPlayer through the router; a missing registration throws on !!.
     * containerId must name a ViewGroup in host. The player observer registered here later adds
     * the resolve, render and playlist listeners in onReady.
     */
    fun attach(host: FragmentActivity, containerId: Int) {
        hostRef = WeakReference(host)

        val playerInstance: IVideoPlayer = BLRouter.get(IVideoPlayer::class.java, "default")!!
        player = playerInstance
        player!!.onAttachView(host.findViewById<View>(containerId) as ViewGroup)
        player!!.addNormalPlayerObserver(playerObserver)
        playerRef = WeakReference(playerInstance)
        eventBus.register(this, PageEventsPool.PROJECTION_EVENTS)
    }

    fun resume() {
        player?.resume()
    }

    /**
     * Undoes attach and onReady registrations, releases the handler with the same flag, and
     * cancels a pending long press. Only clear = true drops the player reference; the host
     * reference is left as is.
     */
    fun release(clear: Boolean) {
        player?.removeNormalPlayerObserver(playerObserver)
        player?.getVideoPlayEventCenter()?.removeVideoResolveListener(resolveListener)
        handler?.release(clear)
        player?.release()
        HandlerThreads.getHandler(0).removeCallbacks(longPressRunnable)
        eventBus.unregister(this)
        if (clear) player = null
    }

    fun getTripleConnectTag(): Int? = tripleConnectTag

    fun isConnectShowing(): Boolean = connectShowing

    fun setConnectShowing(showing: Boolean) { connectShowing = showing }

    fun isExiting(): Boolean = exiting

    fun setExiting(value: Boolean) { exiting = value }

    fun isTripleShowing(currentTab: Int?): Boolean = player?.isTripleShowing(currentTab) ?: false

    fun isDanmakuShown(): Boolean = player?.danmakuIsShown() ?: false

    fun notifyDanmakuVisible(isVisible: Boolean, byUser: Boolean) {
        playerRef?.get()?.onCommandDanmakuVisibleChange(isVisible, byUser)
    }

    fun stopPlayer() {
        player?.stop()
    }

    fun setAutoNext(isAutoNext: Boolean) {
        player?.setAutoNext(isAutoNext)
    }

    /**
     * For confirm keys while isChronosHasFocus is false: a key-up matching an earlier consumed
     * press is swallowed through handleKeyEvent. Otherwise, if the tab-2 triple overlay is
     * showing, the key is swallowed and the matching key-up is marked to be swallowed too.
     * Everything else goes to the player. This path resets tripleConnectTag to 0.
     */
    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        val isTripleKey = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
        if (isTripleKey) {
            if (player?.isChronosHasFocus == false) {
                if (handleKeyEvent(event)) {
                    return true
                }
                if (isTripleShowing(2)) {
                    tripleKeyPending = true
                    return true
                }
            }
        }
        return player?.dispatchKeyEvent(event) ?: false
    }

    /**
     * Codes come from the projection event pool. 10001 re-runs the handler's onReady2. 10051 marks
     * exiting. 10012 handles the end of the last episode. 10016 and 10049 pass data[0] to the
     * handler as volume (Float) and seek (Int).
     */
    override fun onEvent(type: Int, vararg data: Any?) {
        super.onEvent(type, *data)
        when (type) {
            10001 -> {
                BLog.i(TAG, "EVENT_PLAYING_PAGE_CHANGED")
                handler?.onReady2()
            }

            10051 -> {
                exiting = true
            }

            // List mode moves to the next card with isCompleted false. Other modes stop the player
            // and try handleLastEpisode(false). On success the episode is saved with its seek
            // reset, the pre-switch handler params are pushed to history, and the handler is
            // started.
            10012 -> {
                BLog.i(TAG, "EVENT_FINISH_LAST_EP")
                val perfParams = BusinessPerfParams()
                perfParams.keyEventNode.start()
                val playMode = currentParams?.businessType
                if (playMode == BusinessType.TYPE_PROJECTION_LIST) {
                    playNext(isCompleted = false, perfParams = perfParams)
                    perfParams.keyEventNode.end()
                    return
                }

                stopPlayer()
                // Captured before handleLastEpisode, so history receives the params that were
                // playing, not those of the opened recommendation.
                val currentParams = handler?.params ?: return
                val success = handleLastEpisode(false)
                if (!success) {
                    val isAutoNext = handler?.params?.isAutoNext == true
                    // Handles auto-next with a valid nextIndex when no recommendation could be
                    // opened: the end toast is posted on the main thread and the host is finished.
                    if (isAutoNext) {
                        val lastIndex = handler?.params?.nextIndex == -1
                        if (!lastIndex) {
                            exiting = true
                            MainThread.runOnMainThread {
                                TvToastHelper.showToastShort(FoundationAlias.getFapp(), ProjectionStrings.PLAY_END_TOAST)
                            }
                            val activity = hostRef?.get() ?: return
                            activity.finish()
                        }
                    }
                }
                if (success) {
                    saveEpisodeAndResetSeek()
                    historyStack.push(currentParams)
                    handler?.onStart()
                }
            }

            10016 -> {
                try {
                    // A missing argument or wrong type throws, and the exception is caught and
                    // printed so the event is ignored. The seek branch below swallows it silently.
                    handler?.setVolume(data[0] as Float)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            10049 -> {
                try {
                    handler?.seekTo3(data[0] as Int)
                } catch (e: Exception) {
                }
            }

        }
    }
}
