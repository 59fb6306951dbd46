/*
 * Shows and hides an overlay widget carrying a pinned text during live playback in landscape
 * fullscreen. Texts arrive through a broadcast receiver registered in onStart and reach
 * setUpTopWidget, which keeps a text only when its room id matches the current playable params.
 * Player state callbacks create the widget at state 3, show it at state 4 and drop the text at
 * states 6, 7 and 8. updateVisibility alone decides visibility, fed by control, menu and timer
 * events, and onStop undoes each registration made in onStart.
 */
package com.galrator.tv.yst.video.service

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.view.ViewGroup
import app.core.TopPeopleSumWidget
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.eg.EgBroadcastTopPeople
import com.galrator.tv.yst.api.video.ITopPeopleSumListener
import com.galrator.tv.yst.api.video.PageListShowingListener
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.api.video.TopPeopleSumEvent
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.menu.v2.PlayerMenuWidget
import com.galrator.tv.yst.player.menu.v3.MenuSettingWidget
import com.galrator.tv.yst.player.menu.v3.MenuSettingWidgetForDecoupling
import com.galrator.tv.yst.ui.egLive.TopPeopleSumReceiver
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
import tv.danmaku.biliplayerv2.service.IVideoItemStartListener
import tv.danmaku.biliplayerv2.service.OnWidgetStateChangeListener
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.IFunctionContainer
import tv.danmaku.videoplayer.core.api.log.PlayerLog

