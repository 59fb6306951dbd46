/*
 * Plays a single live room in full screen and keeps it current. continueCreate reads the intent,
 * validates the id and calls loadData, which asks videoPlayController for the detail with a
 * LiveLogicData tag attached. playWholeLive reads that tag back and sends the card either to
 * handleSeasonCallback, for the first load or a live-to-video switch, or to handleLoopCallback,
 * for the periodic refresh. handleSeasonCallback starts playback through playLiveCard, arms a
 * LiveCardFetcher whose skip callback routes to the /videoPlay page, and schedules a
 * self-repeating refresh on the shared handler. That handler also carries the buffer-check reload,
 * which BufferingEndHandler cancels, and the delayed route, so any
 * removeCallbacksAndMessages(null) drops all three. Key events pass through hookYstPageKeyEvent
 * before page and player handling.
 */
package com.galrator.tv.yst.ui.egLive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.core.KeyEventMonitor
import com.bilibili.api.BiliConfig
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.MutableBundleLike
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.ghost.api.Insertion
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.GeneralResponse
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.perf.IPlayerStyleController
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.compatible.AutoPlayParams
import com.galrator.tv.yst.player.compatible.PlayerKeyEventDelegate
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.data.AutoPlayDisplay
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.player.secondary.DetailApiModel
import com.galrator.tv.yst.player.secondary.IVideoPrimary
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.BbcLiveClient
import com.galrator.tv.yst.support.OnlineParamsHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.videoPlay.VideoPlayDetailController
import com.galrator.tv.yst.ui.videoPlay.VideoPlaySecondaryController
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.ILiveStatus
import com.galrator.tv.yst.util.LiveStatusHelper
import com.galrator.tv.yst.widget.unite.UniteTitleCoverLayout
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.JvmStatic
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.events.PageEventsPool
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.chronos.IVideoFullScreenPlay

