/*
 * Controls when the player's control overlay and an exit-toast widget are shown or hidden, in
 * response to back presses, video render start and activity lifecycle changes. bindPlayerContainer
 * must run before anything else: it stores the container, binds four service clients, and
 * registers the lifecycle and render-start observers that onStop later removes. On a back press,
 * onBackPressed first tries an immediate exit hide; if that does not apply, a second press within
 * 5000 ms while the toast is showing hides with exit, and otherwise it shows the controls and
 * toast and schedules hideRunnable. The shared state is the widget token, the last back-press time
 * and the stopped flag, which is set on stop and consumed on resume.
 */
package app.core

import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.other.PlayerExitHelper
import com.galrator.tv.yst.video.unite.decoupling.DecouplingPlayerControlService
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlWidget
import com.galrator.tv.yst.video.unite.v2.PlaybackFlags
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.IControlContainerService
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.LifecycleObserver
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.IFunctionContainer
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import kotlin.math.abs

class ControlVisibilityController : IControlVisibilityService, KeyEventHandler {

    private lateinit var playerContainer: PlayerContainer

    /**
     * Each client is filled by bindService in bindPlayerContainer, and its service may still be
     * null, so every use goes through a safe call.
     */
    private val mainServiceClient = PlayerServiceManager.Client<PlayerKeyEventService>()
    private val decouplingServiceClient = PlayerServiceManager.Client<PlayerControlServiceDispatcher>()
    private val autoPlayServiceClient = PlayerServiceManager.Client<AutoPlayService>()
    private val decouplingExtraServiceClient = PlayerServiceManager.Client<DecouplingPlayerControlService>()

    /**
     * A null value means the toast widget was never created or hide dropped it, so
     * showFunctionWidget will create a new one.
     */
    private var functionWidgetToken: FunctionWidgetToken? = null
    /**
     * Because this starts at 0, the first delta equals device uptime, so the first press shows
     * controls unless the device has been up for less than 5 s.
     */
    private var lastBackPressTime = 0L
    /**
     * This flag makes restore work run only after a stop followed by a resume, not on a resume
     * without a prior stop.
     */
    private var activityStopped = false

    /**
     * This is a non-exit hide: it moves the dispatcher to state 2 but leaves the control container
     * visible.
     */
    private val hideRunnable = Runnable { hide(false) }

    private val lifecycleObserver = object : LifecycleObserver {
        override fun onLifecycleChanged(state: LifecycleState) {
            when (state) {
                LifecycleState.ACTIVITY_STOP -> activityStopped = true
                LifecycleState.ACTIVITY_RESUME -> restoreControlsIfNeeded()
                else -> {}
            }
        }
    }

    private val renderStartObserver = object : IRenderStartObserver {
        override fun onVideoRenderStart() {
            super.onVideoRenderStart()
            // Controls are shown here only for cards that are not serial or bangumi and only when
            // checkAndRecordCard returns true; touch=false skips the toast and requests state 2
            // for 10000.
            if (!PlayerExitHelper.isSerialOrBangumiCard(playerContainer)) {
                if (PlayerExitHelper.checkAndRecordCard(playerContainer, true)) {
                    showControls(false)
                }
            }
        }

        override fun onAudioRenderStart() {
            super.onAudioRenderStart()
        }
    }

