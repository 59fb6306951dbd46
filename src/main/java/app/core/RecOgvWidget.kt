package app.core

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.ServiceGenerator
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.AbstractPlayCard
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.BangumiApiResponse
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.api.video.PageListShowingListener
import com.galrator.tv.yst.api.video.UpEvent
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.util.getRecommendJumpSpmid
import com.galrator.tv.yst.util.getSectionId
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.StringRes
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.service.RecOgvService
import com.galrator.tv.yst.widget.DrawTextView
import com.galrator.tv.yst.widget.TvTextView
import com.vallevan.lib.route.RouteHelper
import com.vallevan.lib.route.schemeUri
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * Function widget that shows a recommended-season entrance card over playback, with either a
 * single confirm button (old bar) or a main/other button pair (new bar). While shown, it takes
 * D-pad keys through PlayerKeyEventService and follows UpEvent to know whether the player is on
 * top.
 */
class RecOgvWidget(context: Context) : AbsFunctionWidget(context), KeyEventHandler,
    PageListShowingListener {

    /**
     * Lazy, so bindPlayerContainer registers the same observer instance that onRelease later
     * unregisters. Unregistering with a new instance would leave the first one attached.
     */
    private val visibleObserver by lazy { ControlVisibleObserver() }
    /**
     * Bound in bindPlayerContainer, unbound in onWidgetDismiss and bound again in onWidgetShow.
     * Its service can therefore be null between a dismiss and the next show, so every use goes
     * through ?.
     */
    private val videoServiceClient = PlayerServiceManager.Client<RecOgvService>()
    /**
     * Bound once in bindPlayerContainer and unbound only in onRelease. While the widget is shown
     * it is registered here as a key listener, and keyHoldFlag and keyLockFlag are set through
     * this service.
     */
    private val recommendServiceClient = PlayerServiceManager.Client<PlayerKeyEventService>()
    /**
     * Null until bindPlayerContainer runs. Every use goes through ?., so calls made before binding
     * do nothing or return null.
     */
    private var playerContainer: PlayerContainer? = null

    /**
     * The lateinit views are assigned only in createContentView. refreshCard, dispatchKeyEvent and
     * setButtonBarVisibility read them, so calling those first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootView: ConstraintLayout
    private lateinit var ogvImg: SimpleDraweeView
    private lateinit var seasonTitle: TvTextView
    private lateinit var subTitle: TvTextView
    private lateinit var confirmButton: DrawTextView
    private lateinit var rightText: TvTextView
    private lateinit var mainButton: TextView
    private lateinit var otherButton: TextView
    private lateinit var scoreText: TvTextView
    private lateinit var oldButtonBar: LinearLayout
    private lateinit var newButtonBar: LinearLayout
    /**
     * Nullable, unlike the other views: onWidgetDismiss clears it and onWidgetShow looks it up
     * again. In between, visibility writes through ?. are skipped.
     */
    private var extraContainer: ConstraintLayout? = null

    /**
     * Taken from the current playable params in createContentView. The widget observes it for
     * top-of-screen changes, reads isPlayerNotInTop on show, and clears that flag when the control
     * container becomes visible.
     */
    private var upEvent: UpEvent? = null

    override val tag: String get() = "RecOgvWidget"

    /**
     * Runs before the content view is built, so the spmid values and the UpEvent lookup both
     * depend on params that are already current at bind time.
     */
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer

        playerContainer.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                PlayerKeyEventService::class.java
            ), recommendServiceClient
        )

        // String templates turn null into the text "null". Without playable params, fromSpmid and
        // spmid become "null", not null, and that text reaches the report map.
        fromSpmid = "${currentTvPlayableParams()?.fromSpmid}"
        spmid = "${currentTvPlayableParams()?.spmid}"
        // Showing the controls resets isPlayerNotInTop through ControlVisibleObserver.
        playerContainer.controlContainerService?.registerControlContainerVisible(getVisibleObserver())
        // Binds RecOgvService here as well, so refreshCard can reach it even before the first
        // onWidgetShow bind.
        playerContainer.playerServiceManager.bindService(PlayerServiceManager.ServiceDescriptor.obtain(RecOgvService::class.java), videoServiceClient)
    }

    //读取当前播放参数，并校验 TvPlayableParams 的类型
    private fun currentTvPlayableParams(): TvPlayableParams? {
        // Returns null when the container or its director service is missing.
        val directorService = playerContainer?.videoPlayDirectorService ?: return null
        // Checks that TvPlayableParams directly extends Video.PlayableParams; otherwise it logs
        // and throws. The exception reaches bindPlayerContainer and createContentView, which do
        // not catch it.
        if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
            PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:${TvPlayableParams::class.java}")
            throw IllegalArgumentException("current param is not Video.PlayableParams")
        }
        // Safe cast: any other PlayableParams subtype yields null instead of throwing.
        return directorService.currentPlayableParamsV2 as? TvPlayableParams
    }

    @JvmName("visibleObserverOf")
    private fun getVisibleObserver(): ControlVisibleObserver = visibleObserver

    /**
     * Inner class so it can reach upEvent. Only visible == true acts: hiding the controls leaves
     * isPlayerNotInTop unchanged.
     */
    private inner class ControlVisibleObserver : ControlContainerVisibleObserver {
        override fun onControlContainerVisibleChanged(visible: Boolean) {
            if (visible) {
                upEvent?.isPlayerNotInTop = false
            }
        }
    }

    /**
     * Inflated with a null parent, so LayoutInflater does not apply the root element's layout
     * params. Every view except extraContainer is read with !!, so a missing ID throws
     * NullPointerException here.
     */
    override fun createContentView(context: Context): View {
        rootView = LayoutInflater.from(context).inflate(LayoutIds.rec_ogv_widget, null) as ConstraintLayout
        extraContainer = rootView.findViewById(ViewIds.rec_ogv_container)
        ogvImg = rootView.findViewById(ViewIds.rec_ogv_img)!!
        seasonTitle = rootView.findViewById(ViewIds.rec_ogv_season_title)!!
        subTitle = rootView.findViewById(ViewIds.rec_ogv_sub_title)!!
        confirmButton = rootView.findViewById(ViewIds.confirm_view)!!
        rightText = rootView.findViewById(ViewIds.rec_ogv_entrance_right)!!
        mainButton = rootView.findViewById(ViewIds.rec_ogv_main_button)!!
        otherButton = rootView.findViewById(ViewIds.rec_ogv_other_button)!!
        scoreText = rootView.findViewById(ViewIds.rec_ogv_score)!!
        oldButtonBar = rootView.findViewById(ViewIds.rec_ogv_entrance)!!
        newButtonBar = rootView.findViewById(ViewIds.rec_ogv_entrance_new)!!

        //监听播放器是否处于顶层的变化
        upEvent =
            currentTvPlayableParams()?.extraInfoParam?.playerInTopListener
        //注册listener监听器
        upEvent?.addObserver(this)
        // upEvent is fetched and observed before returning, so onWidgetShow can already read its
        // isPlayerNotInTop value.
        return rootView
    }

    /**
     * The widget persists and is dismissed on video change or completion but kept across
     * screen-mode changes. A show time of Long.MAX_VALUE - 1 means it never expires by duration.
     */
    override fun getFunctionWidgetConfig(): FunctionWidgetConfig {
        return FunctionWidgetConfig.Builder()
            .persistent(true)
            .dismissWhenVideoChange(true)
            .dismissWhenVideoCompleted(true)
            .dismissWhenScreenModeChange(false)
            .launchType(2)
            .setPriority(9)
            .setShowTimeLength(Long.MAX_VALUE - (1))
            .setChronosLevel(0)
            .build()
    }

    /**
     * Undoes what bindPlayerContainer set up: the UpEvent observer, the key-event service binding
     * and the visibility observer. RecOgvService is unbound in onWidgetDismiss instead.
     */
    override fun onRelease() {
        //解绑监听器
        upEvent?.removeObserver(this)
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                PlayerKeyEventService::class.java
            ), recommendServiceClient
        )
        playerContainer?.controlContainerService?.unregisterControlContainerVisible(getVisibleObserver())
    }

    /**
     * Recorded on each show. The Enter/center branch of dispatchKeyEvent consumes keys only when
     * this is LANDSCAPE_FULLSCREEN.
     */
    private var controlContainerType: ControlContainerType? = null
    /**
     * Clears both key flags before removing the key listener, so the key service no longer holds
     * or locks keys for a hidden widget.
     */
    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        extraContainer?.visibility = View.GONE
        // Dropped after hiding. onWidgetShow finds it again from rootView.
        extraContainer = null
        recommendServiceClient.service?.keyHoldFlag = false
        recommendServiceClient.service?.keyLockFlag = false
        recommendServiceClient.service?.removeListener(this)
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                RecOgvService::class.java
            ), videoServiceClient
        )
    }

    /**
     * Order matters. The container is re-found and the key listener and service are set up before
     * the refresh is posted. Keys are then locked, and the current top state is applied
     * synchronously.
     */
    override fun onWidgetShow() {
        super.onWidgetShow()
        BLog.i("RecOgvWidget", "onWidgetShow")
        extraContainer = rootView.findViewById(ViewIds.rec_ogv_container)
        controlContainerType = playerContainer?.controlContainerType
        recommendServiceClient.service?.addListener(this)
        playerContainer?.playerServiceManager?.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                RecOgvService::class.java
            ), videoServiceClient
        )
        // A missing director service, missing params or absent isProjection all count as not
        // casting.
        val isScreenCast = playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2?.isProjection ?: false

        if (isScreenCast) {
            extraContainer?.visibility = View.GONE
        } else {
            extraContainer?.visibility = View.VISIBLE
        }
        // refreshCard runs later on the view's message queue, after isInTopChange below. It then
        // sets the container and bar visibility again from the card.
        postRefresh()
        // Stays true while the widget is shown; onWidgetDismiss clears it.
        recommendServiceClient.service?.keyLockFlag = true
        isInTopChange(upEvent?.isPlayerNotInTop ?: false)
    }

    /**
     * Called by UpEvent observers and directly from onWidgetShow. When the player is not on top,
     * the container and all its children are hidden.
     */
    override fun isInTopChange(isPlayerNotInTop: Boolean) {
        notInTop = isPlayerNotInTop
        setButtonBarVisibility(if (isPlayerNotInTop) View.GONE else View.VISIBLE)
    }

    /**
     * Returns post's result, which is false if the Runnable could not be queued; onWidgetShow
     * ignores it.
     */
    private fun postRefresh(): Boolean {
        return rootView.post {
            refreshCard()
        }
    }

    /**
     * Chosen in refreshCard and read by setButtonBarVisibility to re-hide the bar that is not in
     * use.
     */
    private var buttonMode = 0 //0:老样式 1：新样式
    private var fromSpmid: String? = null
    private var spmid: String? = null
    /**
     * Starts true, so until the first isInTopChange, refreshCard does not move focus to
     * mainButton.
     */
    private var notInTop = true
    /**
     * The card comes from currentVideo.extra and must be an AutoPlayCard, or the container is
     * hidden. If findDefaultCid returns no first value, nothing on screen changes.
     */
    private fun refreshCard() {
        val card =
            (playerContainer?.videoPlayDirectorService?.currentVideo?.extra) as? AutoPlayCard
        val videoParam =
            playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
        if (card != null) {
            // Set as soon as an AutoPlayCard exists, even when no default id is found below.
            videoServiceClient.service?.setEntranceWindow(true)
            val seasonCardId = AutoPlayHelper.findDefaultCid(playerContainer, card).first
            if (seasonCardId != null) {
                //查询到当前剧集

                if (card.pgcExt?.entrance == null) {
                    extraContainer?.visibility = View.GONE
                } else {
                    extraContainer?.visibility = View.VISIBLE
                }

                // Missing entrance fields show as empty text rather than leaving stale values.
                rightText.text = card.pgcExt?.entrance?.text ?: ""
                seasonTitle.text = card.pgcExt?.entrance?.title ?: ""
                subTitle.text = card.pgcExt?.entrance?.subTitle ?: ""
                // The score is hidden when null or empty.
                if (card.pgcExt?.entrance?.score.isNullOrEmpty()) {
                    scoreText.visibility = View.GONE
                } else {
                    scoreText.visibility = View.VISIBLE
                    scoreText.text = card.pgcExt?.entrance?.score ?: ""
                }

                // The image loads only for a non-empty URL; otherwise ogvImg keeps whatever it
                // showed before. getDimensionPixelOffset truncates the sizes to whole pixels.
                if (!card.pgcExt?.entrance?.img.isNullOrEmpty()) {
                    val width = FoundationAlias.getFapp().resources.getDimensionPixelOffset(
                        DimenRes.rec_ogv_img_width
                    )
                    val height = FoundationAlias.getFapp().resources.getDimensionPixelOffset(
                        DimenRes.rec_ogv_img_height
                    )
                    BLog.i("RecOgvWidget", "load img,url:${getImageUrl(card)}")
                    TvImageLoader.get().displayImage(ImageUrlHelper.forCustom(getImageUrl(card), width, height), ogvImg)
                }

                val buttons = card.pgcExt?.entrance?.buttons
                // A null button list counts as 0, which blanks every button field in the report
                // map.
                val buttonCount = buttons?.size ?: 0

                val infocExt = card.infocExt
                // Only indexes 0 and 1 are reported. For example, with one button, default_button
                // and default_button_name are filled while other_button and other_button_name are
                // "". palylist_id is filled only when viderType is "3".
                val reportMap = mapOf(
                    "avid" to "${videoParam?.avid}",
                    "cid" to "${videoParam?.cid}",
                    "palylist_id" to (if (infocExt?.viderType == "3") "${videoParam?.cardId}" else ""),
                    "seasonid" to "${videoParam?.seasonId}",
                    "epid" to "${videoParam?.epId}",
                    "vider_type" to "${card.infocExt?.viderType}",
                    "from_spmid" to "$fromSpmid",
                    "spmid" to "$spmid",
                    "default_button" to (if (buttonCount > 0) "${buttons?.get(0)?.infocId}" else ""),
                    "default_button_name" to (if (buttonCount > 0) "${buttons?.get(0)?.text}" else ""),
                    "other_button" to (if (buttonCount > 1) "${buttons?.get(1)?.infocId}" else ""),
                    "other_button_name" to (if (buttonCount > 1) "${buttons?.get(1)?.text}" else ""),
                    "content_type" to "${card.infocExt?.contentType}"
                )

                // The new two-button style is used only for style "1" when the season is not yet a
                // favorite. After a successful favorite, the next refresh falls back to the old
                // bar.
                if (card.pgcExt?.entrance?.style == "1" && !hasFavorite()) {
                    // Key hold is enabled only for the new style; the old branch clears it.
                    recommendServiceClient.service?.keyHoldFlag = true
                    oldButtonBar.visibility = View.GONE
                    newButtonBar.visibility = View.VISIBLE
                    // Focus is taken only when the player is on top, so a hidden bar does not grab
                    // focus.
                    if (!notInTop) {
                        mainButton.requestFocus()
                    }
                    buttonMode = 1

                    // Buttons past index 1 are ignored.
                    if (buttons != null) {
                        if (buttons.size > 0) {
                            mainButton.text = buttons[0]?.text
                            mainButton.setOnClickListener {
                                openButtonRoute(card, 0)
                                NeuronReportHelper.reportClick("ott-platform.play-control.view-more.al.click", reportMap)
                            }
                        }

                        if (buttons.size > 1) {
                            otherButton.text = buttons[1]?.text
                            otherButton.setOnClickListener {
                                // Reads buttons[1].type again at click time. Type 1 opens its
                                // route; any other type favorites the season instead.
                                if (card.pgcExt?.entrance?.buttons?.get(1)?.type == 1) {
                                    openButtonRoute(card, 1)
                                } else {
                                    favoriteSeason()
                                }
                                NeuronReportHelper.reportClick("ott-platform.play-control.view-more.al.click", reportMap)
                            }
                        }
                    }
                    // Exposure is reported on every refresh that reaches this branch, including
                    // repeated shows.
                    NeuronReportHelper.reportExposure("ott-platform.play-control.view-more.al.show", reportMap)
                } else {
                    // Old style: one confirm button with no key hold.
                    recommendServiceClient.service?.keyHoldFlag = false
                    oldButtonBar.visibility = View.VISIBLE
                    newButtonBar.visibility = View.GONE
                    buttonMode = 0
                    if (buttons != null) {
                        if (buttonCount > 0) {
                            // Replaces the entrance.text set above with the first button's text.
                            // If there are no buttons, entrance.text stays.
                            rightText.text = buttons[0]?.text
                            confirmButton.setOnClickListener {
                                openButtonRoute(card, 0)
                                NeuronReportHelper.reportClick("ott-platform.play-control.view-more.al.click", reportMap)
                            }
                        }
                    }
                    NeuronReportHelper.reportExposure("ott-platform.play-control.view-more.al.show", reportMap)
                }
            }
        } else {
            // Without an AutoPlayCard, only the container is hidden and the other views keep their
            // last values.
            extraContainer?.visibility = View.GONE
        }
    }

    /**
     * Empty when any link in the chain is null. refreshCard calls this only after checking that
     * the image is non-empty.
     */
    private fun getImageUrl(card: AutoPlayCard?): String {
        return card?.pgcExt?.entrance?.img ?: ""
    }

    /**
     * Null when the container is missing or its context is not a FragmentActivity;
     * setFavoriteStatus then does nothing.
     */
    private fun getFragmentActivity(): FragmentActivity? {
        val ctx = playerContainer?.context
        return ctx as? FragmentActivity
    }

    /**
     * A null interactionData or favorite flag counts as not favorited.
     */
    private fun hasFavorite(): Boolean {
        return PlayerViewModel.get(playerContainer?.context as FragmentActivity).interactionData?.isHas_favorite
            ?: false
    }

    /**
     * Returns early when there is no live activity. A logged-out user gets a toast and the login
     * flow; login-home mode routes to the teenager half screen instead of favoriting. Only after
     * those checks is the favorite request sent.
     */
    private fun favoriteSeason() {
        val activity = ActivityResolver.findActivity(mContext) ?: return
        if (activity.isFinishing || TvUtils.isActivityDestroy(activity)) return
        if (!BiliAccount.get(activity).isLogin) {
            TvToastHelper.showToastShort(FoundationAlias.getFapp(), StringRes.login_tip)
            val args = HashMap<String, String>()
            args.put("from", "in")
            args.put("resource", "detail")
            val extra = InfoEyesReportHelper.argsToJson(args)
            AccountHelper.login(activity, 12342, "5", extra)
            return
        }
        if (BiliConfig.isLoginHomeMode()) {
            val request = RouteRequest.Builder(schemeUri("/teenager_half_screen"))
                .extras { }
                .build()
            playerContainer?.context?.let { BLRouter.routeTo(request, TvUtils.getWrapperActivity(it)) }
            return
        }
        val activeVideo = playerContainer?.videoPlayDirectorService?.currentVideo
        val extra = activeVideo?.extra as? AbstractPlayCard
        // The season id comes from BangumiUniformSeason.seasonId or from AutoPlayCard.cardId as
        // text; any other extra returns without a request.
        val seasonId: String = if (extra is BangumiUniformSeason) {
            extra.seasonId
        } else if (extra is AutoPlayCard) {
            "${extra.cardId}"
        } else {
            return
        }
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .favorite(BiliAccount.get(FoundationAlias.getFapp()).accessKey, seasonId)
            .enqueue(object : BiliApiCallback<BangumiApiResponse<JSONObject>>() {
                // Failures are ignored: no toast and no state change.
                override fun onError(throwable: Throwable?) {
                }

                // On success, the favorite flag is stored in the view model, so hasFavorite
                // becomes true for later refreshes. RecOgvService is then reset and marked as not
                // shown, if it is bound.
                override fun onSuccess(data: BangumiApiResponse<JSONObject>?) {
                    TvToastHelper.showToastShort(
                        FoundationAlias.getFapp(),
                        "你已收藏该内容，可在【我的】-【收藏】再次访问该内容"
                    )
                    setFavoriteStatus(true)
                    videoServiceClient.service?.reset()
                    videoServiceClient.service?.setCardShown(false)
                }
            })
    }

    //点击按钮后跳转路由
    private fun openButtonRoute(card: AutoPlayCard?, buttonIndex: Int) {
        val activity = ActivityResolver.findActivity(mContext) ?: return
        card ?: return
        var trackId = ""
        var internal_track_id = ""
        // The inner try sits inside the outer one. If parsing scenePage throws, recommendSceneCard
        // is not read either and both ids stay empty.
        try {
            val scenePage = card.scenePage
            if (scenePage != null) {
                trackId = JSON.parseObject(scenePage).getString("track_id")
            }
            try {
                val recommendSceneCard = card.recommendSceneCard
                if (recommendSceneCard != null) {
                    internal_track_id = JSON.parseObject(recommendSceneCard).getString("internal_track_id")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A null schema means no navigation. The callers pass only indexes 0 or 1 after checking
        // the list size.
        val schema = card.pgcExt?.entrance?.buttons?.get(buttonIndex)?.schema ?: return
        // The separator depends on whether a "?" already exists. For example, schema "s" with
        // track id "t1" gives "s?track_id=t1"; an internal id "i2" then gives
        // "s?track_id=t1&internal_track_id=i2".
        var url = if (trackId.isNotEmpty()) {
            if (schema.contains("?")) {
                "$schema&track_id=$trackId"
            } else {
                "$schema?track_id=$trackId"
            }
        } else {
            schema
        }

        // This and the steps below check the built url, not the schema, for "?".
        if(internal_track_id.isNotEmpty()){
            url = if(url.contains("?")){
                "$url&internal_track_id=$internal_track_id"
            } else {
                "$url?internal_track_id=$internal_track_id"
            }
        }
        // spmid_from is added only when the schema lacks it and the computed value is non-empty.
        val spmidFrom = getRecommendJumpSpmid(spmid, "2")
        if (!schema.contains("spmid_from") && !spmidFrom.isNullOrEmpty()) {
            url = if (url.contains("?")) {
                "$url&spmid_from=$spmidFrom"
            } else {
                "$url?spmid_from=$spmidFrom"
            }
        }
        // This unbraced if covers only the assignment below: section_id is added unless the schema
        // already names it.
        if (!schema.contains("section_id"))
            url = if (url.contains("?")) {
                "$url&section_id=${getSectionId(card)}"
            } else {
                "$url?section_id=${getSectionId(card)}"
            }

        // Content types "1" and "2" also carry epId and progress, joined with "&" and no "?"
        // check. The progress is the player position divided by 1000, so 65432 becomes 65. A null
        // epId is written as "null".
        if (card.infocExt?.contentType == "1" || card.infocExt?.contentType == "2") {
            val progress = (playerContainer?.playerCoreService?.currentPosition ?: 0) / 1000
            val epId = (playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams)?.epId
            if (!schema.contains("epId"))
                url = "$url&epId=$epId"
            if (!schema.contains("progress"))
                url = "$url&progress=$progress"
        }

        // The finished URL is handed to RouteHelper with the resolved activity.
        RouteHelper(activity).handStrUrl(url)
    }

    /**
     * Both ACTION_DOWN and ACTION_UP are handled. Left and right are always consumed, moving focus
     * between otherButton and mainButton.
     */
    override fun dispatchKeyEvent(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP || event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (otherButton.hasFocus()) {
                        mainButton.requestFocus()
                    }
                    return true
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (mainButton.hasFocus()) {
                        otherButton.requestFocus()
                    }
                    return true
                }

                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    BLog.e(
                        "hecp",
                        "RecOgvWidget mRoot?.visibility=${rootView.visibility},isEnterControlContainerHide=$isEnterControlContainerHide"
                    )
                    // Enter and center are consumed only when the container is visible, the
                    // controls are landscape fullscreen and the hide flag is off. The click fires
                    // on ACTION_UP, so each press clicks once.
                    if (extraContainer?.visibility == View.VISIBLE && controlContainerType == ControlContainerType.LANDSCAPE_FULLSCREEN && !isEnterControlContainerHide) {
                        if (event.action == KeyEvent.ACTION_UP) {
                            // Both bars are checked separately; refreshCard keeps only one of them
                            // visible.
                            if (oldButtonBar.visibility == View.VISIBLE) {
                                confirmButton.performClick()
                            }
                            if (newButtonBar.visibility == View.VISIBLE) {
                                if (mainButton.hasFocus()) {
                                    mainButton.performClick()
                                } else if (otherButton.hasFocus()) {
                                    otherButton.performClick()
                                }
                            }
                        }
                        return true
                    }
                    // Reached when Enter is not consumed; the hide flag lasts for one key event.
                    // For example, after setEnterHideState(true), an Enter DOWN passes through and
                    // clears the flag. The matching UP is then consumed and clicks if the other
                    // conditions hold.
                    isEnterControlContainerHide = false
                }
            }
        }
        BLog.e("hecp", "RecOgvWidget 0002")
        return false
    }

    companion object {
        /**
         * Held in the companion, so it is shared by every instance and set from outside through
         * setEnterHideState.
         */
        private var isEnterControlContainerHide = false
        fun setEnterHideState(isHide: Boolean) {
            isEnterControlContainerHide = isHide
        }
    }

    /**
     * Applies the visibility to the container and each direct child. When showing, it re-hides the
     * bar not chosen by buttonMode. For example, mode 0 makes every child visible and then hides
     * newButtonBar, while mode 1 hides oldButtonBar and focuses mainButton.
     */
    private fun setButtonBarVisibility(visibility: Int) {
        extraContainer?.visibility = visibility
        val count = extraContainer?.childCount ?: 0
        for (index in 0 until count) {
            extraContainer?.getChildAt(index)?.visibility = visibility
        }
        if (visibility == View.VISIBLE) {
            if (buttonMode == 0) {
                newButtonBar.visibility = View.GONE
            } else if (buttonMode == 1) {
                oldButtonBar.visibility = View.GONE
                mainButton.requestFocus()
            }
        }
    }

    /**
     * Sets the favorite flag on the view model's interactionData and assigns the object back. If
     * interactionData is null, null is assigned back.
     */
    private fun setFavoriteStatus(favorite: Boolean) {
        getFragmentActivity()?.let { activity ->
            PlayerViewModel.get(activity).interactionData
                .apply {
                    this?.isHas_favorite = favorite
                }.let { data ->
                    PlayerViewModel.get(activity).interactionData = data
                }
        }
    }
}
