/*
 * Drives the player's overlay widgets: the top title panel, guidance tips, a marketing bubble, a
 * progress tip, the pause panel and a play toast. bindPlayerContainer must run first, because it
 * sets the lateinit mPlayerContainer and feedBtnHandler and registers observers for render start,
 * video change, lifecycle, player state and control visibility; onStop unregisters them. Each
 * render start decides which widgets appear and fetches toast data; progress observers then check,
 * on every tick, time windows for tips, the bubble and the toast. Show budgets persist in a
 * preferences store, while one-time flags live in PlayerParamsHelper. Tokens from
 * functionWidgetService are kept in fields so later calls can re-show or hide the same widget.
 */
package com.galrator.tv.yst.video.unite

import android.os.Handler
import android.view.View
import app.core.ProgressSink
import app.core.AutoPlayHelper
import app.core.MarketingBubbleWidget
import app.core.PlayerKeyEventService
import bolts.Task
import com.bilibili.api.BiliConfig
import com.bilibili.base.BiliContext
import com.bilibili.base.MainThread
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.droid.StringUtil
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.toast.PlayToastBean
import com.galrator.tv.yst.api.video.PageListShowingListener
import com.galrator.tv.yst.api.video.UpEvent
import com.galrator.tv.yst.player.PlaySource
import com.galrator.tv.yst.player.base.PlayerParamsHelper
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.other.PlayerExitHelper
import com.galrator.tv.yst.video.widget.feedBtn.FeedButtonController
import java.util.concurrent.TimeUnit
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideoItemChangeListener
import tv.danmaku.biliplayerv2.service.LifecycleObserver
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.IFunctionContainer

/**
 * Implements the UniteControlService calls that the control widgets make and the top-change
 * callback (isInTopChange). Most UniteControlService calls either forward to boundControlWidget or
 * show or hide a function widget through a stored token.
 */
open class UniteControlPresenter : UniteControlService, PageListShowingListener {

    companion object

    /**
     * Token of the UniteTopFunctionWidget shown by showSanLianWidget; hideUnitKeyTipWidget and
     * hideSanLianWidget hide it only while it is showing.
     */
    private var sanLianToken: FunctionWidgetToken? = null
    private var moreTipToken: FunctionWidgetToken? = null
    /**
     * Token of the SingleLineKeyTipWidget toast shown from checkMoreTip; hideCommonTipWidget uses
     * it.
     */
    private var vipToastToken: FunctionWidgetToken? = null
    /**
     * Fetched lazily from HandlerThreads in startProgressListening or showMoreMenu; while it is
     * null, the uiHandler?.post calls in the progress checks do nothing.
     */
    private var uiHandler: Handler? = null
    private val sanLianCountKey = "KEY_SAN_LIAN_COUNT"
    private val sanLianOldShowTimeKey = "KEY_SAN_LIAN_OLD_SHOW_TIME"
    private lateinit var feedBtnHandler: FeedButtonController
    /**
     * Set by bindControlWidget and cleared in onStop; every forwarding call uses ?., so calls made
     * while it is null have no effect.
     */
    protected var boundControlWidget: PlayerUniteControlWidget? = null
        private set
    private var topFunctionWidget: PlayerUniteTopFunctionWidget? = null
    private val noviceGuidancePrefs = SharedPreferencesHelper(BiliContext.application(), "noviceGuidanceControl")
    /**
     * Recomputed at each render start from the data source's forbiddenPlayTip. When true,
     * checkMoreTip returns at once, isLiveOrProjectionLive reports true and canShowMarketingWidget
     * refuses.
     */
    private var secondUniteCold = false

    /**
     * Small state machine for onControlVisibilityChanged: 0 at start, 1 after the first visible
     * report, -1 after the hide that follows. Nothing resets -1, so that logic runs at most once
     * per presenter.
     */
    private var lastLiveState: Int = 0

    /**
     * Bound in bindPlayerContainer and unbound in onStop, together with playerExtraClient.
     */
    private val playerServiceClient = PlayerServiceManager.Client<PlayerKeyEventService>()
    private val playerExtraClient = PlayerServiceManager.Client<MenuAutoHideController>()

    /**
     * Minimum video duration in milliseconds for the more-tip. Videos shorter than 60000 ms never
     * qualify.
     */
    private var tipIntervalMs = 60000L

    /**
     * True at start and again on every video change. setPanelVisible clears it after showing the
     * top panel, so shouldSkipUniteTip allows one panel show per video unless setFavoriteState
     * sets it back to true.
     */
    private var uniteCold = true
    /**
     * Set to true by setMoreTipShown once the more-tip widget is returned; it blocks further
     * more-tips for pages other than 16.
     */
    private var moreTipShown = false
    private var secondMoreTipShown = false
    /**
     * Filled by the requestPlayToast callback; checkMoreTip shows it once in its time window and
     * then sets it to null.
     */
    private var playToastBean: PlayToastBean? = null
    /**
     * Holds the negation of the container visibility reported by controlVisibleObserver, so it is
     * true while the control container is hidden; checkMarketingCard requires it to be true.
     */
    private var controlsVisible = true
    /**
     * Remembered so that bindControlWidget can apply the current visibility to a widget bound
     * later.
     */
    private var menuVisible = true
    /**
     * Registered in handleRenderStart when the player is not in top; removed in isInTopChange or
     * onStop.
     */
    private var upEvent: UpEvent? = null

    /**
     * The config value is in seconds and is turned into milliseconds. For example, "3" gives 3000;
     * a missing key gives 5000.
     */
    protected val titleHideTimeMs: Long = ConfigManager.config().get("yst.play_title_hide_time")?.let { it.toInt() * 1000L } ?: 5000L

    protected lateinit var mPlayerContainer: PlayerContainer

