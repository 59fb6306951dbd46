/*
 * Shows one guide over the player for the current auto-play card: a ticket, login, pay or VIP
 * prompt, each routing its click to a matching page. bindPlayerContainer must run first, because
 * createContentView and every callback read playerContainer. onWidgetShow registers the listeners
 * and calls refreshFullScreenTip, which picks one guide and records the choice in ticketTipShown
 * and picTipShown. setVisibility and setTipVisibility read those flags so that they toggle only
 * the chosen view, and dispatchKeyEvent turns a confirm key into a click on whichever guide is
 * visible. onWidgetDismiss undoes what onWidgetShow registered, and onRelease undoes the binding.
 */
package app.core

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bilibili.base.BiliContext
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.image2.view.BiliImageView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.video.PageListShowingListener
import com.galrator.tv.yst.api.video.UpEvent
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.log.LogParamsViewModel
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.tracer.ActivityResumedStackManager
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.StringRes
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.service.helpers.AutoPlayLockChecker
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlTitleLayout
import com.galrator.tv.yst.widget.DrawTextView
import com.vallevan.lib.StringIds
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.service.ControlContainerObserver
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.LifecycleObserver
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.OnWidgetStateChangeListener
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget
import tv.danmaku.biliplayerv2.widget.function.loading.PlayerBufferingWidget

/**
 * 承载购买引导角标的控件
 */