    /**
     * playerContainer is lateinit, so any other method called before this one throws
     * UninitializedPropertyAccessException.
     */
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
        val clazz = PlayerKeyEventService::class.java
        playerContainer.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.Companion.obtain(clazz),
            mainServiceClient,
        )
        // Only these two states are registered, and they match the two branches the observer
        // handles.
        playerContainer.activityStateService.registerLifecycle(
            lifecycleObserver,
            LifecycleState.ACTIVITY_RESUME,
            LifecycleState.ACTIVITY_STOP,
        )
        playerContainer.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.Companion.obtain(PlayerControlServiceDispatcher::class.java),
            decouplingServiceClient,
        )
        playerContainer.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.Companion.obtain(AutoPlayService::class.java),
            autoPlayServiceClient,
        )
        playerContainer.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.Companion.obtain(DecouplingPlayerControlService::class.java),
            decouplingExtraServiceClient,
        )
        playerContainer.playerCoreService.addRenderStartObserver(renderStartObserver)
    }

    private fun restoreControlsIfNeeded() {
        if (activityStopped) {
            val video = playerContainer.videoPlayDirectorService.currentVideo
            val extra = video?.extra
            val autoPlay = autoPlayServiceClient.service
            // The pending replay flag is consumed here: the panel state is set, the current item
            // is replayed and the flag is cleared, so a later resume does not replay again.
            if (autoPlay?.replayPending == true) {
                (decouplingServiceClient.service?.controlWidget as? PlayerControlWidget)?.panelState = 4
                playerContainer.videoPlayDirectorService?.replayCurrentVideoItem()
                autoPlayServiceClient.service?.replayPending = false
            }

            if (playerContainer.playerParams.config.isDecouplingPlayer == true && activityStopped) {
                val autoPlayCard = extra as? AutoPlayCard
                // Clearing the flag limits this branch to one run per enabling; pending tips are
                // cancelled and hiding is disabled before the long-lived state is set.
                if (autoPlayCard?.fromPage == 16 && PlaybackFlags.getEnabledFlag()) {
                    PlaybackFlags.setEnabledFlag(false)
                    cancelPendingDelays()
                    playerContainer.controlContainerService.setHideEnable(false)
                    // Long.MAX_VALUE / 2: keeps the state for practically unlimited time
                    decouplingServiceClient.service?.changeState(1, 4611686018427387903)
                    controlContainerService.show()
                }
            }
            // Resetting here makes a later resume with no stop in between do nothing.
            activityStopped = false
        }
    }

    /**
     * Each call is a no-op while the dispatcher service is unbound.
     */
    private fun cancelPendingDelays() {
        decouplingServiceClient.service?.hideMoreTipWidget()
        decouplingServiceClient.service?.hideMarketingWidget()
        decouplingServiceClient.service?.hideUnitKeyTipWidget()
        decouplingServiceClient.service?.hideCommonTipWidget()
    }

    /**
     * Returns true only for the decoupling player when playback is live or the dispatcher asks to
     * exit directly; in that case an exit hide is done immediately.
     */
    private fun tryHideOnBack(): Boolean {
        val decoupling = playerContainer.playerParams.config.isDecouplingPlayer == true
        val show = isLivePlayback() || decouplingServiceClient.service?.shouldExitDirectly() == true
        if (decoupling && show) {
            hide(isExit = true)
            return true
        }
        return false
    }

    private fun isLivePlayback(): Boolean {
        val director = playerContainer.videoPlayDirectorService
        val playableParamsClass = TvPlayableParams::class.java
        // Throws IllegalArgumentException when TvPlayableParams does not directly extend
        // Video.PlayableParams; current params of another type give false.
        if (playableParamsClass.superclass != Video.PlayableParams::class.java) {
            PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:$playableParamsClass")
            throw IllegalArgumentException("current param is not Video.PlayableParams")
        }
        val playableParams = director.currentPlayableParamsV2 as? TvPlayableParams ?: return false
        return playableParams.isLive()
    }

    /**
     * With touch, this shows the toast and schedules an auto-hide; without it, only the state
     * changes. The return value is always false.
     */
    fun showControls(touch: Boolean): Boolean {
        if (touch) {
            val params = if (playerContainer.playerParams.config.isDecouplingPlayer == true) {
                IFunctionContainer.LayoutParams(0, 0)
            } else {
                IFunctionContainer.LayoutParams(-2, -2)
            }
            params.bottomMargin = TvUtils.getDimensionPixelSize(DimenRes.exit_toast_margin_bottom)
            params.functionType = 1
            params.enterAnim = -1
            params.exitAnim = -1
            // The widget is posted to handler 0 and hideRunnable fires 5000 ms later unless hide
            // removes it first; for example, a show at t=0 leads to a hide at t=5000.
            HandlerThreads.getHandler(0).post {
                showFunctionWidget(params)
            }
            HandlerThreads.getHandler(0).postDelayed(hideRunnable, 5000)
            decouplingServiceClient.service?.changeState(1, 5000)
        } else {
            decouplingServiceClient.service?.changeState(2, 10000)
        }
        controlContainerService.show()
        return false
    }

    fun hide(isExit: Boolean) {
        // Removing the pending runnable first stops a queued delayed hide from firing after this
        // explicit one.
        HandlerThreads.getHandler(0).removeCallbacks(hideRunnable)
        // An exit hide sets state 0 and hides the container, while a non-exit hide sets state 2
        // and keeps the container. Both hide the toast and drop the token.
        if (isExit) {
            decouplingServiceClient.service?.changeState(0, -1)
            controlContainerService.hide()
        } else {
            decouplingServiceClient.service?.changeState(2, -1)
        }
        functionWidgetToken?.let {
            playerContainer.functionWidgetService.hideWidget(it)
        }
        functionWidgetToken = null
    }

    /**
     * The widget is created once and then re-shown through its stored token.
     */
    private fun showFunctionWidget(params: IFunctionContainer.LayoutParams) {
        if (functionWidgetToken == null) {
            functionWidgetToken = playerContainer.functionWidgetService.showWidget(
                ExitToastWidget::class.java,
                params,
                null,
                false,
            )
        } else {
            playerContainer.functionWidgetService.showWidget(functionWidgetToken!!, null)
        }
    }

    /**
     * Returns true when the press was consumed. For example, a press at t=10000 shows the toast
     * and records 10000; a press at t=13000 has delta 3000, which is under 5000, so it exits. A
     * press at t=16000 finds the toast already auto-hidden and shows it again.
     */
    fun onBackPressed(): Boolean {
        if (tryHideOnBack()) {
            return true
        }
        val now = SystemClock.elapsedRealtime()
        val delta = now - lastBackPressTime
        val shouldHide = functionWidgetToken?.isShowing == true && abs(delta) < 5000
        if (shouldHide) {
            hide(true)
            return true
        }
        showControls(true)
        // The time is recorded only when controls are shown, so the window is measured from the
        // press that showed the toast.
        lastBackPressTime = now
        return false
    }

    override fun onStart(params: PlayerSharingBundle?) {
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    /**
     * Reverses the registrations made in bindPlayerContainer and drops any pending hideRunnable.
     */
    override fun onStop() {
        playerContainer.playerCoreService.removeRenderStartObserver(renderStartObserver)
        playerContainer.activityStateService.unregisterLifecycle(lifecycleObserver)
        HandlerThreads.remove(0, hideRunnable)
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }

    /**
     * Never consumes a key event.
     */
    override fun dispatchKeyEvent(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean = false

    companion object

    /**
     * Reads through playerContainer, so it also requires bindPlayerContainer to have run.
     */
    private val controlContainerService: IControlContainerService
        get() = playerContainer.controlContainerService
}
