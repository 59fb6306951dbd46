/*
 * Runs a full-screen TV video page: it reads launch extras, lets the presenter load a card, and
 * turns each card into AutoPlayParams that a lazily created compatible player plays in the video
 * container. The presenter calls back through the VideoPlayView methods such as showAndPlay,
 * showCard, onResponse and hideLoading. Player events reach onEvent over a PlayerEventBus that is
 * registered only between onResume and onPause. Key events first pass a back-key filter and then a
 * PlayerKeyEventDelegate, which calls back here for next and previous. The internal track id, the
 * section id and isFirstPlay are one-shot values used up by the first play, and onDestroy
 * broadcasts the playback progress and leaves the queue the activity joined on create.
 */
package com.galrator.tv.yst.ui.videoPlay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import app.core.KeyDownStats
import com.bilibili.api.BiliConfig
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.biliid.utils.max
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.GeneralResponse
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.cts.IPrimaryCts
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.ItemWillChangeListener
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.compatible.AutoPlayParams
import com.galrator.tv.yst.player.compatible.CompatiblePlayerWrapper
import com.galrator.tv.yst.player.compatible.PlayerKeyEventDelegate
import com.galrator.tv.yst.player.facade.ACompatibleParam
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.IPreloadNextProvider
import com.galrator.tv.yst.player.log.LogParamsViewModel
import com.galrator.tv.yst.player.utils.HandleVideoBuyService
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceControlManager
import com.galrator.tv.yst.support.thirdparty.PlayControlListener
import com.galrator.tv.yst.support.thirdparty.SwitchListener
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.base.BreathingLoadingView
import com.galrator.tv.yst.ui.base.IScmidProvider
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.base.mvp.BaseMvpActivity
import com.galrator.tv.yst.ui.transition.TransitionHandler
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.widget.unite.UniteTitleCoverLayout
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference
import java.util.Random
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerConfiguration
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.events.PageEventsPool
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.chronos.IVideoFullScreenPlay

/**
 * TV full-screen video playback activity.
 */