class PurchaseGuideWidget(context: Context) : AbsFunctionWidget(context), ControlContainerObserver, KeyEventHandler,
    LogParamsViewModel.IRegionIdOwner, PageListShowingListener {

    override val tag: String get() = "PlayerBufferingWidget"
    /**
     * Kept so that the end of refreshFullScreenTip can find the hosting activity from the
     * constructor context.
     */
    private val widgetContext = context

    companion object {
        /**
         * Widget classes treated as part of this guide, so their show and dismiss events are not
         * handled as foreign widgets.
         */
        @JvmStatic
        private val widgets =
            arrayOf(PurchaseGuideWidget::class.java, PlayerBufferingWidget::class.java, BottomProgressWidget::class.java)

        /**
         * True when the token's class matches none of the three listed classes; for example, a
         * token for PlayerBufferingWidget gives false.
         */
        private fun isNotOwnWidget(token: FunctionWidgetToken) = widgets.none { token.clazz == it }
    }

    /**
     * One lazily built instance, so the unregister call in onWidgetDismiss passes the same object
     * that onWidgetShow registered.
     */
    private val visibleObserver by lazy { ControlVisibleListener() }

    /**
     * Builds the configuration the function widget service reads for this widget; the values are
     * handed to the builder as they stand.
     */
    override fun getFunctionWidgetConfig(): FunctionWidgetConfig {
        return FunctionWidgetConfig.Builder()
            .launchType(1)
            .setPriority(5)
            .setShowTimeLength(9223372036854775806L)
            .setChronosLevel(0)
            .build()
    }

    /**
     * Filled by bindService in bindPlayerContainer and released in onRelease; its service may be
     * null, so every use is null-safe. Through it the widget sets keyPassFlag and keyLockFlag and
     * adds itself as a key listener.
     */
    private val serviceClient = PlayerServiceManager.Client<PlayerKeyEventService>()
    /**
     * Assigned in bindPlayerContainer; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playerContainer: PlayerContainer

    /**
     * On resume, the guide comes back only when AutoPlayLockChecker reports that playback is
     * locked; pause and destroy hide it. Both paths still pass the guards in setVisibility.
     */
    private val lifecycleObserver = object : LifecycleObserver {
        override fun onLifecycleChanged(lifecycle: LifecycleState) {
            when (lifecycle) {
                LifecycleState.ACTIVITY_RESUME -> {
                    if (AutoPlayLockChecker.isPlayLocked(playerContainer)) {
                        setVisibility(true)
                    }
                }
                LifecycleState.ACTIVITY_PAUSE, LifecycleState.ACTIVITY_DESTROY -> {
                    setVisibility(false)
                }
                else -> {
                }
            }
        }
    }

    private val widgetStateListener = object : OnWidgetStateChangeListener {
        // A foreign widget showing while this one is showing leads to setVisibility(true); one of
        // the listed own widgets showing only forces the root view back to VISIBLE.
        override fun onWidgetShow(token: FunctionWidgetToken) {
            if (isNotOwnWidget(token)) {
                if (isShowing) {
                    setVisibility(true)
                }
            } else {
                if (isShowing) {
                    view?.let {
                        it.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Only foreign widgets hide the guide on dismiss; a dismiss of a listed own widget is
        // ignored.
        override fun onWidgetDismiss(token: FunctionWidgetToken) {
            if (isNotOwnWidget(token)) {
                setVisibility(false)
            }
        }
    }

    /**
     * Cached on show and on every container change; setVisibility and dispatchKeyEvent act only
     * while it equals LANDSCAPE_FULLSCREEN, so both do nothing while it is still null.
     */
    private var controlContainerType: ControlContainerType? = null

    private lateinit var fullScreenView: FrameLayout

    private lateinit var controlTitleLayout: PlayerControlTitleLayout

    private lateinit var fullScreenTipLayout: LinearLayout

    private lateinit var ticketTipLayout: ConstraintLayout

    private lateinit var tipLeftView: TextView

    private lateinit var tipRightView: TextView

    /**
     * Set by refreshFullScreenTip when the ticket guide is chosen; it takes precedence over
     * picTipShown in both visibility helpers.
     */
    private var ticketTipShown = false

    /**
     * Set when an image guide replaces the text tip; when both flags are false, the helpers toggle
     * fullScreenTipLayout.
     */
    private var picTipShown = false

    private lateinit var errorTitleView: TextView

    private lateinit var errorContentView: TextView

    private lateinit var payButton: DrawTextView

    private lateinit var tipRightTicketView: TextView

    private lateinit var payButtonTicket: ImageView

    private lateinit var rootView: LinearLayout

    private lateinit var coverView: BiliImageView

    /**
     * String form of the playable params' fromPage; missing params give the text "null", which
     * still compares unequal to "11".
     */
    private var fromPage: String? = null

    /**
     * Reads playerContainer, so it requires bindPlayerContainer to have run. Each findViewById
     * result is asserted non-null, so a layout without one of these ids throws here.
     */
    override fun createContentView(context: Context): View {
        rootView = LayoutInflater.from(context).inflate(LayoutIds.widget_purchase_guide, null) as LinearLayout
        errorTitleView = rootView.findViewById(ViewIds.tv_error_tip_title)!!
        errorContentView = rootView.findViewById(ViewIds.tv_error_tip_content)!!
        fullScreenView = rootView.findViewById(ViewIds.fl_full_screen_view)!!

        fullScreenTipLayout = rootView.findViewById(ViewIds.ll_full_screen_tip)!!

        tipRightView = rootView.findViewById(ViewIds.preview_play_tip_right)!!

        tipLeftView = rootView.findViewById(ViewIds.preview_play_tip_left)!!

        payButton = rootView.findViewById(ViewIds.confirm_view)!!

        coverView = rootView.findViewById(ViewIds.cover)!!

        controlTitleLayout = rootView.findViewById(ViewIds.player_control_title)!!

        ticketTipLayout = rootView.findViewById(ViewIds.ll_full_screen_tip_ticket)!!

        tipRightTicketView = rootView.findViewById(ViewIds.preview_play_tip_right_ticket)!!
        rootView.findViewById<TextView>(ViewIds.preview_play_tip_left_ticket)
        payButtonTicket = rootView.findViewById(ViewIds.confirm_view_ticket)!!

        guidePicView = rootView.findViewById(ViewIds.bg_guide_pic)!!

        // Subscribes this widget to the player's in-top events from the current playable params;
        // onRelease removes the same observer. When the params are not TvPlayableParams, upEvent
        // stays null and isInTopChange is never wired.
        val playableParam = playerContainer.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
        upEvent = playableParam?.extraInfoParam?.playerInTopListener
        upEvent?.addObserver(this)

        return rootView
    }

    private lateinit var guidePicView: SimpleDraweeView

    /**
     * Registers the lifecycle observer for resume and pause, binds the key event service and
     * captures fromPage. It then observes regionId and launchTrackId on the hosting
     * FragmentActivity, so later clicks and reports can read them.
     */
    override fun bindPlayerContainer(container: PlayerContainer) {
        this.playerContainer = container
        val playerServiceManager = container.playerServiceManager
        container.activityStateService.registerLifecycle(
            lifecycleObserver,
            LifecycleState.ACTIVITY_RESUME,
            LifecycleState.ACTIVITY_PAUSE
        )
        playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
            serviceClient
        )

        val playableParam = playerContainer.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams?
        fromPage = playableParam?.fromPage.toString()

        // With no FragmentActivity found, no observers are added, and regionId and launchTrackId
        // stay null; the reports then send empty strings.
        val activity = ActivityResolver.findFragmentActivity(container.context)
        activity?.also {
            // The observers hold this widget through a WeakReference, so the activity-scoped
            // LiveData does not keep the widget reachable.
            LogParamsViewModel.get(it).regionId.observe(it, LogParamsViewModel.RegionObserver(WeakReference(this)))
            LogParamsViewModel.get(it).launchTrackId.observe(it, LogParamsViewModel.TrackIdObserver(WeakReference(this)))
        }
    }

    /**
     * Caches the container type before anything else so setVisibility sees it, then registers the
     * key, widget-state and container listeners and rebuilds the guide. refreshFullScreenTip must
     * run before the in-top check so that the flags point at the view that check hides.
     */
    override fun onWidgetShow() {
        super.onWidgetShow()
        controlContainerType = playerContainer.controlContainerType
        serviceClient.service?.addListener(this)
        playerContainer.functionWidgetService?.addOnWidgetStateChangeListener(widgetStateListener)
        playerContainer.controlContainerService?.registerState(this)
        refreshFullScreenTip(playerContainer.controlContainerType)
        // Set here and cleared in onWidgetDismiss; it stays true only while the widget is shown.
        serviceClient.service?.keyPassFlag = true
        if (upEvent?.isPlayerNotInTop == true) {
            setTipVisibility(View.GONE)
        }
        playerContainer.controlContainerService.registerControlContainerVisible(visibleObserver)
    }

    /**
     * Called through UpEvent: true hides the chosen guide and false shows it, with none of the
     * guards in setVisibility.
     */
    override fun isInTopChange(isInNotTop: Boolean) {
        setTipVisibility(if (isInNotTop) View.GONE else View.VISIBLE)
    }

    /**
     * Applies the given visibility to the ticket layout, else to the image guide, else to the text
     * tip, following the flags set by refreshFullScreenTip.
     */
    private fun setTipVisibility(visibility: Int) {
        if (ticketTipShown) {
            ticketTipLayout.visibility = visibility
        } else {
            if (picTipShown) {
                guidePicView.visibility = visibility
            } else {
                fullScreenTipLayout.visibility = visibility
            }
        }
    }

    /**
     * Reverses each registration made in onWidgetShow and clears keyPassFlag.
     */
    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        playerContainer.functionWidgetService.removeOnWidgetStateChangeListener(widgetStateListener)
        serviceClient.service?.removeListener(this)
        playerContainer.controlContainerService?.unregisterState(this)
        serviceClient.service?.keyPassFlag = false
        playerContainer.controlContainerService.unregisterControlContainerVisible(visibleObserver)
    }

    /**
     * Acts only on ACTION_UP of ENTER or DPAD_CENTER while the widget is showing in landscape
     * fullscreen. It clicks the first visible guide, checking the ticket, then the text tip, then
     * the image, and consumes the key. Every other event, such as ACTION_DOWN of ENTER, returns
     * false and is left to other handlers.
     */
    override fun dispatchKeyEvent(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (!isShowing) return false
        val action = event.action
        if (action == KeyEvent.ACTION_UP) {
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                    if (controlContainerType == ControlContainerType.LANDSCAPE_FULLSCREEN) {
                        if (ticketTipLayout.visibility == View.VISIBLE) {
                            payButtonTicket.performClick()
                            return true
                        }
                        if (fullScreenTipLayout.visibility == View.VISIBLE) {
                            payButton.performClick()
                            return true
                        }
                        if (guidePicView.visibility == View.VISIBLE) {
                            guidePicView.performClick()
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Assigned in createContentView from the current playable params and used by onWidgetShow,
     * isInTopChange and onRelease.
     */
    private var upEvent: UpEvent? = null

    /**
     * Removes the in-top observer, the lifecycle observer and the key service binding, then hides
     * the root view.
     */
    override fun onRelease() {
        upEvent?.removeObserver(this)
        playerContainer.activityStateService.unregisterLifecycle(lifecycleObserver)
        playerContainer.playerServiceManager.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
            serviceClient
        )
        hide()
    }

    override fun onControlContainerChanged(
        type: ControlContainerType,
        screenModeType: ScreenModeType
    ) {
        // Recaches the type before the rebuild so that later setVisibility and key handling use
        // the new mode.
        controlContainerType = type
        refreshFullScreenTip(type)
    }

    // Shows the ticket, login, purchase or VIP guide that fits the current episode
    private fun refreshFullScreenTip(type: ControlContainerType) {
        // Resets to the default state on every call: the text tip is visible, the ticket and image
        // guides are gone and both flags are false. A video whose extra is not an AutoPlayCard
        // keeps this state.
        controlTitleLayout.setData(playerContainer)
        fullScreenView.visibility = View.VISIBLE
        errorTitleView.visibility = View.GONE
        errorContentView.visibility = View.GONE
        fullScreenTipLayout.visibility = View.VISIBLE
        ticketTipLayout.visibility = View.GONE
        guidePicView.visibility = View.GONE
        ticketTipShown = false
        picTipShown = false
        val video =
            playerContainer.videoPlayDirectorService?.currentVideo
        val extra = video?.extra
        if (extra is AutoPlayCard) {
            // The pair holds the default episode first and its index second; the index is what
            // each click stores through setClickEpIndex.
            val pair = AutoPlayHelper.findDefaultCid(playerContainer, extra)
            // With no episode the method returns here, which also skips the resumed-activity check
            // at its end.
            val epList = pair.first ?: return
            // Pay needs both the episode's pay requirement and a card type that shows pay.
            val isNeedPay = AutoPlayUtils.isNeedPay(epList) && AutoPlayUtils.isShowPay(extra.cardType)
            val isVIPEP = UniformSeasonHelper.isEpisodeVipOnTv(epList.watchRight) ||
                    AutoPlayHelper.hasUgcGuide(playerContainer)
            // True only for a VIP episode when the user is not a TV VIP; false whenever isVIPEP is
            // false.
            val isVIPTV = if (isVIPEP) !TvUtils.isTvVip() else false
            val loginAuth = UniformSeasonHelper.isEpisodeLoginOnTv(epList.watchRight)
            // Login guide only for a login-gated episode on an OGV card while nobody is logged in.
            val isLoginEP = if (loginAuth) !BiliAccount.get(FoundationAlias.getFapp()).isLogin
                    && AutoPlayUtils.isOGV(extra.cardType) else false
            val isNeedTicket = AutoPlayUtils.isNeedTicket(epList)
            val isLogin = BiliAccount.get(FoundationAlias.getFapp()).isLogin
            // The ticket guide needs a ticket episode, a logged-in user and an OGV card.
            val isTicketVipEP = if (isNeedTicket) isLogin && AutoPlayUtils.isOGV(extra.cardType) else false

            // The cover is drawn only in landscape fullscreen, while the guide choice below runs
            // in every mode.
            if (type == ControlContainerType.LANDSCAPE_FULLSCREEN) {
                AutoPlayUtils.dealVideoCover(coverView, extra, pair.second)
            }
            // Precedence is ticket, then login, then pay, then VIP. For example, a logged-in user
            // on an OGV card whose episode needs both a ticket and payment gets the ticket guide.
            if (isTicketVipEP) {
                // A fromPage of "11" gives "1"; any other value, including "null", gives "2".
                val isMainRecommend = if (fromPage.toString() == "11") "1" else "2"
                fullScreenTipLayout.visibility = View.GONE
                ticketTipLayout.visibility = View.VISIBLE
                guidePicView.visibility = View.GONE
                picTipShown = false
                ticketTipShown = true
                // The episode's guideText wins over the packaged string; when both are null, the
                // text becomes null.
                tipRightTicketView.text =
                    epList.guideText ?: BiliContext.application()?.getText(StringIds.ticket_guide_tip)
                // Built with string templates, so a missing cid becomes the text "null". The same
                // map is sent with the exposure below and with every click.
                val reportParam = mapOf(
                    "avid" to "${epList.aid}",
                    "cid" to "${epList.playurlArgs?.cid}",
                    "seasonid" to "${extra.cardId}",
                    "epid" to "${epList.videoId}"
                )
                // The click opens the coupon page with the episode ids, stores the clicked episode
                // index on the activity's PlayerViewModel and reports the click.
                payButtonTicket.setOnClickListener {
                    BLRouter.routeTo(
                        RouteRequest.Builder(schemeUri("/coupon_viewing_half_screen"))
                            .extras {
                                put("bundle_season_id", "${extra.cardId}")
                                put("bundle_avid", "${epList.aid}")
                                put("bundle_cid", "${epList.playurlArgs?.cid}")
                                put("bundle_epid", "${epList.videoId}")
                                put("is_main_recommend", isMainRecommend)
                                // Read at click time, so a region id delivered after this refresh
                                // is still sent; an empty string is sent while none has arrived.
                                put("regionid", regionId ?: "")
                                put("spmid_from", "ott-platform.movie-coupon.0.other.click")
                                put("requestCode", "1008")
                            }
                            .requestCode(1008)
                            .build(), TvUtils.getWrapperActivity(mContext)
                    )
                    (mContext as? FragmentActivity)?.apply {
                        PlayerViewModel.get(this).playerDataRepository.setClickEpIndex(pair.second)
                    }
                    NeuronReportHelper.reportClick("ott-platform.play-control.movie-coupon.0.click", reportParam)
                }
                // Reported on each refresh that picks the ticket guide, including the one
                // triggered by every container change.
                NeuronReportHelper.reportExposure("ott-platform.play-control.movie-coupon.0.show", reportParam)
            } else {
                // Login guide: the pay button is forced visible and opens login. No exposure is
                // reported for this branch.
                if (isLoginEP) {
                    tipLeftView.setText(StringIds.guide_tip_left)
                    tipRightView.text =
                        epList.guideText
                            ?: BiliContext.application()?.getText(StringIds.login_guide_tip)
                    payButton.visibility = View.VISIBLE
                    payButton.setOnClickListener {
                        val reportParamMap = HashMap<String, String>()
                        reportParamMap["from"] = "in"
                        reportParamMap["resource"] = "play"
                        // Inside this lambda, extra names the JSON string built from the two
                        // report fields, not the card.
                        val extra = InfoEyesReportHelper.argsToJson(reportParamMap)
                        (mContext as? FragmentActivity)?.let {
                            AccountHelper.login(it, 1007, "ott-player.ott-play.0.0", extra)
                        }
                        (mContext as? FragmentActivity)?.apply {
                            PlayerViewModel.get(this).playerDataRepository.setClickEpIndex(pair.second)
                        }
                    }
                } else {
                    // Pay guide: report fields come from the data source's report data and the
                    // current playable params, with empty strings for anything missing.
                    if (isNeedPay) {
                        val reportData = reportData
                        val playParam = playableParams
                        val reportParam = hashMapOf(
                            "spmid" to (reportData?.spmid ?: ""),
                            "from_spmid" to (reportData?.fromSpmid ?: ""),
                            "avid" to (playParam?.avid?.toString() ?: ""),
                            "cid" to (playParam?.cid?.toString() ?: ""),
                            "season_id" to (playParam?.seasonId ?: ""),
                            "epid" to (playParam?.epId?.toString() ?: "")
                        )
                        // A card type can add collection_id, classroom_id or both, since the two
                        // checks are independent.
                        if (AutoPlayUtils.isSerial(playParam?.cardType)) {
                            reportParam["collection_id"] = playParam?.cardId?.toString() ?: ""
                        }
                        if (AutoPlayUtils.isClass(playParam?.cardType)) {
                            reportParam["classroom_id"] = playParam?.cardId?.toString() ?: ""
                        }
                        // A null or empty guidePic keeps the text tip with the pay error strings;
                        // otherwise the image guide replaces it.
                        if (epList.guidePic.isNullOrEmpty()) {
                            fullScreenTipLayout.visibility = View.VISIBLE
                            guidePicView.visibility = View.GONE
                            picTipShown = false
                            errorTitleView.setText(StringRes.pay_guide_error_title)
                            errorContentView.setText(StringRes.pay_guide_error_content)
                            tipLeftView.setText(StringIds.guide_tip_left)
                            tipRightView.text =
                                epList.guideText
                                    ?: BiliContext.application()?.getText(StringRes.pay_guide_tip)
                            // The pay request is built from the card's payment data, with "" for
                            // missing text and 0 for a missing catalog id.
                            payButton.setOnClickListener {
                                val request =
                                    PayRouter.newPayRequest(
                                        AutoPlayUtils.isClass(extra.cardType),
                                        extra.cardId.toString(),
                                        AutoPlayUtils.getCover(extra) ?: "",
                                        extra.catalog?.catalogId ?: 0,
                                        extra.title,
                                        extra.payment?.originalAmount ?: "",
                                        extra.payment?.payAmount ?: "",
                                        extra.payment?.desc ?: "",
                                        fromPage,
                                        extra.payment?.showExt?.showDevice ?: "",
                                        extra.payment?.showExt?.originalAmountName ?: "",
                                        extra.payment?.showExt?.payAmountName ?: ""
                                    ).requestCode(1002).build()
                                // Routing needs a wrapper activity for the clicked view; without
                                // one nothing opens, but the episode index is still stored and the
                                // click still reported.
                                TvUtils.getWrapperActivity(it.context)?.let { activity ->
                                    BLRouter.routeTo(
                                        request,
                                        activity
                                    )
                                }
                                (mContext as? FragmentActivity)?.apply {
                                    PlayerViewModel.get(this).playerDataRepository.setClickEpIndex(pair.second)
                                }
                                NeuronReportHelper.reportClick(
                                    "ott-platform.play-control.monolithic-resident-purchase-guide.0.click",
                                    reportParam
                                )
                            }
                        } else {
                            fullScreenTipLayout.visibility = View.GONE
                            guidePicView.visibility = View.VISIBLE
                            picTipShown = true
                            // The scale type is set on the hierarchy and assigned back before the
                            // image starts loading.
                            val hierarchy: GenericDraweeHierarchy? =
                                guidePicView.hierarchy
                            hierarchy?.actualImageScaleType = ScalingUtils.ScaleType.FIT_START
                            guidePicView.hierarchy = hierarchy
                            TvImageLoader.get().displayImage(
                                ImageUrlHelper.forOriginal(epList.guidePic
                                    ?: ""), guidePicView
                            )
                            // Clicking the image sends the same pay request and reports as the
                            // text button above.
                            guidePicView.setOnClickListener {
                                val request =
                                    PayRouter.newPayRequest(
                                        AutoPlayUtils.isClass(extra.cardType),
                                        extra.cardId.toString(),
                                        AutoPlayUtils.getCover(extra) ?: "",
                                        extra.catalog?.catalogId ?: 0,
                                        extra.title,
                                        extra.payment?.originalAmount ?: "",
                                        extra.payment?.payAmount ?: "",
                                        extra.payment?.desc ?: "",
                                        fromPage,
                                        extra.payment?.showExt?.showDevice ?: "",
                                        extra.payment?.showExt?.originalAmountName ?: "",
                                        extra.payment?.showExt?.payAmountName ?: ""
                                    ).requestCode(1002).build()
                                TvUtils.getWrapperActivity(it.context)?.let { activity ->
                                    BLRouter.routeTo(
                                        request,
                                        activity
                                    )
                                }
                                (mContext as? FragmentActivity)?.apply {
                                    PlayerViewModel.get(this).playerDataRepository.setClickEpIndex(pair.second)
                                }
                                NeuronReportHelper.reportClick(
                                    "ott-platform.play-control.monolithic-resident-purchase-guide.0.click",
                                    reportParam
                                )
                            }
                        }
                        // Reported once per refresh for the pay guide, whether it shows as text or
                        // as an image.
                        NeuronReportHelper.reportExposure(
                            "ott-platform.play-control.monolithic-resident-purchase-guide.0.show",
                            reportParam
                        )
                    } else {
                        // A VIP episode shows a guide only when isVIPTV is true; for a TV VIP user
                        // this branch sets nothing, and the reset default state stays.
                        if (isVIPEP) {
                            if (isVIPTV) {
                                val isMainRecommend = if (fromPage.toString() == "11") "1" else "2"
                                // Mutable because serial and track fields are added to it later,
                                // after the click listeners already hold it.
                                val reportParamOne = mutableMapOf(
                                    "content_id" to extra.cardId.toString(),
                                    "is_main_recommend" to isMainRecommend,
                                    "regionid" to (regionId ?: "")
                                )

                                // Serial cards are marked with "1" and add their card id as
                                // collection_id; all other cards get "0".
                                if (AutoPlayUtils.isSerial(extra.cardType)) {
                                    reportParamOne["is_serial_page"] = "1"
                                    reportParamOne["collection_id"] = extra.cardId.toString()
                                } else {
                                    reportParamOne["is_serial_page"] = "0"
                                }
                                if (epList.guidePic.isNullOrEmpty()) {
                                    fullScreenTipLayout.visibility = View.VISIBLE
                                    guidePicView.visibility = View.GONE
                                    picTipShown = false
                                    errorTitleView.setText(StringRes.vip_guide_error_title)
                                    errorContentView.setText(StringRes.vip_guide_error_content)
                                    // guideText wins; otherwise OGV cards get their own VIP string
                                    // and all other cards the default one.
                                    val tipContent =
                                        if (AutoPlayUtils.isOGV(extra.cardType)) BiliContext.application()?.getText(StringIds.vip_guide_tip_ogv)
                                        else BiliContext.application()?.getText(StringIds.vip_guide_tip_default)
                                    val tipTitle = BiliContext.application()?.getText(StringIds.guide_tip_left)
                                    tipRightView.text = epList.guideText ?: tipContent
                                    tipLeftView.text = tipTitle
                                    payButton.setOnClickListener {
                                        // isMainRecommend is "1" or "2", so toInt() passes 1 or 2
                                        // to the VIP request.
                                        val builder =
                                            VipRouteBuilder.createVipRequest(
                                                playerContainer,
                                                isMainRecommend.toInt(),
                                                regionId,
                                                launchTrackId
                                            )
                                        builder.extras {
                                            put("from", "playep")
                                            put("requestCode", "1004")
                                            put("spmid_from", "ott-platform.play-control.resident-purchase-guide.0.click")
                                        }.requestCode(1004)
                                        BLRouter.routeTo(
                                            builder.build(),
                                            TvUtils.getWrapperActivity(mContext)
                                        )
                                        (mContext as? FragmentActivity)?.apply {
                                            PlayerViewModel.get(this).playerDataRepository.setClickEpIndex(pair.second)
                                        }
                                        NeuronReportHelper.reportClick(
                                            "ott-platform.play-control.resident-purchase-guide.0.click",
                                            reportParamOne
                                        )
                                    }
                                } else {
                                    fullScreenTipLayout.visibility = View.GONE
                                    guidePicView.visibility = View.VISIBLE
                                    picTipShown = true
                                    val hierarchy: GenericDraweeHierarchy? =
                                        guidePicView.hierarchy
                                    hierarchy?.actualImageScaleType =
                                        ScalingUtils.ScaleType.FIT_START
                                    guidePicView.hierarchy = hierarchy
                                    TvImageLoader.get().displayImage(
                                        ImageUrlHelper.forOriginal(epList.guidePic
                                            ?: ""), guidePicView
                                    )
                                    // Clicking the image guide opens the same VIP request and
                                    // reports as the text button.
                                    guidePicView.setOnClickListener {
                                        val builder =
                                            VipRouteBuilder.createVipRequest(
                                                playerContainer,
                                                isMainRecommend.toInt(),
                                                regionId,
                                                launchTrackId
                                            )
                                        builder.extras {
                                            put("from", "playep")
                                            put("requestCode", "1004")
                                            put("spmid_from", "ott-platform.play-control.resident-purchase-guide.0.click")
                                        }.requestCode(1004)
                                        BLRouter.routeTo(
                                            builder.build(),
                                            TvUtils.getWrapperActivity(mContext)
                                        )
                                        (mContext as? FragmentActivity)?.apply {
                                            PlayerViewModel.get(this).playerDataRepository.setClickEpIndex(pair.second)
                                        }
                                        NeuronReportHelper.reportClick(
                                            "ott-platform.play-control.resident-purchase-guide.0.click",
                                            reportParamOne
                                        )
                                    }
                                }
                                // Added after the click listeners were created, but they hold this
                                // same map, so a later click report also carries
                                // internal_track_id.
                                reportParamOne["internal_track_id"] = launchTrackId ?: ""
                                PlayerReportHelper2.reportPlayerExposure(
                                    "ott-platform.play-control.resident-purchase-guide.0.show",
                                    reportParamOne,
                                    playerContainer
                                )
                            }
                        }
                    }
                }
            }
        }

        // When the hosting activity is not the element peek() returns from a non-empty resumed
        // stack, the chosen guide is hidden. setVisibility still applies its own showing and
        // fullscreen guards.
        ActivityResolver.findFragmentActivity(widgetContext)?.let { activity ->
            if (activity != null && ActivityResumedStackManager.getInstance().stack != null &&
                ActivityResumedStackManager.getInstance().stack.size > 0 &&
                activity != ActivityResumedStackManager.getInstance().stack.peek()) {
                setVisibility(false)
            }
        }
    }

    /**
     * Read fresh on every access; a data source that is not a CommonPlayerDataSource gives null,
     * and the report fields become "".
     */
    private val reportData: CommonData.ReportData?
        get() {
            return (playerContainer.videoPlayDirectorService.playerDataSource as? CommonPlayerDataSource)?.reportData
        }

    /**
     * Read fresh on every access; null when the current params are not TvPlayableParams.
     */
    private val playableParams: TvPlayableParams?
        get() {
            return playerContainer.videoPlayDirectorService.currentPlayableParamsV2 as? TvPlayableParams
        }


    /**
     * Filled through the log-param observers registered in bindPlayerContainer; null until a value
     * arrives.
     */
    override var regionId: String? = null
    override var launchTrackId: String? = null





    /**
     * Does nothing unless the widget is showing in landscape fullscreen. A show request is also
     * dropped while the control container is showing, leaving keyLockFlag unchanged, yet a hide
     * still goes through. The chosen view follows the same flags as setTipVisibility, and
     * keyLockFlag then mirrors isShow.
     */
    private fun setVisibility(isShow: Boolean) {
        if (!isShowing || controlContainerType != ControlContainerType.LANDSCAPE_FULLSCREEN) return
        if (isShow && playerContainer.controlContainerService.isShowing) return
        val visibility = if (isShow) View.VISIBLE else View.GONE
        if (ticketTipShown) {
            ticketTipLayout.visibility = visibility
        } else {
            if (picTipShown) {
                guidePicView.visibility = visibility
            } else {
                fullScreenTipLayout.visibility = visibility
            }
        }
        serviceClient.service?.keyLockFlag = isShow
    }

    /**
     * Does nothing before the content view exists; otherwise it sets the root view to GONE only
     * when it is not GONE already.
     */
    private fun hide() {
        view?.let {
            if (it.visibility != View.GONE) {
                it.visibility = View.GONE
            }
        }
    }
}
