package app.core

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.SurfaceView
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.media.resource.Cover
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.api.interactiondb.GuideData
import com.galrator.tv.yst.api.interactiondb.InteractionDolbyService
import com.galrator.tv.yst.player.PlaySource
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.IPlayProgressObserver
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.log.LogParamsViewModel
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.OnlineParamsHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.safeToLong
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.service.PreviewTipService
import com.galrator.tv.yst.video.service.ProgressObserverDispatcher
import com.galrator.tv.yst.video.service.RecOgvService
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import com.vallevan.lib.Dimens
import com.vallevan.lib.IMain
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver
import tv.danmaku.biliplayerv2.service.ControlContainerObserver
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideoItemChangeListener
import tv.danmaku.biliplayerv2.service.IVideoItemCompletionListener
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerServiceManager.Client
import tv.danmaku.biliplayerv2.service.PlayerServiceManager.ServiceDescriptor
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.render.IVideoRenderLayer
import tv.danmaku.biliplayerv2.widget.IFunctionContainer

class VipGuidePresenter : SharedParamsService, IPlayProgressObserver, LogParamsViewModel.IRegionIdOwner {

    companion object {
        private val TAG = "MaskService"
        private val FIRST_FRAME_TIME_OUT_MS = 3000L

        /**
         * Compared with the data source's `fromSpmid` at render start; when they are equal, the
         * spmid already stored in `VipRouteBuilder` is kept instead of being overwritten.
         */
        private val INFO_YEYS_WORKER_ID = "ott-platform.ott-detail.0.0"

        /**
         * Values matched against `Cover.window_type`: big is for a full-screen panel, mini when
         * the panel is under `SMALL_WIDTH` design pixels wide, and small otherwise.
         */
        private val BIG_TYPE = "big"
        private val SMALL_TYPE = "small"
        private val MINI_TYPE = "mini"
        /**
         * Threshold in pixels of a 1920-wide design, compared after `unscaleX` converts the real
         * panel width.
         */
        private val SMALL_WIDTH = 600

        /**
         * Passed as the top argument of `updateCoverMargins`, so the final top margin equals the
         * computed `topMargin` alone.
         */
        private val MARGIN_TOP_ZERO = 0

        // 页面回调结果事件
        private val EVENT_ACTIVITY_RESULT = 10047

        /**
         * Request codes attached to routed pages; `eventReceiver` uses them to pick how the result
         * reloads or completes the current item.
         */
        private val LAUNCH_GET_UVIP_DEADLINE = 1004
        private val LAUNCH_PAY = 1006
        private val LAUNCH_FREE_PAYPOP = 1009
        private val REQUEST_CODE_BUY_VIP = 1011
        private val LAUNCH_SUPER_RESOLUTION_LOGIN = 12342
    }

    /**
     * Set only by `bindPlayerContainer`; any call before that throws an
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var playerContainer: PlayerContainer

    /**
     * Written through the weak-reference `RegionObserver` registered in `onStart`, and passed to
     * both `VipRouteBuilder` request builders.
     */
    override var regionId: String? = null


    override var launchTrackId: String? = null


    private var copyrightId: String? = null


    /**
     * Cached copy of the core's media resource, refreshed in `onStart`, on player state 3 and in
     * `layoutCoverMark`; `isWatermarkHiddenState` and `loadCoverUrl` read it.
     */
    private var mediaResource: MediaResource? = null
    /**
     * Token of a widget that is hidden when pre-completion opens a route, and hidden and cleared
     * in `refreshControlState` when no tip applies.
     */
    private var widgetToken: FunctionWidgetToken? = null
    /**
     * Starts true. It is set to true again only inside a branch that already requires it to be
     * true, so once `openVipGuideRoute` or a render start clears it, automatic half-screen cashier
     * tracking never restarts for this instance.
     */
    private var autoShowFlag = true

    private var guideWidgetToken: FunctionWidgetToken? = null
    /**
     * Most recent guide request, kept so that player state 7 can cancel it.
     */
    private var guideCall: BiliCall<GeneralResponse<GuideData>>? = null

    /**
     * Set to 1 when the preview-ended tip is actually shown; together with a showing `widgetToken`
     * it makes `refreshControlState` return early.
     */
    private var layoutState = 0

    /**
     * Episode for which event 10050 was last dispatched, so repeated guide refreshes on the same
     * episode do not dispatch it again straight away.
     */
    private var lastEpisodeId: Long = 0

    /**
     * Non-null only while `updateRenderLayerState` decided the watermark should show; layout
     * helpers return early or do nothing while it is null.
     */
    private var renderLayer: ImageRenderLayer? = null

    private var playClient: Client<ProgressObserverDispatcher>? = null


    /**
     * Bound in `onStart` and unbound in `onStop`; their `service` stays null until the binding
     * delivers it, which is why every use goes through `?.`.
     */
    private val videoServiceClient = Client<PreviewTipService>()
    private val secondaryServiceClient = Client<RecOgvService>()
    private val decouplingClient = Client<PlayerControlServiceDispatcher>()

    /**
     * Added as a progress listener only once `startProgressTracking` runs; `onStop` removes it
     * unconditionally.
     */
    private val halfScreenProgressObserver = HalfScreenProgressObserver()


    /**
     * Resizes the cover layer whenever the control container switches between half screen and
     * landscape full screen.
     */
    private val controlObserver = object : ControlContainerObserver {
        override fun onControlContainerChanged(type: ControlContainerType, screenModeType: ScreenModeType) {
            applyLayoutForScreen(type)
        }
    }