    /**
     * Allows one ProgressTipWidget per video: showMarketingOrUniteWidget clears it after a show,
     * and the video-change listener sets it again.
     */
    private var marketingEnableShow = true

    private var pausePanelToken: FunctionWidgetToken? = null
    private var vipHalfScreenToken: FunctionWidgetToken? = null
    private var uniteTipToken: FunctionWidgetToken? = null
    private var marketingToken: FunctionWidgetToken? = null
    /**
     * Remaining show budgets loaded from noviceGuidancePrefs by loadPlayToastCountsAsync; each
     * show lowers one by one and writes it back, and a budget of 0 blocks its tip.
     */
    private var uniteTipCount = 0
    private var moreTipCount = 0

    /**
     * For the listed player states, the pause panel is hidden. The hide is posted through
     * MainThread because widget calls are made on the main thread.
     */
    private val playerStateObserver = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
            when (state) {
                2, 3, 4, 100 -> {
                    MainThread.runOnMainThread { hidePauseWidget() }
                }
            }
        }
    }

    /**
     * Resets per-video state before the next item plays: it re-arms uniteCold and the marketing
     * flags and hides every transient widget at once. hideTipWidget(0L) also cancels any pending
     * delayed hide of the top panel.
     */
    private val videoItemChangeListener = object : IVideoItemChangeListener {
        override fun onVideoItemWillChange(old: CurrentVideoPointer, next: CurrentVideoPointer, nextVideo: Video) {
            uniteCold = true
            hideCommonTipWidget()
            hideVipHalfScreen()
            hideMoreTipWidget()
            hideUnitKeyTipWidget()
            hideTipWidget(0L)
            resetWidgets()
            refreshWidgets()
            PlayerParamsHelper.markMarketingShow(true)
            marketingEnableShow = true
        }
    }

    /**
     * Render start is the main entry point. It shows the top panel, picks the guidance path in
     * handleRenderStart, may show the progress tip, refreshes the feed button and starts the toast
     * request. The steps run in this order so that the more-tip is hidden before new widgets are
     * chosen.
     */
    private val renderStartObserver = object : IRenderStartObserver {
        override fun onVideoRenderStart() {
            super.onVideoRenderStart()
            onRenderStartHook()
            // When the control container has hiding disabled (isHideEnabled can be overridden),
            // all widget logic is skipped for this render.
            if (!isHideEnabled()) return
            // If PlayerExitHelper.checkAndRecordCard returns true, this render also shows no
            // widgets.
            if (PlayerExitHelper.checkAndRecordCard(mPlayerContainer)) return
            val videoItem = mPlayerContainer.videoPlayDirectorService.playerDataSource
            // A data source that is not a ProgressSink gives false here.
            secondUniteCold = (videoItem as? ProgressSink)?.forbiddenPlayTip == true
            setPanelVisible(true)
            handleRenderStart()
            hideMoreTipWidget()
            // In the new full-screen style, a source that PlaySource.isIndividuation accepts gets
            // no progress tip.
            val newShow = if (BiliConfig.isNewFullScreenStyle) {
                PlaySource.isIndividuation(getPlayableParams()?.fromPage)
            } else false
            if (!newShow) {
                showMarketingOrUniteWidget()
            }
            refreshFeedBtn()
            requestPlayToast()
        }
    }

    private val lifecycleObserver = object : LifecycleObserver {
        override fun onLifecycleChanged(state: LifecycleState) {
            when (state) {
                LifecycleState.ACTIVITY_PAUSE -> {
                    hideMarketingWidget(0L)
                    // On pause, any marketing bubble is hidden at once. showUnitKeyTipWidget(0L)
                    // then hides the control container right away, but only if it was showing.
                    if (!mPlayerContainer.controlContainerService.isShowing) return
                    showUnitKeyTipWidget(0L)
                }
                LifecycleState.ACTIVITY_STOP -> {
                    if (mPlayerContainer.playerParams.config.isDecouplingPlayer) {
                        // A delay of -1 is not positive, so showTipWidget only shows tip type 2
                        // and schedules no hide of the controls.
                        showTipWidget(2, -1L)
                    }
                }
                else -> {
                }
            }
        }
    }

    private val controlVisibleObserver = object : ControlContainerVisibleObserver {
        override fun onControlContainerVisibleChanged(visible: Boolean) {
            // The stored value is inverted before onControlVisibilityChanged receives the raw
            // flag.
            controlsVisible = !visible
            onControlVisibilityChanged(visible)
        }
    }

    /**
     * Enables hiding on the control container before asking it to hide. It is posted by
     * showUnitKeyTipWidget and cancelled there and in onStop.
     */
    private val hideControlsTask = Runnable {
        mPlayerContainer.controlContainerService.setHideEnable(true)
        mPlayerContainer.controlContainerService.hide()
    }

    /**
     * A single Runnable instance, so that HandlerThreads.remove can cancel a pending delayed hide
     * of the top panel.
     */
    private val hideUniteTipTask = Runnable { hideUniteTipWidget() }

    /**
     * Registered by startProgressListening; every tick runs the more-tip, half-screen, feed button
     * and toast checks.
     */
    private val progressObserver = object : IProgressObserver {
        override fun onProgressChanged(position: Int, duration: Int, bufferedPercentage: Float) {
            checkMoreTip(position, duration)
        }
    }

    /**
     * Registered by showMoreMenu; removed in hideVipHalfScreen and onStop.
     */
    private val marketingCardProgressObserver = object : IProgressObserver {
        override fun onProgressChanged(position: Int, duration: Int, bufferedPercentage: Float) {
            checkMarketingCard(position, duration)
        }
    }

    private fun startProgressListening() {
        if (uiHandler == null) {
            uiHandler = HandlerThreads.getHandler(0)
        }
        // Removing before adding leaves a single registration when both render start and
        // isInTopChange call this method.
        mPlayerContainer.playerCoreService?.let {
            it.removeProgressListener(progressObserver)
            it.addProgressListener(progressObserver)
        }
    }

    /**
     * Shows the key tip once per cold state. Page 16 uses the second set of PlayerParamsHelper
     * flags, and every other page uses the first set.
     */
    private fun showSanLianWidget() {
        if (uniteTipCount <= 0) return
        var shouldShow = false
        // For example, with fromPage 16 only isSecondUniteCold counts; with fromPage 5 only
        // isUniteCold counts.
        if (PlayerParamsHelper.isSecondUniteCold && isFromPage16()) {
            shouldShow = true
        } else if (PlayerParamsHelper.isUniteCold && !isFromPage16()) {
            shouldShow = true
        }
        if (shouldShow) {
            val params = IFunctionContainer.LayoutParams(-1, -2)
            params.setLayoutType(8)
            params.setExitAnim(-1)
            params.setEnterAnim(-1)
            params.setFunctionType(2)
            sanLianToken = mPlayerContainer.functionWidgetService.showWidget(
                UniteTopFunctionWidget::class.java,
                params,
                true
            )
            // The budget is lowered and saved even when showWidget returns null, but the cold flag
            // is marked only for a non-null token. For example, a budget of 3 becomes 2.
            uniteTipCount--
            noviceGuidancePrefs.setInteger("KEY_KEY_TIP_WIDGET_COUNT", uniteTipCount)
            if (sanLianToken != null) {
                if (isFromPage16()) {
                    PlayerParamsHelper.markSecondUnUniteCold()
                } else {
                    PlayerParamsHelper.markUnUniteCold()
                }
            }
        }
    }

    /**
     * Shows the marketing bubble inside a 5-second window that starts at a percentage of the
     * duration given by the card's pop.progress. For example, "20" with a duration of 600000 gives
     * a window from 120000 to 125000 ms. A value of "2" with 100000 gives 2000, which is raised to
     * 10000, so the window is 10000 to 15000.
     */
    private fun checkMarketingCard(position: Int, duration: Int) {
        val card = mPlayerContainer.videoPlayDirectorService?.currentVideo?.extra
        if (card !is AutoPlayCard) return
        val progressText = card.pop?.progress
        var validProgress = if (progressText != null && StringUtil.isNumeric(progressText)) {
            progressText.toFloat()
        } else 0f
        // Values outside [0, 100), as well as missing or non-numeric text, all end up as 0, which
        // the floor below turns into 10 seconds.
        if (validProgress < 0f || validProgress >= 100f) {
            validProgress = 0f
        }
        var normalizedTime = 0f
        if (duration > 0 && position >= 0) {
            normalizedTime = validProgress / 100 * duration
        }
        if (normalizedTime < 10000f) {
            normalizedTime = 10000f
        }
        val targetCid = AutoPlayHelper.findDefaultCid(mPlayerContainer, card).first
        // isSamePay is true only when the target cid's watchRight equals 3.
        val isSamePay = targetCid?.watchRight == 3
        val isBangumiOrProjectionBangumi = getPlayableParams()?.isBangumi() == true || getPlayableParams()?.isProjectionBangumi() == true
        val playPosition = position.toFloat()
        if (normalizedTime <= playPosition && playPosition <= normalizedTime + 5000L && card.pop != null) {
            if (!card.pop?.picUrl.isNullOrEmpty()) {
                // Once the marketing cold flag is cleared, or for bangumi content without
                // isSamePay, only popAnyway "1" lets the bubble through.
                if (!PlayerParamsHelper.isMarketingShowCold || !isSamePay && isBangumiOrProjectionBangumi) {
                    if (card.pop?.popAnyway != "1") return
                }
                // No bubble token may exist yet, the marketing flag must be on, projection is
                // excluded and the controls must be hidden (see controlsVisible).
                if (vipHalfScreenToken == null &&
                    PlayerParamsHelper.isMarketingShow &&
                    getPlayableParams()?.isProjection() != true &&
                    controlsVisible
                ) {
                    val extraInfoParam = getPlayableParams()?.extraInfoParam
                    if (extraInfoParam != null && !extraInfoParam.isPlayerNotInTop) {
                        // The widget is shown in a post to uiHandler, so nothing appears while
                        // uiHandler is null.
                        uiHandler?.post {
                            val params = IFunctionContainer.LayoutParams(-1, TvUtils.getDimensionPixelSize(DimenRes.tipWidgetHeight))
                            params.setLayoutType(8)
                            params.setExitAnim(-1)
                            params.setEnterAnim(-1)
                            params.setFunctionType(2)
                            vipHalfScreenToken = mPlayerContainer.functionWidgetService.showWidget(
                                MarketingBubbleWidget::class.java,
                                params,
                                true,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every progress tick while the controls are hidden. It shows the more-tip when its
     * conditions hold and otherwise lets the feed button check its own trigger; the toast check
     * then runs separately.
     */
    private fun checkMoreTip(position: Int, duration: Int) {
        if (secondUniteCold) return
        if (mPlayerContainer.controlContainerService.isShowing) return
        // Progress is a fraction of the duration. For example, 30000 of 120000 gives 0.25; an
        // unknown duration gives 0.
        val progress = if (duration > 0 && position >= 0) {
            position.toFloat() / duration
        } else 0f

        updateVipHalfScreen(position, duration)

        // The stored threshold is a percentage, and the default 0 lets any position qualify. For
        // example, 50 with a duration of 120000 needs position 60000 or more.
        val threshold = noviceGuidancePrefs.optInteger("KEY_MORE_TIP_WIDGET_TIME", 0)
        val shouldShowTip = duration >= tipIntervalMs &&
            moreTipCount > 0 &&
            progress >= threshold / 100f

        // && binds tighter than ||, so there are two alternatives. Pages other than 16 use
        // moreTipShown and isMoreTipShow; page 16 uses secondMoreTipShown and isSecondMoreTipShow.
        val shouldShowMoreTip = shouldShowTip && !moreTipShown && PlayerParamsHelper.isMoreTipShow && !isFromPage16() ||
            shouldShowTip && !secondMoreTipShown && isFromPage16() && PlayerParamsHelper.isSecondMoreTipShow

        if (shouldShowMoreTip) {
            // The key tip is hidden first so that the two guidance widgets do not show together.
            hideUnitKeyTipWidget()
            uiHandler?.post {
                val params = IFunctionContainer.LayoutParams(-1, -2)
                params.setLayoutType(8)
                params.setExitAnim(-1)
                params.setEnterAnim(-1)
                params.setFunctionType(2)
                moreTipToken = mPlayerContainer.functionWidgetService.showWidget(
                    UniteMoreTipWidget::class.java,
                    params,
                    true
                )
                // The budget is lowered and saved for each show attempt; the shown flags are set
                // only when a token comes back.
                moreTipCount--
                noviceGuidancePrefs.setInteger("KEY_MORE_TIP_COUNT", moreTipCount)
                println("txz--show!!mMoreTipShowCount:$moreTipCount")
                if (moreTipToken != null) {
                    setMoreTipShown(true)
                    PlayerParamsHelper.markMoreTipShow()
                }
            }
        } else {
            // The feed button is considered only on ticks where the more-tip is not shown.
            if (feedBtnHandler.shouldTriggerShow(position, duration)) {
                feedBtnHandler.showWidget()
            }
        }

        // The toast needs the controls hidden, a fetched bean and
        // TvPreferenceHelper.isShowedTripleView to return false.
        if (!mPlayerContainer.controlContainerService.isShowing && playToastBean != null &&
            !TvPreferenceHelper.isShowedTripleView(FoundationAlias.getFapp(), 1000)
        ) {
            val bean = playToastBean!!
            val playPosition = position.toLong()
            // The toast window is 2 seconds from startSecond. For example, startSecond 15 accepts
            // positions from 15000 to 16999 ms.
            if (playPosition >= bean.startSecond * 1000L &&
                playPosition < bean.startSecond * 1000L + 2000
            ) {
                if (getPlayableParams()?.isProjection() != true &&
                    !BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
                    uiHandler?.post {
                        // The bean is read again inside the post and cleared after the show, so
                        // one fetched bean produces at most one toast.
                        getPlayToastBean()?.let { toastBean ->
                            val wp = IFunctionContainer.LayoutParams(-1, TvUtils.getDimensionPixelSize(DimenRes.tipWidgetHeight))
                            wp.setLayoutType(8)
                            wp.setExitAnim(-1)
                            wp.setEnterAnim(-1)
                            wp.setFunctionType(2)
                            val config = FunctionWidgetConfig.Builder()
                                .persistent(true)
                                .launchType(2)
                                .setPriority(10)
                                .setShowTimeLength(toastBean.duration * 1000)
                                .setAction(toastBean.msgBean[0].action)
                                .setButton(toastBean.msgBean[0].button)
                                .setMessage(toastBean.msgBean[0].message)
                                .setSchema(toastBean.msgBean[0].schema)
                                .build()
                            vipToastToken = mPlayerContainer.functionWidgetService.showWidget(
                                SingleLineKeyTipWidget::class.java, wp, false, config
                            )
                            setPlayToastBean(null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the more-tip during the half-screen window from TvUtils, which starts at second and
     * lasts third, with its end capped at the duration. For example, start 10000 and length 5000
     * give a window from 10000 to 15000, and at 12000 the remaining time is 3000. With a duration
     * of 12000, the end is cut to 12000.
     */
    private fun updateVipHalfScreen(position: Int, duration: Int) {
        var showVipHalfScreen = TvUtils.getVipHalfScreenParams().second + TvUtils.getVipHalfScreenParams().third
        if (showVipHalfScreen > duration) {
            showVipHalfScreen = duration.toLong()
        }
        val start = TvUtils.getVipHalfScreenParams().second
        val length = TvUtils.getVipHalfScreenParams().third
        val playPosition = position.toLong()
        // Before the window starts, the remaining time is the full length.
        val remaining = if (playPosition > start) showVipHalfScreen - playPosition else length
        if (TvUtils.getVipHalfScreenParams().second <= playPosition &&
            playPosition <= showVipHalfScreen &&
            remaining > 0L
        ) {
            if (mPlayerContainer.context != null) {
                hideMoreTipWidget()
            }
        }
        // The feed jumps are refreshed on every tick where the feed button is not due to show.
        if (!feedBtnHandler.shouldTriggerShow(position, duration)) {
            refreshWidgets()
        }
    }

    /**
     * True when any cold or show flag in PlayerParamsHelper is set and the content is not a
     * projection.
     */
    private fun isSanLianNeeded(): Boolean {
        if (PlayerParamsHelper.isUniteCold || PlayerParamsHelper.isMoreTipShow || PlayerParamsHelper.isSanLianShow ||
            PlayerParamsHelper.isSecondUniteCold || PlayerParamsHelper.isSecondMoreTipShow || PlayerParamsHelper.isSecondSanLianShow ||
            PlayerParamsHelper.isMarketingShow
        ) {
            val isProjection = getPlayableParams()?.isProjection()!!
            if (!isProjection) return true
        }
        return false
    }

    /**
     * Used as a general skip check for guidance: it is true for live or projection-live content,
     * when no TvPlayableParams exist, or when secondUniteCold is set.
     */
    private fun isLiveOrProjectionLive(): Boolean {
        val params = getPlayableParams() ?: return true
        if (params.isLive() || params.isProjectionLive()) return true
        return secondUniteCold
    }

    /**
     * The progress tip needs all of the following: the per-video flag, hidden controls, an
     * AutoPlayCard extra, no secondUniteCold, the player in top, an OGV card whose header was not
     * skipped, progressType 0, a start position past 10000 ms, and an episode that needs no
     * payment, VIP or login.
     */
    private fun canShowMarketingWidget(): Boolean {
        if (!marketingEnableShow) return false
        if (mPlayerContainer.controlContainerService.isShowing) return false
        val autoPlayCard = mPlayerContainer.videoPlayDirectorService.currentVideo?.extra as? AutoPlayCard ?: return false
        if (!secondUniteCold) {
            val extraInfoParam = getPlayableParams()?.extraInfoParam
            if (extraInfoParam != null && !extraInfoParam.isPlayerNotInTop) {
                if (AutoPlayUtils.isOGV(autoPlayCard.cardType) && !mPlayerContainer.playerCoreService.isSkippedHeader) {
                    if (mPlayerContainer.videoPlayDirectorService.currentVideo?.progressType == 0 &&
                        mPlayerContainer.playerCoreService.getStartPosition() > 10000L
                    ) {
                        val cid = AutoPlayHelper.findCurrentCid(mPlayerContainer, autoPlayCard).first
                        if (cid != null) {
                            val needPay = AutoPlayUtils.isNeedPay(cid)
                            val needVip = UniformSeasonHelper.isEpisodeVipOnTv(cid.watchRight) && !TvUtils.isTvVip()
                            val needLogin = UniformSeasonHelper.isEpisodeLoginOnTv(cid.watchRight) &&
                                !BiliAccount.get(FoundationAlias.getFapp()).isLogin
                            if (!needPay && !needVip && !needLogin) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Half the panel height once it is laid out; before layout, the height is 0 and the fixed
     * dimension is used. For example, a height of 1080 gives 540.
     */
    private val panelBottomMargin: Int
        get() {
            val container = mPlayerContainer.panelContainer
            val height = container?.height ?: 0
            return if (height <= 0) {
                TvUtils.getDimensionPixelSize(DimenRes.pauseWidgetBottomMargin)
            } else {
                (height * 0.5f).toInt()
            }
        }

    /**
     * Fetches toast data only for logged-out users in landscape full screen, for non-live and
     * non-projection content from pages other than the excluded ones. UGC cards send videoId as
     * the object id, and other cards send objectId.
     */
    private fun requestPlayToast() {
        if (isLiveOrProjectionLive()) return
        val isLogin = BiliAccount.get(FoundationAlias.getFapp()).isLogin
        if (isLogin || !isFullscreenLandscape()) return
        val isProjection = getPlayableParams()?.isProjection() == true
        if (isProjection) return
        if (isFromPageExcluded()) return
        val mid = getPlayableParams()?.mid ?: 0L
        val from = getPlayableParams()?.from
        val avid = getPlayableParams()?.avid ?: 0L
        val seasonId = getPlayableParams()?.seasonId
        val cardType = getPlayableParams()?.cardType ?: 0
        val objectIdValue = if (AutoPlayUtils.isUGC(cardType)) {
            getPlayableParams()?.videoId ?: 0L
        } else {
            getPlayableParams()?.objectId ?: 0L
        }
        val api = ServiceGenerator.createService(BiliApiApiService::class.java)
        val accessKey = BiliAccount.get(FoundationAlias.getFapp()).getAccessKey()
        val appKey = BiliConfig.getAppKey()
        val versionCode = BiliConfig.getBiliVersionCode().toString()
        val channel = BiliConfig.getChannel()
        val mobiApp = BiliConfig.getMobiApp()
        val signature = BiliAccount.get(FoundationAlias.getFapp())?.loadAccountFromCache(mid)?.getSignature()
        val call = api.getPlayViewToastData(
            accessKey,
            appKey,
            versionCode,
            channel,
            from,
            mobiApp,
            "android",
            signature,
            System.currentTimeMillis().toString(),
            if (TvUtils.isSupport4K()) 1 else 0,
            BiliConfig.getBrand(),
            "${BiliConfig.getBrandUid()}",
            cardType,
            objectIdValue.toInt(),
            avid.toInt(),
            seasonId?.toLong() ?: 0L,
        )
        // On success, the first element is kept for checkMoreTip. Errors and empty lists leave
        // playToastBean unchanged.
        call.enqueue(object : BiliApiDataCallback<List<PlayToastBean>>() {
            override fun onDataSuccess(data: List<PlayToastBean>?) {
                if (data != null && data.isNotEmpty()) {
                    val toastBean = data[0]
                    setPlayToastBean(toastBean)
                }
            }

            override fun onError(t: Throwable?) {}
        })
    }

    /**
     * Clears the widget queue, then takes one of three paths: wait for the player to reach the top
     * through upEvent, show the key tip and start progress listening, or hide all guidance
     * widgets.
     */
    private fun handleRenderStart() {
        if (isLiveOrProjectionLive()) return
        val extraInfoParam = getPlayableParams()?.extraInfoParam
        mPlayerContainer.functionWidgetService.clearWidgetQueque()
        // The key tip and progress listening are deferred until isInTopChange reports that the
        // player is back in top.
        if (extraInfoParam != null && extraInfoParam.isPlayerNotInTop) {
            upEvent = extraInfoParam.playerInTopListener
            upEvent?.addObserver(this)
        } else if (isSanLianNeeded()) {
            showSanLianWidget()
            startProgressListening()
        } else {
            hideUnitKeyTipWidget()
            hideMoreTipWidget()
            hideMarketingWidget()
            hideCommonTipWidget()
        }
    }

    private fun hideUniteTipWidget() {
        uniteTipToken?.let {
            if (it.isShowing) mPlayerContainer.functionWidgetService.hideWidget(it)
        }
    }

    private fun hideSanLianWidget() {
        sanLianToken?.let {
            if (it.isShowing) mPlayerContainer.functionWidgetService.hideWidget(it)
        }
    }

    /**
     * Runs on a background thread. It first clears the counts stored more than 30 days ago, then
     * loads both budgets. Until it finishes, the budgets keep their earlier values, which are 0 at
     * start.
     */
    fun loadPlayToastCountsAsync() {
        Task.callInBackground {
            clearExpiredCounts(sanLianOldShowTimeKey, sanLianCountKey)
            val tripleCountKey = "KEY_KEY_TIP_WIDGET_COUNT"
            uniteTipCount = noviceGuidancePrefs.optInteger(tripleCountKey, 0)
            val moreCountKey = "KEY_MORE_TIP_COUNT"
            moreTipCount = noviceGuidancePrefs.optInteger(moreCountKey, 0)
        }
    }

    /**
     * Skips the top panel when it is already showing, when the screen is not landscape full
     * screen, or when this video already used its show.
     */
    private fun shouldSkipUniteTip(): Boolean {
        val widgetShowing = uniteTipToken?.isShowing == true
        if (widgetShowing || !isFullscreenLandscape() || !uniteCold) {
            return true
        }
        return false
    }

    /**
     * The first visible report arms the logic. The hide that follows may show the progress tip for
     * serial, bangumi or playlist cards and the key tip when it is needed, and then stops further
     * handling.
     */
    private fun onControlVisibilityChanged(visible: Boolean) {
        val previous = lastLiveState
        if (previous == 0 && visible) {
            lastLiveState = 1
            return
        }
        if (previous == 1 && !visible) {
            if (PlayerExitHelper.isSerialOrBangumiCard(mPlayerContainer) || PlayerExitHelper.isPlayListSupported(mPlayerContainer)) {
                showMarketingOrUniteWidget()
            }
            if (!isLiveOrProjectionLive() && isSanLianNeeded()) {
                showSanLianWidget()
            }
            lastLiveState = -1
        }
    }

    /**
     * Resets the time and the count once more than 30 whole days have passed since the stored
     * time. toDays truncates, so 30 days and 23 hours does not reset. A missing time reads as 0,
     * which always resets.
     */
    fun clearExpiredCounts(timeKey: String, countKey: String) {
        val helper = noviceGuidancePrefs
        val lastTime = helper.optLong(timeKey, 0)
        val diff = System.currentTimeMillis() - lastTime
        if (TimeUnit.MILLISECONDS.toDays(diff) > 30) {
            helper.setLong(timeKey, 0)
            helper.setInteger(countKey, 0)
        }
    }

    /**
     * Hides the bubble, clears the widget queue, drops the token so that checkMarketingCard may
     * show a new one, and stops the marketing progress listener.
     */
    fun hideVipHalfScreen() {
        val token = vipHalfScreenToken
        if (token != null) {
            mPlayerContainer.functionWidgetService?.hideWidget(token, true)
        }
        mPlayerContainer.functionWidgetService?.clearWidgetQueque()
        vipHalfScreenToken = null
        mPlayerContainer.playerCoreService.removeProgressListener(marketingCardProgressObserver)
    }

    fun getPlayToastBean(): PlayToastBean? {
        return playToastBean
    }

    /**
     * Returns null when the current params are not TvPlayableParams; most checks then fall back to
     * false or 0.
     */
    fun getPlayableParams(): TvPlayableParams? {
        return mPlayerContainer.videoPlayDirectorService.currentPlayableParamsV2 as? TvPlayableParams
    }

    protected open fun isHideEnabled(): Boolean {
        return mPlayerContainer.controlContainerService.hideEnable
    }

    override fun hideFloatWidget() {
        boundControlWidget?.hideFloatWidget()
    }

    /**
     * Sets mPlayerContainer before anything else, because every observer and helper reads it.
     */
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        mPlayerContainer = playerContainer
        val serviceManager = mPlayerContainer.playerServiceManager
        serviceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
            playerServiceClient,
        )
        serviceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(MenuAutoHideController::class.java),
            playerExtraClient,
        )
        mPlayerContainer.playerCoreService.addRenderStartObserver(renderStartObserver)
        mPlayerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoItemChangeListener(videoItemChangeListener)
        mPlayerContainer.activityStateService.registerLifecycle(lifecycleObserver, LifecycleState.ACTIVITY_PAUSE, LifecycleState.ACTIVITY_STOP)
        mPlayerContainer.playerCoreService.registerState(playerStateObserver, 5, 101, 3, 4, 2, 100)
        mPlayerContainer.controlContainerService.registerControlContainerVisible(controlVisibleObserver)
        loadPlayToastCountsAsync()
        // Every path that reads feedBtnHandler (the progress checks, refreshWidgets, syncQuickBtn
        // and refreshFeedBtn) needs it to have been created here first.
        feedBtnHandler = FeedButtonController(playerContainer)
        PlayerParamsHelper.markMarketingShow(true)
    }

    /**
     * Returns true only when an immediate hide took place. The delayed path reads the token again
     * when it runs and always returns false.
     */
    override fun hideMarketingWidget(delayMillis: Long): Boolean {
        val token = vipHalfScreenToken ?: return false
        if (delayMillis == 0L) {
            if (token.isShowing) {
                mPlayerContainer.functionWidgetService.hideWidget(vipHalfScreenToken!!)
                return true
            }
        } else {
            HandlerThreads.postDelayed(0, {
                vipHalfScreenToken?.let {
                    if (it.isShowing) {
                        mPlayerContainer.functionWidgetService.hideWidget(it)
                    }
                }
            }, delayMillis)
        }
        return false
    }

    /**
     * Stores the flag in menuVisible and sets the menu to VISIBLE or INVISIBLE. INVISIBLE keeps
     * the menu's layout space.
     */
    override fun setLikeState(liked: Boolean) {
        menuVisible = liked
        boundControlWidget?.setMenuVisibility(if (liked) View.VISIBLE else View.INVISIBLE)
    }

    override fun setCoinState(coined: Boolean) {
        boundControlWidget?.setCoinState(coined)
    }

    /**
     * Writes uniteCold, which decides whether setPanelVisible shows the top panel next time.
     */
    override fun setFavoriteState(favorite: Boolean) {
        uniteCold = favorite
    }

    /**
     * Starts the marketing card checks on each progress tick, and fetches uiHandler if needed so
     * that those checks can post.
     */
    override fun showMoreMenu() {
        if (uiHandler == null) {
            uiHandler = HandlerThreads.getHandler(0)
        }
        mPlayerContainer.playerCoreService?.let {
            it.addProgressListener(marketingCardProgressObserver)
        }
    }

    /**
     * Pages 7 and 15 are excluded from the toast request.
     */
    fun isFromPageExcluded(): Boolean {
        val params = getPlayableParams()
        return params?.fromPage == 7 || getPlayableParams()?.fromPage == 15
    }

    /**
     * Applies the remembered visibility, so a widget bound after setLikeState still matches it.
     */
    override fun bindControlWidget(widget: PlayerUniteControlWidget) {
        boundControlWidget = widget
        widget.setMenuVisibility(if (menuVisible) View.VISIBLE else View.INVISIBLE)
    }

    fun isFullscreenLandscape(): Boolean {
        return mPlayerContainer.controlContainerService.screenModeType == ScreenModeType.LANDSCAPE_FULLSCREEN
    }

    /**
     * When the panel is skipped, this only schedules the usual hide. Otherwise it shows or
     * re-shows the panel through its token, uses up uniteCold, and schedules the auto-hide only
     * when visible is true.
     */
    override fun setPanelVisible(visible: Boolean) {
        if (shouldSkipUniteTip()) {
            hideTipWidget(titleHideTimeMs)
            return
        }
        val params = IFunctionContainer.LayoutParams(-1, -1)
        params.setLayoutType(32)
        params.setExitAnim(-1)
        params.setEnterAnim(-1)
        params.setFunctionType(0)
        if (uniteTipToken == null) {
            uniteTipToken = mPlayerContainer.functionWidgetService.showWidget(
                PlayerUniteTopFunctionWidget::class.java,
                params,
            )
        } else {
            mPlayerContainer.functionWidgetService.showWidget(uniteTipToken!!)
        }
        uniteCold = false
        if (visible) {
            hideTipWidget(titleHideTimeMs)
        }
    }

    fun isFromPage16(): Boolean = getPlayableParams()?.fromPage == 16

    override fun isAnyWidgetShowing(): Boolean = boundControlWidget?.isAnyWidgetShowing() ?: false

    /**
     * When the player returns to top, this runs the key-tip path that handleRenderStart deferred,
     * then detaches from upEvent.
     */
    override fun isInTopChange(isPlayerNotInTop: Boolean) {
        if (!isPlayerNotInTop) {
            if (!isLiveOrProjectionLive()) {
                showSanLianWidget()
                startProgressListening()
            }
            upEvent?.removeObserver(this)
        }
    }

    /**
     * Hides the panel whenever a token exists, without checking isShowing.
     */
    fun hidePauseWidget() {
        pausePanelToken?.let {
            mPlayerContainer.functionWidgetService.hideWidget(it)
        }
    }

    /** Shows the top widget (title, score) with the usual auto-hide. */
    override fun showTopMenu() {
        setPanelVisible(true)
    }

    override fun hideTopMenu() {
        hideTipWidget(0L)
    }

    /**
     * Cancels any pending hide first, so only the latest request applies. For example,
     * hideTipWidget(5000) followed by hideTipWidget(0) hides at once and leaves no later hide.
     */
    override fun hideTipWidget(delayMillis: Long) {
        HandlerThreads.remove(0, hideUniteTipTask)
        if (delayMillis == 0L) {
            hideUniteTipWidget()
        } else {
            HandlerThreads.postDelayed(0, hideUniteTipTask, delayMillis)
        }
    }

    /**
     * Returns true only for an immediate hide of a showing widget; the delayed path always returns
     * false.
     */
    override fun hideUnitKeyTipWidget(delayMs: Long): Boolean {
        if (delayMs == 0L) {
            sanLianToken?.let {
                if (it.isShowing) {
                    mPlayerContainer.functionWidgetService.hideWidget(it)
                    return true
                }
            }
        } else {
            HandlerThreads.postDelayed(0, { hideSanLianWidget() }, delayMs)
        }
        return false
    }

    /**
     * Both controlWidget and topWidget return the same bound widget.
     */
    override val controlWidget: PlayerUniteControlWidget?
        get() = boundControlWidget

    override val topWidget: PlayerUniteControlWidget?
        get() = boundControlWidget

    override fun onStart(bundle: PlayerSharingBundle?) {}

    /**
     * Undoes each registration made in bindPlayerContainer, showMoreMenu and
     * startProgressListening, and cancels the delayed tasks.
     */
    override fun onStop() {
        val serviceManager = mPlayerContainer.playerServiceManager
        serviceManager.unbindService(PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java), playerServiceClient)
        serviceManager.unbindService(PlayerServiceManager.ServiceDescriptor.obtain(MenuAutoHideController::class.java), playerExtraClient)
        mPlayerContainer.playerCoreService.removeRenderStartObserver(renderStartObserver)
        mPlayerContainer.playerCoreService.removeProgressListener(progressObserver)
        mPlayerContainer.playerCoreService.removeProgressListener(marketingCardProgressObserver)
        mPlayerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoItemChangeListener(videoItemChangeListener)
        mPlayerContainer.activityStateService.unregisterLifecycle(lifecycleObserver)
        mPlayerContainer.playerCoreService.unregisterState(playerStateObserver)
        mPlayerContainer.controlContainerService.unregisterControlContainerVisible(controlVisibleObserver)
        HandlerThreads.remove(0, hideControlsTask)
        HandlerThreads.remove(0, hideUniteTipTask)
        HandlerThreads.remove(0, hideControlsTask)
        HandlerThreads.remove(0, hideUniteTipTask)
        // The UpEvent observer is removed here whenever one was registered.
        upEvent?.removeObserver(this)
        // Dropping the widget turns later forwarding calls into no-ops.
        boundControlWidget = null
    }

    /**
     * Hides the ProgressTipWidget shown by showMarketingOrUniteWidget, if it is showing.
     */
    override fun resetWidgets() {
        marketingToken?.let {
            if (it.isShowing) {
                mPlayerContainer.functionWidgetService.hideWidget(it)
            }
        }
    }

    /**
     * Same pattern as hideUnitKeyTipWidget, applied to the more-tip token.
     */
    override fun hideMoreTipWidget(delayMs: Long): Boolean {
        if (delayMs == 0L) {
            moreTipToken?.let {
                if (it.isShowing) {
                    mPlayerContainer.functionWidgetService.hideWidget(it)
                    return true
                }
            }
        } else {
            HandlerThreads.postDelayed(0, {
                moreTipToken?.let {
                    if (it.isShowing) mPlayerContainer.functionWidgetService.hideWidget(it)
                }
            }, delayMs)
        }
        return false
    }

    /**
     * Hides the toast widget; it returns false when no toast was ever shown.
     */
    override fun hideCommonTipWidget(delayMs: Long): Boolean {
        val token = vipToastToken ?: return false
        if (delayMs == 0L) {
            if (token.isShowing) {
                mPlayerContainer.functionWidgetService.hideWidget(vipToastToken!!)
                return true
            }
        } else {
            HandlerThreads.postDelayed(0, {
                vipToastToken?.let {
                    if (it.isShowing) {
                        mPlayerContainer.functionWidgetService.hideWidget(it)
                    }
                }
            }, delayMs)
        }
        return false
    }

    /**
     * Forwards the card to the control widget and to the panel stored by setPlayerParams.
     */
    override fun refreshScore(card: AutoPlayCard?) {
        boundControlWidget?.refreshScore(card)
        topFunctionWidget?.bindEsportCard(card)
    }

    override fun refreshTopMenu() {
        boundControlWidget?.refreshTopMenu()
    }

    override fun hideAllWidgets() {
        boundControlWidget?.hideAllWidgets()
    }

    /**
     * The bottom margin is computed on each call, so it follows the panel's current height; an
     * existing token is re-shown instead of creating a new widget.
     */
    override fun showPauseWidget() {
        val params = IFunctionContainer.LayoutParams(-1, -2)
        params.setLayoutType(8)
        params.setExitAnim(-1)
        params.setEnterAnim(-1)
        params.setFunctionType(1)
        params.setBottomMargin(panelBottomMargin)
        if (pausePanelToken == null) {
            pausePanelToken = mPlayerContainer.functionWidgetService.showWidget(
                PlayerUnitePauseWidget::class.java,
                params,
            )
        } else {
            mPlayerContainer.functionWidgetService.showWidget(pausePanelToken!!)
        }
    }

    /**
     * Lets the feed controller filter its jumps using isLastEp.
     */
    override fun syncQuickBtn(isLastEp: Boolean) {
        feedBtnHandler.filterJumps(isLastEp)
    }

    /**
     * Stores the panel that refreshScore passes esport cards to.
     */
    override fun setPlayerParams(panel: PlayerUniteTopFunctionWidget?) {
        topFunctionWidget = panel
    }

    override fun isControlVisible(): Boolean {
        return boundControlWidget?.isControlVisible() ?: false
    }

    fun refreshFeedBtn() {
        feedBtnHandler.refreshJumps()
    }

    fun setPlayToastBean(bean: PlayToastBean?) {
        playToastBean = bean
    }

    /**
     * A positive delay also schedules the controls to hide; zero or negative values only show the
     * tip.
     */
    override fun showTipWidget(tipType: Int, delayMillis: Long) {
        boundControlWidget?.showTipWidget(tipType)
        if (delayMillis > 0) {
            showUnitKeyTipWidget(delayMillis)
        }
    }

    override fun refreshWidgets() {
        feedBtnHandler.refreshJumps()
    }

    fun setMoreTipShown(shown: Boolean) {
        moreTipShown = shown
    }

    /**
     * Cancels any pending hide of the controls. Long.MAX_VALUE then leaves the controls up, 0
     * hides them now, and any other value schedules hideControlsTask after that delay.
     */
    override fun showUnitKeyTipWidget(delayMillis: Long) {
        HandlerThreads.remove(0, hideControlsTask)
        if (delayMillis != Long.MAX_VALUE) {
            if (delayMillis == 0L) {
                mPlayerContainer.controlContainerService.setHideEnable(true)
                mPlayerContainer.controlContainerService.hide()
            } else {
                HandlerThreads.postDelayed(0, hideControlsTask, delayMillis)
            }
        }
    }

    /**
     * Shows the ProgressTipWidget at most once per video, when canShowMarketingWidget allows it.
     */
    fun showMarketingOrUniteWidget() {
        if (canShowMarketingWidget()) {
            val params = IFunctionContainer.LayoutParams(-1, TvUtils.getDimensionPixelSize(DimenRes.progressTipHeight))
            params.setLayoutType(8)
            params.setExitAnim(-1)
            params.setEnterAnim(-1)
            params.setFunctionType(0)
            marketingToken = mPlayerContainer.functionWidgetService.showWidget(
                ProgressTipWidget::class.java,
                params,
                true,
            )
            marketingEnableShow = false
        }
    }

    // Hook for subclasses, called when video rendering starts
    open fun onRenderStartHook() {}
}