class TopPeopleSumService : IPlayerService, PageListShowingListener, TopPeopleSumReceiver.ItopPeopleSumReceiver,
    ITopPeopleSumListener, PlayerStateObserver {
    private lateinit var playerContainer: PlayerContainer
    /**
     * Null until state 3 creates the widget in live fullscreen; until then every show, hide and
     * text update is skipped.
     */
    private var widgetToken: FunctionWidgetToken? = null
    private var menuShowing: Boolean = false
    private var controlsVisible: Boolean = false
    private var topPeopleSumEvent: TopPeopleSumEvent? = null
    /**
     * Set after the first video start so the observer is added to topPeopleSumEvent at most once,
     * even when that lookup found nothing.
     */
    private var videoItemHandled: Boolean = false
    private var hasTopText: Boolean = false
    /**
     * Kept so a text that arrived before the widget existed can be applied when state 3 creates
     * it.
     */
    private var topText: String? = null
    private var playTimer: Timer? = null
    /**
     * Reset to 0 by each accepted text; the timer adds 1000 per tick.
     */
    private var elapsedMillis = 0L
    private var topPeopleSumReceiver: TopPeopleSumReceiver = TopPeopleSumReceiver(WeakReference(this))
    /**
     * 2 * 60 * 1000 = 120000 ms, so after 120 ticks without a new text updateVisibility hides the
     * widget.
     */
    private val timeLimitMillis = 2 * 60 * 1000L

    private val videoItemStartListener by lazy { VideoItemStartListener(this) }
    /**
     * One shared instance, so HandlerThreads.remove can cancel a pending delayed check before a
     * new one is posted.
     */
    private val refreshRunnable: Runnable = Runnable {
       updateVisibility()
    }

    class VideoItemStartListener(private val service: TopPeopleSumService) : IVideoItemStartListener{
        override fun onVideoItemStart(item: CurrentVideoPointer, video: Video) {
            BLog.e("BottomProgressService","onVideoItemStart() called with: item = $item, video = $video")
            if(!service.videoItemHandled) {
                // The lookup may yield null, and it is still assigned; addObserver then does
                // nothing and the flag below stops any retry.
                service.getCurrentExtraInfoParam()?.topPeopleSumListener.also {
                    service.topPeopleSumEvent = it
                    service.topPeopleSumEvent?.addObserver(service)
                }
                service.videoItemHandled = true
            }
        }
    }

    private val controlVisibleObserver: ControlVisibleObserver by lazy { ControlVisibleObserver(this) }
    class ControlVisibleObserver(private val service: TopPeopleSumService) : ControlContainerVisibleObserver{
        override fun onControlContainerVisibleChanged(visible: Boolean) {

            BLog.e("TopPeopleSumService", "onControlContainerVisibleChanged() called with: visible = $visible")
            service.controlsVisible = visible

            // Hiding the controls rechecks visibility after 300 ms, and removing first keeps only
            // one check pending; showing them hides the widget at once.
            if (!service.controlsVisible) {
                HandlerThreads.remove(0, service.refreshRunnable)
                HandlerThreads.postDelayed(0, service.refreshRunnable, 300)
            } else {
                service.updateVisibility()
            }
        }
    }

    private val widgetStateListener = object : OnWidgetStateChangeListener {
        override fun onWidgetShow(token: FunctionWidgetToken) {
            // Only the three menu widget classes change menuShowing; every other widget is
            // ignored.
            if (token?.clazz == MenuSettingWidget::class.java || token?.clazz == PlayerMenuWidget::class.java
                || token.clazz == MenuSettingWidgetForDecoupling::class.java) {
                BLog.e("TopPeopleSumService", "onWidgetShow() called with: token = $token")
                menuShowing = true
                updateVisibility()
            }
        }

        override fun onWidgetDismiss(token: FunctionWidgetToken) {
            if (token?.clazz == MenuSettingWidget::class.java || token?.clazz == PlayerMenuWidget::class.java ||
                token.clazz == MenuSettingWidgetForDecoupling::class.java) {
                BLog.e("TopPeopleSumService", "onWidgetDismiss() called with: token = $token")
                menuShowing = false
                updateVisibility()
            }
        }
    }

    private fun getCurrentExtraInfoParam() : PlayerExtraInfoParam?{
        val videoPlayDirectorService = playerContainer.videoPlayDirectorService
        // This compares the class hierarchy, not the current value, so it throws whenever
        // TvPlayableParams does not directly extend Video.PlayableParams; otherwise
        // non-TvPlayableParams current params give null.
        if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
            PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java.toString())
            throw IllegalArgumentException("current param is not Video.PlayableParams")
        } else (videoPlayDirectorService.currentPlayableParamsV2 as? TvPlayableParams)?.let { tvPlayableParams ->
            return tvPlayableParams.extraInfoParam
        }
        return null
    }

    private fun hideTopPeopleSumWidget() {
        widgetToken?.let {
            playerContainer.functionWidgetService.updateFunctionWidgetConfiguration(
                it,
                TopPeopleSumWidget.VisibilityConfiguration(false)
            )
        }
    }

   private fun isAutoPlayPage(): Boolean {
     // A null extra gives false; a non-null extra that is not an AutoPlayCard makes the cast
     // throw.
     return (playerContainer.videoPlayDirectorService.currentVideo?.extra as AutoPlayCard?)?.fromPage == 7
    }

    private fun updateVisibility() {
        // Example: controls hidden, menu closed, a text held and elapsedMillis at 119000 shows the
        // widget; the next tick reaches 120000 and hides it.
        if (!controlsVisible && !menuShowing && hasTopText && elapsedMillis < timeLimitMillis) {
            showTopPeopleSumWidget()
        } else {
            hideTopPeopleSumWidget()
        }
    }

    private fun showTopPeopleSumWidget() {
        widgetToken?.let {
            playerContainer.functionWidgetService.updateFunctionWidgetConfiguration(
                it,
                TopPeopleSumWidget.VisibilityConfiguration(true))
        }
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer

    }

    override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
        BLog.e("TopPeopleSumService", "onPlayerStateChanged() called with: state = $state")
        when(state){
            // Clearing hasTopText hides the widget and also stops state 3 from reapplying the
            // stale topText.
            6, 7, 8 ->{
                BLog.e("TopPeopleSumService", "refreshTopPeopleSumWidgetVisibility")
                hasTopText = false
                updateVisibility()
            }
            4 -> {
                //显示top弹幕
                widgetToken?.let {
                    // Calls showWidget again only if the widget has been hidden.
                    if (!it.isShowing) {
                        playerContainer.functionWidgetService.showWidget(it)
                    }
                }
            }
            3 -> {
                // 创建将要显示的控件布局参数。
                val params = IFunctionContainer.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                params.functionType = 110
                params.layoutType = 2
                val isLive = (playerContainer.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams)?.isLive
                val screenModeType = playerContainer.controlContainerService?.screenModeType
                // Outside live landscape fullscreen no widget is created and no timer starts.
                if (isLive == true && screenModeType == ScreenModeType.LANDSCAPE_FULLSCREEN){
                    // An auto-play page leaves without creating the widget, so the log below is
                    // skipped too.
                    if (isAutoPlayPage()) return
                    BLog.i("TopPeopleSumService", "live status is $isLive, screenModeType is  $screenModeType")
                    widgetToken = playerContainer.functionWidgetService.showWidget(TopPeopleSumWidget::class.java, params)
                    // A text that came before the widget was made is set on it now.
                    if (hasTopText) updateTopText(topText)
                    // Cancelling first keeps a single timer ticking across repeated state 3
                    // events; elapsedMillis is not reset here, only by a new text.
                    playTimer?.cancel()
                    playTimer = Timer()
                    playTimer?.scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            // Ticks on the Timer's own thread every 1000 ms, starting with no
                            // delay. Each tick posts to the main thread, which advances the count
                            // and checks visibility again.
                            HandlerThreads.postDelayed(0, Runnable {
                                elapsedMillis += 1000
                                updateVisibility()
                            }, 0)
                        }
                    }, 0,1000)
                }
                BLog.i("TopPeopleSumService", "onVideoRenderStart")
            }
        }
    }

    /**
     * Requires bindPlayerContainer to have run first, since playerContainer is lateinit.
     */
    override fun onStart(bundle: PlayerSharingBundle?) {
        /**
         * 注册了TopPeopleSumReceiver
         * */
        val topPeopleSumFilter = IntentFilter("intent.action.top.people.sum")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported, so broadcasts from other
            // apps are not delivered to it.
            playerContainer.context.registerReceiver(topPeopleSumReceiver, topPeopleSumFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            playerContainer.context.registerReceiver(topPeopleSumReceiver, topPeopleSumFilter)
        }
        // The same five states that onPlayerStateChanged handles; any other state would fall
        // through its when without effect.
        playerContainer.playerCoreService.registerState(this, 3, 4, 6, 7, 8)
        playerContainer.functionWidgetService.addOnWidgetStateChangeListener(widgetStateListener)
        playerContainer.controlContainerService.registerControlContainerVisible(controlVisibleObserver)
    }

    override fun onStop() {
        // unregisterReceiver throws if the receiver is not registered, so onStop must follow a
        // matching onStart.
        playerContainer.context.unregisterReceiver(topPeopleSumReceiver)
        playerContainer.playerCoreService.unregisterState(this)
        playerContainer.functionWidgetService.removeOnWidgetStateChangeListener(widgetStateListener)
        playerContainer.controlContainerService.unregisterControlContainerVisible(controlVisibleObserver)
        topPeopleSumEvent?.removeObserver(this)
        widgetToken?.let {
            playerContainer.functionWidgetService.hideWidget(it)
        }
        // Cancelling stops future ticks, though a tick already posted to the main thread can still
        // run.
        playTimer?.cancel()
    }

    /**
     * @param data 直播间置顶弹幕
     * */
    override fun setUpTopWidget(data: EgBroadcastTopPeople) {
        // A non-positive roomid, missing params or a different room leaves the text and the timer
        // unchanged.
        if (data.roomid > 0L) {
            val param = playerContainer.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
            val roomId = data.roomid
            if (param != null && roomId == param.roomId) {
                updateTopText(data.text)
                // Restarts the two-minute window; the widget itself is rechecked at the next tick
                // or control, menu or state event, not here.
                elapsedMillis = 0L
            }
        }
    }

    fun updateTopText(text: String?) {
        // A null text clears hasTopText but leaves topText and the widget's shown text as they
        // were.
        if (text != null) {
            topText = text
            widgetToken?.let {
                playerContainer.functionWidgetService.updateFunctionWidgetConfiguration(
                    it,
                    TopPeopleSumWidget.TextConfiguration(text)
                )
            }
            hasTopText = true
        } else {
            hasTopText = false
            BLog.i("TopPeopleSumService","text is null")
        }
    }

    companion object
}
