/*
 * Drives a player's control overlay: an integer panelState picks which of the overlay's views are
 * shown, and each assignment to it goes through a setter that may turn a seek-style request into
 * the default state before refreshPanel lays the views out. While active, the widget listens for
 * two player event codes and for quality changes, and binds a HighEnergyService whose flags decide
 * seekability, the time-shift controls, the high-energy icon and the dot tip. Player state updates
 * set playerIsPause, which swaps the play/pause icon. Share buttons appear only when
 * shouldShowShare allows; a click requests share text, and the callback stores it on the current
 * card and signals ShareViewModel. The bottom play list, preload covers, the end prompt and menu
 * focus are refreshed when the container calls the public overrides.
 */
package com.galrator.tv.yst.video.unite.decoupling

import app.core.ActivityResolver
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.PanelConfig
import app.core.PanelController
import app.core.PlayerReportHelper
import app.core.PlayerStateService
import app.core.SecondaryWidget
import app.core.Subscribable
import com.bilibili.base.util.findFragmentActivityOrNull
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.foundation.fapp
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.ShareText
import com.galrator.tv.yst.player.api.VideoPlayApiService
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.menu.v2.MenuV2Manager
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.DrawableIds
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.other.PlayerExitHelper
import com.galrator.tv.yst.video.ui.unite.TopGroupWidgetV2
import com.galrator.tv.yst.video.ui.unite.TopGroupWidgetV3
import com.galrator.tv.yst.video.unite.PlayerUniteWidgetProxy
import com.galrator.tv.yst.video.unite.PlayerUniteControlWidget
import com.galrator.tv.yst.video.unite.ShareViewModel
import com.galrator.tv.yst.video.unite.ui.PlayListBuilder
import com.galrator.tv.yst.video.unite.v2.ModuleListChecker
import com.galrator.tv.yst.video.unite.v2.PlaybackFlags
import com.galrator.tv.yst.video.widget.control.progressbar.HighEnergyService
import com.galrator.tv.yst.video.widget.control.progressbar.TagHorizontalView
import com.vallevan.lib.util.setVisible
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver
import tv.danmaku.biliplayerv2.service.IQualityChangedListener
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.widget.toast.PlayerToast

/**
 * Control widget that layers panel switching, share buttons, the high-energy service and play-list
 * refresh on PlayerUniteControlWidget. It also acts as the panel controller by forwarding to
 * mProxy, as a quality listener that refreshes menu items, and as the high-energy listener that
 * notifyServiceAttached registers.
 */