class VideoPlayActivity : BaseMvpActivity<VideoPlayView, VideoPlayPresenter>(),
    PlayerEventReceiver,
    PlayerKeyEventDelegate.Callback,
    IPvTracker,
    VideoPlayView, INormalPlayerObserver, IRenderStartObserver, VideoPrepareListener,
    ControlContainerVisibleObserver, IVideoFullScreenPlay, ItemWillChangeListener,
    IScmidProvider {

    companion object {
        private const val TAG = "VideoPlayActivity"
        /**
         * Returned unchanged by getPvEventId.
         */
        private const val PV_EVENT_ID = "ott-platform.ott-detail.0.0.pv"
    }

    /**
     * Read lazily from the launch intent and used only by the progress broadcast in onDestroy,
     * where null becomes "".
     */
    private val regionId by lazy {
        intent?.extras?.getString("regionid")
    }
    /**
     * Read once when the activity is constructed; it picks the loading views in continueCreate and
     * decides whether the buy service sees activity results.
     */
    private val newFullScreenStyle = BiliConfig.isNewFullScreenStyle

    // section id from the route; applied once to the first played item
    private var sectionId: String? = null
    /**
     * Stays true until playCard injects the id into the cids or onItemWillChange hands it to the
     * player; parseArguments sets it back to true.
     */
    private var sectionPending: Boolean = true

    /**
     * Set by a BACK or ESCAPE key-down and cleared on the matching key-up, so handleBackKey can
     * tell whether a key-up belongs to a press this activity saw.
     */
    private var backKeyDown = false
    private var currentCard: AutoPlayCard? = null
    var isFromOutside: Boolean = false
        private set
    /**
     * Passed to the transition handler when an external launch fails to load.
     */
    private var ignoreError: Boolean = false
    /**
     * Together with isFromOutside, makes back open the main page instead of doing the default back
     * handling.
     */
    private var backHome: Boolean = false
    /**
     * Set by hideLoading and never cleared in this class; inFullPlay returns its negation.
     */
    private var playFailed = false

    // views
    var mLoadingImage: LoadingImageView? = null
    /**
     * Attached only for the new full-screen style; otherwise it stays null and every gone() call
     * on it does nothing.
     */
    var mBreathingLoadingView: BreathingLoadingView? = null
    private var mTitleCoverLayout: UniteTitleCoverLayout? = null
    // Player used for playback control
    private var mCompatiblePlayer: ICompatiblePlayer? = null
    /**
     * True only when the "home" extra is exactly "1".
     */
    var isFromHome: Boolean = false
        private set
    var zoneId: String? = null
        private set
    // Internal tracking ID from route
    var internalTrackId: String? = null
        private set
    /**
     * Set the first time buildAutoPlayParams sends the internal track id; after that, every later
     * set of params carries empty track ids.
     */
    var isTrackIdReported = false
    var isTrackBanned: Boolean = false
        private set
    /**
     * When set, resumePlayback opens the main page and finishes instead of resuming.
     */
    private var downBack = false
    /**
     * True from creation, and cleared by the first buildAutoPlayParams; showAndPlay hands it to
     * the title cover before playCard clears it.
     */
    var isFirstPlay: Boolean = true
        private set
    /**
     * The same bus is put into every set of params, so player events reach onEvent only while it
     * is registered in onResume.
     */
    private var mEventBus: PlayerEventBus = PlayerEventBus()
    /**
     * Calls back into this activity for next and previous; destroyed in onDestroy.
     */
    private var keyEventDelegate: PlayerKeyEventDelegate = PlayerKeyEventDelegate.create(this)
    var location: String = ""
        private set
    private var launchTrackId: String? = null
    /**
     * Used only for cards with at most one cid; the player asks it for the item at an offset from
     * the current one.
     */
    private val preloadProvider = object : IPreloadNextProvider {
        override fun getItem(playpos: Int): ACompatibleParam? {
            // preload only the next item while the activity is alive
            if (playpos == 1 && !isFinishing && !isDestroyed) {
                // Builds from the presenter's autoPlayCardInfo, not from currentCard; building
                // params here also clears isFirstPlay and can use up the one-shot track id, just
                // as a real play does.
                val card = presenter?.autoPlayCardInfo
                return if (card != null && (AutoPlayUtils.isUGC(card.cardType) || AutoPlayUtils.isOGV(card.cardType))) {
                    buildAutoPlayParams(card, null, null)
                } else {
                    null
                }
            }
            // Logs every refused request, including any offset other than 1.
            BLog.w(
                TAG,
                "getItem(), offset: $playpos, finishing:$isFinishing, destroyed:$isDestroyed, activity:${this@VideoPlayActivity}"
            )
            return null
        }
    }


    /**
     * When true, buildAutoPlayParams skips the default panel and the playlist panel, and
     * continueCreate uses the plain loading view.
     */
    private val isSearchVideoWithPrimary: Boolean
        get() = TvUtils.isSearchVideoDetail && IPrimaryCts.Companion.getInstance().hasPrimary()

    /**
     * Missing keys fall back to false or "", and "home" and "internal_track_ban" count only when
     * they equal "1". Resetting sectionPending here re-arms the section id for the next playCard.
     */
    private fun parseArguments(params: Bundle) {
        isFromOutside = BundleUtil.getBoolean(params, "fromoutside", false)
        ignoreError = BundleUtil.getBoolean(params, "ignoreError", false)
        backHome = BundleUtil.getBoolean(params, "bundle_back_home", false)
        isFromHome =
            "1" == BundleUtil.getString(params, "home")
        location = BundleUtil.getString(params, "loc", "")
        zoneId = BundleUtil.getString(params, "bundle_zone_id", "")
        downBack = BundleUtil.getBoolean(params, "bundle_down_back", false)
        internalTrackId = BundleUtil.getString(params, "internal_track_id", "")
        isTrackBanned = "1" == BundleUtil.getString(params, "internal_track_ban")
        sectionId = BundleUtil.getString(params, "section_id", "")
        sectionPending = true
    }

    override fun getPvEventId(): String {
        return PV_EVENT_ID
    }

    /**
     * Injects any pending section id, records the card, creates the player on first use and asks
     * it to play params built from the card. For example, a route section id "s1" with three cids
     * sets "s1" on each cid's playurlArgs, then leaves sectionId "" and sectionPending false.
     */
    private fun playCard(card: AutoPlayCard, playIndex: Pair<Int, Long>?, msearchTrace: String?) {
        // inject the pending section id into every cid once, then consume it
        if (!sectionId.isNullOrEmpty() && sectionPending) {
            var cidCount = 0
            if (card.autoPlay != null && card.autoPlay!!.cidList != null) {
                cidCount = card.autoPlay!!.cidList!!.size
            }
            if (cidCount > 0 && card.autoPlay != null && card.autoPlay!!.cidList != null) {
                for (cid in card.autoPlay!!.cidList!!) {
                    cid.playurlArgs?.let {
                        it.sectionId = sectionId
                    }
                }
            }
            // Used up even when the card has no cids, so later cards never receive the id.
            sectionPending = false
            sectionId = ""
        }
        currentCard = card
        // Created on the first card and reused for every later card; release calls elsewhere do
        // not reset this field to null.
        if (mCompatiblePlayer == null) {
            card.cardType
            mCompatiblePlayer = CompatiblePlayerWrapper.create(PageEventsPool.DETAIL_EVENTS)
        }

        card.internalTrackId = internalTrackId
        // Read before building, so the player's current playEnter is put back onto the new params
        // after goPlay.
        val playEnter = mCompatiblePlayer?.playEnter ?: null
        // Only serial cards give an aid; any other card passes null to the presenter.
        val aid = if (AutoPlayUtils.isSerial(card.cardType)) card.cardId.toString() else null
        presenter?.setAid(aid)
        mCompatiblePlayer?.buildParams {
            goPlay(buildAutoPlayParams(card, playIndex, msearchTrace))
            this.playEnter = playEnter
        }
        // The presenter gets the player again after every play request.
        presenter?.setPlayer(mCompatiblePlayer)
    }

    /**
     * Assembles one play request from the card and the activity's launch state. It has side
     * effects: it may mark the track id as reported and it always clears isFirstPlay.
     */
    private fun buildAutoPlayParams(
        card: AutoPlayCard,
        playIndex: Pair<Int, Long>?,
        msearchTrace: String?
    ): AutoPlayParams {
        val mPlayParams = AutoPlayParams()
        mPlayParams.activity = this

        // item index is clamped to be non-negative
        if (playIndex != null) {
            // For example, a playIndex of (-2, 3000) gives itemIndex 0 and progress 3000; a null
            // playIndex leaves both at their defaults.
            mPlayParams.itemIndex = max(playIndex.first, 0)
            mPlayParams.progress = playIndex.second
        }

        // If the presenter returns no report data, the safe calls skip every reportData assignment
        // below.
        mPlayParams.reportData = presenter?.getReportData()
        mPlayParams.reportData?.perfParams = card.perfParams
        mPlayParams.reportData?.launchTrackId = launchTrackId

        card.internalTrackId = internalTrackId

        // For example, an internal track id "t9" that is not banned goes out on the first call
        // only; every later call sends "" for both trackId and launchTrackId.
        if (!TextUtils.isEmpty(internalTrackId) && !isTrackIdReported && !isTrackBanned) {
            mPlayParams.reportData?.trackId = internalTrackId
            isTrackIdReported = true
        } else {
            mPlayParams.reportData?.trackId = ""
            mPlayParams.reportData?.launchTrackId = ""
        }

        mPlayParams.videoDetail = card
        mPlayParams.container = R.id.ui_fl_video

        val playerParams = PlayerParamsV2()
        val config = PlayerConfiguration()
        config.setInitialControlContainerType(ControlContainerType.LANDSCAPE_FULLSCREEN)
        // the default panel and playlist panel are not shown for search video with primary
        if (!isSearchVideoWithPrimary) {
            config.defaultDisplayPanel = 4
            config.setHasPlayListPanel(true)
        }
        playerParams.config = config
        mPlayParams.param = playerParams

        val extraParams = PlayerExtraInfoParam()
        if (!TextUtils.isEmpty(location)) {
            extraParams.loc = location
        }
        extraParams.mSearchTrace = msearchTrace
        // fromOutSide is only true for the first play after an external launch
        extraParams.fromOutSide = isFromOutside && isFirstPlay
        mPlayParams.extraInfoParam = extraParams

        mPlayParams.playerEventBus = mEventBus
        mPlayParams.home = isFromHome

        // For example, a card with 3 cids uses the player's default preload strategy, while one
        // with 1 cid or none asks preloadProvider for the next card.
        if ((card.autoPlay?.cidList?.size ?: 0) > 1) {
            mPlayParams.enableDefaultPreloadStrategy = true
        } else {
            mPlayParams.videoPreloadProvider = preloadProvider
        }
        mPlayParams.observer = this
        // True when the presenter reports a next video; false when there is no presenter.
        mPlayParams.forbiddenPlayTip = presenter?.hasNextVideo() ?: false

        // the first-play flag is cleared once the params are built
        isFirstPlay = false
        return mPlayParams
    }

    /**
     * Called after an episode switch succeeds and on event 10007, so only the first play carries
     * the track id.
     */
    private fun clearTrackId() {
        mCompatiblePlayer?.setTrackId(null)
    }

    private fun applyFromSpmid(spmid: String?) {
        presenter?.onPlayRequest(spmid)
        mCompatiblePlayer?.setFromSpmid(spmid)
    }

    /**
     * Random for each instance and not saved, so a recreated activity reports a new value.
     */
    override val scmid: String = Random().nextLong().toString()


    override fun createPresenter(): VideoPlayPresenter {
        return VideoPlayPresenterImpl(this)
    }

    /**
     * Returns early without extras, which leaves the page without loading views or a play request.
     */
    override fun continueCreate(savedInstanceState: Bundle?) {
        val extra = intent?.extras ?: return
        parseArguments(extra)
        val root = findViewById<FrameLayout>(R.id.ui_fl_play_root)
        mTitleCoverLayout = findViewById(R.id.unite_cover_layout)
        // The new style attaches both loading views without starting the refresh animation; the
        // old style starts it at once.
        val isOttPlayer = newFullScreenStyle && !isSearchVideoWithPrimary
        if (isOttPlayer) {
            if (root != null) {
                mLoadingImage = LoadingImageView.attachTo(root, false, false)
                mBreathingLoadingView = BreathingLoadingView.attachToViewGroup(root)
            }
        } else {
            if (root != null) {
                mLoadingImage = LoadingImageView.attachTo(root, false, true)
            }
            mLoadingImage?.setRefreshing()
        }
        LogParamsViewModel.get(this).setRegionId(extra.getString("regionid") ?: "")
        // launchTrackId is set to internal_track_id, and that value goes to the log model. A
        // non-empty track_id then replaces it for the play params only: with internal "a" and
        // track "b", the log keeps "a" and the params get "b".
        val route = extra.getString("track_id")
        launchTrackId = extra.getString("internal_track_id") ?: ""
        LogParamsViewModel.get(this).setLaunchTrackId(launchTrackId ?: "")
        if (!route.isNullOrEmpty()) {
            launchTrackId = route
        }
        // The presenter restores from the extras before isFirstPlay is re-armed.
        presenter?.restoreState(extra)
        isFirstPlay = true
        // Paired with poll in onDestroy.
        VideoPlayActivityQueue.offer(this)
    }

    /**
     * Always releases the player and hides the breathing view. Codes -689 and -403 have their own
     * handling (a dialog, or a toast plus login with request code 12343); any other result shows
     * the response message as empty tips, plus the error transition for external launches.
     */
    override fun onResponse(card: GeneralResponse<Any>?) {
        mCompatiblePlayer?.release()
        if (card?.code == -689) {
            mLoadingImage?.setRefreshComplete()
            TvUtils.showNotAllowDialog(WeakReference<Activity>(this), true, card.message, isFromOutside)
        } else if (card?.code == -403) {
            mLoadingImage?.setRefreshComplete()
            ToastHelper.showToastShort(FoundationAlias.getFapp(), R.string.bangumi_not_login)
            AccountHelper.login(this, 12343, "5")
        } else {
            mLoadingImage?.setRefreshNothing()
            mLoadingImage?.showEmptyTips(card?.message)
            if (isFromOutside) {
                TransitionHandler.instance.transitionError(ignoreError, this, true)
            }
        }
        mBreathingLoadingView?.gone()
    }

    override fun showAndPlay(videoDetail: AutoPlayCard, fromTo: Pair<Int?, Long?>?, msearchTrace: String?) {
        // Null parts become defaults, so (null, 500) gives (0, 500); a null fromTo stays null and
        // buildAutoPlayParams keeps its defaults.
        val indexAndProgress = fromTo?.let { Pair(it.first ?: 0, it.second ?: 0L) }
        mTitleCoverLayout?.isFirstPlay = isFirstPlay
        if (UniteTitleCoverLayout.isDetailOGvOrSerial(videoDetail, isFirstPlay)
            || UniteTitleCoverLayout.isNewStylePage(videoDetail, true, isFirstPlay)
        ) {
            // The cover is preloaded for the episode index that will be played.
            videoDetail.preloadCover = true
            videoDetail.preloadEpIndex = indexAndProgress?.first ?: 0
        }
        mTitleCoverLayout?.renderLayout(videoDetail, null, indexAndProgress?.first ?: 0)
        playCard(videoDetail, indexAndProgress, msearchTrace)
    }

    override fun onPlayerCreate(player: IPlayerController) {
        // Only forwards to the interface's default behaviour.
        super<INormalPlayerObserver>.onPlayerCreate(player)
    }

    override fun onPlayerDestroy(player: IPlayerController) {
        super<INormalPlayerObserver>.onPlayerDestroy(player)
    }

    /**
     * IPlayerController 初始化完成后执行
     */
    override fun onReady(controller: IPlayerController) {
        // onPrepared, onControlContainerVisibleChanged and onItemWillChange fire only after this
        // registration.
        controller.setPrepareListener(this)
        controller.observeControllerVisibleChanged(this)
        controller.setItemWillChangeListener(this)
    }

    override fun onFinish() {
        mTitleCoverLayout?.handleTitleVisible(View.GONE)
    }

    override fun onLoadError() {
        mLoadingImage?.setRefreshComplete()
        mBreathingLoadingView?.gone()
    }

    override fun playNext(perfParams: BusinessPerfParams?) {
        // Goes through resumePlayback without the force flag, so the presenter's auto-play can
        // take it first.
        resumePlayback(perfParams)
    }

    override fun playPrev(perfParams: BusinessPerfParams?) {
        presenter?.playPrev(perfParams)
    }

    override fun showCard(card: AutoPlayCard, index: Int) {
        // Starts the given item at progress 0 with no search trace.
        playCard(card, Pair(index, 0L), null)
    }

    override fun hideLoading() {
        // Treats the load as failed: it releases the player, shows the error state and sets
        // playFailed.
        mCompatiblePlayer?.release()
        mBreathingLoadingView?.gone()
        mLoadingImage?.setRefreshError()
        playFailed = true
        if (isFromOutside) {
            TransitionHandler.instance.transitionError(ignoreError, this, true)
        }
    }

    override fun switchEpSuccess() {
        mTitleCoverLayout?.hideAndReset()
        clearTrackId()
    }

    override val isRunning: Boolean
        get() = !isFinishing && !TvUtils.isActivityDestroy(this)

    override fun getFrom(): Int {
        // Falls back to 10 when the delegate has no source page.
        return keyEventDelegate.fromPage ?: 10
    }

    override fun getCompactPlayer(): ICompatiblePlayer? {
        return mCompatiblePlayer
    }

    override fun inFullPlay(): Boolean {
        return !playFailed
    }

    override fun onRefresh(playTimeMs: Boolean, spmid: String?, currentPos: Int?) {
        // Replays first, then sets the spmid on the player; unlike applyFromSpmid, it does not
        // notify the presenter.
        mCompatiblePlayer?.replay(playTimeMs, currentPos)
        mCompatiblePlayer?.setFromSpmid(spmid)
    }

    override fun onPrepared(success: Boolean) {
        // Attaches the player whether or not preparation succeeded.
        presenter?.attachPlayer(mCompatiblePlayer)
        mTitleCoverLayout?.fadeOutCover()
        BLog.i(TAG, "onPrepared: success: $success")
    }

    /**
     * Used by events 10055 and 10006. An external launch that asked to go back home opens the main
     * page, with zone extras when zoneId is non-empty, and finishes; otherwise the default back
     * runs only if showChannelDialog returns false.
     */
    private fun handleBack() {
        if (isFromOutside && backHome) {
            val zoneId = this.zoneId
            if (!zoneId.isNullOrEmpty()) {
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/main")).extras { // 增加返回时回到首页的传参
                        put("fromOutside", isFromOutside.toString())
                        put("zoneId", this@VideoPlayActivity.zoneId!!)
                        put("showExit", "true")
                        put("needInsertZone", "true")
                        put("backHome", "true")
                    }.build(), this
                )
            } else {
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/main")).extras {
                        put("backHome", "true")
                    }.build(), this
                )
            }
            finish()
        } else if (!showChannelDialog()) {
            super.onBackPressed()
        }
    }

    /**
     * Leaves for the main page when downBack is set. Otherwise, unless datas[0] is true, the
     * presenter's auto-play gets the first chance, and if it declines, playback restarts from
     * episode 0 or resumes.
     */
    private fun resumePlayback(perfParams: BusinessPerfParams?, vararg datas: Any?) {
        if (downBack) {
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/main")).extras { // 增加返回时回到首页的传参
                    put("backHome", "true")
                }.build(), this
            )
            finish()
        } else {
            // unless forced by the first argument, the presenter may handle it first
            if (datas.isEmpty() || datas[0] != true) {
                if (presenter?.isAutoPlayEnabled(perfParams) == true) {
                    return
                }
            }
            // For example, epIndex 3 plays episode 0; epIndex 0 or no player goes to resume.
            if (mCompatiblePlayer?.epIndex ?: 0 > 0) {
                mCompatiblePlayer?.playEpisode(0)
            } else {
                mCompatiblePlayer?.resume()
            }
        }
    }

    /**
     * Event 10006 counts only while the presenter reports playing, and 10012 passes its data on so
     * a leading true skips the presenter. Other event codes are ignored.
     */
    override fun onEvent(event: Int, vararg datas: Any?) {
        if (event == 10055) {
            handleBack()
        } else if (event != 10006) {
            if (event == 10012) {
                resumePlayback(null, *datas)
            } else if (event == 10007) {
                applyFromSpmid("ott-platform.ott-detail.0.0")
                clearTrackId()
            } else if (event == 10054) {
                keyEventDelegate.switchNext()
            }
        } else if (presenter?.isPlaying == true) {
            handleBack()
        }
    }

    /**
     * Acts only while sectionId is non-empty. Because playCard empties it when it injects the id,
     * this does nothing after the first playCard.
     */
    override fun onItemWillChange() {
        if (!sectionId.isNullOrEmpty()) {
            if (sectionPending) {
                // first item: pass the section id to the player
                mCompatiblePlayer?.setSectionId(sectionId)
                sectionPending = false
            } else {
                // later items: clear the section id
                mCompatiblePlayer?.setSectionId(null)
            }
        }
    }

    /**
     * Hiding the control container needs no handling here.
     */
    override fun onControlContainerVisibleChanged(visible: Boolean) {
        if (visible) {
            mTitleCoverLayout?.notifyOuterViewVisible(View.VISIBLE)
        }
    }

    protected override fun onPause() {
        super.onPause()
        // A pause that is not finishing keeps the player alive.
        if (isFinishing) {
            mCompatiblePlayer?.releaseIfNeed()
        }
        // Undoes everything onResume set up, so neither player events nor voice commands reach a
        // paused activity.
        mEventBus.unregister(this)
        CoocaaVoiceControlManager.fullScreenListener = null
        CoocaaVoiceControlManager.isFullScreen = false
        CoocaaVoiceControlManager.switchListener = null
    }

    protected override fun onResume() {
        super.onResume()
        // register PlayerEventBus with the detail event pool
        mEventBus.register(this, PageEventsPool.DETAIL_EVENTS)
        // Voice control that leaves full screen finishes the activity.
        CoocaaVoiceControlManager.fullScreenListener = object : PlayControlListener {
            override fun onFullScreen(b: Boolean) {
                if (!b) {
                    this@VideoPlayActivity.finish()
                }
            }

            override fun isFullScreenMode(): Boolean {
                return true
            }
        }
        CoocaaVoiceControlManager.isFullScreen = true
        CoocaaVoiceControlManager.switchListener = object : SwitchListener {
            override fun playNext() {
                // The timing node wraps only the switch call.
                val perfParams = BusinessPerfParams()
                perfParams.keyEventNode.start()
                keyEventDelegate.switchNext(perfParams)
                perfParams.keyEventNode.end()
            }

            override fun playPrev() {
                val perfParams = BusinessPerfParams()
                perfParams.keyEventNode.start()
                keyEventDelegate.switchPrev(perfParams)
                perfParams.keyEventNode.end()
            }
        }
    }

    override fun getNeuronMap(): Map<String, String> {
        // For example, a serial card with cardId 42 gives is_serial_page "1" and collection_id
        // "42"; any other card gives is_serial_page "0".
        return mutableMapOf<String, String>(
            "is_live" to if (AutoPlayUtils.isLive(this.currentCard?.cardType)) "1" else "0",
            "resources_id" to (AutoPlayUtils.getResourcesId(this.currentCard) ?: "")
        ).apply {
            if (AutoPlayUtils.isSerial(currentCard?.cardType)) {
                put("is_serial_page", "1")
                put("collection_id", currentCard?.cardId.toString())
            } else {
                put("is_serial_page", "0")
            }
        }
    }

    override fun getPvExtra(): Bundle {
        val bundle = Bundle()
        // Uses the launch extra rather than the current card, so it always describes the page as
        // it was opened.
        val serialId = BundleUtil.getString(intent.extras, "bundle_serial_id")

        if (serialId.isNullOrBlank()) {
            bundle.putString("is_serial_page", "0")
        } else {
            bundle.putString("is_serial_page", "1")
            bundle.putString("collection_id", serialId)
        }
        return bundle
    }

    override fun onAudioRenderStart() {
        super<IRenderStartObserver>.onAudioRenderStart()
    }

    override fun onVideoRenderStart() {
        // Nothing to do on the first video frame; the observer is needed for the audio one.
    }

    protected override fun onDestroy() {
        // Runs before super.onDestroy and before release, so the progress and duration come from a
        // live player.
        mCompatiblePlayer?.let {
            val intent = Intent()
            intent.putExtra("video_progress", it.getProgress())
            intent.putExtra("video_duration", it.getDuration())
            intent.putExtra("from_where", "VideoPlayActivity")
            intent.putExtra("regionid", regionId ?: "")
            intent.setAction("com.galrator.tv.yst.ui.main.content.ogv.SEND_PROGRESS")
            // The second argument is a receiver permission, so only receivers holding it get the
            // broadcast.
            this.sendBroadcast(intent, "com.galrator.tv.bst.ui.main.content.ogv.REC_PROGRESS_CHANGE")
        }
        super.onDestroy()
        BLog.i("QueueHelper", "------ onDestroy onDestroy called $this")
        // Leaves the queue before the player is released and the key delegate is destroyed.
        VideoPlayActivityQueue.poll(this)
        mCompatiblePlayer?.release()
        keyEventDelegate.destroy()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_video_play
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Under the new full-screen style the buy service sees every result first, but it cannot
        // stop the handling below.
        if (newFullScreenStyle) {
            val handleVideoBuyService =
                BLRouter.get(HandleVideoBuyService::class.java, "default")
            handleVideoBuyService?.onActResult(WeakReference<Activity>(this), requestCode, resultCode)
        }
        // When the presenter consumes the result, the player and super never see it.
        if (presenter?.onActResult(requestCode, resultCode, data) == true) {
            return
        }
        when (requestCode) {
            12342 -> mCompatiblePlayer?.onActivityResult(requestCode, resultCode, data)
            1002, 1003, 1004 -> mCompatiblePlayer?.onActivityResult(
                requestCode,
                resultCode,
                data
            )

            // Request 100 goes to the player and replays only when the result is RESULT_OK.
            100 -> if (Activity.RESULT_OK == resultCode) {
                mCompatiblePlayer?.onActivityResult(requestCode, resultCode, data)
                mCompatiblePlayer?.replay(false)
            }

            else -> {}
        }
        // Reached for every request code the presenter did not consume.
        super.onActivityResult(requestCode, resultCode, data)
    }

    protected override fun attachBaseContext(base: Context?) {
        // The base context passes through the hook before the activity attaches it.
        super.attachBaseContext(Hooks.hookAttachContext(this@VideoPlayActivity, base))
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // count key-down events for page key event statistics
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            // Counted before any filtering, so swallowed back key-ups count too.
            KeyDownStats.incrementKeyDownCount()
        }
        return originDispatchKeyEvent(event)
    }

    private fun originDispatchKeyEvent(event: KeyEvent?): Boolean {
        // The back-key filter runs before the delegate, so an unmatched back key-up never reaches
        // the player.
        if (handleBackKey(event)) {
            return true
        }
        // Volume keys skip the delegate and go straight to the default dispatch.
        if (event != null && event.keyCode != KeyEvent.KEYCODE_VOLUME_UP && event.keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return dispatchKeyEventWithPerf(event)
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Swallows a BACK/ESCAPE key-up whose key-down was not received by this activity.
     */
    private fun handleBackKey(event: KeyEvent?): Boolean {
        if (event == null) {
            return false
        }
        val count = event.keyCode
        if (count == KeyEvent.KEYCODE_BACK || count == KeyEvent.KEYCODE_ESCAPE) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                backKeyDown = true
            } else if (event.action == KeyEvent.ACTION_UP) {
                if (!backKeyDown) {
                    // For example, a back key-up with no key-down seen here is consumed and does
                    // nothing.
                    return true
                }
                backKeyDown = false
            }
        }
        return false
    }

    /**
     * Times the delegate's handling; the node is ended only when the delegate consumes the event,
     * and otherwise the default dispatch takes over.
     */
    private fun dispatchKeyEventWithPerf(event: KeyEvent): Boolean {
        val perfParams = BusinessPerfParams()
        perfParams.keyEventNode.start()
        if (keyEventDelegate.dispatchKeyEvent(event, getFrom(), perfParams)) {
            perfParams.keyEventNode.end()
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
