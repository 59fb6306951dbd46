package com.galrator.tv.yst.video.controller

import android.content.Intent
import android.graphics.Rect
import app.core.Vip4kWidget
import app.core.PlaceHolderService
import app.core.TripleConnectService
import app.core.VipPromptController
import com.bilibili.lib.ui.BaseFragment
import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.quality.PlayerQualityService
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.panel.BuiltInLayer
import tv.danmaku.biliplayerv2.service.BufferingObserver
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.OnCaptureCallback
import tv.danmaku.biliplayerv2.service.PlayerServiceManager.Client
import tv.danmaku.biliplayerv2.service.PlayerServiceManager.ServiceDescriptor
import tv.danmaku.biliplayerv2.service.business.IViewportClickListener
import tv.danmaku.biliplayerv2.service.business.ShutOffTimingService
import tv.danmaku.biliplayerv2.widget.IFunctionContainer
import tv.danmaku.biliplayerv2.widget.toast.PlayerToast
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * Player controller backed by an IPlayerContainer; most calls first check isReady() and become
 * no-ops before the player exists.
 */
class PlayerFragment : BaseFragment(), IPlayerController,
    LiveRoomClientReceiver.IReceiver {
    private var playerContainer: IPlayerContainer? = null

    private var prepareListener: VideoPrepareListener? = null
    private var active: Boolean = false
    private var controller: VipPromptController? = null
    private var dataSource: CommonPlayerDataSource? = null

    private val qualityClient: Client<PlayerQualityService?> =
        Client<PlayerQualityService?>()
    private val liveMsgClient: Client<PlaceHolderService?> =
        Client<PlaceHolderService?>()
    private val tripleConnectClient: Client<TripleConnectService?> =
        Client<TripleConnectService?>()
    private val decouplingClient: Client<PlayerControlServiceDispatcher?> =
        Client<PlayerControlServiceDispatcher?>()

    /**
     * Returns false when not ready. Otherwise returns true only when a ShutOffTimingService is
     * bound and its total time is exactly -1.
     */
    override fun shouldSleepWhenCompleted(): Boolean {
        if (!this.isReady()) return false
        // A short-lived client is bound only for this query and unbound afterwards, so it stays
        // registered only for the duration of this call.
        val timingClient: Client<ShutOffTimingService?> =
            Client<ShutOffTimingService?>()
        playerContainer?.getPlayerServiceManager()?.bindService(
            ServiceDescriptor.obtain<ShutOffTimingService?>(
                ShutOffTimingService::class.java
            ), timingClient
        )
        val service = timingClient.getService()
        val res = service != null && service.getTotalTime() == -1L
        playerContainer?.getPlayerServiceManager()?.unbindService(
            ServiceDescriptor.obtain<ShutOffTimingService?>(
                ShutOffTimingService::class.java
            ), timingClient
        )
        return res
    }

    override fun shouldResetVideoContainer(): Boolean {
        // When the player is not ready, this always asks for a reset. When it is ready, a null
        // play director makes the comparison with false fail, so no reset is requested.
        return if (!this.isReady()) true else !this.shouldSleepWhenCompleted() && !this.isInSleepMode() && playerContainer?.getVideoPlayDirectorService()
            ?.willAutoPlayNext() == false
    }

    override fun setPrepareListener(callback: VideoPrepareListener) {
        this.prepareListener = callback
    }

    override fun switchOrientation(type: Int) {
        if (!this.isReady()) {
        }
    }

    override fun showToast(message: String?) {
        // While inactive, toasts are dropped rather than queued. Null or empty messages are also
        // ignored.
        if (!this.active) {
            return
        }
        if (message != null && message.length > 0) {
            val msg: PlayerToast = PlayerToast.Builder()
                .toastItemType(17)
                .location(32)
                .setExtraString("extra_title", message)
                .duration(2000)
                .build()
            playerContainer?.getToastService()?.showToast(msg)
        }
    }

    override fun showToast(toast: PlayerToast) {
        if (!this.active) {
            return
        }
        playerContainer?.getToastService()?.showToast(toast)
    }

    override fun setSpeed(speed: Float, isToast: Boolean) {
        // The speed is applied without a readiness check. The toast text reads, for example,
        // "1.5X" for 1.5f, and it is still suppressed while inactive.
        playerContainer?.getPlayerCoreService()?.setPlaySpeed(speed)

        if (isToast) {
            showToast(speed.toString() + "X")
        }
    }

    override fun performWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun setPlayerStartSpeed(speed: Float) {
        if (!this.isReady()) return

        playerContainer?.getPlayerCoreService()?.setPlaySpeed(speed)
    }

    override fun show4kWidget(hideDelay: Int) {
        val functionWidgetConfig: FunctionWidgetConfig =
            FunctionWidgetConfig.Builder().setShowTimeLength(2000).build()
        val expectedQuality = playerContainer?.getVideoPlayDirectorService()?.currentExpectedQuality

        // The widget shows only for a TV VIP whose expected quality is 120. A null director leaves
        // expectedQuality null and skips the widget.
        if (TvUtils.isTvVip() && expectedQuality == 120) {
            val layoutParams: IFunctionContainer.LayoutParams = IFunctionContainer.LayoutParams(-1, -1)
            // The buffering view is disabled before the widget is shown.
            playerContainer?.getPlayerCoreService()?.disableBufferingView(true)
            layoutParams.setFunctionType(2)
            playerContainer?.getFunctionWidgetService()?.showWidget(
                Vip4kWidget::class.java,
                layoutParams,
                null,
                false,
                functionWidgetConfig
            )
        }
    }

    override fun showDanmaku() {
        // The log runs before the readiness check, so calls made while not ready are still
        // recorded.
        BLog.i("PlayerFragment", "showDanmaku=" + isReady())
        if (!this.isReady()) return

        // Only one danmaku service is shown, chosen by the container's lite setting.
        if (playerContainer?.useLiteDanmaku() == true) {
            playerContainer?.getLiteDanmakuService()?.show()
        } else {
            playerContainer?.getDanmakuService()?.show()
        }
    }

    override fun showLiveMsg(msg: String) {
        BLog.i("PlayerFragment", "PlayerFragment showLiveMsg:$msg")
        // A non-empty message replaces buffering with the placeholder. An empty one hides the
        // placeholder and re-enables the buffering flag, but does not show the buffering view
        // itself.
        if (msg.length > 0) {
            liveMsgClient.getService()?.updateMessage(msg)
            playerContainer?.getVideoPlayDirectorService()?.currentPlayableParamsV2?.showBuffering = false
            playerContainer?.getPlayerCoreService()?.hideBufferingView()
        } else {
            liveMsgClient.getService()?.hidePlaceHolder()
            playerContainer?.getVideoPlayDirectorService()?.currentPlayableParamsV2?.showBuffering = true
        }
    }

    override fun showTripleConnect(data: TripleConnectData) {
        // Skipped while the VIP prompt is showing. With no controller, it always shows.
        if (controller == null || !controller!!.isPromptShowing()) {
            tripleConnectClient.getService()?.showTripleConnect(data)
        }
    }

    override fun playNext(direction: Int?) {
        if (!this.isReady()) return
        // Timing is recorded only when the perf params are BusinessPerfParams. The start and end
        // calls bracket just the director call.
        val perfParams = dataSource?.reportData?.perfParams
        val businessPerfParams: BusinessPerfParams? = if (perfParams is BusinessPerfParams) perfParams else null
        businessPerfParams?.playerControllerPlayNode?.start()
        playerContainer?.getVideoPlayDirectorService()?.playNext(direction)
        businessPerfParams?.playerControllerPlayNode?.end()
    }

    override fun playPrev(direction: Int?) {
        if (!this.isReady()) return
        val perfParams = dataSource?.reportData?.perfParams
        val businessPerfParams: BusinessPerfParams? = if (perfParams is BusinessPerfParams) perfParams else null
        businessPerfParams?.playerControllerPlayNode?.start()
        playerContainer?.getVideoPlayDirectorService()?.playPrevious(direction)
        businessPerfParams?.playerControllerPlayNode?.end()
    }

    override fun triggerActionLike() {
    }

    override fun triggerActionFav() {
    }

    override fun shareSuccess() {
    }

    override fun unregisterBufferingState(observer: BufferingObserver) {
        if (!this.isReady()) return
        playerContainer?.getPlayerCoreService()?.unregisterBufferingState(observer)
    }

    override fun onServiceRestart() {
    }

    override fun switchCurrentQuality(quality: Int) {
        if (!this.isReady()) return
        qualityClient.getService()?.switchQualityByUser(quality, null)
    }

    override fun switchRealQualityByUser(qualityId: Int) {
        if (!this.isReady()) return
        qualityClient.getService()?.switchRealQualityByUser(qualityId)
    }

    override fun stop() {
        if (!this.isReady()) return
        PlayerLog.i("PlayerFragment", "stop()")
        playerContainer?.getVideoPlayDirectorService()?.stopCurrentVideo(false)
    }

    override fun takeCapture(callback: OnCaptureCallback) {
        // Every path either hands the callback to the core service or answers it with null and 0,
        // so the caller always gets a reply.
        if (!this.isReady()) {
            PlayerLog.e(
                "PlayerFragment",
                "takeCapture(), player is not ready, do nothing!"
            )
            callback.onCapture(null, 0)
            return
        }
        val coreService: IPlayerCoreService? = playerContainer?.getPlayerCoreService()
        if (coreService != null) {
            coreService.getRenderViewBitmap(callback)
        } else {
            callback.onCapture(null, 0)
        }
    }

    override fun updateProgress(progress: Int) {
        // There is no readiness check. If there is no current video, this does nothing.
        getCurrentVideo()?.progress = progress
    }

    override fun updateViewPort(
        viewPort: Rect?,
        builtInLayers: List<BuiltInLayer>?,
        customerLayers: List<String>?
    ) {
        if (!this.isReady()) return
        playerContainer?.updateViewPort(viewPort, builtInLayers, customerLayers)
    }

    override fun showMediaControllers(hideDelay: Boolean) {
        playerContainer?.getControlContainerService()?.show(hideDelay)
    }

    override fun switchTo(type: ControlContainerType) {
        if (!this.active) {
            return
        }
        val controlContainerService = playerContainer?.getControlContainerService()
        // The container is hidden before switching type.
        controlContainerService?.hide()
        controlContainerService?.switchTo(type)
    }

    override fun isNetworkPanelShowed(): Boolean {
        return false
    }

    override fun showPauseWidget() {
        decouplingClient.getService()?.showPauseWidget()
    }

    override fun syncQuickBtn(isResume: Boolean) {
        decouplingClient.getService()?.syncQuickBtn(isResume)
    }

    override fun setViewportClickListener(listener: IViewportClickListener) {
    }

    override fun onReceive(intent: Intent?) {
    }

    companion object
}
