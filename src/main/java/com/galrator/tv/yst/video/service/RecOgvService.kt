/*
 * Shows a recommendation widget over the player while playback is inside a window taken from the
 * current video's AutoPlayCard entrance data, and hides it whenever something else needs the
 * screen. When the render-start observer is registered, onVideoRenderStart marks the card as shown
 * and starts a progress listener. That listener opens the window through showWidgetIfEligible and
 * calls reset once playback leaves it. Player state, lifecycle, control-container visibility and
 * other widgets' show and dismiss events then hide the widget or ask showWidgetIfEligible to bring
 * it back. The flags cardShown, entranceWindow, activityResumed and menuShowing are shared by all
 * these callbacks and together decide eligibility.
 */
package com.galrator.tv.yst.video.service

import android.os.Handler
import app.core.BottomProgressWidget
import app.core.PlayerCopyRightWidget
import app.core.PlayerPreparingWidget
import app.core.RecOgvWidget
import com.bilibili.api.BiliConfig
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.PassportObserver
import com.bilibili.lib.account.subscribe.Topic
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.video.PageListShowingListener
import com.galrator.tv.yst.player.menu.v3.MenuSettingWidget
import com.galrator.tv.yst.player.menu.v3.MenuSettingWidgetForDecoupling
import com.galrator.tv.yst.video.unite.PlayerUniteTopFunctionWidget
import com.galrator.tv.yst.video.unite.ProgressTipWidget
import com.vallevan.lib.Dimens
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.LifecycleObserver
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.OnWidgetStateChangeListener
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.widget.IFunctionContainer
import tv.danmaku.biliplayerv2.widget.function.loading.PlayerBufferingWidget