class NormalLiveActivity : BaseActivity(), PlayerEventReceiver, IPvTracker, IVideoPrimary,
    PlayerKeyEventDelegate.Callback, ILiveStatus, IVideoFullScreenPlay, IPlayerStyleController {

    /**
     * Parses the liveSkip etime and curTime strings in isLiveCardChanged; a string in another
     * layout, or an empty one, makes parse throw, and that check then falls back to false.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA)
    override fun getPvEventId(): String = "ott-platform.live-play.0.0.pv"

    /**
     * Attached to each detail request by buildRequestExtra and read back in playWholeLive: loop
     * picks handleLoopCallback over handleSeasonCallback, and play lets the loop path restart a
     * stopped stream.
     */
    data class LiveLogicData(
        val loop: Boolean, // 是否循环更新
        val play: Boolean // 是否拉流
    )

    /**
     * Shared by the periodic refresh, the buffer-check reload and the delayed route to on-demand
     * playback; onDestroy, playWholeVideo and scheduleRefresh(true) clear all of them at once.
     * Created with the no-argument constructor, so it uses the looper of the thread that
     * constructs the activity.
     */
    internal val handler = Handler()

    /**
     * Created in handleSeasonCallback on the first card or when the live changes; the previous one
     * is cancelled first, so only one fetcher runs at a time.
     */
    private var liveCardFetcher: LiveCardFetcher? = null

    /**
     * Set by requestFail; while true, the confirm keys retry loadData and inFullPlay reports
     * false. Cleared at the start of every loadData.
     */
    private var loadFailed = false
    /**
     * Set by liveStop so that the next loop callback with play=true restarts the stream even if
     * the player does not look idle, errored or completed.
     */
    private var liveStopped = false
    private var compactPlayer: ICompatiblePlayer? = null
    /**
     * Replaced by every detail result; read by the report and pv methods and compared in
     * isLiveCardChanged.
     */
    private var currentCard: AutoPlayCard? = null

    /**
     * True only until the first playLiveCard, so fromOutSide reaches the player on the first play
     * and is false afterwards.
     */
    private var playStarted = true

    // for pv
    private var fromSource: String? = null

    // for player global event bus
    private var playerEventBus = PlayerEventBus()

    // for back home
    private var backHome = false

    // from other channel
    private var fromOutside = false

    private var zoneId: String? = null

    private var seasonId: String? = null
    /**
     * When true, playNext goes back to the main page and closes this activity instead of
     * continuing playback.
     */
    private var downBack = false

    private var isAd: Boolean = false

    // for neuron report
    private var neuronFrom: String? = null
    private var neuronResourceId: String? = null
    private var neuronResource: String? = null
    private var neuronDrawerName: String? = null
    private var spmidFrom: String? = null

    // base views
    private lateinit var loadingView: LoadingImageView
    private lateinit var errorTipView: TextView
    private lateinit var uniteCoverLayout: UniteTitleCoverLayout


    // video switch
    private var pendingVideoSwitch = false

    /**
     * Created lazily by scheduleRefresh and reused, so removeCallbacks finds the same instance; it
     * reposts itself after each run.
     */
    private var refreshRunnable: Runnable? = null

    /**
     * Internal so that BufferingEndHandler can cancel it; it stays null until a render start
     * arrives with pendingFlag set.
     */
    internal var bufferCheckRunnable: Runnable? = null

    private var keyEventDelegate: PlayerKeyEventDelegate =
        PlayerKeyEventDelegate.create(this)
    private val videoPlayController: VideoPlayDetailController =
        VideoPlaySecondaryController(this)


    /**
     * Bound in continueCreate, told about each card in playLiveCard and unbound in onDestroy.
     */
    private val liveStatusHelper by lazy {
        LiveStatusHelper(true, this)
    }

    /**
     * Stops before any view is looked up when the id is invalid, so loadingView, errorTipView and
     * uniteCoverLayout stay uninitialised in that case; the activity is already finishing by then.
     */
    override fun continueCreate(savedInstanceState: Bundle?) {
        extractIntent()
        liveStatusHelper.bind(this)

        if (checkLiveIdInvalid()) {
            BLog.e(TAG, "params invalid cId = $seasonId")
            return
        }

        currentCard = AutoPlayCard()
        // A missing or non-numeric id falls back to 0.
        currentCard?.cardId = seasonId?.toLongOrNull() ?: 0L

        loadingView = LoadingImageView.attachTo(findViewById(R.id.ui_fl_video)!!)
        loadingView.setRefreshing()
        errorTipView = findViewById(R.id.tv_error_tips)!!
        pendingVideoSwitch = false
        uniteCoverLayout = findViewById(R.id.unite_cover_layout)!!

        // First load: loop=false routes the result to handleSeasonCallback, and play=true requests
        // the stream.
        loadData(false, true)

        InfoEyesReportHelper.reportVisit("tv_detail_view", fromSource)
        playStarted = true
    }

    override fun getCompactPlayer(): ICompatiblePlayer? {
        return compactPlayer
    }

    /**
     * Builds report fields from the current card; is_live is "1" only when AutoPlayUtils.isLive
     * accepts the card type, and a null card still produces a map.
     */
    override fun getNeuronMap(): Map<String, String> {
        return mapOf<String, String>(
            "is_live" to if (AutoPlayUtils.isLive(
                    currentCard?.cardType
                )
            ) "1" else "0",
            "resources_id" to AutoPlayUtils.getResourcesId(currentCard),
            "page_spmid" to pvEventId,
            "is_serial_page" to "0"
        )
    }

    /**
     * One object serves as the player observer, the prepare listener and the controller-visibility
     * observer; it is handed to every AutoPlayParams built in playLiveCard.
     */
    private val playerObserver = object : INormalPlayerObserver, VideoPrepareListener,
        ControlContainerVisibleObserver {
        // Set true by playWholeLive and false by playWholeVideo; a render start arms the buffer
        // check only while it is true.
        var pendingFlag = false

        // Only the visible transition is forwarded; hiding the controls does not touch the cover
        // layout.
        override fun onControlContainerVisibleChanged(visible: Boolean) {
            if (visible) {
                uniteCoverLayout.notifyOuterViewVisible(View.VISIBLE)
            }
        }

        override fun onPlayerCreate(player: IPlayerController) {

        }

        // Runs on both success and failure, so the cover fades out either way.
        override fun onPrepared(success: Boolean) {
            videoPlayController.onVideoStart(compactPlayer)
            uniteCoverLayout.fadeOutCover()
        }

        // Registers this object for prepare and controller-visibility callbacks, plus a
        // render-start hook and a BufferingEndHandler, which together drive the buffer check.
        override fun onReady(player: IPlayerController) {
            player.setPrepareListener(this)
            player.disableLongPlayMsg(false)
            player.observeRenderStart(object : IRenderStartObserver {
                override fun onVideoRenderStart() {
                    super.onVideoRenderStart()
                    if (pendingFlag) {
                        // Arms a reload that fires unless buffering ends first and
                        // BufferingEndHandler removes it.
                        scheduleBufferCheck()
                    }
                }
            })
            player.observeControllerVisibleChanged(this)
            player.registerBufferingState(BufferingEndHandler(this@NormalLiveActivity))

        }

        override fun onPlayerDestroy(player: IPlayerController) {

        }

    }

    /**
     * Returns false if either card is null. A differing contentId, including null against
     * non-null, counts as a change. Otherwise the live counts as changed only when etime moved and
     * the new etime is more than 180010 ms after the new curTime: a new etime 200000 ms past
     * curTime returns true, while 100000 ms returns false.
     */
    private fun isLiveCardChanged(old: AutoPlayCard?, new: AutoPlayCard?): Boolean {
        if (old == null || new == null) {
            return false
        }
        val oldId = old.liveExt?.liveSkip?.contentId
        val newId = new.liveExt?.liveSkip?.contentId
        if (oldId != newId) {
            return true
        }
        // An empty or malformed time makes parse throw; the catch leaves the result at false.
        try {
            val newEtm =
                dateFormat.parse(new.liveExt?.liveSkip?.etime ?: "").time
            val newNow =
                dateFormat.parse(new.liveExt?.liveSkip?.curTime ?: "").time
            if (old.liveExt?.liveSkip?.etime != new.liveExt?.liveSkip?.etime && newEtm - newNow > 180010) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Every key event first passes through hookYstPageKeyEvent, which records a key down and then
     * calls originDispatchKeyEvent.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return hookYstPageKeyEvent(this, event)
    }

    private fun originDispatchKeyEvent(event: KeyEvent?): Boolean {
        // Null events and the volume keys skip page handling and go straight to the default
        // dispatch.
        if (event != null && event.keyCode != KeyEvent.KEYCODE_VOLUME_UP && event.keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            // 加载失败时按确认键重新加载
            if (event.action == KeyEvent.ACTION_DOWN && arrayOf(
                    KeyEvent.KEYCODE_DPAD_CENTER,
                    KeyEvent.KEYCODE_ENTER,
                    KeyEvent.KEYCODE_NUMPAD_ENTER,
                    KeyEvent.KEYCODE_NUMPAD_ENTER
                ).contains(event.keyCode) && loadFailed
            ) {
                // The retry uses the same arguments as the first load, so its result goes through
                // handleSeasonCallback.
                loadData(false, true)
                return true
            }
            // Every other key, including the confirm keys when no load has failed, goes to the
            // player key delegate.
            return handlePlayerKeyEvent(event)
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * The perf node is ended only when the delegate consumes the event; otherwise the default
     * dispatch handles the event.
     */
    private fun handlePlayerKeyEvent(event: KeyEvent): Boolean {
        val perfParams = BusinessPerfParams()
        perfParams.keyEventNode.start()
        if (keyEventDelegate.dispatchKeyEvent(
                event,
                getFrom(), perfParams, BiliConfig.isNewFullScreenStyle
            )
        ) {
            perfParams.keyEventNode.end()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun getFrom(): Int {
        return 0
    }

    private fun buildRequestExtra(
        loop: Boolean,
        play: Boolean
    ): DetailApiModel.RequestExtraData {
        return DetailApiModel.RequestExtraData().apply {
            extra = LiveLogicData(loop, play)
            isAd = this@NormalLiveActivity.isAd
            fromSpmid = spmidFrom
        }
    }

    /**
     * Used by scheduleRefresh(false) so that no delayed refresh is queued once the activity is
     * finishing or destroyed.
     */
    private fun isAlive(): Boolean {
        return !isFinishing && !TvUtils.isActivityDestroy(this)
    }

    // 4-6分钟随机
    private fun randomRefreshDelay(): Long {
        // Math.random is in [0,1), so the delay runs from 240000 ms to just under 360000 ms; a
        // draw of 0.5 gives 300000 ms.
        return (240000 + 120000 * Math.random()).toLong()
    }

    private fun routeToMain() {
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/main"))
                .extras(BackHomeExtras)
                .build(),
            this
        )
    }

    /**
     * Delivered through playerEventBus while it is registered between onResume and onPause; code
     * 10012 continues to the next item, and 10024 runs the back-from-full-screen handling.
     */
    override fun onEvent(eventCode: Int, vararg args: Any?) {
        when (eventCode) {
            10012 -> playNext(null)
            10024 -> {
                handleBackFullScreen()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 不使用动画
        overridePendingTransition(0, 0)
        // Unregisters on every pause to match the register in onResume, so events arrive only
        // while the page is in front.
        playerEventBus.unregister(this)
        // A pause that is not finishing keeps the player; only a finishing activity releases it
        // here.
        if (!isFinishing) {
            return
        }
        compactPlayer?.releaseIfNeed()
    }

    override fun onResume() {
        playerEventBus.register(this, PageEventsPool.NORMAL_LIVE_EVENTS)
        super.onResume()
    }

    override fun forbidNewStyle(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Drops the refresh, the buffer-check and any pending route post before the fetcher and
        // helper are released.
        handler.removeCallbacksAndMessages(null)
        liveCardFetcher?.cancel()
        liveStatusHelper.unBind()
        super.onDestroy()
    }

    /**
     * Key up and key down are mirrored to the player only in full screen; the activity's default
     * handling still runs and decides the return value.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (compactPlayer?.isFullScreen() == true) {
            compactPlayer?.onKeyUp(keyCode, event)
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (compactPlayer?.isFullScreen() == true) {
            compactPlayer?.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Does nothing unless the controller reports that it handled the back action. Pages opened
     * from outside with backHome go to the main page, carrying the zone only when one was given;
     * any other page finishes unless showChannelDialog returns true.
     */
    private fun handleBackFullScreen() {
        val result = videoPlayController.onBackFullScreen()
        if (result) {
            if (fromOutside && backHome) {
                if (zoneId?.isNotEmpty() == true) {
                    BLRouter.routeTo(
                        RouteRequest.Builder(schemeUri("/main"))
                            .extras {
                                put("fromOutside", fromOutside.toString())
                                // zoneId is non-empty here, as checked just above.
                                put("zoneId", zoneId!!)
                                put("showExit", "true")
                                put("needInsertZone", "true")
                                put("backHome", "true")
                            }.build(), this
                    )
                } else {
                    BLRouter.routeTo(
                        RouteRequest.Builder(schemeUri("/main"))
                            .extras(BackHomeExtrasAlt)
                            .build(), this
                    )
                }
            } else {
                if (!showChannelDialog()) {
                    finish()
                }
            }
        }
    }

    /**
     * Reports full play until a request fails; the next loadData clears it again.
     */
    override fun inFullPlay(): Boolean {
        return !loadFailed
    }

    override fun setUserHandle(userHandle: Boolean) {

    }

    /**
     * Reads the launch parameters into fields. With no extras it shows a toast and finishes, and
     * seasonId stays null, so checkLiveIdInvalid then also stops continueCreate.
     */
    private fun extractIntent() {
        intent.extras.let {
            if (it == null) {
                // 跳转失败，直接关闭
                TvToastHelper.showToastShort(this, R.string.bangumi_not_exist)
                finish()
                return
            }
            seasonId = BundleUtil.getString(it, "bundle_season_id")
            fromSource = BundleUtil.getString(it, "from")
            fromOutside = BundleUtil.getBoolean(it, "fromoutside", false)
            backHome = BundleUtil.getBoolean(it, "bundle_back_home", false)
            downBack = BundleUtil.getBoolean(it, "bundle_down_back", false)
            neuronFrom = BundleUtil.getString(it, "BUNDLE_LIVE_NEURON_FROM")
            neuronResourceId = BundleUtil.getString(it, "BUNDLE_LIVE_NEURON_RESOURCE_ID")
            neuronResource = BundleUtil.getString(it, "BUNDLE_LIVE_NEURON_RESOURCE")
            neuronDrawerName = BundleUtil.getString(it, "BUNDLE_LIVE_NEURON_DRAWER_NAME")
            // zoneId and spmidFrom default to empty strings, not null.
            zoneId = BundleUtil.getString(it, "bundle_zone_id", "")
            spmidFrom = BundleUtil.getString(it, "BUNDLE_LIVE_NEURON_SPMID_FROM", "")
            isAd = BundleUtil.getBoolean(it, "bundle_is_ad", false)
            BLog.i(TAG, "extractIntent cId = $seasonId")
        }
    }

    /**
     * Returns true and finishes the page when seasonId is missing, non-numeric or not positive:
     * "12" passes, while "0", "-3" and "abc" fail. A value outside Int range also parses to null
     * and fails.
     */
    private fun checkLiveIdInvalid(): Boolean {
        try {
            val realId = (seasonId?.toIntOrNull() ?: 0)
            if (realId <= 0) {
                TvToastHelper.showToastShort(this, "找不到该直播噢")
                finish()
                return true
            }
        } catch (e: NumberFormatException) {
            finish()
            TvToastHelper.showToastShort(this, "找不到该直播噢")
            return true
        }
        return false
    }

    /**
     * videoType 1 opens the target by avid and marks it as coming from outside; any other type
     * opens it by season id. Both launch with NEW_TASK and CLEAR_TOP and then finish this page.
     */
    private fun routeToVideoPlay(autoPlay: AutoPlayDisplay, activity: NormalLiveActivity, id: Long) {
        BLog.i("LiveToDemandTimer", "跳转:" + autoPlay.videoType)
        if (autoPlay.videoType == 1) {
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/videoPlay"))
                    .extras {
                        put("bundle_avid", id.toString())
                        put("fromoutside", "true")
                        put("bundle_back_home", "true")
                        put("bundle_is_full", "true")
                        put("from", "ott-platform.ott-live-ok.livetoplay.0")
                    }
                    .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .build()
            )

            activity.finish() // 关闭直播页面
        } else {
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/videoPlay"))
                    .extras {
                        put("bundle_season_id", id.toString())
                        put("bundle_back_home", "true")
                        put("bundle_is_full", "true")
                        put("from", "ott-platform.ott-live-ok.livetoplay.0")
                    }
                    .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .build()
            )
            activity.finish() // 关闭直播页面
        }
    }

    /**
     * Skips scheduling if the page is already going away. The post runs on the shared handler, so
     * any removeCallbacksAndMessages(null) before the 5000 ms delay ends cancels the route.
     */
    private fun scheduleAutoPlay(id: Long, autoPlay: AutoPlayDisplay) {
        if (isFinishing || TvUtils.isActivityDestroy(this)) {
            return
        }
        BLog.i("LiveToDemandTimer", "10 s后跳转")

        handler.postDelayed({
            routeToVideoPlay(autoPlay, this, id)
        }, 5000)
    }

    /**
     * Clears loadFailed before asking for the detail; a null seasonId sends no request. The perf
     * node spans only the call itself, not the response.
     */
    private fun loadData(loop: Boolean, play: Boolean) {
        BLog.i(TAG, "loadData cId = $seasonId, loop = $loop")
        val perfParams = BusinessPerfParams()
        perfParams.keyEventNode.start()
        loadFailed = false
        seasonId?.let { videoPlayController.acquireDetail("4", it, buildRequestExtra(loop, play), perfParams, this) }
        perfParams.keyEventNode.end()
    }

    /**
     * now=true clears every post on the handler, including the buffer check and any pending route,
     * and runs the refresh at once. now=false replaces only the refresh post with a new random
     * delay, and only while the activity is alive.
     */
    private fun scheduleRefresh(now: Boolean) {
        if (refreshRunnable == null) {
            refreshRunnable = object : Runnable {
                override fun run() {
                    // Ends the cycle once the activity is finishing or destroyed, because the
                    // runnable does not repost in that case.
                    if (isFinishing || TvUtils.isActivityDestroy(this@NormalLiveActivity)) return
                    pendingVideoSwitch = false

                    loadData(true, true)
                    // Reposts itself, so refreshes continue every 4 to 6 minutes until the handler
                    // is cleared.
                    handler.postDelayed(this, randomRefreshDelay())
                }
            }
        }
        if (now) {
            handler.removeCallbacksAndMessages(null)
            handler.post(refreshRunnable!!)
        } else if (isAlive()) {
            handler.removeCallbacks(refreshRunnable!!)
            handler.postDelayed(refreshRunnable!!, randomRefreshDelay())
        }
    }

    private fun handleSeasonCallback(response: AutoPlayCard?) {
        BLog.i(TAG, "handleSeasonCallback")
        // With no card, the player is released and dropped, and the loading view shows empty tips;
        // no refresh is scheduled.
        if (response == null) {
            BLog.i(TAG, "handleSeasonCallback response?.data == null")
            compactPlayer?.release()
            compactPlayer = null
            loadingView.setRefreshNothing()
            loadingView.showEmptyTips("")
            return
        }

        // Compared before currentCard is replaced, because the check needs the old card.
        val anotherLive = isLiveCardChanged(currentCard, response)

        currentCard = response

        // During a live-to-video switch with an existing player, the card is only stored and
        // playback is left as is. Otherwise a TV-blocked card only shows its message, and any
        // other card is played.
        if (!pendingVideoSwitch || compactPlayer == null) {
            if (AutoPlayUtils.isTvBlock(response)) {
                updateEsportMessage(response)
            } else {
                playLiveCard(response)
            }
        }
        pendingVideoSwitch = false
        // A fetcher is created only for the first card or when isLiveCardChanged reports another
        // live, so routine results keep the running one.
        if (liveCardFetcher == null || anotherLive) {
            val curSkip = response.liveExt?.liveSkip
            val push = curSkip?.curTime
            val playEnd = curSkip?.etime
            val cId = curSkip?.contentId ?: 0L
            val type = curSkip?.type ?: 0
            liveCardFetcher?.cancel()
            liveCardFetcher = LiveCardFetcher()
            // The listener and start are applied only when prepare accepts the curTime, etime,
            // contentId and type; missing values pass as null or 0.
            if (liveCardFetcher?.prepare(this, push, playEnd, cId, type) == true) {
                // On a skip, the route is scheduled and the fetcher is cancelled, so it stops
                // reporting.
                liveCardFetcher?.setOnSkipListener { id, videoType, cover, title ->
                    val autoPlay = AutoPlayDisplay()
                    autoPlay.cover = cover
                    autoPlay.videoType = videoType
                    autoPlay.title = title
                    scheduleAutoPlay(id, autoPlay)
                    liveCardFetcher?.cancel()
                }
                liveCardFetcher?.start()
            }
        }
        loadingView.setRefreshComplete()
        // Starts or restarts the 4 to 6 minute refresh cycle.
        scheduleRefresh(false)
    }

    /**
     * Reuses one player across cards, creating it only on first use, and rebuilds its params on
     * each call.
     */
    private fun playLiveCard(card: AutoPlayCard?) {
        // Keeps seasonId in step with the card being played; a null card leaves an empty string.
        seasonId = card?.cardId?.toString() ?: ""
        uniteCoverLayout.renderLayout(card, null, 0)
        errorTipView.visibility = View.GONE
        if (compactPlayer == null) {
            compactPlayer = ICompatiblePlayer.create()
        }
        compactPlayer?.buildParams {
            val params = AutoPlayParams().apply {
                container = R.id.ui_fl_video
                activity = this@NormalLiveActivity
                videoDetail = card
                observer = playerObserver
                param = PlayerParamsV2().apply {
                    config.initialControlContainerType = ControlContainerType.LANDSCAPE_FULLSCREEN
                    config.defaultDisplayPanel = 0
                }
                playerEventBus = this@NormalLiveActivity.playerEventBus
                reportData = CommonData.ReportData().apply {
                    lFrom = neuronFrom
                    lResource = neuronResource
                    lResourceId = neuronResourceId
                    lDrawerName = neuronDrawerName
                    liveSpmid = spmidFrom
                    spmid = "ott-platform.live-play.0.0"
                    fromSpmid = spmidFrom
                    perfParams = card?.perfParams
                }
                extraInfoParam = PlayerExtraInfoParam().apply {
                    // fromOutside reaches the player only on the first play of this page, because
                    // playStarted is cleared below.
                    fromOutSide = this@NormalLiveActivity.fromOutside && playStarted
                }
            }
            goPlay(params)
        }
        playStarted = false
        liveStatusHelper.onChangePlay(card)
    }

    /**
     * Loop result: currentCard is replaced unconditionally, even with null. With play=true, the
     * stream restarts when liveStop was seen or the player is missing, idle, errored or completed;
     * a playing or preparing player is left alone.
     */
    private fun handleLoopCallback(response: AutoPlayCard?, play: Boolean) {
        BLog.i(TAG, "handleLoopCallback")
        currentCard = response
        if (response != null) {
            val p = compactPlayer
            BLog.e(
                TAG,
                "play=$play, mNewPlayer=$p, idle=${p?.isIdle()}, error=${p?.isError()}, " +
                        "complete=${p?.isCompleted()}, isPreparing=${p?.isPreparing()}, isPrepared=${p?.isPrepared()}, isPlaying=${p?.isPlaying()}, isPaused=${p?.isPaused()}"
            )
            errorTipView.visibility = View.GONE
            if (play) {
                val playStopped = liveStopped ||
                        ((p == null || p.isIdle() || p.isError() || p.isCompleted()))
                if (playStopped) {
                    // Cleared before replaying, so the next loop does not restart again without a
                    // new liveStop.
                    liveStopped = false
                    BLog.i(TAG, "恢复直播， 开始拉流")
                    p?.showLiveMsg("")
                    playLiveCard(response)
                    BbcLiveClient.enterLiveRoom("ott://${response.cardId}")
                }
            }
            BLog.i(
                TAG,
                "handleLoopCallback isLive = ${AutoPlayUtils.isLive(response.cardType)}, isTvBlock = ${AutoPlayUtils.isTvBlock(response)}"
            )
        }
    }

    /**
     * Runs a loop refresh without restarting the stream; the buffer check uses it.
     */
    private fun reloadLiveData(){
        loadData(true, false)
    }

    /**
     * Reuses one runnable, so each render start pushes the same post back instead of stacking
     * another. The delay is the online seconds value times 1000, so a value of 15 gives 15000 ms.
     */
    private fun scheduleBufferCheck() {
        if (bufferCheckRunnable == null) {
            bufferCheckRunnable = Runnable { reloadLiveData() }
        }
        handler.removeCallbacks(bufferCheckRunnable!!)
        handler.postDelayed(bufferCheckRunnable!!, OnlineParamsHelper.getLiveBufferCheck() * 1000L)
    }

    /**
     * Code -689 shows the not-allowed dialog and leaves loadFailed untouched. Any other failure
     * clears a pending switch and, unless the player is playing, shows the error state and sets
     * loadFailed so that a confirm key retries.
     */
    override fun requestFail(response: GeneralResponse<Any>?) {
        if (response != null && response.code == -689) {
            BLog.i(TAG, "handleSeasonCallback response?.code == -689")
            loadingView.setRefreshComplete()
            TvUtils.showNotAllowDialog(WeakReference(this), true, response.message)
        } else {
            pendingVideoSwitch = false
            if (compactPlayer?.isPlaying() == true) {
                return
            }
            loadingView.setRefreshError()
            loadFailed = true
        }
    }

    /**
     * With no player, the message goes to errorTipView, whose text is left unchanged when the
     * message is empty. With a player, the message is shown in it with the 10000: prefix, or
     * cleared when blank, and playback stops.
     */
    private fun updateEsportMessage(response: AutoPlayCard?) {
        if (response == null) {
            return
        }
        val p = compactPlayer
        if (p == null) {
            errorTipView.setVisibility(View.VISIBLE)
            if (!response.esportExt?.message.isNullOrEmpty()) {
                errorTipView.setText(response.esportExt?.message)
            }
        } else {
            errorTipView.setVisibility(View.GONE)
            if (response.esportExt?.message.isNullOrBlank()) {
                p.showLiveMsg("")
            } else {
                p.showLiveMsg("10000:" + response.esportExt?.message)
            }
            p.stop()
        }
    }

    /**
     * Marks render starts for buffer checks, then routes by the LiveLogicData from
     * buildRequestExtra; a request without it plays the card directly. Loop results also clear
     * pendingVideoSwitch.
     */
    override fun playWholeLive(videoDetail: AutoPlayCard, extraData: DetailApiModel.RequestExtraData?, isMutiScene: Boolean) {
        playerObserver.pendingFlag = true
        val logicData = extraData?.extra as? LiveLogicData
        if (logicData == null) {
            playLiveCard(videoDetail)
            return
        }
        if (logicData.loop) {
            pendingVideoSwitch = false
            handleLoopCallback(videoDetail, logicData.play)
        } else {
            handleSeasonCallback(videoDetail)
        }
    }

    /**
     * Clears pendingFlag so render starts do not arm a buffer check, and drops every handler post,
     * which ends the refresh cycle, before playing the card.
     */
    override fun playWholeVideo(videoDetail: AutoPlayCard, playHistory: Pair<Int, Long>?) {
        playerObserver.pendingFlag = false
        currentCard = videoDetail
        handler.removeCallbacksAndMessages(null)
        playLiveCard(videoDetail)
    }

    /**
     * Pages opened with downBack return to the main page and close instead of continuing.
     */
    override fun playNext(perfParams: BusinessPerfParams?) {
        if (downBack) {
            routeToMain()
            finish()
            return
        }
        videoPlayController.onContinuousPlay(perfParams, this)
    }

    override fun playPrev(perfParams: BusinessPerfParams?) {
        videoPlayController.onPlayPrev(perfParams, this)
    }

    override fun replayCurrentVideo(resetTime: Boolean, fromSpmid: String?, continuePlay: Int?) {
        compactPlayer?.replay(resetTime, continuePlay)
        compactPlayer?.setFromSpmid(fromSpmid)
    }

    override fun changeVideoEpisode(videoDetail: AutoPlayCard, mode: Int) {
        playLiveCard(videoDetail)
    }

    /**
     * Ignored before the first card arrives; otherwise it clears the player message and refreshes
     * at once, which also drops other handler posts.
     */
    override fun livePlay(status: Int, autoPlayCard: AutoPlayCard) {
        if (currentCard != null) {
            compactPlayer?.showLiveMsg("")
            scheduleRefresh(true)
        }
    }

    /**
     * Marks the live as stopped so the next looping refresh with play=true restarts it. A blank
     * message clears the player message; any other message is shown with the 10000: prefix.
     */
    override fun liveStop(msg: String, code: Int) {
        liveStopped = true
        if (msg.isBlank()) {
            compactPlayer?.showLiveMsg("")
        } else {
            compactPlayer?.showLiveMsg("10000:$msg")
        }
        compactPlayer?.stop()
        uniteCoverLayout.visibility = View.GONE
    }

    /**
     * Sets pendingVideoSwitch so that handleSeasonCallback stores the new card without replaying
     * it when a player exists; play=false goes in the request extra.
     */
    override fun liveToVideo() {
        pendingVideoSwitch = true
        loadData(false, false)
    }

    override fun isRunning(): Boolean {
        return !isFinishing && !TvUtils.isActivityDestroy(this)
    }

    /**
     * Returns no extra until a card has arrived.
     */
    override fun getPvExtra(): Bundle? {
        val card = currentCard ?: return null
        return Bundle().apply {
            putString("roomid", AutoPlayUtils.getRoomID(card))
            putString("chidfrom", fromSource)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_normal_live
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, base))
    }

    companion object {
        private const val TAG = "NormalLiveActivity"
        /**
         * Both lambdas put the same backHome flag; routeToMain uses the first and
         * handleBackFullScreen the second.
         */
        private val BackHomeExtras: (MutableBundleLike) -> Unit = {
            it.put("backHome", "true")
        }
        private val BackHomeExtrasAlt: (MutableBundleLike) -> Unit = {
            it.put("backHome", "true")
        }

        // 记录按下事件后再交给页面处理
        @JvmStatic
        @Insertion(
            isStatic = false, name = "dispatchKeyEvent", owner = [
                "com.galrator.tv.yst.ui.main.MainActivity",
                "com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity",
                "com.galrator.tv.yst.ui.index.IndexActivity",
                "com.galrator.tv.yst.ui.coupon.CouponActivity",
                "com.galrator.tv.yst.ui.continuous.activity.CtsActivity",
                "com.galrator.tv.yst.ui.egLive.EgLiveActivity",
                "com.galrator.tv.yst.ui.egLive.EgLiveListActivity",
                "com.galrator.tv.yst.ui.favorite.FavoriteActivity",
                "com.galrator.tv.yst.ui.continuous.activity.FeedActivityV2",
                "com.galrator.tv.yst.ui.personal.MainMyActivity",
                "com.galrator.tv.yst.ui.egLive.NormalLiveActivity",
                "com.galrator.tv.yst.ui.search.SearchActivity",
                "com.galrator.tv.yst.ui.continuous.smartchannel.SmartChannelActivity",
                "com.galrator.tv.yst.ui.bangumi.timetable.TimeTableActivity",
                "com.galrator.tv.yst.ui.timeline.TimelineActivity",
                "com.galrator.tv.yst.ui.history.VideoHistoryActivity",
                "com.galrator.tv.yst.ui.vip.VipActivity",
                "com.galrator.tv.yst.ui.index.v2.ZoneIndexActivity",
                "com.galrator.tv.yst.ui.topic.VodTopicActivity",
                "com.galrator.tv.yst.ui.setting.SettingActivity",
                "com.galrator.tv.yst.ui.rank.RankLevelActivity"
            ]
        )
        /**
         * Records a key down through KeyEventMonitor before dispatch, then hands the event to
         * originDispatchKeyEvent. instance must be a NormalLiveActivity, since the cast throws
         * ClassCastException for any other type.
         */
        private fun hookYstPageKeyEvent(instance: Any, event: KeyEvent?): Boolean {
            if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                KeyEventMonitor.markKeyDown()
            }
            return (instance as NormalLiveActivity).originDispatchKeyEvent(event)
        }
    }
}
