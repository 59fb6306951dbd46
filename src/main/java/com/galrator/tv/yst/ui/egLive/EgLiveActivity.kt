/*
 * Shows an e-sports live match full screen on a TV: it reads a card id from the intent extras,
 * asks the detail controller for details, and gets the reply back through playWholeLive or
 * playWholeVideo, which either render the player or show an error tip. The request extra sent with
 * each fetch comes back with the reply and picks the first-load, season or loop handling path.
 * After the season reply, a handler loop refetches every four to six minutes and refreshes score
 * and playback. Room broadcasts can stop playback with a message or force an immediate refetch. A
 * buffer check, armed when rendering starts, refetches when buffering does not end in time.
 */
package com.galrator.tv.yst.ui.egLive

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bilibili.api.BiliConfig
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.okretro.GeneralResponse
import com.bilibili.pvtracker.IPvTracker
import com.bilibili.pvtracker.PageViewTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.eg.EgBroadcastBody
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.perf.IPlayerStyleController
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.compatible.AutoPlayParams
import com.galrator.tv.yst.player.compatible.CompatiblePlayerWrapper
import com.galrator.tv.yst.player.compatible.PlayerKeyEventDelegate
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.player.secondary.DetailApiModel
import com.galrator.tv.yst.player.secondary.IVideoPrimary
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.BbcLiveClient
import com.galrator.tv.yst.support.OnlineParamsHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceControlManager
import com.galrator.tv.yst.support.thirdparty.PlayControlListener
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.main.MainActivity
import com.galrator.tv.yst.ui.videoPlay.VideoPlayDetailController
import com.galrator.tv.yst.ui.videoPlay.VideoPlaySecondaryController
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.widget.unite.UniteTitleCoverLayout
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri

import java.lang.ref.WeakReference

import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerConfiguration
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.events.PageEventsPool
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.BufferingObserver
import tv.danmaku.biliplayerv2.service.chronos.IVideoFullScreenPlay

