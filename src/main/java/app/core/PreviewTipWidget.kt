/*
 * Shows a preview tip over the player that sends the viewer to a coupon, login, payment or VIP
 * route for the current auto-play card, and lets the remote's center/enter key press it.
 * bindPlayerContainer must run first: it binds the key-event service and the region/track
 * observers, and createContentView then takes the top-of-page dispatcher from the playable params.
 * When the widget is shown it registers as a key listener, locks keys and posts refreshGuide.
 * refreshGuide picks one branch, wires the click handlers and reports exposure, then
 * applyLayoutForControlType sizes the views for fullscreen or not. Later key events re-check the
 * container type, the dispatcher's in-top state drives visibility, and all instances share one
 * companion flag.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.MarginLayoutParams

import androidx.fragment.app.FragmentActivity

import com.bilibili.base.BiliContext
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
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
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.widget.DrawTextView
import com.galrator.tv.yst.widget.TvTextView
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.StringIds
import com.vallevan.lib.route.schemeUri

import java.lang.ref.WeakReference

import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * Plays three roles: key handler through PlayerKeyEventService, region/track owner for the
 * LogParamsViewModel observers, and page-list listener whose isInTopChange hides or shows the tip.
 */
class PreviewTipWidget(context: Context) : AbsFunctionWidget(context), KeyEventHandler, LogParamsViewModel.IRegionIdOwner, PageListShowingListener {
    /**
     * Assigned in bindPlayerContainer; while it is null, tvPlayableParams and reportData return
     * null and refreshGuide finds no card.
     */
    private var playerContainer: PlayerContainer? = null

    /**
     * Written by the RegionObserver registered in bindPlayerContainer; sent as the regionid extra
     * on coupon, pay and VIP routes, with an empty string when null.
     */
    override var regionId: String? = null
    /**
     * Written by the TrackIdObserver; passed into VIP requests and into the VIP exposure report as
     * internal_track_id.
     */
    override var launchTrackId: String? = null

    // 控件和事件派发器
    private var guideTextView: TvTextView? = null
    private var actionTextView: TvTextView? = null
    private var actionButton: DrawTextView? = null
    private var posterImage: SimpleDraweeView? = null
    private var previewTipRoot: View? = null
    private var guideView: View? = null
    private var bottomView: View? = null
    /**
     * The container type the layout was last applied for; dispatchKeyEvent compares against it so
     * it only relays out when the type changes.
     */
    private var controlContainerType: ControlContainerType? = null
    /**
     * Text form of the playable params' fromPage, read once at bind time; a null value becomes the
     * string "null", which never equals "11".
     */
    private var fromPage: String? = null
    /**
     * Taken from the playable params in createContentView; its isPlayerNotInTop gates visibility
     * in onWidgetShow, showGuideView and the paid poster.
     */
    private var dispatcher: UpEvent? = null