    /**
     * Registered for states 3, 4, 5 and 7, but reacts only to 3 and 7.
     */
    private val stateObserver = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
            when (state) {
                3 -> {
                    mediaResource = playerContainer.playerCoreService.getMediaResource()
                    updateRenderLayerState(!isWatermarkHiddenState())
                    bindCopyrightService()
                }
                7 -> {
                    guideCall?.cancel()
                }
            }
        }
    }
    /**
     * One object serves both listener interfaces, so `onStart` and `onStop` add and remove the
     * same instance twice.
     */
    private val itemListener = object : IVideoItemCompletionListener, IVideoItemChangeListener {

        override fun onVideoItemCompletion(item: CurrentVideoPointer, video: Video) {
            super.onVideoItemCompletion(item, video)
        }

        // Intercepts completion: it returns true after routing to a pay or VIP page, and otherwise
        // defers to the interface's default result.
        override fun onVideoItemPreCompletion(item: CurrentVideoPointer, video: Video): Boolean {
            // Clears the preview-ended flag before deciding, so a stale true from the previous
            // item is not carried over.
            videoServiceClient.service?.previewEnd = false
            val videoExtra = video.extra
            // whether the data source plays in the detail page
            val isClassPreview = playerContainer.videoPlayDirectorService.playerDataSource.let {
                // Only a `ProgressSink` data source can mark playback as the detail page; any
                // other source counts as not detail.
                if (it is ProgressSink) {
                    it.mAutoPlayCard.isDetail
                } else {
                    false
                }
            }
            // On the detail page, only preview content is intercepted, and only when
            // `handlePayOverlay` actually needed login, pay, VIP or a ticket.
            if (isClassPreview) {
                if (videoExtra is BangumiUniformSeason && UniformSeasonHelper.isPreview(videoExtra) ||
                        (videoExtra is AutoPlayCard && AutoPlayUtils.isVideoPreview(playerContainer.playerCoreService.getMediaResource()))) {
                    if (handlePayOverlay()) {
                        widgetToken?.let {
                            playerContainer.functionWidgetService.hideWidget(it)
                        }
                        return true
                    }
                }
            } else if (videoExtra is AutoPlayCard && videoExtra.vipGuide != null && PlaySource.isMainIndividuation(videoExtra.fromPage)) {
                // Outside the detail page, a card with a VIP guide from the main individuation
                // page opens the guide; its result (`REQUEST_CODE_BUY_VIP`) later calls
                // `doCompletion`.
                openVipGuideRoute(playerContainer.context, REQUEST_CODE_BUY_VIP, videoExtra.vipGuide, null)
                widgetToken?.let {
                    playerContainer.functionWidgetService.hideWidget(it)
                }
                // Flags the wrapper activity, when it implements `IMain`, so it knows the jump
                // came from the VIP half screen.
                markJumpFromVipHalf()
                return true
            }
            return super.onVideoItemPreCompletion(item, video)
        }

        override fun onVideoItemWillChange(from: CurrentVideoPointer, to: CurrentVideoPointer, video: Video) {
            videoServiceClient.service?.reset()
            secondaryServiceClient.service?.reset()
            hideTokenWidget()
        }

        private fun markJumpFromVipHalf() {
            val activity = TvUtils.getWrapperActivity(playerContainer.context)
            if (activity is IMain) {
                activity.setJumpFromVipHalf(true)
            }
        }
    }

    /**
     * Handles activity results forwarded on the event bus as (requestCode, resultCode, Intent or
     * null).
     */
    private val eventReceiver = object : PlayerEventReceiver {
        override fun onEvent(event: Int, vararg args: Any?) {
            BLog.w(TAG, "onEvent(), type: $event, data: $args")
            when (event) {
                EVENT_ACTIVITY_RESULT -> {
                    // Types are checked before casting; an event whose arguments have other types
                    // is ignored.
                    if (args[0] is Int && args[1] is Int && (args[2] == null || args[2] is Intent)) {
                        val requestCode: Int = args[0] as Int
                        val resultCode: Int = args[1] as Int
                        when (requestCode) {
                            LAUNCH_GET_UVIP_DEADLINE -> {
                                // A result of -1 (`Activity.RESULT_OK`) or 200 from the
                                // half-screen cashier reloads the item with the flag true; any
                                // other result leaves playback alone.
                                if (resultCode == -1 || resultCode == 200) {
                                    playerContainer.videoPlayDirectorService?.reloadCurrentVideoItem(true)
                                }
                            }
                            LAUNCH_PAY, LAUNCH_FREE_PAYPOP -> {
                                // Reloads after every pay or coupon page, passing true only for
                                // `RESULT_OK`.
                                playerContainer.videoPlayDirectorService?.reloadCurrentVideoItem(resultCode == -1)
                            }
                            REQUEST_CODE_BUY_VIP -> {
                                // Completes the item whatever the result, since pre-completion had
                                // been intercepted to open the guide.
                                playerContainer.videoPlayDirectorService?.doCompletion()
                            }
                            LAUNCH_SUPER_RESOLUTION_LOGIN -> {
                                // Reloads and resets the preview tip only when login succeeded and
                                // the account is now a TV VIP.
                                if (resultCode == -1 && TvUtils.isTvVip()) {
                                    playerContainer.videoPlayDirectorService?.reloadCurrentVideoItem(true)
                                    videoServiceClient.service?.reset()
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Order matters: observers and services are set up first, then the cover layer is created from
     * the current resource before `applyLayoutForScreen`, which does nothing without a layer.
     */
    override fun onStart(sharedParams: PlayerSharingBundle?) {
        playerContainer.controlContainerService.registerState(controlObserver)
        playerContainer.playerCoreService.registerState(stateObserver, 3, 4, 5, 7)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoItemCompletionListener(itemListener)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoItemChangeListener(itemListener)
        playerContainer.playerCoreService.addRenderStartObserver(renderStartObserver)
        playerContainer.playerServiceManager?.bindService(ServiceDescriptor.obtain(PreviewTipService::class.java), videoServiceClient)
        playerContainer.playerServiceManager?.bindService(ServiceDescriptor.obtain(PlayerControlServiceDispatcher::class.java), decouplingClient)
        playerContainer.playerServiceManager?.bindService(ServiceDescriptor.obtain(RecOgvService::class.java), secondaryServiceClient)
        playerContainer.videoPlayDirectorService?.playerEventBus?.register(eventReceiver, EVENT_ACTIVITY_RESULT)
        // Reads the resource directly, because state 3 may have passed before the observer was
        // registered.
        mediaResource = playerContainer.playerCoreService.getMediaResource()
        updateRenderLayerState(!isWatermarkHiddenState())

        // Sizes the cover layer for the current container type, since `controlObserver` only
        // reports later changes.
        applyLayoutForScreen(playerContainer.controlContainerType)

        //监听regionId
        ActivityResolver.findFragmentActivity(playerContainer.context)?.let { activity ->
            LogParamsViewModel.get(activity).regionId.observe(
                activity,
                LogParamsViewModel.RegionObserver(WeakReference(this))
            )
        }

        //监听trackId
        ActivityResolver.findFragmentActivity(playerContainer.context)?.let { activity ->
            LogParamsViewModel.get(activity).launchTrackId.observe(
                activity,
                LogParamsViewModel.TrackIdObserver(WeakReference(this))
            )
        }
        ActivityResolver.findFragmentActivity(playerContainer.context)?.let { activity ->
            LogParamsViewModel.get(activity).launchTrackId.observe(
                activity,
                LogParamsViewModel.TrackIdObserver(WeakReference(this))
            )
        }

    }

    override fun onStop() {
        playerContainer.controlContainerService.unregisterState(controlObserver)
        playerContainer.playerCoreService.unregisterState(stateObserver)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoItemCompletionListener(itemListener)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoItemChangeListener(itemListener)
        playerContainer.playerCoreService.removeRenderStartObserver(renderStartObserver)
        playerContainer.playerCoreService?.removeProgressListener(halfScreenProgressObserver)
        playerContainer.playerServiceManager?.unbindService(ServiceDescriptor.obtain(PreviewTipService::class.java), videoServiceClient)
        playerContainer.playerServiceManager?.unbindService(ServiceDescriptor.obtain(PlayerControlServiceDispatcher::class.java), decouplingClient)
        playerContainer.playerServiceManager?.unbindService(ServiceDescriptor.obtain(RecOgvService::class.java), secondaryServiceClient)
        playerContainer.videoPlayDirectorService?.playerEventBus?.unregister(eventReceiver)
        unbindVipService()
    }

    override fun onProgressUpdate(progress: Long, duration: Long) {
        if (progress in 0L..FIRST_FRAME_TIME_OUT_MS) {
            showProgressWidget()
        } else {
            hideTokenWidget()
        }
    }

    /**
     * Maps a design value to real pixels as from*to/fator, multiplying first so integer division
     * loses less. For example, a right margin of 60 on a 1920 design with a 1280-wide screen gives
     * 60*1280/1920 = 40.
     */
    private fun scaleX(from: Int, fator: Int, to: Int): Int {
        return from * to / fator
    }

    /**
     * Inverse of `scaleX`, from*fator/to. For example, a 640 px panel on a 1280 px screen gives
     * 640*1920/1280 = 960 design pixels.
     */
    private fun unscaleX(from: Int, fator: Int, to: Int): Int {
        return from * fator / to
    }

    /**
     * Picks the cover variant by how wide the panel is compared with the screen, then sizes, loads
     * and positions the cover layer.
     */
    private fun layoutCoverMark() {
        val root = getPanelView()
        // Reread at layout time, because this method runs later from a posted runnable.
        mediaResource = playerContainer.playerCoreService.getMediaResource()
        if (mediaResource != null && mediaResource!!.coverMark != null) {
            val covermarks = mediaResource!!.coverMark.covermarks
            if (covermarks != null) {
                var cover: Cover? = null
                var topMargin = 0
                var rightMargin = 0
                when {
                    // Checked first: a panel exactly as wide as the screen is full screen, even
                    // though it would also pass the size test below.
                    getScreenWidth() == root.measuredWidth -> {
                        // 全屏
                        rightMargin = TvUtils.getDimensionPixelSize(DimenRes.cover_mark_margin_right_full)
                        topMargin = TvUtils.getDimensionPixelSize(DimenRes.cover_mark_margin_top_full)
                        cover = findCoverByWindowType(
                            BIG_TYPE,
                            covermarks
                        )
                    }

                    // For example, a 380 px panel on a 1920 px screen is 380 design pixels, below
                    // 600, so mini; its margins stay 0 unless a mini cover supplies them.
                    unscaleX(root.measuredWidth, 1920, getScreenWidth()) < SMALL_WIDTH -> {
                        // 小窗
                        cover = findCoverByWindowType(
                            MINI_TYPE,
                            covermarks
                        )
                    }

                    else -> {
                        rightMargin = TvUtils.getDimensionPixelSize(DimenRes.cover_mark_margin_right_half)
                        topMargin = TvUtils.getDimensionPixelSize(DimenRes.cover_mark_margin_top_half)
                        cover = findCoverByWindowType(
                            SMALL_TYPE,
                            covermarks
                        )
                    }
                }
                // 匹配到 cover 时用其宽高与边距覆盖默认值
                if (cover != null) {
                    // Size starts at 0 so that a value failing to parse before width and height
                    // are read leaves the layer size unchanged, while margins parsed before the
                    // failure are still applied.
                    var width = 0
                    var height = 0
                    try {
                        rightMargin =
                            scaleX(cover.right_margin.toInt(), 1920, getScreenWidth())
                        topMargin =
                            scaleX(cover.top_margin.toInt(), 1080, getScreenHeight())
                        width = cover.width.toInt()
                        height = cover.height.toInt()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                    // The layer is resized and the image loaded only for a matched cover with
                    // positive width and height.
                    if (height > 0 && width > 0) {
                        renderLayer?.let {
                            val params = it.layoutParams as RelativeLayout.LayoutParams
                            params.width = width
                            params.height = height
                            renderLayer?.setLayoutParams(params)
                            loadCoverUrl()
                        }
                    }
                }
                // Margins are applied even without a matched cover, using the branch's dimension
                // defaults, or 0 for mini.
                updateCoverMargins(0, MARGIN_TOP_ZERO, rightMargin, topMargin)
            }
        } else {
            // No resource or no cover mark clears the image, but the layer's size and margins stay
            // as they were.
            renderLayer?.loadImage(null)
        }
    }

    /**
     * Sums the pairs: left plus right becomes `rightMargin` and top plus bottom becomes
     * `topMargin`; the only caller passes 0 for left and top.
     */
    private fun updateCoverMargins(left: Int, top: Int, right: Int, bottom: Int) {
        renderLayer?.let {
            val params = it.layoutParams as RelativeLayout.LayoutParams
            params.rightMargin = left + right
            params.topMargin = top + bottom
            renderLayer?.setLayoutParams(params)
        }
    }

    private fun loadCoverUrl() {
        // Relies on `mediaResource` and its `coverMark` being non-null, which `layoutCoverMark`
        // checks before calling; an empty url leaves the current image.
        val url = mediaResource!!.coverMark.url
        if (!url.isNullOrEmpty()) {
            renderLayer?.loadImage(url)//加载封面
        }
    }


    /**
     * Returns the first cover in list order whose `window_type` matches; a null or empty list, or
     * no match, gives null.
     */
    private fun findCoverByWindowType(windowType: String, covers: List<Cover>?): Cover? {
        if (covers == null) return null
        val count = covers.size
        if (count > 0) {
            for (i in 0 until count) {
                if (covers[i].window_type == windowType) return covers[i]
            }
        }
        return null
    }

    /**
     * Uses the default display's metrics, so the result is the full display size, not the player
     * panel size.
     */
    private fun getScreenWidth(): Int {
        val dm = DisplayMetrics()
        (Foundation.instance().app
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .getDefaultDisplay().getMetrics(dm)
        return dm.widthPixels
    }

    private fun getScreenHeight(): Int {
        val dm = DisplayMetrics()
        val windowManager = FoundationAlias.getFapp().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        return dm.heightPixels
    }

    /**
     * Defers `layoutCoverMark` to the view's message queue instead of running it inline; a null
     * view does nothing.
     */
    fun postCoverLayout(view: SurfaceView?) {
        if (view == null) return
        view.post { layoutCoverMark() }
    }

    /**
     * Fetches guide data for the current playable. It returns without a request when there is no
     * context, the params are not `TvPlayableParams`, or the playable is a url ad.
     */
    private fun requestGuideData() {
        val context = playerContainer.context ?: return
        val videoPlayDirectorService = playerContainer.videoPlayDirectorService
        val tvPlayableParams = videoPlayDirectorService?.getCurrentPlayableParamsV2() as? TvPlayableParams
        if (tvPlayableParams == null || tvPlayableParams.isUrlAd()) {
            return
        }
        val aid = tvPlayableParams.avid
        val cid = tvPlayableParams.cid
        val epId = tvPlayableParams.epId
        // 内容类型
        val TVYST_TYPE_UGC = "ugc"
        val TVYST_TYPE_PGC = "pgc"
        val TVYST_TYPE_LIVE = "live"
        val TVYST_TYPE_PUGV = "pugv"

        // First match wins: a class card type is pugv even if it is also a bangumi, and anything
        // unmatched is ugc.
        val ost =
            if (AutoPlayUtils.isClass(tvPlayableParams.cardType)) {
                TVYST_TYPE_PUGV
            } else if (tvPlayableParams.isBangumi || tvPlayableParams.isProjectionBangumi) {
                TVYST_TYPE_PGC
            } else if (tvPlayableParams.isLive || tvPlayableParams.isProjectionLive()) {
                TVYST_TYPE_LIVE
            } else if (tvPlayableParams.isProjectionPugv()) {
                TVYST_TYPE_PUGV
            } else {
                TVYST_TYPE_UGC
            }

        val isProjection: Int = if (tvPlayableParams.isProjection) 1 else 0
        // A `seasonId` that is missing or cannot be converted becomes 0; a missing core service
        // gives quality 0.
        val seasonID: Long = tvPlayableParams.seasonId?.safeToLong() ?: 0L
        val quality: Int = playerContainer.playerCoreService?.getCurrentQuality() ?: 0
        // `fromPage` "11" maps to 1 and anything else to 2, the same rule `openVipGuideRoute` uses
        // for `is_main_recommend`.
        val device = "${tvPlayableParams.fromPage}" == "11"
        val deviceInt = if (device) 1 else 2

        // Both success and error end in `refreshControlState`, so the tip decision runs even when
        // the request fails.
        val callback = object : BiliApiDataCallback<GuideData>() {
            override fun onDataSuccess(data: GuideData?) {
                BLog.i(TAG, "getGuideData/onDataSuccess：data = $data")
                val videoPlayDirectorService = playerContainer.videoPlayDirectorService
                // The current video is read again at response time, so the data lands on whatever
                // card is playing then.
                val autoPlayCard = videoPlayDirectorService?.getCurrentVideo()?.extra
                val tvPlayableParams = playerContainer.videoPlayDirectorService?.getCurrentPlayableParamsV2() as? TvPlayableParams
                if (autoPlayCard is AutoPlayCard) {
                    val cid = AutoPlayHelper.findDefaultCid(playerContainer, autoPlayCard)
                    // With null data, the page falls back to 0 and the text, picture, pop and VIP
                    // guide become null.
                    cid?.first?.guidePage = data?.guidePage ?: 0
                    cid?.first?.guideText = data?.guideText
                    cid?.first?.guidePic = data?.guidePic
                    autoPlayCard.pop = data?.pop
                    autoPlayCard.vipGuide = data?.vipGuide
                    decouplingClient.service?.onGuideDataChanged()
                }
                tvPlayableParams?.internalLinkId = data?.internalLinkId
                refreshControlState()
            }

            override fun onError(error: Throwable?) {
                BLog.e(TAG, "getGuideData/onError：error = $error")
                refreshControlState()
            }
        }
        // The call is kept in `guideCall` before enqueuing, so player state 7 can cancel it while
        // it is in flight.
        val service = ServiceGenerator.createService(InteractionDolbyService::class.java)
        val call = service.getGuide(aid, cid, epId, ost, BiliAccount.get(context).accessKey, isProjection, seasonID, quality, deviceInt, "")
        guideCall = call
        call?.enqueue(callback)
    }

    // 引导数据请求结束后决定是否显示引导态
    private fun refreshControlState() {
        // First branch: ordinary playback, meaning not a preview resource, not restricted and not
        // currently previewing.
        if (!AutoPlayUtils.isVideoPreview(playerContainer.playerCoreService.getMediaResource())
            && !AutoPlayHelper.isRestricted(playerContainer)
            && !AutoPlayHelper.isPreviewing(playerContainer)
        ) {
            // Shows the tip unless the control container is showing. For an `AutoPlayCard` it
            // dispatches event 10050 when `lastEpisodeId` is 0 or differs from the current `epId`
            // (e.g. 0 then 5), and otherwise resets `lastEpisodeId` to 0.
            if (AutoPlayHelper.shouldShowTip(playerContainer)) {
                val height = playerContainer.context?.resources?.getDimension(Dimens.function_vip_video_tip_layout_height)?.toInt() ?: ViewGroup.LayoutParams.MATCH_PARENT
                val params = IFunctionContainer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height)
                params.setLayoutType(8)
                params.setFunctionType(0)
                params.touchEnable(false)
                if (!playerContainer.controlContainerService?.isShowing!!) {
                    videoServiceClient.service?.showTip()
                }
                val epId = (playerContainer.videoPlayDirectorService?.getCurrentPlayableParamsV2() as? TvPlayableParams)?.epId ?: 0L
                if (playerContainer.videoPlayDirectorService.currentVideo?.extra is AutoPlayCard) {
                    if (lastEpisodeId == 0L || lastEpisodeId != epId) {
                        lastEpisodeId = epId
                        playerContainer.videoPlayDirectorService.playerEventBus?.dispatchEvent(10050)
                        return
                    }
                }
                lastEpisodeId = 0L
                return
            }
            // No tip applies: hide and drop the widget, and clear the preview-ended flag.
            if (widgetToken == null) {
                return
            }
            videoServiceClient.service?.previewEnd = false
            playerContainer.functionWidgetService.hideWidget(widgetToken!!)
            widgetToken = null
            return
        }
        // A preview that ended, a paid preview that ended, or a restricted item shows the tip with
        // `previewEnd` true.
        if (AutoPlayHelper.isPreviewEnded(playerContainer)
            || AutoPlayHelper.isPaidPreviewEnded(playerContainer)
            || AutoPlayHelper.isRestricted(playerContainer)
        ) {
            // Skips the work when the tip was already shown in this state and the widget is still
            // showing.
            if (layoutState == 1 && widgetToken?.isShowing == true) {
                return
            }
            widgetToken?.let {
                if (it.isShowing) {
                    playerContainer.functionWidgetService.hideWidget(it)
                }
            }
            videoServiceClient.service?.previewEnd = true
            val height = playerContainer.context?.resources?.getDimension(Dimens.function_vip_video_tip_layout_height)?.toInt() ?: ViewGroup.LayoutParams.MATCH_PARENT
            val params = IFunctionContainer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height)
            params.setLayoutType(8)
            params.setFunctionType(0)
            params.touchEnable(false)
            if (!playerContainer.controlContainerService?.isShowing!!) {
                videoServiceClient.service?.showTip()
                // The state is recorded only when the tip was actually shown, so a later refresh
                // retries while the controls are visible.
                layoutState = 1
            }
        } else if (AutoPlayHelper.shouldShowTip(playerContainer)) {
            val height = playerContainer.context?.resources?.getDimension(Dimens.function_vip_video_tip_layout_height)?.toInt() ?: ViewGroup.LayoutParams.MATCH_PARENT
            val params = IFunctionContainer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height)
            params.setLayoutType(8)
            params.setFunctionType(0)
            params.touchEnable(false)
            if (!playerContainer.controlContainerService?.isShowing!!) {
                videoServiceClient.service?.showTip()
            }
        }
    }

    // 试看结束显示支付入口
    private fun handlePayOverlay(): Boolean {
        val autoPlayCard = playerContainer.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
        // Reads as: card == null || (!OGV && !class); the `&&` binds tighter than the `||`.
        if (autoPlayCard == null || !AutoPlayUtils.isOGV(autoPlayCard.cardType) && !AutoPlayUtils.isClass(autoPlayCard.cardType)) {
            return false
        }
        val mPair = AutoPlayHelper.findCurrentCid(playerContainer, autoPlayCard)
        val cid = mPair.first ?: return false
        // Login is needed only for episodes that require it and while no account is logged in; a
        // ticket need counts only for a logged-in account.
        val needLogin = UniformSeasonHelper.isEpisodeLoginOnTv(cid.watchRight) && !BiliAccount.get(FoundationAlias.getFapp()).isLogin
        val needPay = AutoPlayUtils.isNeedPay(cid)

        val needVip = UniformSeasonHelper.isEpisodeVipOnTv(cid.watchRight) && !TvUtils.isTvVip()
        val needPayWaistDept = AutoPlayUtils.isNeedTicket(cid) && BiliAccount.get(FoundationAlias.getFapp()).isLogin
        if (needPayWaistDept) {
            playerContainer.context?.let {
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/coupon_viewing_half_screen")).extras(ExtrasCidBundler(autoPlayCard, cid)).requestCode(LAUNCH_FREE_PAYPOP).build(), TvUtils.getWrapperActivity(it))
                if (it is FragmentActivity) {
                    val viewModel = PlayerViewModel.get(it)
                    // Records the episode index from the pair's second value for the player view
                    // model, but only when the context is a `FragmentActivity`.
                    viewModel.playerDataRepository.setClickEpIndex(mPair.second.toInt())
                }
            }
        } else if (needLogin) {
            val map = HashMap<String, String>()
            map["from"] = "in"
            map["resource"] = "play"
            val reportArgs = InfoEyesReportHelper.argsToJson(map)
            val context = playerContainer.context
            if (context is FragmentActivity) {
                AccountHelper.login(context, LAUNCH_PAY, "ott-player.ott-play.0.0", reportArgs)
            }
        } else if (!needPay) {
            if (needVip) {
                playerContainer.context?.let {
                    openVipGuideRoute(it, LAUNCH_PAY, null, null)
                    if (it is FragmentActivity) {
                        val viewModel = PlayerViewModel.get(it)
                        viewModel.playerDataRepository.setClickEpIndex(mPair.second.toInt())
                    }
                }
            }
        } else {
            // Missing payment fields are sent as empty strings and a missing catalog as 0; the
            // result comes back as `LAUNCH_PAY`.
            val request = PayRouter.newPayRequest(
                AutoPlayUtils.isClass(autoPlayCard.cardType),
                "${autoPlayCard.cardId}",
                AutoPlayUtils.getCover(autoPlayCard) ?: "",
                autoPlayCard.catalog?.catalogId ?: 0,
                autoPlayCard.title,
                autoPlayCard.payment?.originalAmount ?: "",
                autoPlayCard.payment?.payAmount ?: "",
                autoPlayCard.payment?.desc ?: "",
                copyrightId,
                autoPlayCard.payment?.showExt?.showDevice ?: "",
                autoPlayCard.payment?.showExt?.originalAmountName ?: "",
                autoPlayCard.payment?.showExt?.payAmountName ?: "").requestCode(LAUNCH_PAY).build()
            playerContainer.context?.let {
                BLRouter.routeTo(request, TvUtils.getWrapperActivity(it))
            }
        }

        return needVip || needPay || needLogin || needPayWaistDept
    }

    /**
     * The cast throws `ClassCastException` if the panel container is not a `FrameLayout`.
     */
    private fun getPanelView(): ViewGroup {
        return playerContainer.panelContainer as FrameLayout
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    /**
     * Only half screen and landscape full screen change size and margins; other types reapply the
     * current params unchanged.
     */
    private fun applyLayoutForScreen(type: ControlContainerType) {
        if (renderLayer == null) return
        val params = renderLayer?.layoutParams as RelativeLayout.LayoutParams
        when (type) {
            ControlContainerType.HALF_SCREEN -> {
                params.height = TvUtils.getDimensionPixelSize(DimenRes.cover_mark_height_half)
                params.width = TvUtils.getDimensionPixelSize(DimenRes.cover_mark_width_half)
                params.rightMargin = TvUtils.getDimensionPixelSize(DimenRes.cover_mark_margin_right_half)
                params.topMargin = TvUtils.getDimensionPixelSize(DimenRes.cover_mark_margin_top_half)
            }
            ControlContainerType.LANDSCAPE_FULLSCREEN -> {
                params.height = TvUtils.getDimensionPixelSize(DimenRes.cover_mark_height_full)
                params.width = TvUtils.getDimensionPixelSize(DimenRes.cover_mark_width_full)
                params.rightMargin = TvUtils.getDimensionPixelSize(DimenRes.cover_mark_margin_right_full)
                params.topMargin = TvUtils.getDimensionPixelSize(DimenRes.cover_mark_margin_top_full)
            }
            else -> {
            }
        }
        renderLayer?.setLayoutParams(params)
    }

    /**
     * True creates the layer once and adds it to the render container at index -1 or 0, depending
     * on `useChronos`. False removes and drops the layer. Surface binding follows only when true.
     */
    private fun updateRenderLayerState(vipCopyRight: Boolean) {
        if (vipCopyRight) {
            if (renderLayer == null) {
                // Requires a non-null context; creation happens only when no layer exists, so
                // repeated state-3 events reuse it.
                renderLayer = ImageRenderLayer(playerContainer.context!!, playerContainer)
                renderLayer?.let {
                    playerContainer.renderContainerService.addRenderLayer(it, if (playerContainer.useChronos()) -1 else 0)
                }
            }
        } else {
            renderLayer?.let {
                playerContainer.renderContainerService.removeRenderLayer(it)
            }
            renderLayer = null
        }
        if (vipCopyRight && shouldBindRenderSurface()) {
            bindRenderSurface()
        }
    }

    /**
     * The shared gate for both `updateRenderLayerState` and `bindRenderSurface`.
     */
    private fun shouldBindRenderSurface(): Boolean {
        return !isVipDisabled()
    }

    private fun isVipDisabled(): Boolean {
        return false
    }

    /**
     * On each video render start it stores the report spmid, decides on half-screen cashier
     * tracking for OGV cards, and then always requests guide data.
     */
    private val renderStartObserver = object : IRenderStartObserver {
        override fun onVideoRenderStart() {
            super.onVideoRenderStart()
            val datasource = playerContainer.videoPlayDirectorService?.playerDataSource
            val bind = playerContainer.videoPlayDirectorService?.currentVideo?.extra
            val ds = datasource as? CommonPlayerDataSource
            val reportData = ds?.reportData
            // With no report data, `fromSpmid` is null, which differs from the constant, so the
            // stored spmid is set to null.
            if (reportData?.fromSpmid != INFO_YEYS_WORKER_ID) {
                VipRouteBuilder.setReportSpmid(reportData?.fromSpmid)
            }
            BLog.e("vip report", "onVideoRenderStart:" + VipRouteBuilder.getReportSpmid());
            if (bind is AutoPlayCard && AutoPlayUtils.isOGV(bind.cardType)) {
                val mPair = AutoPlayHelper.findCurrentCid(playerContainer, bind)
                mPair.first?.let {
                    // A trial card is an episode for VIP only, watched by an account that is not a
                    // TV VIP.
                    val isTrialCard = UniformSeasonHelper.isEpisodeVipOnTv(it.watchRight)
                            && TvUtils.isTvVip().not()

                    if (datasource is ProgressSink) {
                        val isPreviewOrClass = datasource.mAutoPlayCard.isDetail
                        // Requires the first value of the remote half-screen params to be true,
                        // `autoShowFlag` to still be set, and playback to be outside the detail
                        // page.
                        val showOpen = (TvUtils.getVipHalfScreenParams().first as Boolean) && autoShowFlag && !isPreviewOrClass
                        if (isTrialCard && showOpen) {
                            autoShowFlag = true
                            startProgressTracking(bind.cardId)
                        } else {
                            autoShowFlag = false
                        }
                    }
                }
            } else {
                // A non-OGV card clears the flag, so tracking is not started for this instance
                // afterwards.
                autoShowFlag = false
            }
            requestGuideData()
        }

        override fun onAudioRenderStart() {
            super.onAudioRenderStart()

        }

    }

    /**
     * Registers the progress observer for this card; the cashier opens when the observer reports
     * entering its window.
     */
    private fun startProgressTracking(cardId: Long) {
        halfScreenProgressObserver.setCardId(cardId)
        halfScreenProgressObserver.onWindowChanged = { _, inWindow -> if (inWindow) openHalfScreenCashier() }
        playerContainer.playerCoreService?.addProgressListener(halfScreenProgressObserver)
    }

    /**
     * The trial reached the remote config's cashier window: the half-screen cashier opens, closing itself after the
     * window's length (finish_time); a purchase reloads the item (LAUNCH_GET_UVIP_DEADLINE's result).
     */
    private fun openHalfScreenCashier() {
        val request = VipRouteBuilder.createHalfScreenRequest(playerContainer, regionId = regionId, internalTrackId = launchTrackId)
        // The request code goes both into the extras and onto the request, so the result reaches
        // `eventReceiver`'s `LAUNCH_GET_UVIP_DEADLINE` branch.
        request.extras(CashierExtrasBundler(LAUNCH_GET_UVIP_DEADLINE, TvUtils.getVipHalfScreenParams().third, null))
            .requestCode(LAUNCH_GET_UVIP_DEADLINE)
        BLRouter.routeTo(request.build(), TvUtils.getWrapperActivity(playerContainer.context))
    }

    /**
     * Runs on every in-window progress tick: it creates `PlayerCopyRightWidget` once without enter
     * or exit animation, and later only reshows it when hidden.
     */
    private fun showProgressWidget() {
        if (guideWidgetToken == null) {
            val params = IFunctionContainer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setLayoutType(8)
            params.setFunctionType(0)
            params.setEnterAnim(-1)
            params.setExitAnim(-1)
            params.touchEnable(false)
            guideWidgetToken = playerContainer.functionWidgetService.showWidget(PlayerCopyRightWidget::class.java, params)
        } else {
            guideWidgetToken?.let {
                if (!it.isShowing) {
                    playerContainer.functionWidgetService.showWidget(it)
                }
            }
        }
    }

    /**
     * Hides only a widget that is showing; the token is kept for reuse by `showProgressWidget`.
     */
    private fun hideTokenWidget() {
        guideWidgetToken?.let {
            if (it.isShowing) {
                playerContainer.functionWidgetService.hideWidget(it)
            }
        }
    }

    /**
     * Acts only for surface-view render layers; other layer types get no surface callback and no
     * posted cover layout.
     */
    private fun bindRenderSurface() {
        if (!shouldBindRenderSurface()) return
        val render = playerContainer.renderContainerService
        if (render?.currentLayerType == IVideoRenderLayer.Type.TypeSurfaceView || render?.currentLayerType == IVideoRenderLayer.Type.TypeSurfaceViewWithExternalRender) {
            // A null `render` fails both type comparisons, so it is non-null inside this branch.
            val surfaceView = render!!.currentLayer as SurfaceView
            surfaceView.holder.addCallback(SurfaceCallback(WeakReference(this), surfaceView))
            postCoverLayout(surfaceView)
        }
    }


    /**
     * No resource counts as not hidden and no cover url as hidden. Otherwise the mark is hidden if
     * the online param, the params' `hideMark` or the card's `isHalfScreen` says so, or if
     * `playIndex.mWaterMark` is false (a missing `playIndex` counts as true).
     */
    private fun isWatermarkHiddenState(): Boolean {
        return when {
            mediaResource == null -> false
            mediaResource!!.coverMark == null || mediaResource!!.coverMark.url == null -> true
            else -> {
                val hideLogo = mediaResource!!.playIndex?.mWaterMark ?: true
                val hideYstLogo = OnlineParamsHelper.hideYstLogo()
                val hideAd = (playerContainer.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams)?.hideMark ?: false
                val isAd = if (playerContainer.playerParams.playerDataSource is ProgressSink) {
                    (playerContainer.playerParams?.playerDataSource as ProgressSink).mAutoPlayCard.isHalfScreen
                } else {
                    false
                }
                hideYstLogo || hideAd || !hideLogo || isAd
            }
        }
    }

    private fun bindCopyrightService() {
        val videoPlayDirectorService = playerContainer.videoPlayDirectorService
        val tvPlayableParams = videoPlayDirectorService.getCurrentPlayableParamsV2() as? TvPlayableParams
        val copy = tvPlayableParams?.copyRight
        if (!copy.isNullOrEmpty()) {
            unbindVipService()
            val client = Client<ProgressObserverDispatcher>()
            // `playClient` is set whatever `bindService` returns; the client's service may still
            // arrive later.
            playerContainer.playerServiceManager.bindService(ServiceDescriptor.obtain(ProgressObserverDispatcher::class.java), client).let {
                playClient = client
            }

            val currentVideo = playerContainer.videoPlayDirectorService.currentVideo
            val progress = currentVideo?.progress ?: 0
            val delayTime = if (progress > FIRST_FRAME_TIME_OUT_MS) 1000L else 0L
            HandlerThreads.postDelayed(0, { notifyVipServiceAfterBind(copy) }, delayTime)
        } else {
            unbindVipService()
        }
    }

    /**
     * Does nothing when no client is held; otherwise it detaches this observer before unbinding so
     * no progress arrives afterwards.
     */
    private fun unbindVipService() {
        playClient?.let { client ->
            client.service?.removeObserver(this@VipGuidePresenter)
            val descriptor = ServiceDescriptor.obtain(ProgressObserverDispatcher::class.java)
            playerContainer.playerServiceManager.unbindService(descriptor, client)
            playClient = null
        }
    }

    private fun notifyVipServiceAfterBind(copy: String?) {

        val tvPlayableParams = playerContainer.videoPlayDirectorService.getCurrentPlayableParamsV2() as? TvPlayableParams
        if (tvPlayableParams?.copyRight == copy) {
            playClient?.service?.addObserver(this@VipGuidePresenter)
        }
    }

    /**
     * Reports a click, then routes to the VIP page. `from_spmid` prefers the spmid stored by
     * `VipRouteBuilder`, then the data source's, then empty.
     */
    private fun openVipGuideRoute(context: Context?, requestCode: Int, vipGuide: GuideData.VipGuide? = null, cardId: Long? = null) {
        val videoPlayDirectorService = playerContainer.videoPlayDirectorService
        val ds = videoPlayDirectorService?.playerDataSource as? CommonPlayerDataSource
        val reportData = ds?.reportData
        val tvPlayableParams = videoPlayDirectorService?.getCurrentPlayableParamsV2() as? TvPlayableParams
        val device = tvPlayableParams?.fromPage?.toString()
        val isMainRecommend = if (device == "11") 1 else 2
        val reportExtra: HashMap<String, String> = HashMap()
        reportExtra["spmid"] = reportData?.spmid ?: ""
        reportExtra["from_spmid"] = VipRouteBuilder.getReportSpmid() ?: reportData?.fromSpmid ?: ""
        reportExtra["enter_type"] = tvPlayableParams?.enterType?.toString() ?: ""
        reportExtra["internal_link_id"] = tvPlayableParams?.internalLinkId ?: ""
        reportExtra["is_main_recommend"] = isMainRecommend.toString()
        NeuronReportHelper.reportClick("ott-platform.play-control.end-of-trial-arouse-cashier.0.click", reportExtra)

        // 拼接路由跟参数
        val request = VipRouteBuilder.createVipRequest(playerContainer, regionId = regionId, internalTrackId = launchTrackId)

        // Opening the guide disables any later automatic half-screen cashier for this instance.
        autoShowFlag = false
        val bundler = CashierExtrasBundler(requestCode, cardId, vipGuide)
        request.extras(bundler).requestCode(requestCode)
        BLRouter.routeTo(request.build(), TvUtils.getWrapperActivity(context))
    }


    /**
     * Hides the preview tip with a delay, but only when its widget exists.
     */
    fun triggerVipAction() {
        if (videoServiceClient.service?.widgetToken != null)
            videoServiceClient.service?.hideTipDelayed()
    }

    /**
     * Reshows the preview tip under the same condition.
     */
    fun pauseVipAction() {
        if (videoServiceClient.service?.widgetToken != null)
            videoServiceClient.service?.showTip()
    }

    /**
     * Hides the secondary service's widget only when it holds a token.
     */
    fun triggerSecondaryAction() {
        if (secondaryServiceClient.service?.getWidgetToken() != null)
            secondaryServiceClient.service?.hideWidget()
    }

    /**
     * Leaves to the service whether its widget is eligible to show again.
     */
    fun dismissSecondaryAction() {
        secondaryServiceClient.service?.showWidgetIfEligible()
    }
}