class EgLiveActivity : BaseActivity(), LiveRoomClientReceiver.IReceiver, LiveMatchActivity,
 PlayerEventReceiver,
 IPvTracker, PlayerKeyEventDelegate.Callback,
 IVideoPrimary, IVideoFullScreenPlay, IPlayerStyleController {

    /**
     * Created on first use in scheduleLoop; each run posts itself again, so it keeps ticking until
     * handler callbacks are cleared.
     */
    private var loopRunnable: Runnable? = null
    /**
     * Created on first use in scheduleBufferCheck; BufferingListener removes it when buffering
     * ends.
     */
    private var bufferCheckRunnable: Runnable? = null

    /**
     * Set by requestFail and cleared at the start of every loadData2; while true, a confirm key
     * press retries the load and inFullPlay reports false.
     */
    private var loadFailed = false
    /**
     * Defaults to an empty string when the extra is missing; it is sent as both liveSpmid and
     * fromSpmid in the player report data.
     */
    private var spmidFrom: String? = null
    /**
     * Reported to the player only on the first render after create or a new intent, because it is
     * combined with firstPlay.
     */
    private var fromOutside: Boolean = false
    /**
     * Copied into every request extra built by buildRequestExtra.
     */
    private var isAd: Boolean = false

    private lateinit var rootView: FrameLayout

    private lateinit var loadingView: LoadingImageView
    private lateinit var tvErrorTip: TextView
    private lateinit var uniteCoverLayout: UniteTitleCoverLayout


    /**
     * Card whose id and type loadData2 requests. playWholeLive replaces it only for the main
     * scene, and playWholeVideo clears it, after which loadData2 sends no request.
     */
    private var primaryCard: AutoPlayCard? = null
    /**
     * Card most recently delivered; the room id, card id and report fields are read from it.
     */
    private var currentCard: AutoPlayCard? = null
    /**
     * Created on first use in renderPlayer and reused. It is released and set to null when content
     * cannot be played live, when a failed response has no data, and in onDestroy.
     */
    private var compactPlayer: ICompatiblePlayer? = null

    private val isActive: Boolean
        get() = !isFinishing && !TvUtils.isActivityDestroy(this)

    override fun setUserHandle(userHandle: Boolean) {
    }

    private var chidFrom: String? = null

    /**
     * When true, back launches MainActivity before the normal back handling.
     */
    private var backHome: Boolean = false

    /**
     * When true, playNext goes to the main page and finishes this screen instead of continuing
     * playback.
     */
    private var downBack: Boolean = false
    /**
     * 允许重新进入支持播放
     */
    private var needResume = false

    private val keyEventDelegate = PlayerKeyEventDelegate.create(this)

    /**
     * Both receivers get the activity through WeakReference, so holding them does not by itself
     * keep the activity reachable.
     */
    private val liveRoomReceiver = LiveRoomClientReceiver(WeakReference(this))
    private val matchScoreReceiver = LiveMatchScoreReceiver(WeakReference(this))

    /**
     * Shared by the refresh loop and the buffer check, so removeCallbacksAndMessages(null) cancels
     * both at once. It is bound to the looper of the thread that constructs the activity.
     */
    private val handler = Handler()

    override fun getFrom(): Int = 0

    /**
     * The perf node is ended only when the delegate consumes the key; otherwise the key falls back
     * to the default dispatch. The result is never actually null.
     */
    private fun handleKeyEvent(event: KeyEvent): Boolean? {
        val params = BusinessPerfParams()
        params.keyEventNode.start()
        if (keyEventDelegate.dispatchKeyEvent(event, getFrom(), params, BiliConfig.isNewFullScreenStyle)) {
            keyEventDelegate.fromPage
            params.keyEventNode.end()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Called by the player and also by event 10012.
     */
    override fun playNext(params: BusinessPerfParams?) {
        if (downBack) {
            routeToMain()
            finish()
        } else {
            videoPlayPresenter.onContinuousPlay(params, this)
        }
    }

    override fun playPrev(params: BusinessPerfParams?) {
        videoPlayPresenter.onPlayPrev(params, this)
    }

    /**
     * Reports full-screen play unless the last detail request failed.
     */
    override fun inFullPlay(): Boolean {
        return !loadFailed
    }

    override fun isRunning(): Boolean {
        return !isFinishing && !TvUtils.isActivityDestroy(this)
    }

    override fun forbidNewStyle(): Boolean {
        return true
    }

    /**
     * Joins the same room id on two channels, one per prefix; a null id joins nothing.
     */
    private fun enterLiveRooms(roomId: String?) {
        if (roomId != null) {
            BbcLiveClient.enterLiveRoom("ott://$roomId")
            BbcLiveClient.enterLiveRoom("contest://$roomId")
        }
    }

    /**
     * 解析参数
     *
     * @param intent
     */
    private fun parseArguments(intent: Intent) {
        // With no extras the screen shows a toast and finishes. Otherwise it builds a card of type
        // 15 from the season id; for example "123" gives cardId 123, while a missing or
        // non-numeric id gives 0, which checkCardValid rejects.
        val bundle = intent.extras
        if (bundle == null) {
            TvToastHelper.showToastShort(this, R.string.live_not_exist)
            finish()
        } else {
            val cid = BundleUtil.getString(bundle, "bundle_season_id")
            currentCard = AutoPlayCard().apply {
                cardId = cid?.toLongOrNull() ?: 0L
                cardType = 15
            }
            // Both cards start as the same object, so the first request uses the parsed id.
            primaryCard = currentCard

            backHome = BundleUtil.getBoolean(bundle, "bundle_back_home", false)
            downBack = BundleUtil.getBoolean(bundle, "bundle_down_back", false)
            chidFrom = BundleUtil.getString(bundle, "from")
            neuronFrom = BundleUtil.getString(bundle, "BUNDLE_LIVE_NEURON_FROM")
            neuronResource = BundleUtil.getString(bundle, "BUNDLE_LIVE_NEURON_RESOURCE")
            neuronResourceId = BundleUtil.getString(bundle, "BUNDLE_LIVE_NEURON_RESOURCE_ID")
            neuronDrawerName = BundleUtil.getString(bundle, "BUNDLE_LIVE_NEURON_DRAWER_NAME")
            spmidFrom = BundleUtil.getString(bundle, "BUNDLE_LIVE_NEURON_SPMID_FROM", "")
            fromOutside = BundleUtil.getBoolean(bundle, "fromoutside", false)
            isAd = BundleUtil.getBoolean(bundle, "bundle_is_ad", false)
        }
    }

    /**
     * Null only when there is no current card.
     */
    private fun getCardIdText(): String? {
        return currentCard?.cardId?.toString()
    }

    /**
     * Gives a room id only for cards of type 15 that carry one; otherwise the result is null and
     * the room calls are skipped.
     */
    private fun getRoomIdText(): String? {
        return currentCard?.takeIf { it.cardType == 15 }?.esportExt?.roomId?.toString()
    }

    /**
     * 构建请求的额外参数
     *
     * @param loop 是切换直播回调还是轮播回调
     * @param play
     */
    private fun buildRequestExtra(loop: Boolean, play: Boolean): DetailApiModel.RequestExtraData {
        // The LoopRequestExtra rides along with the request and returns in playWholeLive's
        // extraData, where its loop flag selects the loop or season handler.
        return DetailApiModel.RequestExtraData().apply {
            extra = LoopRequestExtra(loop, play)
            fromSpmid = pvEventId
            isAd = this@EgLiveActivity.isAd
        }
    }

    /**
     * 随机刷新时间
     *
     * @return
     */
    private fun randomRefreshDelay(): Long {
        // 240000 ms plus up to 120000 ms; Math.random() returns a value in [0, 1), so the delay
        // falls between 4 and just under 6 minutes. For example, 0.5 gives 240000 + 60000 = 300000
        // ms.
        return (1000 * 60 * 4 + 1000 * 60 * (Math.random() * 2)).toLong()
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        // Intent parsing must run before validation, and validation must run before the views are
        // bound, so a rejected card finishes without loading.
        extractIntent()

        if (checkCardValid()) return

        bindViews()
        TvPreferenceHelper.setPlayLoop(this, false)
        // The reply to this first load goes to the season handler, which starts the refresh loop.
        loadData2(false, true)
        InfoEyesReportHelper.reportVisit("tv_detail_view", chidFrom)

        firstPlay = true
    }

    private fun routeToMain() {
        val request = RouteRequest.Builder(schemeUri("/main")).extras { }.build()
        BLRouter.routeTo(request, this)
    }

    /**
     * The loading view starts in the refreshing state; responseSuccess or requestFail later moves
     * it on.
     */
    private fun bindViews() {
        rootView =
            findViewById(R.id.ui_fl_play_root)!!
        tvErrorTip =
            findViewById(R.id.tv_error_tips)!!
        uniteCoverLayout = findViewById(R.id.unite_cover_layout)!!

        loadingView = LoadingImageView.attachTo(rootView).also {
            it.setRefreshing()
        }
    }

    /**
     * 校验数据是否有效，返回为true，需要return
     *
     * @return
     */
    private fun checkCardValid(): Boolean {
        // Only a type 15 card with an id of zero or less is rejected; a missing card passes.
        try {
            if (currentCard?.cardType == 15 && (currentCard?.cardId ?: 0L) <= 0L) {
                TvToastHelper.showToastShort(this, "找不到该直播噢")
                finish()
                return true
            }
            return false
        } catch (e: NumberFormatException) {
            finish()
            TvToastHelper.showToastShort(this, "找不到该直播噢")
            return true
        }
    }

    /**
     * This activity is passed in as the target that receives playWholeLive, playWholeVideo and the
     * request results.
     */
    private val videoPlayPresenter: VideoPlayDetailController = VideoPlaySecondaryController(this)

    private fun extractIntent() {
        val intent = getIntent()
        parseArguments(intent)
    }

    /**
     * @param loop 是轮询还是直接切换推
     * @param play 是否播放视频
     */
    private fun loadData2(loop: Boolean, play: Boolean) {
        BLog.e("EgLiveActivity", "loadData() called with: loop = $loop, play = $play")
        // Cleared before each attempt, so a later failure sets it again through requestFail.
        loadFailed = false

        val perfParams = BusinessPerfParams()
        perfParams.keyEventNode.start()

        val cardId = primaryCard?.cardId?.toString()
        val cardType = primaryCard?.cardType?.toString()

        // No request is sent when there is no primary card, for example after playWholeVideo, so
        // loop ticks then do nothing.
        if (!cardId.isNullOrEmpty() && !cardType.isNullOrEmpty()) {
            videoPlayPresenter.acquireDetail(
                cardType,
                cardId,
                buildRequestExtra(loop, play),
                perfParams,
                this
            )
        }

        perfParams.keyEventNode.end()
    }

    private fun scheduleBufferCheck() {
        // Only live match cards (type 15) are watched.
        if (currentCard?.cardType != 15) return
        if (bufferCheckRunnable == null) {
            bufferCheckRunnable = Runnable { loadDataLoop() }
        }
        // Removing the earlier post first keeps at most one pending check. With an online value of
        // 10, the check fires after 10000 ms unless buffering ends first, and then refetches with
        // play set to false.
        handler.removeCallbacks(bufferCheckRunnable!!)
        handler.postDelayed(bufferCheckRunnable!!, OnlineParamsHelper.getLiveBufferCheck() * 1000L) //超过多久没有缓冲结束
    }

    /**
     * Runs in onNewIntent before the new extras are parsed, so neither card from the previous
     * intent reaches the new request.
     */
    private fun resetState() {
        currentCard = null
        primaryCard = null

        needResume = false
        backHome = false
    }

    private fun showLiveMsg(message: String?) {
        compactPlayer?.showLiveMsg(message ?: "")
    }

    private fun startLoopTimer() {
        scheduleLoop(false)
    }

    /**
     * Immediate mode clears every handler callback, including the buffer check, and runs a tick
     * now. Delayed mode only reschedules while the activity is active, replacing any pending tick.
     */
    private fun scheduleLoop(immediate: Boolean) {
        if (loopRunnable == null) {
            loopRunnable = object : Runnable {
                override fun run() {
                    // Checked on each tick because the runnable posts itself again indefinitely.
                    if (isFinishing || TvUtils.isActivityDestroy(this@EgLiveActivity))
                        return

                    loadData2(true, true)
                    handler.postDelayed(this, randomRefreshDelay())
                }
            }
        }

        if (immediate) {
            handler.removeCallbacksAndMessages(null)
            handler.post(loopRunnable!!)
        } else {
            if (isActive) {
                handler.removeCallbacks(loopRunnable!!)
                handler.postDelayed(loopRunnable!!, randomRefreshDelay())
            }
        }
    }

    /**
     * Reads the current card, so the values follow whatever was delivered last.
     */
    override fun getNeuronMap(): Map<String, String> {
        return mapOf(
            "is_live" to (if (AutoPlayUtils.isLive(currentCard?.cardType)) "1" else "0"),
            "resources_id" to AutoPlayUtils.getResourcesId(currentCard),
            "page_spmid" to pvEventId,
            "is_serial_page" to "0"
        )
    }

    private fun renderPlayer(card: AutoPlayCard) {
        // The cover is rendered and the error tip hidden before playback, so a stale error text
        // does not stay over the new stream.
        uniteCoverLayout.renderLayout(card, null, 0)
        tvErrorTip.visibility = View.GONE

        if (compactPlayer == null) {
            compactPlayer = CompatiblePlayerWrapper.create(PageEventsPool.EG_LIVE_EVENTS)
        }

        // The same player instance is handed new params on each call, so renders after the first
        // one switch its content instead of creating another player.
        compactPlayer?.buildParams {
            goPlay(AutoPlayParams().apply {
                activity = this@EgLiveActivity
                videoDetail = card
                container = R.id.ui_fl_video
                param = PlayerParamsV2().apply {
                    config = PlayerConfiguration().apply {
                        initialControlContainerType = ControlContainerType.LANDSCAPE_FULLSCREEN
                        defaultDisplayPanel = 0
                    }
                }

                reportData = CommonData.ReportData().apply {
                    lFrom = neuronFrom
                    lResource = neuronResource
                    lResourceId = neuronResourceId
                    lDrawerName = neuronDrawerName
                    liveSpmid = spmidFrom
                    fromSpmid = spmidFrom
                    spmid = "ott-platform.detail-competition.0.0"
                    perfParams = card.perfParams
                }

                playerEventBus = this@EgLiveActivity.playerEventBus

                observer = this@EgLiveActivity.playerObserver

                extraInfoParam = PlayerExtraInfoParam().apply {
                    // True only for a launch from outside on the first render; firstPlay is
                    // cleared just below.
                    fromOutSide = this@EgLiveActivity.fromOutside && this@EgLiveActivity.firstPlay
                }
            })
        }

        firstPlay = false
    }

    private fun loadDataLoop() {
        // With play set to false, a player that exists and cannot start is left alone; only a
        // missing or startable player gets rendered.
        loadData2(true, false)
    }

    /**
     * Reloads as a first fetch with playback requested.
     */
    override fun onIntentRestart(intent: Intent?) {
        loadData2(false, true)
    }

    fun handleLoopCallback2(response: AutoPlayCard?, play: Boolean) {
        BLog.e("EgLiveActivity", "handleLoopCallback() called with: response = $response, play = $play")
        // Score is refreshed before the null check, so a null response is also passed to the cover
        // and player.
        uniteCoverLayout.dealCardScore(response)
        compactPlayer?.refreshScore(response)

        response ?: return

        val isLive = AutoPlayUtils.isLive(response.cardType)
        // A non-live or blocked card with no player shows its message in the tip. With a player,
        // the message goes to the player with a 10000 prefix and playback stops.
        if (!isLive || AutoPlayUtils.isTvBlock(response)) {
            BLog.e("EgLiveActivity", "handleLoopCallback showLiveErrorMsg = $response")
            if (compactPlayer == null) {
                tvErrorTip.visibility = View.VISIBLE
                if (!response.esportExt?.message.isNullOrEmpty()) {
                    tvErrorTip.text = response.esportExt?.message
                } else {
                    BLog.e("EgLiveActivity", "handleLoopCallback: player null message empty")
                }
            } else {
                tvErrorTip.visibility = View.GONE
                if (response.esportExt?.message.isNullOrBlank()) {
                    showLiveMsg("")
                } else {
                    showLiveMsg("10000:${response.esportExt?.message}")
                }
                compactPlayer?.stop()
            }
        } else {
            tvErrorTip.visibility = View.GONE
            val player = compactPlayer
            // When the player cannot start, it is rebuilt only if play was requested and a
            // broadcast stopped it or it is idle, in error or completed. A missing or startable
            // player is simply rendered.
            if (player != null && !player.canStartPlay()) {
                // 播放器空闲、出错或已结束时重新起播
                if (play && (messageActive || player.isIdle() || player.isError() || player.isCompleted())) {
                    // Cleared so the next loop reply does not restart again on account of the same
                    // broadcast.
                    messageActive = false
                    renderPlayer(response)
                    enterLiveRooms(response.esportExt?.roomId?.toString())
                    return
                }
                BLog.e("EgLiveActivity", "handleLoopCallback: player not null player state is error")
            } else {
                renderPlayer(response)
                enterLiveRooms(response.esportExt?.roomId?.toString())
            }
        }
    }

    fun handleSeasonCallback2(response: AutoPlayCard?) {
        BLog.e("EgLiveActivity", "handleSeasonCallback() called with: response = $response")
        if (response != null) {
            if (AutoPlayUtils.isLive(response.cardType) && !AutoPlayUtils.isTvBlock(response)) {
                tvErrorTip.visibility = View.GONE
                renderPlayer(response)
            } else {
                tvErrorTip.visibility = View.VISIBLE
                if (!response.esportExt?.message.isNullOrEmpty()) {
                    tvErrorTip.text = response.esportExt?.message
                }
            }
            // The room entry is posted 10 ms later on handler thread 0, whether or not the card
            // was playable.
            HandlerThreads.getHandler(0).postDelayed({
                postRoomEnter(response)
            }, 10)
        }

        // Starts even for a null response, so polling continues and can pick up the match later.
        startLoopTimer()
        PageViewTracker.getInstance().setExtra(this, pvEventId, pvExtra)
    }

    /**
     * Entry point for detail replies. An unplayable card releases the player, and returns early
     * only when a message is present; otherwise it still goes through the dispatch below.
     */
    override fun playWholeLive(videoDetail: AutoPlayCard, extraData: DetailApiModel.RequestExtraData?, isMutiScene: Boolean) {
        if (isFinishing || isDestroyed) return

        currentCard = videoDetail
        if (!isMutiScene) {
            primaryCard = videoDetail //主场景
        }

        if (!AutoPlayUtils.isLive(videoDetail.cardType) || AutoPlayUtils.isTvBlock(videoDetail)) {
            compactPlayer?.release()
            compactPlayer = null

            tvErrorTip.visibility = View.VISIBLE
            if (!videoDetail.esportExt?.message.isNullOrEmpty()) {
                tvErrorTip.text = videoDetail.esportExt?.message
                return
            }
        }

        val loopRequestExtra = extraData?.extra
        val requestExtra = if (loopRequestExtra is LoopRequestExtra) {
            loopRequestExtra
        } else {
            null
        }

        // Without a loop extra, the reply is treated as a first load: live status and score are
        // registered, the rooms are entered and the player is rendered directly.
        if (requestExtra == null) {
            BbcLiveClient.registerLiveStatus()
            BbcLiveClient.registerMatchScoreNative()
            enterLiveRooms(getRoomIdText())
            renderPlayer(videoDetail)
        } else if (requestExtra.loop) {
            handleLoopCallback2(videoDetail, requestExtra.play)
        } else {
            handleSeasonCallback2(videoDetail)
        }
    }

    /**
     * Switching to an on-demand video leaves both rooms and cancels the loop and the buffer check.
     * Clearing primaryCard stops later requests from loadData2.
     */
    override fun playWholeVideo(videoDetail: AutoPlayCard, playHistory: Pair<Int, Long>?) {
        if (isFinishing || isDestroyed) return
        currentCard = videoDetail
        primaryCard = null

        BbcLiveClient.unregisterLiveRoom()
        BbcLiveClient.unregisterMatchScoreNative()
        BbcLiveClient.leaveLiveRoom("ott://${getRoomIdText()}")
        BbcLiveClient.leaveLiveRoom("contest://${getRoomIdText()}")
        bufferCheckRunnable?.let { handler.removeCallbacks(it) }
        loopRunnable?.let { handler.removeCallbacks(it) }
        renderPlayer(videoDetail)
    }

    override fun changeVideoEpisode(videoDetail: AutoPlayCard, index: Int) {
        renderPlayer(videoDetail)
    }

    override fun replayCurrentVideo(rebuild: Boolean, fromSpmid: String?, progress: Int?) {
        compactPlayer?.replay(rebuild, progress)
        compactPlayer?.setFromSpmid(fromSpmid)
    }

    override fun getPvEventId(): String {
        return "ott-platform.detail-competition.0.0.pv"
    }

    /**
     * Room and competition ids come from the current card, so they are null until a card is
     * present.
     */
    override fun getPvExtra(): Bundle? {
        return Bundle().apply {
            putString("roomid", getRoomIdText())
            putString("chidfrom", chidFrom)
            putString("competitionid", getCardIdText())
            putString("is_live", if (AutoPlayUtils.isLive(currentCard?.cardType)) "1" else "0")
        }
    }

    override fun responseSuccess() {
        loadingView.setRefreshComplete()
    }

    /**
     * Everything beyond the error state is skipped when the response carries data. Code -689 shows
     * the not-allowed dialog with the server message; any other code drops the player and shows an
     * empty tip.
     */
    override fun requestFail(response: GeneralResponse<Any>?) {
        loadingView.setRefreshError()

        loadFailed = true
        if (response?.data == null) {
            BLog.e("EgLiveActivity", "requestFail response?.data == null")
            if (response?.code == -689) {
                BLog.e("EgLiveActivity", "requestFail response?.code == -689")
                loadingView.setRefreshComplete()
                TvUtils.showNotAllowDialog(WeakReference(this), true, response?.message)
            } else {
                compactPlayer?.release()
                compactPlayer = null

                loadingView.setRefreshNothing()
                loadingView.showEmptyTips(response?.message)
            }
        }
    }

    /**
     * True until the first render, and set back to true by continueCreate and onNewIntent.
     */
    private var firstPlay = true

    override fun getCompactPlayer(): ICompatiblePlayer? {
        return compactPlayer
    }

    /**
     * 直播回调 room id
     *
     * @param response
     */
    private fun postRoomEnter(response: AutoPlayCard) {
        enterLiveRooms(response.esportExt?.roomId?.toString())
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_eg_live
    }

    private val playerObserver = PlayerObserver()

    private val playerEventBus = PlayerEventBus()

    /**
     * Re-registers live status and re-enters the rooms, but does not register the match score
     * again.
     */
    override fun onServiceRestart() {
        BLog.e("EgLiveActivity", "onServiceRestart() called")
        BbcLiveClient.registerLiveStatus()
        enterLiveRooms(getRoomIdText())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Any of these request codes with an OK result reloads the page as a first fetch;
                // other codes are ignored.
                12342, 12354, 1000, 1001, 1002 -> loadData2(false, true)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        // Registered on every resume and unregistered in onStop, so each pair stays balanced.
        registerReceiver(liveRoomReceiver, IntentFilter("action_live_room_client_broadcast"))
        registerReceiver(matchScoreReceiver, IntentFilter("action_live_match_score_broadcast"))

        BbcLiveClient.registerLiveStatus()
        BbcLiveClient.registerMatchScoreNative()

        // Re-enters the rooms only after an onStop left them, and only when a room id exists.
        if (needResume) {
            getRoomIdText()?.let {
                needResume = false
                enterLiveRooms(it)
            }
        }

        playerEventBus.register(this, PageEventsPool.EG_LIVE_EVENTS)

        // The voice control listener finishes this screen when asked to leave full screen, and
        // always reports full-screen mode.
        CoocaaVoiceControlManager.fullScreenListener = object : PlayControlListener {
            override fun onFullScreen(fullScreenPlay: Boolean) {
                if (!fullScreenPlay) {
                    finish()
                }
            }

            override fun isFullScreenMode(): Boolean {
                return true
            }
        }
        CoocaaVoiceControlManager.isFullScreen = true
    }

    override fun onStop() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it here still lets the handler be cleared and super.onStop run.
        // needResume is set only when all the calls before it succeed.
        try {
            unregisterReceiver(liveRoomReceiver)
            unregisterReceiver(matchScoreReceiver)

            BbcLiveClient.unregisterLiveRoom()
            BbcLiveClient.unregisterMatchScoreNative()

            getRoomIdText()?.let {
                BbcLiveClient.leaveLiveRoom("ott://$it")
                BbcLiveClient.leaveLiveRoom("contest://$it")
            }
            needResume = true
        } catch (e: Exception) {
            BLog.e("EgLiveActivity", e.message, e)
            e.printStackTrace()
        }
        // This cancels both the refresh loop and the buffer check. Nothing in onResume posts them
        // again; a later season reply or status reload has to run scheduleLoop.
        handler.removeCallbacksAndMessages(null)

        super.onStop()
    }

    /**
     * Undoes the event bus and voice control setup done in onResume; the player is released here
     * only when the activity is finishing.
     */
    override fun onPause() {
        super.onPause()

        playerEventBus.unregister(this)

        CoocaaVoiceControlManager.fullScreenListener = null
        CoocaaVoiceControlManager.isFullScreen = false

        if (isFinishing) {
            compactPlayer?.releaseIfNeed()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        // Auto-play is requested on the existing player before the reload replaces its content.
        compactPlayer?.setStartPlay(true) //进入的时候自动播放
        setIntent(intent)

        resetState()
        parseArguments(intent)
        firstPlay = true
        loadingView.setRefreshing()
        loadData2(false, true)
        InfoEyesReportHelper.reportVisit("tv_detail_view", chidFrom)
    }

    override fun onDestroy() {
        compactPlayer?.release()
        compactPlayer = null

        super.onDestroy()
    }

    /**
     * Event 10006 goes back only when the controller's onBackFullScreen returns true; event 10012
     * plays next. Other codes are ignored.
     */
    override fun onEvent(eventCode: Int, vararg data: Any?) {
        when (eventCode) {
            10006 -> {
                if (videoPlayPresenter.onBackFullScreen()) {
                    onBackPressed()
                }
            }
            10012 -> {
                playNext()
            }
        }
    }

    override fun onBackPressed() {
        if (backHome) {
            MainActivity.launch(this)
            super.onBackPressed()
        } else {
            // When showChannelDialog returns true, the back press is consumed.
            if (showChannelDialog()) {
                return
            }
            super.onBackPressed()
        }
    }

    private var neuronFrom: String? = null
    private var neuronResource: String? = null
    private var neuronResourceId: String? = null
    private var neuronDrawerName: String? = null

    /**
     * Set when a room broadcast stops playback, and cleared when a loop reply with play set
     * rebuilds the player.
     */
    private var messageActive = false

    /**
     * onReady wires the render start, buffering, prepare and control visibility listeners, linking
     * the player's lifecycle to the buffer check and the cover.
     */
    inner class PlayerObserver : INormalPlayerObserver, VideoPrepareListener,
        ControlContainerVisibleObserver {

        inner class RenderStartListener(private val activity: EgLiveActivity) :
            IRenderStartObserver {
            override fun onVideoRenderStart() {
                super.onVideoRenderStart()
                // The buffer timer starts once frames render and is cancelled by BufferingListener
                // when buffering ends.
                activity.scheduleBufferCheck()
            }
        }

        inner class BufferingListener(private val activity: EgLiveActivity) : BufferingObserver {
            override fun onBufferingEnd() {
                activity.bufferCheckRunnable?.let { activity.handler.removeCallbacks(it) }
            }
        }

        override fun onReady(player: IPlayerController) {
            player.setPrepareListener(this)
            player.disableLongPlayMsg(false)
            player.observeRenderStart(RenderStartListener(this@EgLiveActivity))
            player.observeControllerVisibleChanged(this)
            player.registerBufferingState(BufferingListener(this@EgLiveActivity))
        }

        /**
         * The cover fades only after the controller has been told that the video started.
         */
        override fun onPrepared(realStartPlay: Boolean) {
            videoPlayPresenter.onVideoStart(compactPlayer)
            uniteCoverLayout.fadeOutCover()
        }

        override fun onControlContainerVisibleChanged(visible: Boolean) {
            if (visible) {
                uniteCoverLayout.notifyOuterViewVisible(0)
            }
        }
    }

    /**
     * Returns the body only when its status is above zero; JSON errors and non-positive statuses
     * give null.
     */
    private fun parseBroadcast(msg: String): EgBroadcastBody? {
        try {
            val body = JSON.parseObject<EgBroadcastBody>(msg, EgBroadcastBody::class.java)
            if (body.status > 0) {
                return body
            }
        } catch (e: Exception) {
            BLog.e("EgLiveActivity", "onReceive = parse Error")
            e.printStackTrace()
        }
        return null
    }

    /**
     * Marks the stop as broadcast-driven, so the next loop reply with play set may restart
     * playback.
     */
    private fun handleBroadcastStatus(body: EgBroadcastBody) {
        messageActive = true
        when {
            body.message.isNullOrBlank() -> compactPlayer?.showLiveMsg("")
            else -> compactPlayer?.showLiveMsg("10000:${body.message}")
        }
        compactPlayer?.stop()
    }

    /**
     * Only room client broadcasts are handled here. Statuses 2 and 3 stop playback with a message,
     * 1 and 4 trigger a refetch, and other statuses are ignored; the work is posted to handler
     * thread 0.
     */
    override fun onReceive(intent: Intent?) {
        if (intent == null) return
        if (intent.action == "action_live_room_client_broadcast") {
            val msg = intent.getStringExtra("msg")
            BLog.e("EgLiveActivity", "onReceive msg = $msg")
            val body = parseBroadcast(msg ?: "") ?: return
            when (body.status) {
                2, 3 -> HandlerThreads.getHandler(0).post { handleBroadcastStatus(body) }
                1, 4 -> HandlerThreads.getHandler(0).post { handleStatusReload() }
            }
        }
    }

    private fun handleStatusReload() {
        // Does nothing without a current card id. Otherwise it clears the player message and
        // refetches at once, which also drops any pending buffer check.
        getCardIdText() ?: return
        showLiveMsg("")
        scheduleLoop(true) //重新获取直播信息
    }

    /**
     * Volume keys and null events use the default dispatch. A confirm key press after a failed
     * load retries the load; all other keys go to the player key delegate first.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return when {
            event == null || event.keyCode == KeyEvent.KEYCODE_VOLUME_UP || event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN -> super.dispatchKeyEvent(
                event
            )
            event.action == KeyEvent.ACTION_DOWN && listOf(
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_NUMPAD_ENTER,
                KeyEvent.KEYCODE_NUMPAD_ENTER
            ).contains(event.keyCode) -> {
                if (loadFailed) {
                    loadData2(false, true)
                    return true
                }
                handleKeyEvent(event) ?: false
            }
            else -> handleKeyEvent(event) ?: false
        }
    }

    companion object
}