    // 当前播放参数，参数类型不是 Video.PlayableParams 的子类时抛出异常
    private val tvPlayableParams: TvPlayableParams?
        get() {
            // Returns null when no container is bound or it has no director service.
            val directorService = playerContainer?.videoPlayDirectorService ?: return null
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
                throw IllegalArgumentException("current param is not Video.PlayableParams")
            }
            // as? yields null when the current params are of another type, and callers then fall
            // back to empty strings or defaults.
            return directorService.currentPlayableParamsV2 as? TvPlayableParams
        }

    /**
     * Null unless the director's data source is a CommonPlayerDataSource; the pay report then
     * sends empty spmid fields.
     */
    private val reportData: CommonData.ReportData?
        get() = (playerContainer?.videoPlayDirectorService?.playerDataSource as? CommonPlayerDataSource)?.reportData

    /**
     * First reapplies the layout if the container type changed since the last show or key. It then
     * consumes center/enter while the tip is visible in landscape fullscreen and the shared hide
     * flag is clear. Both DOWN and UP are consumed, but clicks fire only on UP, so one press gives
     * one click. Returning false leaves the key to other handlers.
     */
    override fun dispatchKeyEvent(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        val currentType = playerContainer?.controlContainerType
        if (currentType != controlContainerType) {
            controlContainerType = currentType
            applyLayoutForControlType(currentType)
        }
        if (event.action == KeyEvent.ACTION_UP || event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                BLog.e("tipdbg", "PreViewTipWidget2 mPreviewTipRoot?.visibility=${previewTipRoot?.visibility},\"PreViewTipWidget2 mPreviewTipRoot?.visibility=\".plus(mPreviewTipRoot?.visibility)=PreViewTipWidget2 mPreviewTipRoot?.visibility=${previewTipRoot?.visibility},isEnterControlContainerHide=$isEnterControlContainerHide")

                // Example: tip visible, fullscreen, flag false; DOWN returns true and does
                // nothing, then UP clicks the action button and/or poster and returns true.
                if (previewTipRoot?.visibility == View.VISIBLE
                        && controlContainerType == ControlContainerType.LANDSCAPE_FULLSCREEN
                        && !isEnterControlContainerHide) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        // Guide and poster are checked separately; in the pay and VIP branches
                        // refreshGuide hides one when it shows the other.
                        if (guideView?.visibility == View.VISIBLE) {
                            actionButton?.performClick()
                        }
                        if (posterImage != null && posterImage?.visibility == View.VISIBLE) {
                            posterImage?.performClick()
                        }
                    }
                    return true
                } else {
                    // A center/enter key that arrives while the tip cannot take it clears the
                    // shared flag, so the next eligible press is consumed again.
                    isEnterControlContainerHide = false
                }
            }
        }
        BLog.e("tipdbg", "PreViewTipWidget2 0002")
        return false
    }

    /**
     * Client for PlayerKeyEventService; its service is always read with ?., so lock and listener
     * calls are skipped while it is unavailable.
     */
    private val serviceClient = PlayerServiceManager.Client<PlayerKeyEventService>()
    //////////////////////////////////// 绑定PlayerContainer + PlayerService [启] ////////////////////////////////////
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
        // This binding is what lets onWidgetShow add this widget as a key listener and toggle
        // keyLockFlag; onRelease unbinds with an equal descriptor.
        playerContainer.playerServiceManager.bindService(PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java), serviceClient)
        playerContainer.playerCoreService?.mediaResource
        // Needs the director's current params to be set already; otherwise fromPage stays "null".
        fromPage = tvPlayableParams?.fromPage.toString()

        // 获取上游传递的regionId的值
        ActivityResolver.findFragmentActivity(playerContainer.context)?.let {
            // The observers hold the widget only through a WeakReference and follow the activity's
            // lifecycle; with no FragmentActivity found, regionId and launchTrackId stay null.
            LogParamsViewModel.get(it).regionId.observe(it, LogParamsViewModel.RegionObserver(WeakReference(this)))
            LogParamsViewModel.get(it).launchTrackId.observe(it, LogParamsViewModel.TrackIdObserver(WeakReference(this)))
        }
    }
    //////////////////////////////////// 绑定PlayerContainer + PlayerService [终] ////////////////////////////////////


    override fun createContentView(context: Context): View {
        // Inflated without a parent, so the root's layoutParams come from the host;
        // applyLayoutForControlType casts them with as? and skips resizing when they are not
        // MarginLayoutParams.
        previewTipRoot = LayoutInflater.from(context).inflate(LayoutIds.yst_layout_preview_tip, null)
        guideView = previewTipRoot?.findViewById(LibViewIds.yst_preview_tip_guide_lay)
        bottomView = previewTipRoot?.findViewById(LibViewIds.yst_preview_top_bottom_lay)

        guideTextView = previewTipRoot?.findViewById(LibViewIds.yst_preview_tip_guide_tv)
        actionTextView = previewTipRoot?.findViewById(LibViewIds.yst_preview_tip_action_tv)

        actionButton = previewTipRoot?.findViewById(LibViewIds.yst_preview_tip_action_btn)
        posterImage = previewTipRoot?.findViewById(LibViewIds.yst_preview_tip_iv)


        // Depends on bindPlayerContainer having run; otherwise tvPlayableParams is null and no
        // dispatcher is kept or observed.
        dispatcher = tvPlayableParams?.extraInfoParam?.playerInTopListener
        dispatcher?.addObserver(this)
        // Non-null because it was just assigned from inflate.
        return previewTipRoot!!
    }
    override val tag: String get() {
        return "PreviewTipWidget"
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig {
        val builder = FunctionWidgetConfig.Builder()
        builder.persistent(true)
        builder.dismissWhenVideoChange(true)//切视频时自动关闭
        builder.dismissWhenVideoCompleted(true)//视频播放完成时自动关闭
        builder.dismissWhenScreenModeChange(false)//横竖屏切换时，不自动关闭
        builder.launchType(2)
        builder.setPriority(11)
        builder.setChronosLevel(0)
        builder.setShowTimeLength(Long.MAX_VALUE - 1)
        return builder.build()
    }

    /**
     * When the page list covers the player, the guide or poster and the bottom area are hidden;
     * they are shown again once the player is back on top.
     */
    override fun isInTopChange(isPlayerNotInTop: Boolean) {
        updateVisibility(if (isPlayerNotInTop) View.GONE else View.VISIBLE)
    }

    override fun onRelease() {
        // Also detaches from the dispatcher that createContentView attached to.
        playerContainer?.playerServiceManager?.unbindService(PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java), serviceClient)
        dispatcher?.removeObserver(this)
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        // Undoes both steps of onWidgetShow: the key lock is released and key events stop reaching
        // dispatchKeyEvent.
        serviceClient.service?.keyLockFlag = false
        serviceClient.service?.removeListener(this)
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        // The container type is captured here, at show time, and brought up to date on later key
        // events, which also reapply the layout for the new type.
        playerContainer.also {
            // also passes playerContainer itself, so a null container leaves controlContainerType
            // null, which counts as not fullscreen.
            controlContainerType = it?.controlContainerType
        }
        // refreshGuide runs later through post, so the listener and lock are in place before any
        // guide content exists.
        serviceClient.service?.addListener(this)
        postUpdate()
        // applyLayoutForControlType overrides this at the end of refreshGuide: the lock is kept in
        // fullscreen and cleared otherwise.
        serviceClient.service?.keyLockFlag = true

        dispatcher?.let {
            // Hides the tip at once when the dispatcher already reports the player as not on top.
            if (it.isPlayerNotInTop) updateVisibility(View.GONE)
        }
    }

    /**
     * Takes View.VISIBLE or View.GONE; when the current video carries no AutoPlayCard, only the
     * bottom area changes.
     */
    private fun updateVisibility(visible: Int) {
        BLog.e("LoginFreeWidget", "processVisible() called with: visibility = $visible")
        // 没有海报时切换引导文案区域，有海报时切换海报
        (playerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard)?.also { card->
            val cid = AutoPlayHelper.findDefaultCid(playerContainer, card).first
            // A null or empty guidePic toggles the text guide; any picture toggles the poster
            // instead, matching what refreshGuide showed. Example: guidePic "" toggles guideView
            // and leaves the poster as it is.
            if (cid?.guidePic == null || cid.guidePic?.isEmpty() == true) {
                guideView?.visibility = visible
            } else {
                posterImage?.visibility = visible
            }
        }
        bottomView?.visibility = visible
    }

    /**
     * Fullscreen shows the action button, gives the root and bottom area the fullscreen height,
     * sets the fullscreen margins on the guide and locks keys. Any other type, null included,
     * hides the button and drops its focus, applies the normal dimensions and unlocks keys.
     * getDimension returns pixels as a Float and toInt truncates, so 40.7 becomes 40. Because
     * refreshGuide always ends here, this decides the button's final visibility.
     */
    private fun applyLayoutForControlType(type: ControlContainerType?) {
        val context = mContext
        if (type == ControlContainerType.LANDSCAPE_FULLSCREEN) {
            actionButton?.visibility = View.VISIBLE
            val layoutParams = previewTipRoot?.layoutParams as? MarginLayoutParams
            val topLayoutParams = bottomView?.layoutParams as? MarginLayoutParams
            if (layoutParams != null) {
                // The !! requires mContext and its resources to be present whenever these params
                // exist.
                layoutParams.height = context?.resources?.getDimension(Dimens.previewTipFullscreenHeight)?.toInt()!!
            }
            if (topLayoutParams != null) {
                topLayoutParams.height = context?.resources?.getDimension(Dimens.previewTipFullscreenHeight)?.toInt()!!
            }
            val guideViewParams = guideView?.layoutParams as? MarginLayoutParams
            if (guideViewParams != null) {
                guideViewParams.leftMargin =
                    context?.resources?.getDimension(Dimens.previewTipFullscreenMarginLeft)?.toInt() ?: 0
                guideViewParams.bottomMargin =
                    context?.resources?.getDimension(Dimens.previewTipFullscreenMarginBottom)?.toInt() ?: 0
                // Layout is requested only when the guide's params are MarginLayoutParams, as in
                // the other branch.
                previewTipRoot?.requestLayout()
            }
            serviceClient.service?.keyLockFlag = true
        } else {
            actionButton?.visibility = View.GONE
            val layoutParams = previewTipRoot?.layoutParams as? MarginLayoutParams
            val topLayoutParams = bottomView?.layoutParams as? MarginLayoutParams
            layoutParams?.height = context?.resources?.getDimension(Dimens.previewTipHeight)?.toInt()!!
            topLayoutParams?.height = context?.resources?.getDimension(Dimens.previewTipHeight)?.toInt()!!
            val guideViewParams = guideView?.layoutParams as? MarginLayoutParams
            if (guideViewParams != null) {
                guideViewParams.leftMargin =
                    context?.resources?.getDimension(Dimens.previewTipMarginLeft)?.toInt() ?: 0
                guideViewParams.bottomMargin =
                    context?.resources?.getDimension(Dimens.previewTipMarginBottom)?.toInt() ?: 0
                previewTipRoot?.requestLayout()
            }
            // Keeps focus from staying on the button that was just hidden.
            actionButton?.clearFocus()
            serviceClient.service?.keyLockFlag = false
        }
    }

    /**
     * Returns null before the view exists, otherwise View.post's result; refreshGuide then runs
     * later on the UI thread.
     */
    private fun postUpdate(): Boolean? {
        return previewTipRoot?.post { refreshGuide() }
    }

    /**
     * Uses the default cid of the current AutoPlayCard and picks one branch by priority: coupon,
     * then login, then pay, then VIP. Each branch sets texts, builds click handlers and reports
     * exposure. Every path, including a missing card or cid, ends in applyLayoutForControlType.
     * Example: a logged-in viewer on an OGV card that needs both a ticket and payment gets only
     * the coupon branch.
     */
    private fun refreshGuide() {
        val card = playerContainer?.videoPlayDirectorService?.currentVideo?.extra
        if (card is AutoPlayCard) {
            val pair = AutoPlayHelper.findDefaultCid(playerContainer, card)
            val cid = pair.first
            // With no cid there is no guide content, so only the layout is refreshed.
            if (cid == null) {
                applyLayoutForControlType(controlContainerType)
                return
            }
            // Needs both a cid that requires payment and a card type that allows showing it.
            val isNeedPay = AutoPlayUtils.isNeedPay(cid) && AutoPlayUtils.isShowPay(card.cardType)
            // Applies to VIP-only episodes or a UGC guide, but never to viewers who already are TV
            // VIPs.
            val showVip = (UniformSeasonHelper.isEpisodeVipOnTv(cid.watchRight) || AutoPlayHelper.hasUgcGuide(playerContainer)) && !TvUtils.isTvVip()
            // Only for logged-out viewers on OGV cards whose watch right needs login.
            val showLogin = UniformSeasonHelper.isEpisodeLoginOnTv(cid.watchRight) && !BiliAccount.get(FoundationAlias.getFapp()).isLogin && AutoPlayUtils.isOGV(card.cardType)
            // Requires a logged-in viewer, so it never overlaps with showLogin.
            val needCoupon = AutoPlayUtils.isNeedTicket(cid) && BiliAccount.get(FoundationAlias.getFapp()).isLogin && AutoPlayUtils.isOGV(card.cardType)
            if (needCoupon){ // 优惠券
                // fromPage "11" gives 1; anything else, "null" included, gives 2.
                val isMainRecommend = if (fromPage == "11") 1 else 2
                guideTextView?.run {
                    text = cid.guideText ?: BiliContext.application()?.getText(StringIds.previewTipCouponGuide)
                }
                // The same ids feed the exposure and click reports; a missing playurl cid is sent
                // as the string "null".
                val args = mapOf(
                    "avid" to cid.aid.toString(),
                    "cid" to (cid.playurlArgs?.cid?.toString() ?: "null"),
                    "seasonid" to "${card.cardId}",
                    "epid" to "${cid.videoId}"
                )
                // Opens the half-screen coupon route with request code 1008, given both as a
                // string extra and as the route's request code. It then records pair.second
                // through setClickEpIndex and reports the click.
                actionButton?.setOnClickListener {
                    BLRouter.routeTo(
                        RouteRequest.Builder(schemeUri("/coupon_viewing_half_screen"))
                            .extras {
                                put("bundle_season_id", "${card.cardId}")
                                put("bundle_avid", cid.aid.toString())
                                put("bundle_cid", cid.playurlArgs?.cid?.toString() ?: "null")
                                put("bundle_epid", "${cid.videoId}")
                                put("is_main_recommend", "$isMainRecommend")
                                put("regionid", regionId.orEmpty())
                                put("spmid_from", "ott-platform.movie-coupon.0.other.click")
                                put("requestCode", "1008")
                            }
                            .requestCode(1008)
                            .build(),
                        TvUtils.getWrapperActivity(mContext)
                    )
                    (mContext as? FragmentActivity)?.run { PlayerViewModel.get(this).playerDataRepository.setClickEpIndex(pair.second) }
                    NeuronReportHelper.reportClick("ott-platform.play-control.movie-coupon.0.click", args)
                }
                NeuronReportHelper.reportExposure("ott-platform.play-control.movie-coupon.0.show", args)
            } else if (showLogin) { // 登录
                // cid.guideText takes precedence over the default guide string here and in every
                // other branch.
                actionTextView?.setText(StringIds.previewTipLoginAction)
                guideTextView?.run {
                    text = cid.guideText ?: BiliContext.application()?.getText(StringIds.previewTipLoginGuide)
                }
                // applyLayoutForControlType hides this again outside fullscreen.
                actionButton?.visibility = View.VISIBLE
                actionButton?.run {
                    setOnClickListener {
                        val data = hashMapOf(
                            "from" to "in",
                            "resource" to "play"
                        )
                        val reportArgs = InfoEyesReportHelper.argsToJson(data)
                        val extend = AccountHelper.buildLoginExtend("ott-platform.play-control.resident-purchase-guide.0.click")
                        // Login starts only when mContext is a FragmentActivity, with request code
                        // 1003; the episode index is recorded under the same condition.
                        if (mContext is FragmentActivity) {
                            AccountHelper.login(mContext as Activity, 1003, "ott-player.ott-play.0.0", reportArgs, extend)
                        }
                        (mContext as? FragmentActivity)?.run { PlayerViewModel.get(this).playerDataRepository.setClickEpIndex(pair.second) }
                    }
                }
            } else if (isNeedPay) {// 付费
                // Ids come from the current playable params and report data, not from the card;
                // any missing value is sent as an empty string.
                val reportMap = hashMapOf(
                    "spmid" to (reportData?.spmid
                        ?: ""),
                    "from_spmid" to (reportData?.fromSpmid
                        ?: ""),
                    "avid" to (tvPlayableParams?.avid?.toString()
                        ?: ""),
                    "cid" to (tvPlayableParams?.cid?.toString()
                        ?: ""),
                    "season_id" to (tvPlayableParams?.seasonId
                        ?: ""),
                    "epid" to (tvPlayableParams?.epId?.toString()
                        ?: "")
                )
                // Serial cards add collection_id and class cards add classroom_id, both from
                // cardId.
                if (AutoPlayUtils.isSerial(tvPlayableParams?.cardType)) {
                    reportMap["collection_id"] = (tvPlayableParams?.cardId
                        ?: "").toString()
                }
                if (AutoPlayUtils.isClass(tvPlayableParams?.cardType)) {
                    reportMap["classroom_id"] = (tvPlayableParams?.cardId
                        ?: "").toString()
                }
                // Without a guide picture, the text guide and action button are used; with one,
                // the poster replaces them and is the click target itself.
                if (cid.guidePic.isNullOrEmpty()) {
                    actionTextView?.setText(StringIds.previewTipPayAction)
                    guideTextView?.run {
                        text = cid.guideText ?: BiliContext.application()?.getText(StringIds.previewTipPayGuide)
                    }
                    // showGuideView keeps the guide hidden for a decoupled player that is not on
                    // top.
                    showGuideView()
                    posterImage?.visibility = View.GONE
                    actionButton?.setOnClickListener {
                        // Pay route with request code 1002; missing payment fields become empty
                        // strings and a missing catalog id becomes 0. Routing is skipped when no
                        // wrapper activity is found for the clicked view's context.
                        PayRouter.newPayRequest(
                                AutoPlayUtils.isClass(card.cardType),
                                card.cardId.toString(),
                                AutoPlayUtils.getCover(card) ?: "",
                                card.catalog?.catalogId ?: 0,
                                card.title,
                                card.payment?.originalAmount ?: "",
                                card.payment?.payAmount ?: "",
                                card.payment?.desc ?: "",
                                fromPage,
                                card.payment?.showExt?.showDevice ?: "",
                                card.payment?.showExt?.originalAmountName ?: "",
                                card.payment?.showExt?.payAmountName ?: "")
                                .requestCode(1002)
                                .build()
                                .also { request ->
                                    TvUtils.getWrapperActivity(it.context)?.let { activity ->
                                        BLRouter.routeTo(request, activity)
                                    }
                                }
                        (mContext as? FragmentActivity)
                            ?.run {
                                PlayerViewModel.get(this)
                                    .playerDataRepository
                                    .setClickEpIndex(pair.second)
                            }
                        NeuronReportHelper.reportClick("ott-platform.play-control.monolithic-resident-purchase-guide.0.click", reportMap)
                    }
                }else {
                    guideView?.visibility = View.GONE
                    // The poster is shown unless the player is decoupled and not on top, the same
                    // rule as showGuideView.
                    if (playerContainer?.playerParams?.config?.isDecouplingPlayer != true || dispatcher?.isPlayerNotInTop != true) posterImage?.visibility = View.VISIBLE
                    val hierarchy =
                        posterImage?.hierarchy as? GenericDraweeHierarchy
                    // FIT_START scales the picture to fit inside the view, aligned to its start.
                    hierarchy?.actualImageScaleType =
                        ScalingUtils.ScaleType.FIT_START
                    posterImage?.hierarchy = hierarchy
                    TvImageLoader.get().displayImage(ImageUrlHelper.forOriginal(cid.guidePic ?: ""), posterImage)

                    val params = tvPlayableParams

                    // 卡片的 internalTrackId 为空时使用播放参数的 internalLinkId
                    val trackId = card.internalTrackId.takeIf { it.isNullOrEmpty().not() } ?: params?.internalLinkId

                    posterImage?.run {
                        setOnClickListener {
                            // Same request as the button path plus fields from the playable
                            // params: "1" when params.fromPage is 11, else "2", and
                            // VipRouteBuilder's spmid when present, else the report data's
                            // fromSpmid.
                            PayRouter.newPayRequest(
                                    AutoPlayUtils.isClass(card.cardType),
                                    card.cardId.toString(),
                                    AutoPlayUtils.getCover(card) ?: "",
                                    card.catalog?.catalogId ?: 0,
                                    card.title,
                                    card.payment?.originalAmount ?: "",
                                    card.payment?.payAmount ?: "",
                                    card.payment?.desc ?: "",
                                    fromPage,
                                    card.payment?.showExt?.showDevice ?: "",
                                    card.payment?.showExt?.originalAmountName ?: "",
                                    card.payment?.showExt?.payAmountName ?: "",
                                    if (params?.fromPage == 11) "1" else "2",
                                    regionId ?: "",
                                    params?.enterType?.toString() ?: "",
                                    reportData?.spmid ?: "",
                                    VipRouteBuilder.getReportSpmid() ?: reportData?.fromSpmid ?: "",
                                    params?.internalLinkId.orEmpty(),
                                    trackId.orEmpty())
                                    .extras {
                                        // This extra carries the card's own track id, even when
                                        // trackId fell back to internalLinkId.
                                        put("internal_track_id", card.internalTrackId ?: "")
                                    }
                                    .requestCode(1002)
                                    .build()
                                    .also { request ->
                                        TvUtils.getWrapperActivity(it.context)?.let { activity ->
                                            BLRouter.routeTo(request, activity)
                                        }
                                    }
                            (mContext as? FragmentActivity)?.run { PlayerViewModel.get(this).playerDataRepository.setClickEpIndex(pair.second) }
                            NeuronReportHelper.reportClick("ott-platform.play-control.monolithic-resident-purchase-guide.0.click", reportMap)
                        }
                    }
                }

                // Reported for both pay variants with the same map their click handlers use.
                NeuronReportHelper.reportExposure("ott-platform.play-control.monolithic-resident-purchase-guide.0.show", reportMap)

            } else if (showVip) { // 会员购
                val isMainRecommend = if (fromPage == "11") 1 else 2
                val args = mutableMapOf(
                    "content_id" to card.cardId.toString(),
                    "is_main_recommend" to isMainRecommend.toString(),
                    "regionid" to (regionId?:"")
                )
                // 区分页面类型 0 普通分集页 1 系列合集页
                if (AutoPlayUtils.isSerial(card.cardType)){
                    // Serial cards also carry their cardId as collection_id.
                    args["is_serial_page"] = "1"
                    args["collection_id"] = card.cardId.toString()
                }else {
                    args["is_serial_page"] = "0"
                }
                if (cid.guidePic.isNullOrEmpty()) {
                    showGuideView()
                    posterImage?.visibility = View.GONE
                    val guideTextStr: CharSequence?
                    val actionTextStr: CharSequence?
                    if (AutoPlayUtils.isOGV(card.cardType)) {
                        guideTextStr = BiliContext.application()?.getText(StringIds.previewTipOgvVipGuide)
                        actionTextStr = BiliContext.application()?.getText(StringIds.previewTipPayAction)
                    } else {
                        guideTextStr = BiliContext.application()?.getText(StringIds.previewTipVipGuide)
                        actionTextStr = BiliContext.application()?.getText(StringIds.previewTipLoginAction)
                    }
                    guideTextView?.run { text = cid.guideText ?: guideTextStr }
                    actionTextView?.setText(actionTextStr)
                    actionButton?.run {
                        setOnClickListener {
                            // VIP route with request code 1004; here internal_track_id falls back
                            // to launchTrackId, while the poster path falls back to an empty
                            // string.
                            VipRouteBuilder
                                .createVipRequest(playerContainer, isMainRecommend, regionId, launchTrackId)
                                .extras {
                                    put("from", "detail")
                                    put("requestCode", "1004")
                                    put("internal_track_id", card.internalTrackId ?: launchTrackId.orEmpty())
                                    put("spmid_from", "ott-platform.play-control.resident-purchase-guide.0.click")
                                }
                                .requestCode(1004)
                                .build()
                                .also { BLRouter.routeTo(it, TvUtils.getWrapperActivity(mContext)) }
                            (mContext as? FragmentActivity)?.run { PlayerViewModel.get(this).playerDataRepository.setClickEpIndex(pair.second) }
                            NeuronReportHelper.reportClick("ott-platform.play-control.resident-purchase-guide.0.click", args)
                        }
                    }

                } else {
                    // In the poster path the guide is hidden and the picture is loaded at original
                    // size with FIT_START.
                    guideView?.visibility = View.GONE
                    val hierarchy =
                        posterImage?.hierarchy as? GenericDraweeHierarchy
                    hierarchy?.actualImageScaleType =
                        ScalingUtils.ScaleType.FIT_START
                    posterImage?.hierarchy = hierarchy
                    TvImageLoader.get().displayImage(ImageUrlHelper.forOriginal(cid.guidePic ?: ""), posterImage)
                    posterImage?.run {
                        setOnClickListener {
                            VipRouteBuilder
                                .createVipRequest(playerContainer, isMainRecommend, regionId, launchTrackId)
                                .extras {
                                    put("from", "detail")
                                    put("requestCode", "1004")
                                    put("internal_track_id", card.internalTrackId ?: "")
                                    put("spmid_from", "ott-platform.play-control.resident-purchase-guide.0.click")
                                }
                                .requestCode(1004)
                                .build()
                                .also { request ->
                                    BLRouter.routeTo(request, TvUtils.getWrapperActivity(mContext))
                                }
                            (mContext as? FragmentActivity)?.run { PlayerViewModel.get(this).playerDataRepository.setClickEpIndex(pair.second) }
                            NeuronReportHelper.reportClick("ott-platform.play-control.resident-purchase-guide.0.click", args)
                        }
                    }
                }

                // args is mutable and both click handlers capture it, so this entry, added before
                // any click can run, also appears in the click reports.
                args["internal_track_id"] = launchTrackId.orEmpty()
                // Unlike the other branches, this exposure report also takes the player container.
                PlayerReportHelper2.reportPlayerExposure("ott-platform.play-control.resident-purchase-guide.0.show", args, playerContainer)
            }
        }
        // Final layout pass for every path, including when the video carries no AutoPlayCard.
        applyLayoutForControlType(controlContainerType)
    }

    // 解耦播放器且播放器不在顶层时不显示引导区域
    private fun showGuideView(){
        if (playerContainer?.playerParams?.config?.isDecouplingPlayer == true) {
            // This early return leaves guideView's visibility as it was.
            dispatcher?.let { if (it.isPlayerNotInTop) return }
        }
        guideView?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Lives in the companion, so one flag is shared by every instance; it is set through
         * setControlContainerHidden and cleared in dispatchKeyEvent.
         */
        private var isEnterControlContainerHide = false

        /**
         * When true, the next center/enter press is not consumed by the tip, even in fullscreen,
         * and that press clears the flag.
         */
        fun setControlContainerHidden(controlContainerHidden: Boolean) {
            isEnterControlContainerHide = controlContainerHidden
        }
    }
}
