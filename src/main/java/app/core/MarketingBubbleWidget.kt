/*
 * Shows a marketing bubble picture over the player when the current video's extra data is an
 * AutoPlayCard with a pop picture, reports its exposure, and routes to the pop's jump URL on
 * click. bindPlayerContainer binds the key-event service, copies report fields from the current
 * playable params and observes region and launch track ids. onWidgetShow then registers this
 * widget as a key listener and posts the display work, and onWidgetDismiss unregisters it and
 * hides the picture. dispatchKeyEvent turns a center or enter press into a picture click while the
 * bubble is visible in landscape fullscreen. bindPlayerContainer has to run before onWidgetShow
 * for the report fields to be filled.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.base.PlayerParamsHelper
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.log.LogParamsViewModel
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.route.RouteHelper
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

class MarketingBubbleWidget(context: Context) :
    AbsFunctionWidget(context),
    KeyEventHandler, LogParamsViewModel.IRegionIdOwner {
    private var playerContainer: PlayerContainer? = null
    private var previewTipRoot: View? = null
    private var pictureView: SimpleDraweeView? = null
    /**
     * Captured in onWidgetShow and compared in dispatchKeyEvent, so it reflects the container type
     * at show time.
     */
    private var controlContainerType: ControlContainerType? = null
    /**
     * These report fields are filled with toString() in bindPlayerContainer, so a null source
     * value becomes the text "null" rather than null.
     */
    private var fromPage: String? = null
    private var fromSpmid: String? = null
    private var spmid: String? = null
    private var avid: String? = null
    private var seasonId: String? = null
    private var isSerial: String? = null
    private var cardId: String? = null
    private var enterType: String? = null
    /**
     * Overridden from LogParamsViewModel.IRegionIdOwner; bindPlayerContainer hooks observers
     * holding a weak reference to this widget onto the view model's regionId and launchTrackId.
     */
    override var regionId: String? = null
    override var launchTrackId: String? = null

    /**
     * Returns View.post's result (true when queued) or null when there is no root view; the work
     * runs later on the view's thread, so it reads the current video when it runs, not when it was
     * posted.
     */
    private fun scheduleShow(): Boolean? {
        return previewTipRoot?.post(
            Runnable {
                val videoExtra = playerContainer?.videoPlayDirectorService?.currentVideo?.extra
                // A null extra or any other type ends here, so no picture, click listener or
                // exposure report is set up.
                if (videoExtra !is AutoPlayCard) {
                    return@Runnable
                }
                PlayerParamsHelper.markMarketingShow(false)
                // The picture is shown only when pop exists with a non-empty picUrl; otherwise the
                // listener and exposure report below are still set up while pictureView keeps its
                // current visibility.
                if (videoExtra.pop != null && !videoExtra.pop!!.picUrl.isNullOrEmpty()) {
                    pictureView?.visibility = View.VISIBLE
                    // FIT_START scales the image to fit and aligns it to the top-left of the view.
                    val hierarchy = pictureView?.hierarchy as GenericDraweeHierarchy?
                    hierarchy?.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START)
                    pictureView?.setHierarchy(hierarchy)
                    TvImageLoader.get().displayImage(
                        if (videoExtra.pop == null) null else ImageUrlHelper
                            .forOriginal(videoExtra.pop!!.picUrl),
                        pictureView
                    )
                }
                // OGV card types report the season id, all others the avid; with params never
                // bound either one is the text "null".
                val contentId =
                    if (AutoPlayUtils.isOGV(videoExtra.cardType)) {
                        seasonId.toString()
                    } else {
                        avid.toString()
                    }
                // Example: fromPage "11" gives "1"; any other value, including an unset one
                // ("null"), gives "2".
                val isMainRecommend = if (fromPage.toString() == "11") "1" else "2"
                // Null when there is no pop or no internalLinkId; the map below then stores the
                // text "null".
                val artifactId =
                    if (videoExtra.pop == null || videoExtra.pop!!.internalLinkId == null) {
                        null
                    } else {
                        videoExtra.pop!!.internalLinkId.toString()
                    }
                val finalIsMainRecommend: String = isMainRecommend
                val finalContentId: String = contentId
                // LinkedHashMap keeps the keys in insertion order; the one map is built per show
                // and shared by the exposure and click reports, so a click reports the values as
                // they were at show time.
                val map: MutableMap<String, String> = LinkedHashMap()
                map["spmid"] = spmid.toString()
                map["from_spmid"] = fromSpmid.toString()
                map["enter_type"] = enterType.toString()
                map["internal_link_id"] = artifactId.toString()
                map["is_main_recommend"] = finalIsMainRecommend
                map["regionid"] = regionId.toString()
                // Unlike the other fields, a missing track id is sent as an empty string.
                map["internal_track_id"] = launchTrackId ?: ""
                map["content_id"] = finalContentId
                map["is_serial_page"] = isSerial.toString()
                map["collection_id"] = cardId.toString()
                // Replaces any listener from an earlier show; the click report at the end is sent
                // even when no navigation happens.
                pictureView?.setOnClickListener {
                    val activity: FragmentActivity? = ActivityResolver.resolve(
                        mContext
                    )
                    if (activity != null) {
                        // Navigation needs both a resolved activity and a non-empty jumpUrl.
                        if (videoExtra.pop != null && !videoExtra.pop!!.jumpUrl.isNullOrEmpty()) {
                            // Example: a jumpUrl ending in "?type=19" opens the /vip route; any
                            // other or missing type goes to RouteHelper.
                            val pageType = Uri.parse(videoExtra.pop!!.jumpUrl)
                                .getQueryParameter("type") ?: ""
                            if (pageType == "19") {
                                // spmid extras are added only when non-null, regionid and
                                // internal_track_id fall back to an empty string, and enter_type
                                // may be the text "null".
                                BLRouter.routeTo(
                                    RouteRequest.Builder(schemeUri("/vip"))
                                        .extras {
                                            put(
                                                "spmid_from",
                                                "ott-platform.play-control.marketing-bubble.0.click"
                                            )
                                            val vipSpmId = spmid
                                            if (vipSpmId != null) {
                                                put(
                                                    "vip_spmid",
                                                    vipSpmId
                                                )
                                            }
                                            val vipFromSpmId = fromSpmid
                                            if (vipFromSpmId != null) {
                                                put(
                                                    "vip_from_spmid",
                                                    vipFromSpmId
                                                )
                                            }
                                            put("enter_type", enterType.toString())
                                            put("regionid", regionId ?: "")
                                            put("internal_track_id", launchTrackId ?: "")
                                            if (videoExtra.pop != null &&
                                                videoExtra.pop!!.internalLinkId != null
                                            ) {
                                                put(
                                                    "internal_link_id",
                                                    videoExtra.pop!!.internalLinkId
                                                )
                                            }
                                            put("is_main_recommend", finalIsMainRecommend)
                                        }
                                        .build(),
                                    activity
                                )
                            } else {
                                // The raw jumpUrl is passed to RouteHelper together with the click
                                // spmid.
                                val helper =
                                    RouteHelper(
                                        activity,
                                        "ott-platform.play-control.marketing-bubble.0.click"
                                    )
                                helper.handStrUrl(
                                    if (videoExtra.pop == null ||
                                        videoExtra.pop!!.jumpUrl == null
                                    ) {
                                        ""
                                    } else {
                                        videoExtra.pop!!.jumpUrl
                                    }
                                )
                            }
                        }
                    }
                    NeuronReportHelper.reportClick(
                        "ott-platform.play-control.marketing-bubble.0.click",
                        map
                    )
                }
                // Sent once per run of the posted work, including when no picture was displayed.
                NeuronReportHelper.reportExposure(
                    "ott-platform.play-control.marketing-bubble.0.show",
                    map
                )
            }
        )
    }

    /**
     * Bound in bindPlayerContainer and unbound in onRelease; getService() can be null, so callers
     * check it.
     */
    private val serviceClient = PlayerServiceManager.Client<PlayerKeyEventService>()
    override val tag: String
        get() = "MarketingWidget"

    override fun createContentView(context: Context): View {
        // Inflated without a parent, so the layout root's layout params are not applied to any
        // parent here.
        previewTipRoot = LayoutInflater.from(context).inflate(LayoutIds.marketingWidget, null)
        pictureView = previewTipRoot?.findViewById(LibViewIds.marketingPicture)
        return previewTipRoot!!
    }

    override fun bindPlayerContainer(container: PlayerContainer) {
        playerContainer = container
        container.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                PlayerKeyEventService::class.java
            ),
            serviceClient
        )
        // Stays null unless a director service exists and its current params are a
        // TvPlayableParams; in that case the report fields keep their earlier values, which are
        // null on a first bind.
        var playableParams: TvPlayableParams? = null
        if (playerContainer != null) {
            val videoPlayDirectorService = container.videoPlayDirectorService
            if (videoPlayDirectorService != null) {
                // Checked on every bind and thrown before any report field is set, failing the
                // bind when TvPlayableParams does not directly extend Video.PlayableParams.
                if (TvPlayableParams::class.java.getSuperclass() != Video.PlayableParams::class.java) {
                    PlayerLog.e(
                        "BiliPlayerV2",
                        "error playable params ,clazz:" + TvPlayableParams::class.java
                    )
                    throw IllegalArgumentException("current param is not Video.PlayableParams")
                }
                val params = videoPlayDirectorService.currentPlayableParamsV2
                playableParams =
                    if (params is TvPlayableParams) {
                        params
                    } else {
                        null
                    }
            }
        }
        if (playableParams != null) {
            fromSpmid = playableParams.fromSpmid.toString()
            spmid = playableParams.spmid.toString()
            fromPage = playableParams.fromPage.toString()
            avid = playableParams.avid.toString()
            seasonId = playableParams.seasonId.toString()
            enterType = playableParams.enterType.toString()
            // Serial cards set "1" and the card id; non-serial cards set "0" and leave cardId as
            // it was.
            if (AutoPlayUtils.isSerial(playableParams.cardType)) {
                isSerial = "1"
                cardId = playableParams.cardId.toString()
            } else {
                isSerial = "0"
            }
        }
        // Observers use the activity as lifecycle owner and wrap this widget in a WeakReference;
        // each call to bindPlayerContainer registers another pair.
        val activityCompat: FragmentActivity? = ActivityResolver.resolve(
            container.context
        )
        if (activityCompat != null) {
            (activityCompat).let {
                LogParamsViewModel.get(it).regionId.observe(
                    it,
                    LogParamsViewModel.RegionObserver(
                        WeakReference(
                            this
                        )
                    )
                )
                LogParamsViewModel.get(it).launchTrackId.observe(
                    it,
                    LogParamsViewModel.TrackIdObserver(WeakReference(this))
                )
            }
        }
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        controlContainerType = playerContainer?.controlContainerType
        val service = serviceClient.getService()
        if (service != null) {
            // The widget listens for keys only while shown; onWidgetDismiss removes it.
            service.addListener(this)
        }
        scheduleShow()
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        val keyEventService: PlayerKeyEventService? = serviceClient.getService()
        if (keyEventService != null) {
            keyEventService.removeListener(this)
        }
        // Hidden so the next show reveals the picture only if the new card has a picUrl.
        pictureView?.visibility = View.GONE
    }

    /**
     * Persistent, shown for a length of 5000, and dismissed when the video changes or completes.
     */
    override fun getFunctionWidgetConfig(): FunctionWidgetConfig
        {
            val builder = FunctionWidgetConfig.Builder()
            builder.persistent(true)
            builder.launchType(2)
            builder.setPriority(12)
            builder.setShowTimeLength(5000L)
            builder.setChronosLevel(0)
            builder.dismissWhenVideoChange(true)
            builder.dismissWhenVideoCompleted(true)
            return builder.build()
        }

    /**
     * Unbinds the key-event service only when a container was bound; the key listener is removed
     * in onWidgetDismiss, not here.
     */
    override fun onRelease() {
        if (playerContainer != null) {
            val manager = playerContainer!!.playerServiceManager
            manager?.unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
                serviceClient
            )
        }
    }

    override fun dispatchKeyEvent(
        v: View?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Actions 1 and 0 are KeyEvent.ACTION_UP and ACTION_DOWN; any other action falls through
        // to return false.
        if (event.action == 1 ||
            event.action == 0
        ) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                BLog.e(
                    "devlog",
                    "MarketingWidget mPreviewTipRoot?.visibility=" + previewTipRoot?.visibility + ",isEnterControlContainerHide=" +
                        Companion.isEnterControlContainerHidden
                )
                // Example: while the bubble is visible in landscape fullscreen, the DOWN of a
                // center press returns true without clicking and the UP clicks the picture, so the
                // key is consumed and one click fires per press.
                if (previewTipRoot?.visibility == View.VISIBLE &&
                    controlContainerType == ControlContainerType.LANDSCAPE_FULLSCREEN &&
                    !Companion.isEnterControlContainerHidden
                ) {
                    if (event.action == 1) {
                        pictureView?.performClick()
                    }
                    return true
                }
                // A center or enter event that was not consumed clears the shared flag.
                Companion.isEnterControlContainerHidden = false
            }
        }
        BLog.e("devlog", "MarketingWidget 0002")
        // Returning false leaves the key to other handlers.
        return false
    }

    companion object {
        /**
         * Lives in the companion object, so all widget instances share one value.
         */
        private var isEnterControlContainerHidden = false
    }
}