open class PlayerControlWidget @JvmOverloads constructor(
    currentContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerUniteControlWidget(currentContext, attrs, defStyleAttr), PanelController<PanelConfig>,
    IQualityChangedListener, Subscribable {
    private var tipView: View? = null
    private var headerView: View? = null
    private var subtitleView: TextView? = null
    private var highEnergyIcon: View? = null
    private var dotTipView: TextView? = null
    private var tagView: TagHorizontalView? = null
    private var playPauseIcon: ImageView? = null
    private var titleLayout: PlayerControlTitleLayout? = null
    private var panelFrame: FrameLayout? = null
    var detailBg: View? = null
    var playerIsPause = false
        set(isPause) {
            // The icon is redrawn only on a real change, so setting the same pause state again
            // from refreshPanel or onPlayerStateUpdate costs nothing.
            if (field != isPause) {
                field = isPause
                updatePlayIcon(isPause)
            }
        }
    /**
     * Set by the play-list branch of showEndPageIfNeeded, so that branch's prompt is shown at most
     * once for this widget instance. Nothing in this class clears it again.
     */
    private var hasShownPrompt = false
    /**
     * One-shot flag set by markPendingRefresh. The next requestMenuFocus that gets past its
     * new-detail check consumes it.
     */
    private var pendingRefresh = false
    /**
     * Client for the HighEnergyService, bound in onWidgetActive and unbound in onWidgetInactive.
     * While no service is attached, every check that reads it (isSeekable, isProgressHidden,
     * isPanelLocked, isServiceShowing) returns false.
     */
    private val serviceClient = PlayerServiceManager.Client<HighEnergyService>()
    /**
     * Starts at 2. Each write is checked here and then redrawn through refreshPanel only if the
     * resulting value differs from the current one.
     */
    var panelState = 2
        set(value) {
            var newState = value

            // A request for 3 is kept only if seeking can actually happen. When the service
            // reports high energy, that means the progress bar is mid-seek. Otherwise the bar must
            // have a thumbnail and be showing.
            if (value == 3) {
                val canSeek = if (isSeekable()) {
                    getMProgressBar()?.isSeeking() == true
                } else {
                    getMProgressBar()?.hasThumbnail() == true && getMProgressBar()?.isWidgetShowing() == true
                }
                // By operator precedence this reads (live && config flag is "1") || !canSeek. For
                // example, a non-live video with a thumbnail whose bar is not showing gives
                // canSeek false, so 3 becomes 2. Live playback with the flag at its default "1"
                // also becomes 2 even when canSeek is true.
                if (isLivePlaying() && ConfigManager.config()
                        .get("playerbusiness.live_seek_fix", "1") == "1" || !canSeek
                ) {
                    newState = 2
                }
            }
            if (field != newState) {
                field = newState
                refreshPanel(newState)
            }
        }

    /**
     * Panel show/hide calls are forwarded to this proxy by showPanel and hidePanel.
     */
    override var mProxy: SecondaryWidget<PanelConfig> = PlayerUniteWidgetProxy(this)

    /**
     * Registered for event codes 10048 and 10052 in onWidgetActive; either code triggers
     * requestResume.
     */
    private val playerEventListener = PlayerEventListener()

    /**
     * True only while the bound service reports chapter mode. In panel states 2 and 3 it decides
     * whether the high-energy icon is shown.
     */
    private val isServiceShowing: Boolean
        get() = serviceClient.service?.isChapterMode == true

    /**
     * Sets up the top-group share button: it first sets visibility from the card's subscribe flag,
     * then lets shouldShowShare override it, then picks the button's gone-start margin from the
     * neighbouring buttons.
     */
    private fun updateShareVisibility() {
        val card = (getMPlayerContainer()?.videoPlayDirectorService?.getCurrentVideo()
            ?.extra as? AutoPlayCard)
        // A missing card or missing serialExt hides the button here, the same as showSubscribe
        // being false.
        if ((card?.serialExt)?.showSubscribe == true) {
            (getMTopGroupLayout() as? TopGroupWidgetV2)?.btnShare?.visibility = View.VISIBLE
        } else {
            (getMTopGroupLayout() as? TopGroupWidgetV2)?.btnShare?.visibility = View.GONE
        }

        setMTopTitleShare((getMTopGroupLayout() as? TopGroupWidgetV2)?.btnShare)
        val param = getMPlayerContainer()?.videoPlayDirectorService?.currentPlayableParamsV2
        if (param is TvPlayableParams) {

        }
        Log.i("ShareLog", "cardType is ${card?.cardType}")
        // setVisible here is the two-argument helper at the end of this file, so the click
        // listener is attached only when the button is shown.
        getMTopTitleShare()?.run {
            setVisible(
                shouldShowShare()
            ) {
                setOnClickListener {
                    // avid falls back to 0 and the access key to an empty string, so the request
                    // is still sent without a current video or a login.
                    val callback = ShareRequestCallback(WeakReference(this@PlayerControlWidget))
                    val service = ServiceGenerator.createService(VideoPlayApiService::class.java)
                    val verId = getMPlayerContainer()?.videoPlayDirectorService?.currentPlayableParams?.displayParams?.avid
                        ?: 0L
                    val accesskey = BiliAccount.get(fapp)
                        .accessKey
                    service.requestShare(accesskey ?: "", verId).enqueue(callback)
                }
            }
        }
        // ConstraintLayout uses goneStartMargin when the view the share button is anchored to is
        // GONE. The margin is 0 when favourite is visible, the without-like size when like is
        // gone, and the default size otherwise.
        if (getMTopGroupLayout() is TopGroupWidgetV2) {
            if (((getMTopGroupLayout() as? TopGroupWidgetV2)?.btnFavorite?.visibility == View.VISIBLE)) {
                (getMTopTitleShare()?.layoutParams as? ConstraintLayout.LayoutParams)?.goneStartMargin =
                    0
            } else if ((getMTopGroupLayout() as? TopGroupWidgetV2)?.btnLike?.visibility == View.GONE) {
                (getMTopTitleShare()?.layoutParams as? ConstraintLayout.LayoutParams)?.goneStartMargin =
                    TvUtils.getDimensionPixelSize(
                        DimenRes.shareMarginWithoutLike
                    )
            } else {
                (getMTopTitleShare()?.layoutParams as? ConstraintLayout.LayoutParams)?.goneStartMargin =
                    TvUtils.getDimensionPixelSize(
                        DimenRes.shareMarginDefault
                    )
            }
        }
    }

    /**
     * Same visibility rule and click handling as updateShareVisibility, but for the in-panel share
     * button. refreshPanel calls it each time state 2 is drawn.
     */
    private fun updatePlayerShare() {
        val card =
            (getMPlayerContainer()?.videoPlayDirectorService?.getCurrentVideo()?.extra as? AutoPlayCard)
        val param = getMPlayerContainer()?.videoPlayDirectorService?.currentPlayableParamsV2
        if (param is TvPlayableParams) {

        }
        getMPlayerShare()?.run {
            setVisible(
                shouldShowShare()
            ) {
                setOnClickListener {
                    val callback = ShareRequestCallback(WeakReference(this@PlayerControlWidget))
                    val service = ServiceGenerator.createService(VideoPlayApiService::class.java)
                    val verId = getMPlayerContainer()?.videoPlayDirectorService?.currentPlayableParams?.displayParams?.avid
                        ?: 0L
                    val accesskey = BiliAccount.get(fapp)
                        .accessKey
                    service.requestShare(accesskey ?: "", verId).enqueue(callback)
                }
            }
        }
    }

    /**
     * All conditions must hold: chronos in use, the AB key chronos_enable_share set to true, a
     * current AutoPlayCard of UGC, UGC-ad or serial type, and playable params that are either
     * absent or neither live nor projection-live. A null param therefore passes this check.
     */
    private fun shouldShowShare(): Boolean {
        val card =
            (getMPlayerContainer()?.videoPlayDirectorService?.getCurrentVideo()?.extra as? AutoPlayCard)
        val param =
            getMPlayerContainer()?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
        val isChronosEnable = getMPlayerContainer()?.useChronos() ?: false
        val chronosEnableShare = ConfigManager.ab().get("chronos_enable_share") == true
        return isChronosEnable && card != null &&
                (AutoPlayUtils.isUGC(card.cardType) || AutoPlayUtils.isUgcAd(card) || AutoPlayUtils.isSerial(card.cardType)) &&
                chronosEnableShare &&
                (param == null || (!param.isLive && !param.isProjectionLive()))
    }

    /**
     * Run through post from onWidgetActive, after bindService has returned. If the client still
     * has no service at that point, no listener is added.
     */
    private fun notifyServiceAttached(widget: PlayerControlWidget) {
        widget.serviceClient.service?.addHighEnergyListener(widget)
    }

    // The new detail page's top-group buttons (like, favourite, follow the collection) go the
    // same way as the menu items: through PlayerViewModel, whose observers log in, call the
    // server and update the interaction state.
    fun doLike() {
        (context as? FragmentActivity)?.let { PlayerViewModel.get(it).onMenuInteractiveClick(0) }
    }

    fun doFavorite(favorite: Boolean) {
        (context as? FragmentActivity)?.let { PlayerViewModel.get(it).onMenuInteractiveClick(2) }
    }

    /**
     * Without a FragmentActivity context nothing happens. A missing card sends type 0 and id 0 to
     * subscribeVideoList.
     */
    fun doSubscribe() {
        val activity = context as? FragmentActivity ?: return
        val card = getMPlayerContainer()?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
        PlayerViewModel.get(activity).subscribeVideoList(activity, card?.cardType ?: 0, card?.cardId?.toInt() ?: 0)
    }

    /**
     * A null config or a null isDecouplingPlayer does not skip, so the resume is still posted.
     * Only an explicit false returns early.
     */
    fun requestResume() {
        val pContainer = getMPlayerContainer()
        val configuration = pContainer?.playerParams?.config
        // 仅在明确不是解耦播放器时跳过
        if (configuration?.isDecouplingPlayer == false) {
            return
        }
        // The check is posted rather than run inline, so the dialog, setting and state checks in
        // resumeIfPaused see the state as it is when the post runs.
        HandlerThreads.post(0) { resumeIfPaused(this) }
    }

    private fun resumeIfPaused(widget: PlayerControlWidget) {
        // Playback is not resumed while a settings view or dialog is showing, and only a paused
        // core is resumed.
        if (!widget.isSettingShowing() && !widget.isDialogShowing()) {
            // 5: 暂停状态
            if (widget.getMPlayerContainer()?.playerCoreService?.state == 5) {
                widget.getMPlayerContainer()?.playerCoreService?.resume()
            }
        }
    }

    /**
     * Each case sets every overlay view's visibility, so the resulting layout depends only on the
     * state and the service flags, not on the previous state. Any value outside 1 to 5 changes no
     * visibilities, but still updates the pause state and the title margin below.
     */
    private fun refreshPanel(panelState: Int) {
        BLog.e(TAG, "refreshPanel() called with: panelState = $panelState")
        when (panelState) {
            // State 1 leaves only the title layout visible.
            1 -> {
                titleLayout?.visibility = View.VISIBLE
                playPauseIcon?.visibility = View.GONE

                getMProgressBar()?.visibility = View.GONE
                panelFrame?.visibility = View.GONE
                getMProgressLayout()?.visibility = View.GONE
                getMSeekTip()?.visibility = View.GONE
                getMProgressLayout()?.visibility = View.GONE
                getMPlayerShare()?.visibility = View.GONE
                getMTopGroupLayout()?.visibility = View.GONE
                getMBottomView()?.visibility = View.GONE
                highEnergyIcon?.visibility = View.GONE
                tagView?.visibility = View.GONE
                highEnergyFocusView?.visibility = View.GONE
            }

            // The play/pause icon, progress bar and first progress-layout value follow time-shift.
            // The second progress-layout assignment is the one that takes effect: the layout is
            // hidden while live and shown otherwise.
            2 -> {
                titleLayout?.visibility = View.VISIBLE
                playPauseIcon?.visibility =
                    if (serviceClient.service?.isTimeShiftEnabled == true) View.VISIBLE else View.GONE

                getMProgressBar()?.visibility =
                    if (serviceClient.service?.isTimeShiftEnabled == true) View.VISIBLE else View.GONE
                panelFrame?.visibility = View.VISIBLE
                getMProgressLayout()?.visibility =
                    if (serviceClient.service?.isTimeShiftEnabled == true) View.VISIBLE else View.GONE
                getMSeekTip()?.visibility = View.GONE
                getMProgressLayout()?.visibility =
                    if (isLivePlaying()) View.GONE else View.VISIBLE
                getMTopGroupLayout()?.visibility = View.GONE
                getMBottomView()?.visibility = View.GONE
                highEnergyIcon?.visibility =
                    if (isServiceShowing) View.VISIBLE else View.GONE
                tagView?.visibility = View.GONE
                highEnergyFocusView?.visibility = View.GONE

                // 弹出操作面板时判断分享按钮是否展示
                updatePlayerShare()
            }

            // The seek tip appears only when the progress bar has a thumbnail to preview.
            3 -> {
                titleLayout?.visibility = View.GONE
                playPauseIcon?.visibility = View.VISIBLE

                getMProgressBar()?.visibility = View.VISIBLE
                panelFrame?.visibility = View.GONE
                getMProgressLayout()?.visibility = View.VISIBLE
                getMSeekTip()?.visibility =
                    if (getMProgressBar()?.hasThumbnail() == true) View.VISIBLE else View.GONE
                getMProgressLayout()?.visibility = View.VISIBLE
                getMTopGroupLayout()?.visibility = View.GONE
                getMBottomView()?.visibility = View.GONE
                highEnergyIcon?.visibility =
                    if (isServiceShowing) View.VISIBLE else View.GONE
                tagView?.visibility = View.GONE
                highEnergyFocusView?.visibility = View.GONE
            }

            // With a config that has no play-list panel, this returns before anything changes,
            // which also skips the pause and margin updates below. A null config still draws the
            // top group and the bottom list.
            4 -> {
                val configuration = getMPlayerContainer()?.playerParams?.config
                if (configuration != null && !configuration.hasPlayListPanel) {
                    return
                }

                titleLayout?.visibility = View.GONE
                playPauseIcon?.visibility = View.GONE
                getMProgressBar()?.visibility = View.GONE
                getMPlayerShare()?.visibility = View.GONE
                panelFrame?.visibility = View.GONE
                getMProgressLayout()?.visibility = View.GONE
                getMSeekTip()?.visibility = View.GONE
                getMProgressLayout()?.visibility = View.GONE
                getMTopGroupLayout()?.visibility = View.VISIBLE
                getMBottomView()?.visibility = View.VISIBLE
                highEnergyIcon?.visibility = View.GONE
                tagView?.visibility = View.GONE
                highEnergyFocusView?.visibility = View.GONE
            }

            // The progress layout is set VISIBLE and then GONE, so it ends up hidden. The tag
            // strip is shown and scrolled to the current tag, and the focus view shows only when
            // the service reports both high energy and time-shift.
            5 -> {
                titleLayout?.visibility = View.GONE
                playPauseIcon?.visibility = View.VISIBLE

                getMProgressBar()?.visibility = View.VISIBLE
                panelFrame?.visibility = View.GONE
                getMProgressLayout()?.visibility = View.VISIBLE
                getMSeekTip()?.visibility = View.GONE
                getMProgressLayout()?.visibility = View.GONE
                getMTopGroupLayout()?.visibility = View.GONE
                getMBottomView()?.visibility = View.GONE
                highEnergyIcon?.visibility = View.GONE
                tagView?.visibility = View.VISIBLE
                tagView?.scrollToCurrent()
                highEnergyFocusView?.visibility = if (isSeekable() && isProgressHidden()) View.VISIBLE else View.GONE
            }
        }

        // Live playback counts a state of 7 as paused here whatever the time-shift setting.
        // onPlayerStateUpdate additionally requires time-shift.
        val mediaState = getMPlayerContainer()?.playerCoreService?.state
        // 5: 暂停，7: 播放完成
        playerIsPause =
            mediaState == 5 || (isLivePlaying() && mediaState == 7)
        // State 1 always uses the title-only margin. Otherwise the margin depends on the icon
        // visibility just set; for example, state 2 with time-shift off hides the icon and so gets
        // titleMarginNoIcon.
        val titleGoneBottomMargin = when {
            panelState == 1 -> {
                TvUtils.getDimensionPixelSize(DimenRes.titleMarginTitleOnly)
            }

            playPauseIcon?.visibility == View.GONE -> {
                TvUtils.getDimensionPixelSize(DimenRes.titleMarginNoIcon)
            }

            else -> {
                TvUtils.getDimensionPixelSize(DimenRes.titleMarginWithIcon)
            }
        }
        setTitleGoneMargin(titleGoneBottomMargin)
    }

    private fun updatePlayIcon(isPause: Boolean) {
        playPauseIcon?.setImageResource(if (isPause) DrawableIds.pausedIcon else DrawableIds.playingIcon)
    }

    /**
     * Focus goes back to the last focused menu item, or to the whole menu recycler when none has
     * been recorded.
     */
    private fun refreshMenu(widget: PlayerControlWidget) {
        widget.requestFocusSafely(widget.mLastFocusMenu ?: widget.getMMenuRecycler())
    }

    private fun scheduleMenuRefresh(widget: PlayerControlWidget) {
        widget.requestMenuFocus()
    }

    private fun scheduleMenuRefreshLater(widget: PlayerControlWidget) {
        widget.requestMenuFocus()
    }

    /**
     * The dot tip shows only when the first high-energy entry has style 3. In every other case,
     * including an empty list or no service, it is GONE whatever value is passed.
     */
    private fun setDotTipVisibility(visibility: Int) {
        val highEnergyList = serviceClient.service?.highEnergyList
        val firstOrNull = highEnergyList?.firstOrNull()
        val style = firstOrNull?.style

        dotTipView?.visibility =
            if (style != null && style == 3) visibility else View.GONE
    }

    private fun setTitleGoneMargin(titleGoneMargin: Int) {
        titleLayout?.apply {
            // LayoutParams 修改后需要手动调用才能生效
            layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                goneBottomMargin = titleGoneMargin
            }
        }
    }

    protected fun hideMenu() {
        // 空实现
    }

    /**
     * Showing the control resets the panel through onWidgetShow. Hiding it may resume paused
     * playback through requestResume.
     */
    override fun onControlVisibleChanged(visible: Boolean) {
        super.onControlVisibleChanged(visible)
        if (visible) onWidgetShow()
        (getMTopGroupLayout() as? TopGroupWidgetV2)?.onDialogVisibilityChanged(visible)
        if (!visible) {
            requestResume()
        }

        // Exposure is reported only when the control appears in panel state 2. It sends the menu
        // items' stat params joined by commas with empty ones skipped; for example, params "a",
        // "", "b" give "a,b". Each item's text must parse as an Int, because toInt throws
        // otherwise.
        if (visible && panelState == 2) {
            val adpater = getMUniteMenuAdapter()
            val items = adpater?.items
            val playerStatpop = StringBuffer()
            items?.forEachIndexed { index, item ->
                val text = item.text
                val data = MenuV2Manager.getStatParam(text?.toInt() ?: 0)
                if (!TextUtils.isEmpty(data)) {
                    if (playerStatpop.isNotEmpty()) {
                        playerStatpop.append(",")
                    }
                    playerStatpop.append(data)
                }
            }
            val params = hashMapOf("list" to playerStatpop.toString())
            PlayerReportHelper.putSpmParams(params, getMPlayerContainer())
            NeuronReportHelper.reportExposure("ott-platform.play-control.assembly.all.show", params)
            Log.e("ReportLog", "onWidgetVisibilityChanged, report")
        }
    }

    override fun onPlayerStateUpdate(state: Int, playCause: PlayCause) {
        super.onPlayerStateUpdate(state, playCause)

        // 3: 开始播放
        if (state == 3) {
            // When playback starts (state 3), the cover is disallowed, the back-to-live menu item
            // is removed, and the jump tip texts are reloaded from the service. Missing texts
            // become empty strings.
            setCanShowConver(false)
            getMUniteMenuAdapter()?.removeBackToLive()
            getMUniteMenuAdapter()?.notifyMenuItemsChanged()
            dotTipView?.text = serviceClient.service?.jumpActionTip ?: ""
            subtitleView?.text = serviceClient.service?.jumpTipText ?: ""
            setDotTipVisibility(View.VISIBLE)
        }

        // A finished state (7) counts as paused only for live playback with time-shift enabled.
        // For example, state 7 on a non-live video leaves playerIsPause false.
        val pausePlayback =
            isLivePlaying() && serviceClient.service?.isTimeShiftEnabled == true && state == 7
        val isPause = state == 5 || pausePlayback
        playerIsPause = isPause
    }

    // The base finds its views while it is constructed; the stub is inflated first so that the
    // views inside it exist then. The lookups of this class's own views run from init, after its
    // fields are set up (a value stored during the base's construction would be reset).
    override fun findViews() {
        if (TvUtils.isNewVideoDetail) {
            // The stub is taken with !!, and ViewStub.inflate replaces the stub in the hierarchy,
            // so a second call to findViews would find no stub and throw.
            val viewStub = findViewById<ViewStub>(ViewIds.newDetailControlStub)!!
            viewStub.inflate()
        } else {
            val viewStub = findViewById<ViewStub>(ViewIds.controlStub)!!
            viewStub.inflate()
        }
        super.findViews()
    }

    init {
        initView()
    }

    /**
     * Every lookup uses mRootView. If it is null, all these fields stay null and every later use
     * of them through ?. does nothing.
     */
    fun initView() {

        // 获取 inflate 后的视图
        val rootView = mRootView
        dotTipView = rootView?.findViewById(ViewIds.dotTip)
        highEnergyIcon = rootView?.findViewById(ViewIds.highEnergyIcon)
        tipView = rootView?.findViewById(ViewIds.tipView)
        headerView = rootView?.findViewById(ViewIds.headerView)
        subtitleView = rootView?.findViewById(ViewIds.subtitle)
        tagView = rootView?.findViewById(ViewIds.tagView)
        playPauseIcon = rootView?.findViewById(ViewIds.playPauseIcon)

        titleLayout = rootView?.findViewById(ViewIds.titleLayout)
        panelFrame = rootView?.findViewById(ViewIds.panelFrame)
        detailBg = rootView?.findViewById(ViewIds.detailBg)
        setMPlayerShare(rootView?.findViewById(ViewIds.playerShare))
    }

    private inner class PlayerEventListener : PlayerEventReceiver {
        override fun onEvent(code: Int, vararg data: Any?) {
            super.onEvent(code, *data)
            when (code) {
                10048, 10052 -> requestResume()
            }
        }
    }

    override fun onWidgetActive() {
        super.onWidgetActive()
        // The registration, the binding and the quality listener set up here are undone in
        // onWidgetInactive.
        getMPlayerContainer()?.videoPlayDirectorService?.playerEventBus?.register(
            playerEventListener,
            10048,
            10052
        )
        getMPlayerContainer()?.playerServiceManager?.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(HighEnergyService::class.java),
            serviceClient
        )
        // See notifyServiceAttached: the listener is added on a later pass of the view's message
        // queue.
        post { notifyServiceAttached(this) }
        getMPlayerContainer()?.videoPlayDirectorService?.videoPlayEventCenter
            ?.addQualityChangedListener(this)
    }

    override fun onWidgetInactive() {
        super.onWidgetInactive()
        getMPlayerContainer()?.videoPlayDirectorService?.playerEventBus?.unregister(playerEventListener)
        getMPlayerContainer()?.videoPlayDirectorService?.videoPlayEventCenter
            ?.removeQualityChangedListener(this)
        getMPlayerContainer()?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(HighEnergyService::class.java),
            serviceClient
        )
        serviceClient.service?.removeHighEnergyListener(this)
    }

    /**
     * Reads hasHighEnergy. The panelState setter and state 5 use it to choose how seeking is
     * checked.
     */
    fun isSeekable(): Boolean {
        return serviceClient.service?.hasHighEnergy == true
    }

    fun isTagPanelFocused(): Boolean = tagView?.isShown == true && tagView?.hasFocus() == true

    /**
     * True only when the bound service reports isPlaybackState. False while no service is
     * attached.
     */
    fun isPanelLocked(): Boolean {
        return serviceClient.service?.isPlaybackState() == true
    }

    fun isProgressHidden(): Boolean {
        return serviceClient.service?.isTimeShiftEnabled == true
    }

    fun updateExitState() {
        val configuration = getMPlayerContainer()?.playerParams?.config
        // showExitState becomes 1 only while showing, with a play-list panel configured and panel
        // state 4. Otherwise it is left unchanged.
        if (isShowing() && configuration?.hasPlayListPanel == true && panelState == 4) {
            showExitState = 1
        }
    }

    fun clearHighEnerge() {
        highEnergyFocusView?.clear()
    }

    fun resetServiceState() {
        serviceClient.service?.enterLiveMode()
    }

    override fun showEndPageIfNeeded() {
        // Without a container nothing is shown. getMUniteServiceClient().service must be a
        // PlayerControlServiceDispatcher or null, because the unsafe cast throws for any other
        // type.
        val container = getMPlayerContainer() ?: return
        if (PlayerExitHelper.isPlayListSupported(container)) {
            if (hasShownPrompt) return

            // Auto-hide is turned off before the tip is requested and the container is shown, so
            // the prompt stays on screen.
            container.controlContainerService.setHideEnable(false)
            val service = getMUniteServiceClient().service as PlayerControlServiceDispatcher?
            service?.showTipWidget(1, -1L)
            container.controlContainerService.show()
            hasShownPrompt = true
        } else if (PlayerExitHelper.isSerialOrBangumiCard(container)) {
            // In the serial or bangumi branch, checkAndRecordCard decides each time whether to
            // prompt; hasShownPrompt is not used here.
            if (PlayerExitHelper.checkAndRecordCard(container, true)) {
                container.controlContainerService.setHideEnable(false)
                val service = getMUniteServiceClient().service as PlayerControlServiceDispatcher?
                service?.showTipWidget(1, -1L)
                container.controlContainerService.show()
            }
        }
    }

    protected override fun onActivityLifecycleChanged(intent: LifecycleState) {
        super.onActivityLifecycleChanged(intent)

        if (intent == LifecycleState.ACTIVITY_RESUME) {
            requestResume()
        }
    }

    fun onWidgetShow() {
        getMPlayerContainer()?.playerParams?.config?.let {
            // Assigned through the setter, so a default of 3 may still be turned into 2 and
            // redrawn.
            panelState = it.defaultDisplayPanel
        }
        val container = getMPlayerContainer()
        // For auto-play card categories, the panel is asked to hide right away with a delay of 0
        // as soon as it is shown.
        if (container != null && PlayerExitHelper.isAutoPlayCardCategory(container)) {
            hidePanel(0L)
        }
    }

    override fun clearPreloadCover() {
        val container = getMPlayerContainer() ?: return
        val card =
            getMPlayerContainer()?.videoPlayDirectorService?.getCurrentVideo()?.extra as? AutoPlayCard
        // The cover is hidden and the card's preload flag is cleared only for serial, bangumi or
        // play-list content.
        if (PlayerExitHelper.isSerialOrBangumiCard(container)
            || PlayerExitHelper.isPlayListSupported(container)
        ) {
            hideCover()
            card?.preloadCover = false
        }
    }

    override fun showPreloadCover() {
        val container = getMPlayerContainer() ?: return
        val card =
            getMPlayerContainer()?.videoPlayDirectorService?.getCurrentVideo()?.extra as? AutoPlayCard
        // The cover is drawn from the card's preload episode index when the card asked for a
        // preload or the widget allows a cover. The flag is then cleared, so one request draws the
        // cover once.
        if ((PlayerExitHelper.isSerialOrBangumiCard(container)
                    || PlayerExitHelper.isPlayListSupported(container)) && card != null
            && (card.preloadCover || getCanShowConver())
        ) {
            getMCover()?.visibility = View.VISIBLE
            AutoPlayUtils.dealVideoCover(getMCover(), card, card.preloadEpIndex)
            card.preloadCover = false
        }
    }

    override fun getMenuItemLeftMargin(): Int = TvUtils.getDimensionPixelSize(DimenRes.menuItemLeftMargin)

    override fun getMenuStyle(): Int = 3

    override fun getLayoutResource(): Int = LayoutIds.playerControlWidget

    /**
     * The set includes 3, 5 and 7, the state values onPlayerStateUpdate tests.
     */
    override fun getPlayerState(): IntArray = intArrayOf(3, 4, 5, 7)

    fun showControlsDefault() {
        // Assigned through the setter, so 3 is kept only when seeking is possible. Otherwise the
        // panel becomes 2.
        panelState = 3
        val hasBall = getMProgressBar()?.hasThumbnail() == true
        setDotTipVisibility(if (hasBall) View.GONE else View.VISIBLE)
        getMPlayerShare()?.setVisible(false)
    }

    /**
     * Both panel calls act only if mProxy implements PanelController. Otherwise they do nothing.
     */
    override fun showPanel(panelState: Int, animationAction: Boolean) {
        (mProxy as? PanelController<*>)?.showPanel(panelState, animationAction)
    }

    override fun hidePanel(delay: Long) {
        BLog.e(TAG, "hidePanel() called with: delay = $delay")
        (mProxy as? PanelController<*>)?.hidePanel(delay)
    }

    /**
     * Despite the name, this only adds the back-to-live menu item in the STATE_PLAYBACK state and
     * removes it in any other state.
     */
    override fun addListener(state: PlayerStateService.PlaybackState) {
        if (state == PlayerStateService.PlaybackState.STATE_PLAYBACK) {
            getMUniteMenuAdapter()?.addBackToLive()
        } else {
            getMUniteMenuAdapter()?.removeBackToLive()
        }
    }

    fun onPlayableParamsChanged(params: TvPlayableParams?) {
        getMProgressBar()?.resetProgress()
    }

    fun bindWidgets() {
        (getMTopGroupLayout() as? TopGroupWidgetV2)?.setWidget(this)
        // The container is dereferenced with !!, so this must be called only after the widget has
        // a player container.
        titleLayout?.setData(getMPlayerContainer()!!, mUpperActionCallback)
        updateShareVisibility()
    }

    override fun refreshBottomList() {
        val playList = PlayListBuilder.getPlayListFromCurrentVideo(getMPlayerContainer())
        // Auto-play card categories count as having a bottom list only when the play list contains
        // a play-card module. Every other category counts as having one.
        if (getMPlayerContainer()?.let { PlayerExitHelper.isAutoPlayCardCategory(it) } == true) {
            mHasBottomList = ModuleListChecker.containsPlayCardModule(playList)
        } else {
            mHasBottomList = true
        }
        getMBottomView()?.updateData(playList, getMPlayerContainer())
        // Menu focus is asked for 100 ms later, and only when the list is non-empty.
        if (playList?.isNotEmpty() == true) {
            HandlerThreads.getHandler(0).postDelayed({
                scheduleMenuRefresh(this)
            }, 100)
        }
        val card =
            getMPlayerContainer()?.videoPlayDirectorService?.getCurrentVideo()?.extra as? AutoPlayCard
        getMTopGroupLayout()?.updateSearch(card)
        getMTopGroupLayout()?.updateBackMain(card)
    }

    override fun refreshBottomListForCard(jsonObject: AutoPlayCard?) {
        val card =
            getMPlayerContainer()?.videoPlayDirectorService?.getCurrentVideo()?.extra as? AutoPlayCard

        // New play-list tabs are copied onto the current video's card. A null jsonObject or null
        // tabs leave the card unchanged.
        if (jsonObject?.playListTabs != null) {
            if (card != null) {
                card.playListTabs = jsonObject.playListTabs
            }
        }

        getMTopGroupLayout()?.updateSearch(jsonObject)
        getMTopGroupLayout()?.updateBackMain(jsonObject)

        val playList = PlayListBuilder.buildUgcPlayList(jsonObject, getMPlayerContainer())
        mHasBottomList = ModuleListChecker.containsPlayCardModule(playList)
        getMBottomView()?.updateData(playList, getMPlayerContainer())
        if (playList?.isNotEmpty() == true) {
            HandlerThreads.getHandler(0).postDelayed({
                scheduleMenuRefreshLater(this)
            }, 100)
        }
    }

    fun updatePanel() {
        refreshPanel(panelState)
    }

    fun resetControls() {
        getMBottomView()?.resetState()
        setDotTipVisibility(View.VISIBLE)
        // In panel state 4 the share button keeps its current visibility. In any other state it
        // follows shouldShowShare again.
        if (panelState != 4) {
            getMPlayerShare()?.setVisible(shouldShowShare())
        }
    }

    fun markPendingRefresh() {
        pendingRefresh = true
    }

    fun requestMenuFocus() {
        // The new detail page in state 4 sends focus to full screen, unless the pending flag is
        // set. This path leaves pendingRefresh set for a later call.
        if (TvUtils.isNewVideoDetail && (panelState == 4) && !PlaybackFlags.getPendingFlag()) {
            (getMTopGroupLayout() as? TopGroupWidgetV3)?.requestFullScreenFocus()
            return
        }
        // The pending flag sends focus to the remembered menu item after the recycler's next
        // layout pass, and is cleared so later calls fall through to restoreFocus.
        if (pendingRefresh) {
            getMMenuRecycler()?.post {
                refreshMenu(this)
            }
            pendingRefresh = false
            return
        }
        restoreFocus()
    }

    /**
     * Menu items are redrawn only after a successful quality change, for both automatic and manual
     * changes.
     */
    override fun onAutoQualityChanged(quality: Int, success: Boolean, isCorrect: Boolean) {
        if (success) {
            getMUniteMenuAdapter()?.notifyMenuItemsChanged()
        }
    }

    override fun onQualityChanged(quality: Int, success: Boolean, type: Int) {
        if (success) {
            getMUniteMenuAdapter()?.notifyMenuItemsChanged()
        }
    }

    /**
     * The widget is held weakly, so a request still in flight does not keep it reachable. Once the
     * widget has been collected, both callbacks do nothing.
     */
    private class ShareRequestCallback(private val playWidgetRef: WeakReference<PlayerControlWidget>) :
        BiliApiDataCallback<ShareText>() {
        override fun onDataSuccess(data: ShareText?) {
            val uniteControlWidget = playWidgetRef.get()
            val card =
                uniteControlWidget?.getMPlayerContainer()?.videoPlayDirectorService?.getCurrentVideo()?.extra as? AutoPlayCard
            // The share text is stored on the current card, and the event value is set to the
            // current time. Each success therefore publishes a new value for ShareViewModel
            // observers.
            card?.shareExt = data

            playWidgetRef.get()?.getMPlayerContainer()?.context?.let { context ->
                ActivityResolver.findActivity(context)?.let { activity ->
                    ShareViewModel.create(activity).getEvent().value = System.currentTimeMillis()
                }
            }
        }

        override fun onError(t: Throwable?) {
            val uniteControlWidget = playWidgetRef.get()
            val card =
                uniteControlWidget?.getMPlayerContainer()?.videoPlayDirectorService?.getCurrentVideo()?.extra as? AutoPlayCard
            // On failure, stale share text is cleared from the card before the error toast is
            // shown.
            card?.shareExt = null
            val toast = PlayerToast.Builder()
                .toastItemType(17)
                .location(33)
                .duration(2000L)
                .setExtraString(
                    "extra_title",
                    "正在努力准备中，请稍后再试一次！"
                )
                .build()
            playWidgetRef.get()?.getMPlayerContainer()?.toastService?.showToast(toast)
        }
    }

    companion object {
        private const val TAG = "PlayerControlWidget"
    }
}

/** Shows or hides the view; a shown view then gets [block] run on it. */
private inline fun View.setVisible(visible: Boolean, block: View.() -> Unit) {
    visibility = if (visible) View.VISIBLE else View.GONE
    // The block is skipped when hiding, so a click listener attached by an earlier visible call
    // stays on the hidden view.
    if (visible) block()
}
