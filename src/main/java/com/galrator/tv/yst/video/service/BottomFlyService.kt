/*
 * Drives a bottom text banner (BottomFlyWidget) over the player, deciding when it is visible and
 * what it says. onStart registers every listener and shows the widget, and onStop undoes all of
 * it, so the two must be called as a pair after bindPlayerContainer. Text reaches isInTopChange
 * from three sources: observed events, a broadcast receiver filtered by room id, and a one-second
 * timer that replays live-room messages fetched over the network. Visibility is recomputed in
 * refreshWidgetVisibility from shared flags that the menu-widget, control-container and
 * player-state callbacks keep current.
 */
package com.galrator.tv.yst.video.service

import android.content.IntentFilter
import android.view.ViewGroup
import app.core.BottomFlyWidget
import com.fenrafen.bilibili.broadcast.message.tv.TvMoss
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.foundation.fapp
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.helper.BangumiHelper
import com.galrator.tv.yst.api.eg.EgBroadcastBottomFly
import com.galrator.tv.yst.api.eg.EgDetail
import com.galrator.tv.yst.api.eg.NormalLiveDetail
import com.galrator.tv.yst.api.video.BottomFlyEvent
import com.galrator.tv.yst.api.video.BottomFlyListener
import com.galrator.tv.yst.api.video.PageListShowingListener
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.api.video.UpEvent
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.menu.v2.PlayerMenuWidget
import com.galrator.tv.yst.player.menu.v3.MenuSettingWidget
import com.galrator.tv.yst.player.menu.v3.MenuSettingWidgetForDecoupling
import com.galrator.tv.yst.ui.egLive.BottomFlyReceiver
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideoItemStartListener
import tv.danmaku.biliplayerv2.service.OnWidgetStateChangeListener
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.IFunctionContainer