class RecOgvService :
    IPlayerService, PageListShowingListener, PlayerStateObserver, PassportObserver, IRenderStartObserver {
    /**
     * Set only by bindPlayerContainer; while it is null, every call made through it does nothing.
     */
    private var playerContainer: PlayerContainer? = null
    /**
     * Token returned by the first successful showWidget call; later shows and hides reuse it, and
     * reset clears it so the next show creates a new widget.
     */
    private var widgetToken: FunctionWidgetToken? = null
    /**
     * True while the current video carries entrance data; most handlers leave the widget alone
     * unless this is set.
     */
    private var cardShown = false
    /**
     * True once playback has entered the entrance window; showWidgetIfEligible returns early
     * without it.
     */
    private var entranceWindow = false
    private var progressHandler: Handler? = null

    // 默认再次回到界面，为真
    private var activityResumed = true
    /**
     * Set while a progress tip or menu settings widget is on screen, and it blocks the
     * recommendation widget from showing.
     */
    private var menuShowing = false

    /**
     * Created on first use in onStart, so onStop unregisters that same instance.
     */
    private val visibleObserver by lazy { ControlVisibleObserver(this) }

    /**
     * Widgets whose show or dismiss must not hide or re-show the recommendation widget;
     * RecOgvWidget is listed so its own show and dismiss events are ignored.
     */
    private val excludedWidgetClasses = arrayOf(
        RecOgvWidget::class.java,
        PlayerBufferingWidget::class.java,
        BottomProgressWidget::class.java,
        PlayerUniteTopFunctionWidget::class.java,
        PlayerPreparingWidget::class.java,
    )

    /**
     * True for any widget class outside the excluded list.
     */
    private fun isTrackedToken(token: FunctionWidgetToken): Boolean {
        return token.clazz !in excludedWidgetClasses
    }

    /**
     * 视频进度
     */
    private val progressObserver: IProgressObserver = object : IProgressObserver {
        override fun onProgressChanged(position: Int, duration: Int, bufferPercent: Float) {
            // The current video's extra is read on every tick, so a change of video is picked up
            // without registering again.
            var service =
                this@RecOgvService.playerContainer?.videoPlayDirectorService?.currentVideo?.extra
            if (service is AutoPlayCard) {
                var card = service as AutoPlayCard
                // showTime 为时长百分比，showDru 以秒计
                val startTime =
                    if (card.pgcExt != null && card.pgcExt?.entrance != null && card.pgcExt?.entrance?.showTime != null) {
                        (card.pgcExt!!.entrance!!.showTime!! * duration) / 100
                    } else 0
                val endTime =
                    (if (card.pgcExt != null && card.pgcExt?.entrance != null && card.pgcExt?.entrance?.showDru != null) {
                        (card.pgcExt!!.entrance!!.showDru!!) * 1000
                    } else 0) + startTime
                // Entering the window triggers only one show, because entranceWindow stays true
                // until reset clears it.
                if (position in startTime..endTime && !this@RecOgvService.entranceWindow) {
                    this@RecOgvService.entranceWindow = true
                    this@RecOgvService.showWidgetIfEligible()
                }
                // Leaving the window tears the widget down and removes this listener through
                // reset; a zero-length window, where startTime equals endTime, never resets.
                if (position < startTime || position > endTime) {
                    if (startTime != endTime && this@RecOgvService.entranceWindow && this@RecOgvService.cardShown) {
                        this@RecOgvService.reset()
                        this@RecOgvService.cardShown = false
                    }
                }
            }
        }
    }


    private val widgetStateListener: OnWidgetStateChangeListener =
        object : OnWidgetStateChangeListener {
            // menuShowing is cleared before the tracked check, so the showWidgetIfEligible call
            // below can pass its menu guard.
            override fun onWidgetDismiss(token: FunctionWidgetToken) {
                if (token.clazz == ProgressTipWidget::class.java
                    || token.clazz == MenuSettingWidget::class.java
                    || token.clazz == MenuSettingWidgetForDecoupling::class.java
                ) {
                    this@RecOgvService.menuShowing = false
                }
                // When any other tracked widget closes while the card is active, the
                // recommendation widget gets a chance to return.
                if (!this@RecOgvService.isTrackedToken(token) || !this@RecOgvService.cardShown) {
                    return
                }
                this@RecOgvService.showWidgetIfEligible()
            }

            override fun onWidgetShow(token: FunctionWidgetToken) {
                if (!this@RecOgvService.isTrackedToken(token)) {
                    return
                }
                if (token.clazz != PlayerCopyRightWidget::class.java && this@RecOgvService.cardShown && this@RecOgvService.widgetToken != null && this@RecOgvService.widgetToken!!.isShowing
                ) {
                    this@RecOgvService.hideWidget()
                }
                if (token.clazz == ProgressTipWidget::class.java
                    || token.clazz == MenuSettingWidget::class.java
                    || token.clazz == MenuSettingWidgetForDecoupling::class.java
                ) {
                    this@RecOgvService.menuShowing = true
                }
            }
        }
    private val lifecycleObserver: LifecycleObserver = object : LifecycleObserver {
        override fun onLifecycleChanged(state: LifecycleState) {
            when (state) {
                // The re-show runs one second after resume and still passes through every
                // eligibility check.
                LifecycleState.ACTIVITY_RESUME -> {
                    this@RecOgvService.activityResumed = true
                    if (this@RecOgvService.cardShown) {
                        val handler = HandlerThreads.getHandler(0)
                        val recOgvService = this@RecOgvService
                        handler.postDelayed({
                            showWidgetForLifecycle()
                        }, 1000L)
                    }
                }

                // Clearing activityResumed here makes showWidgetIfEligible refuse any delayed show
                // that is still pending.
                LifecycleState.ACTIVITY_PAUSE -> {
                    this@RecOgvService.activityResumed = false
                    if (this@RecOgvService.cardShown) {
                        this@RecOgvService.hideWidget()
                    }
                }

                else -> {}
            }
        }

        private fun showWidgetForLifecycle() {
            this@RecOgvService.showWidgetIfEligible()
        }
    }

    /**
     * Synchronous teardown that stops progress tracking, hides the widget, clears the widget
     * service's queue and resets the state, so the cycle starts again only when
     * startProgressTracking is called, as onVideoRenderStart does.
     */
    fun reset() {
        playerContainer?.playerCoreService?.removeProgressListener(progressObserver)
        this.widgetToken?.let { playerContainer?.functionWidgetService?.hideWidget(it, true) }
        this.playerContainer?.functionWidgetService?.clearWidgetQueque()
        cardShown = false
        entranceWindow = false
        widgetToken = null
    }

    fun getWidgetToken(): FunctionWidgetToken? {
        return this.widgetToken
    }

    /**
     * The hide is posted to the handler and runs later; the token is captured now, so a reset in
     * the meantime does not change which widget is hidden.
     */
    fun hideWidget() {
        var token = this.widgetToken
        if (token != null) {
            HandlerThreads.getHandler(0).post {
                this@RecOgvService.playerContainer
                    ?.let {
                        it.functionWidgetService?.hideWidget(token)
                    }
            }
        }
    }

    fun setCardShown(cardShown: Boolean) {
        this.cardShown = cardShown
    }

    fun setEntranceWindow(entranceWindow: Boolean) {
        this.entranceWindow = entranceWindow
    }

    /**
     * The guards run in order: inside the window, not projecting, controls hidden, activity
     * resumed, no menu open and entrance data present. If any one fails, the method returns
     * without change.
     */
    fun showWidgetIfEligible() {
        if (!this.entranceWindow) {
            return
        }
        val isProjection =
            this.playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2?.isProjection
                ?: false
        if (isProjection) {
            return
        }
        val isShowing =
            this.playerContainer?.controlContainerService?.isShowing ?: false
        if (isShowing) {
            return
        }
        if (!this.activityResumed) {
            return
        }
        if (this.menuShowing) {
            return
        }
        val autoPlayCard =
            this.playerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
        autoPlayCard?.pgcExt?.entrance
            ?: return
        // The first show creates the widget and stores its token; later calls reshow the same
        // widget through the handler.
        if (this.widgetToken == null) {
            val createLayoutParams: IFunctionContainer.LayoutParams =
                IFunctionContainer.LayoutParams(
                    -1, (this.playerContainer?.context?.resources?.getDimension(
                        Dimens.recOgvWidgetHeight
                    ) ?: -1f).toInt()
                )
            createLayoutParams.layoutType = 8
            createLayoutParams.functionType = 0
            createLayoutParams.touchEnable(false)
            if (this.playerContainer?.controlContainerService == null || !this.playerContainer!!.controlContainerService!!.isShowing) {
                this.widgetToken = this.playerContainer?.functionWidgetService?.showWidget(
                    RecOgvWidget::class.java,
                    createLayoutParams,
                    true
                )
            }
        } else {
            HandlerThreads.getHandler(0)
                .post {
                    this@RecOgvService.widgetToken?.let { token ->
                        this@RecOgvService.playerContainer?.functionWidgetService?.showWidget(token)
                    }
                }
        }
    }

    /**
     * Adds the same progressObserver each time it is called; reset and onStop remove it.
     */
    fun startProgressTracking() {
        if (this.progressHandler == null) {
            this.progressHandler = HandlerThreads.getHandler(0)
        }
        this.playerContainer?.playerCoreService?.addProgressListener(this.progressObserver)
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun isInTopChange(isInTop: Boolean) {
        super.isInTopChange(isInTop)
    }

    override fun onAudioRenderStart() {
        super.onAudioRenderStart()
    }

    override fun onCollectSharedParams(sharedBundle: PlayerSharingBundle) {
        super.onCollectSharedParams(sharedBundle)
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    /**
     * State 4 re-checks eligibility and states 6, 7 and 8 hide the widget; these are the only
     * states registered in onStart.
     */
    override fun onPlayerStateChanged(newState: Int, cause: PlayCause) {
        BLog.e(
            "RecOgvService",
            "onPlayerStateChanged() called with: state = $newState"
        )
        when (newState) {
            4 -> this.showWidgetIfEligible()
            6, 7, 8 -> this.hideWidget()
        }
    }

    /**
     * Every registration goes through playerContainer, so bindPlayerContainer must run first. The
     * render-start observer is added only under the new full-screen style, so onVideoRenderStart
     * fires only in that case.
     */
    override fun onStart(sharedBundle: PlayerSharingBundle?) {
        this.playerContainer?.activityStateService?.registerLifecycle(
            this.lifecycleObserver,
            LifecycleState.ACTIVITY_RESUME,
            LifecycleState.ACTIVITY_PAUSE
        )
        this.playerContainer?.functionWidgetService?.addOnWidgetStateChangeListener(this.widgetStateListener)
        this.playerContainer?.controlContainerService?.registerControlContainerVisible(this.visibleObserver)
        this.playerContainer?.playerCoreService?.registerState(this, 4, 6, 7, 8)
        BiliAccount.get(this.playerContainer?.context).subscribe(
            this,
            Topic.ACCOUNT_INFO_UPDATE,
            Topic.SIGN_IN
        )
        if (BiliConfig.isNewFullScreenStyle) {
            this.playerContainer?.playerCoreService?.addRenderStartObserver(this)
        }
    }

    /**
     * Undoes what onStart registered and also removes the progress listener; the flags and the
     * widget token are left as they are.
     */
    override fun onStop() {
        this.playerContainer?.activityStateService?.unregisterLifecycle(this.lifecycleObserver)
        this.playerContainer?.functionWidgetService?.removeOnWidgetStateChangeListener(this.widgetStateListener)
        this.playerContainer?.controlContainerService?.unregisterControlContainerVisible(this.visibleObserver)
        this.playerContainer?.playerCoreService?.unregisterState(this)
        BiliAccount.get(this.playerContainer?.context).unsubscribe(
            this,
            Topic.ACCOUNT_INFO_UPDATE,
            Topic.SIGN_IN
        )
        if (BiliConfig.isNewFullScreenStyle) {
            this.playerContainer?.playerCoreService?.removeRenderStartObserver(this)
        }
        this.playerContainer?.playerCoreService?.removeProgressListener(this.progressObserver)
    }

    /**
     * On each render start, a video with entrance data closes the window and starts progress
     * tracking so the observer can open it; a video without it clears cardShown.
     */
    override fun onVideoRenderStart() {
        val service =
            this.playerContainer?.videoPlayDirectorService?.currentVideo?.extra

        var autoPlayCard: AutoPlayCard? = service as? AutoPlayCard
        val entrance = autoPlayCard?.pgcExt?.entrance
        if (entrance != null) {
            setCardShown(true)
            setEntranceWindow(false)
            startProgressTracking()
        } else {
            setCardShown(false)
        }
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }

    override fun onChange(topic: Topic?) {
    }


    /**
     * A nested class rather than an inner one, so it holds the service explicitly and reads the
     * service's private fields through it.
     */
    class ControlVisibleObserver(private val service: RecOgvService) : ControlContainerVisibleObserver {
        override fun onControlContainerVisibleChanged(visible: Boolean) {
            // Acts only in landscape full screen: controls appearing hide the widget, and controls
            // disappearing re-check eligibility after 500 ms.
            if (service.cardShown && service.playerContainer?.controlContainerType == ControlContainerType.LANDSCAPE_FULLSCREEN) {
                if (visible) {
                    service.hideWidget()
                } else {
                    HandlerThreads.getHandler(0).postDelayed({
                        showWidgetForVisibleChange()
                    }, 500L)
                }
            }
        }

        private fun showWidgetForVisibleChange() {
            service.showWidgetIfEligible()
        }
    }

    companion object

}