class BottomFlyService :
    IPlayerService,
    PageListShowingListener,
    PlayerStateObserver,
    BottomFlyListener,
    BottomFlyReceiver.IbottomFlyReceiver {

    /**
     * Set only by bindPlayerContainer; every other member reads it, so it must be bound before
     * onStart.
     */
    private lateinit var playerContainer: PlayerContainer

    /**
     * Token of the banner widget created in onStart; while it is null, all visibility and text
     * updates do nothing.
     */
    private var functionWidgetToken: FunctionWidgetToken? = null
    /**
     * True while one of the three menu widgets is on screen; it suppresses the banner.
     */
    private var widgetShowing = false
    private var controlVisible = false
    private var videoStarted = false

    private var bottomFlyEvent: BottomFlyEvent? = null
    private var upEvent: UpEvent? = null
    /**
     * Set once some non-null text has been applied and cleared by null text; the banner can only
     * be shown while it is true.
     */
    private var hasTopText = false
    /**
     * Minute intervals loaded from the live detail response; showDueMessages removes zero entries
     * from this list as it fires them.
     */
    private var intervals: MutableList<Int>? = null
    private var messagesByInterval: HashMap<Int, String>? = null
    private var elapsedCounts: ArrayList<Int>? = null
    private var firedFlags: ArrayList<Boolean>? = null
    private var timer: Timer? = null
    /**
     * Milliseconds counted by the timer since it started, in steps of 1000; it is the clock
     * showDueMessages tests intervals against.
     */
    private var elapsedMillis = 0L
    private var playerState: Int? = null
    /**
     * Makes state 3 start the timer and the detail request only on the first occurrence per
     * start/stop cycle.
     */
    private var firstPlay = true

    /**
     * The receiver holds the service weakly, so a receiver that is still registered does not keep
     * the service alive.
     */
    private var bottomFlyReceiver = BottomFlyReceiver(WeakReference(this))

    private val renderStartObserver = RenderStartObserver()
    private val videoItemStartListener by lazy { VideoItemStartListener() }
    private val controlVisibleObserver by lazy { ControlVisibleObserver() }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    /**
     * Tracks the three menu widgets to keep widgetShowing current, and hides the banner widget if
     * it reappears while the player is in state 7.
     */
    private val widgetStateListener = object : OnWidgetStateChangeListener {
        override fun onWidgetShow(token: FunctionWidgetToken) {
            BLog.e(TAG, "onWidgetShow() called with outer: token = $token")
            if (
                token.clazz == MenuSettingWidget::class.java ||
                token.clazz == PlayerMenuWidget::class.java ||
                token.clazz == MenuSettingWidgetForDecoupling::class.java
            ) {
                BLog.e(TAG, "onWidgetShow() called with: token = $token")
                widgetShowing = true
                refreshWidgetVisibility()
            }
            if (token.clazz == BottomFlyWidget::class.java) {
                // Showing the widget normally refreshes nothing, so state 7 has to be enforced
                // here as well.
                if (playerState == 7) {
                    applyWidgetHidden()
                }
            }
        }

        override fun onWidgetDismiss(token: FunctionWidgetToken) {
            if (
                token.clazz == MenuSettingWidget::class.java ||
                token.clazz == PlayerMenuWidget::class.java ||
                token.clazz == MenuSettingWidgetForDecoupling::class.java
            ) {
                BLog.e(TAG, "onWidgetDismiss() called with: token = $token")
                widgetShowing = false
                refreshWidgetVisibility()
            }
        }
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        // The receiver calls setupBottomFlyWidget for broadcasts on this action; unregistered in
        // onStop.
        playerContainer.context.registerReceiver(bottomFlyReceiver, IntentFilter(
            "intent.action.bottom_fly"
        ))
        // Only states 3 to 8 reach onPlayerStateChanged, which is where playerState is kept.
        playerContainer.playerCoreService.registerState(this, 3, 4, 5, 6, 7, 8)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoItemStartListener(videoItemStartListener)
        playerContainer.playerCoreService.addRenderStartObserver(renderStartObserver)
        playerContainer.functionWidgetService.addOnWidgetStateChangeListener(widgetStateListener)
        playerContainer.controlContainerService.registerControlContainerVisible(controlVisibleObserver)
        val params = IFunctionContainer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 设定显示在Function层的位置
        params.functionType = 110
        params.layoutType = 8
        // 遮挡区域不响应事件
        params.touchEnable(false)
        functionWidgetToken = playerContainer.functionWidgetService.showWidget(
            BottomFlyWidget::class.java, params)
        // Applies the current flags right away, so the new widget stays hidden until some text
        // arrives.
        refreshWidgetVisibility()
    }

    override fun onStop() {
        playerContainer.context.unregisterReceiver(bottomFlyReceiver)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoItemStartListener(videoItemStartListener)
        playerContainer.playerCoreService.removeRenderStartObserver(renderStartObserver)
        playerContainer.playerCoreService.unregisterState(this)
        playerContainer.functionWidgetService.removeOnWidgetStateChangeListener(widgetStateListener)
        playerContainer.controlContainerService.unregisterControlContainerVisible(controlVisibleObserver)
        // Observers were added in VideoItemStartListener; the events stay referenced but no longer
        // call back here.
        bottomFlyEvent?.removeObserver(this)
        upEvent?.removeObserver(this)
        // Lets the next started item add observers again after a restart.
        videoStarted = false
        functionWidgetToken?.let {
            playerContainer.functionWidgetService.hideWidget(it)
        }
        // Resetting firstPlay and elapsedMillis lets the next state 3 start a fresh timer counted
        // from zero.
        firstPlay = true
        // Cancelling stops later runs. elapsedMillis is reset here.
        timer?.cancel()
        elapsedMillis = 0L
    }

    private inner class ControlVisibleObserver : ControlContainerVisibleObserver {
        override fun onControlContainerVisibleChanged(visible: Boolean) {
            BLog.e(TAG, "onControlContainerVisibleChanged() called with: visible = $visible")
            controlVisible = visible
            refreshWidgetVisibility()
        }
    }

    override fun isInTopChange(isPlayerNotInTop: Boolean) {
        refreshWidgetVisibility()
    }

    private inner class VideoItemStartListener : IVideoItemStartListener {
        override fun onVideoItemStart(item: CurrentVideoPointer, video: Video) {
            BLog.e("BottomProgressService", "onVideoItemStart() called with: item = $item, video = $video")
            // Observers are added for the first started item that has an event source; later items
            // keep the events taken from that item.
            if (!videoStarted) {
                bottomFlyEvent = getExtraInfoParam()?.bottomFlyListener
                upEvent = getExtraInfoParam()?.playerInTopListener
                bottomFlyEvent?.addObserver(this@BottomFlyService)
                upEvent?.addObserver(this@BottomFlyService)
                videoStarted = bottomFlyEvent != null || upEvent != null
            }
        }
    }

    /**
     * The banner is shown only when all four conditions hold: controls hidden, no menu widget
     * open, text present and state other than 7; any one failing hides it.
     */
    private fun refreshWidgetVisibility() {
        if (!controlVisible && !widgetShowing && hasTopText && playerState != 7) {
            applyWidgetShown()
        } else {
            applyWidgetHidden()
        }
    }

    /**
     * Null text clears hasTopText, while text arriving with the controls visible is dropped
     * without changing the flag. Neither branch refreshes visibility, so a change only shows at
     * the next refreshWidgetVisibility call.
     */
    override fun isInTopChange(text: String?) {
        if (text != null) {
            if (!controlVisible) {
                functionWidgetToken?.let {
                    playerContainer.functionWidgetService.updateFunctionWidgetConfiguration(
                        it, BottomFlyWidget.TextConfiguration(
                            text
                        )
                    )
                }
                hasTopText = true
            }
        } else {
            hasTopText = false
        }
    }

    override fun setupBottomFlyWidget(data: EgBroadcastBottomFly) {
        // A room id of 0 or below is ignored.
        if (data.roomid > 0L) {
            val params = playerContainer.videoPlayDirectorService?.getCurrentPlayableParamsV2() as? TvPlayableParams
            // only messages for the room currently playing are shown
            if (params != null && data.roomid == params.roomId) {
                isInTopChange(data.text)
            }
        }
    }

    private fun applyWidgetShown() {
        functionWidgetToken?.let {
            playerContainer.functionWidgetService.updateFunctionWidgetConfiguration(
                it, BottomFlyWidget.VisibilityConfiguration(true)
            )
        }
    }

    private fun applyWidgetHidden() {
        functionWidgetToken?.let {
            playerContainer.functionWidgetService.updateFunctionWidgetConfiguration(
                it, BottomFlyWidget.VisibilityConfiguration(false)
            )
        }
    }

    /**
     * Returns null when the current params are not TvPlayableParams; the event getters in
     * VideoItemStartListener then yield null.
     */
    private fun getExtraInfoParam(): PlayerExtraInfoParam? =
        (playerContainer.videoPlayDirectorService.getCurrentPlayableParamsV2() as? TvPlayableParams)?.extraInfoParam

    /**
     * Registered and removed alongside the other observers but has no behavior.
     */
    class RenderStartObserver : IRenderStartObserver {
        override fun onVideoRenderStart() {
        }
    }

    /**
     * playerState is saved before the branch, so refreshWidgetVisibility sees the new state.
     */
    override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
        BLog.e(TAG, "onPlayerStateChanged() called with: state = $state")
        playerState = state
        when (state) {
            4 -> {
                functionWidgetToken?.let {
                    // Shows the same token again if it was hidden, such as after a hideWidget.
                    if (!it.isShowing) {
                        playerContainer.functionWidgetService.showWidget(it)
                    }
                }
            }

            6, 7, 8 -> {
                refreshWidgetVisibility()
            }

            3 -> {
                // firstPlay is cleared before the live check, so a non-live or non-fullscreen
                // first state 3 never starts the timer later in this cycle.
                if (firstPlay) {
                    val params = playerContainer.videoPlayDirectorService?.getCurrentPlayableParamsV2() as? TvPlayableParams
                    firstPlay = false
                    val isLiveFullscreenMode = params?.isLive == true &&
                            playerContainer
                            .controlContainerService?.screenModeType == ScreenModeType.LANDSCAPE_FULLSCREEN

                    if (isLiveFullscreenMode) {
                        // Playback whose card comes from page 7 gets neither the timer nor the
                        // detail request.
                        if (isCurrentFromPage7()) {
                            return
                        }
                        // The timer starts before the detail response arrives; ticks before
                        // loadBottomMs runs return early because intervals is still null.
                        timer = Timer()
                        // The task ticks on the Timer's own background thread and posts each
                        // tick to the main thread, where showDueMessages and isInTopChange run.
                        timer?.scheduleAtFixedRate(object : TimerTask() {
                            override fun run() {
                                HandlerThreads.post(0) {
                                    // The first tick runs at once but already counts 1000, so the
                                    // clock reads 1000, 2000 and so on.
                                    elapsedMillis += 1000L
                                    showDueMessages(elapsedMillis)
                                }
                            }
                        }, 0, 1000)

                        requestLiveDetail()
                    }
                }
            }
        }
    }

    /**
     * Reads fromPage from the current video's extra, cast to AutoPlayCard.
     */
    private fun isCurrentFromPage7(): Boolean {
        val autoPlayCard = playerContainer.videoPlayDirectorService.getCurrentVideo()?.extra as AutoPlayCard

        return autoPlayCard.fromPage == 7
    }

    private fun requestLiveDetail() {
        // The room id is sent as a string built from the current params.
        val roomId = (playerContainer.videoPlayDirectorService?.getCurrentPlayableParamsV2() as? TvPlayableParams)?.roomId.toString()
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .liveDetail(roomId, BangumiHelper.getAccessKey(fapp))
            .enqueue(object : BiliApiCallback<GeneralResponse<NormalLiveDetail>>() {
                override fun onSuccess(result: GeneralResponse<NormalLiveDetail>?) {
                    result?.data?.bottomMs?.let {
                        loadBottomMs(it)
                    }
                }

                // A failed request is only logged; the timer keeps ticking with no messages to
                // show.
                override fun onError(t: Throwable?) {
                    BLog.e(TAG, "request liveDetail error")
                }
            })
    }

    /**
     * Rebuilds all message state from the response. A null list leaves empty collections, so
     * showDueMessages returns at once.
     */
    private fun loadBottomMs(bottomMs: List<EgDetail.BottomMs>?) {
        val interals = mutableListOf<Int>()
        val messages = hashMapOf<Int, String>()
        bottomMs?.let {
            it.forEach { bm ->
                val interval = bm.interval
                val msg = bm.msg
                // Two entries with the same interval put it in the list twice but keep only the
                // later message in the map, so both list entries show that message.
                messages[interval] = msg
                interals.add(interval.toInt())
            }
        }
        intervals = interals
        messagesByInterval = messages
        // Both lists get one entry per interval, 0 and false, so they align by index with
        // intervals.
        elapsedCounts = ArrayList(interals.size)
        firedFlags = ArrayList(interals.size)
        for (i in 0 .. (interals.size - 1)) {
            elapsedCounts?.add(0)
            firedFlags?.add(false)
        }
    }

    // Intervals are in minutes; an interval of 0 is shown once and then dropped.
    private fun showDueMessages(elapsedMillis: Long) {
        // Skips ticks before any messages load and after all zero intervals are used up.
        if (intervals == null || intervals?.size == 0) {
            return
        }
        val iter = intervals?.iterator()
        while (iter?.hasNext() == true) {
            val interval = iter.next()
            // Example: interval 5 gives 300000 ms, so its message fires at elapsedMillis 300000,
            // 600000 and so on.
            val intervalMillis = interval * 60 * 1000L
            if (intervalMillis == 0L) {
                // Removing through the iterator is safe during this loop and makes the message
                // fire only on the first tick after loading.
                iter.remove()
                isInTopChange(messagesByInterval?.get(interval))
            } else {
                if (elapsedMillis % intervalMillis == 0L) {
                    // When several intervals are due on one tick, each call replaces the text, so
                    // the last one in list order stays visible; with intervals 2 and 3 at 360000
                    // ms, the message for 3 is shown.
                    isInTopChange(messagesByInterval?.get(interval))
                }
            }
        }
    }

    companion object {
        const val TAG = "BottomFlyService"

        /**
         * Calls unLiveBottom on a new TvMoss instance, then logs; it does not touch any service
         * instance.
         */
        fun unregister() {
            TvMoss().unLiveBottom()
            BLog.i(TAG, "unregistered")
        }
    }
}
