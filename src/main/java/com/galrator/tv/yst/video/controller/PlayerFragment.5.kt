package com.galrator.tv.yst.video.controller

import android.content.Context
import android.view.KeyEvent
import app.core.LongPlayTimeService
import app.core.TripleConnectService
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.lib.ui.BaseFragment
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.quality.PlayerQualityService
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.video.other.KeyPressHandler
import com.galrator.tv.yst.video.other.PlayerExitHelper
import com.galrator.tv.yst.video.service.OpenChronosProxy
import com.galrator.tv.yst.video.unite.PlayerUniteControlWidget
import com.galrator.tv.yst.video.unite.PlayerUniteWidgetProxy
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher

import java.lang.ref.WeakReference

import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.IVideoPlayEventCenter
import tv.danmaku.biliplayerv2.service.PlayerDataSource
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.business.ShutOffTimingService
import tv.danmaku.biliplayerv2.service.business.background.BackgroundPlayService
import tv.danmaku.videoplayer.core.api.log.PlayerLog

class PlayerFragment : BaseFragment(), IPlayerController, LiveRoomClientReceiver.IReceiver {

    private var dataSource: CommonPlayerDataSource? = null

    private var playerContainer: IPlayerContainer? = null

    private var chronosKeyHelper: KeyPressHandler? = null

    /**
     * This is the only source of isReady(). While it is false, the getters return defaults: 0, -1,
     * 0f, null or THUMB.
     */
    private var active = false

    /**
     * Each client's service stays null until bound, so every call site null-checks it.
     */
    private val qualityClient = PlayerServiceManager.Client<PlayerQualityService>()
    private val backgroundPlayClient = PlayerServiceManager.Client<BackgroundPlayService>()
    private val tripleConnectClient = PlayerServiceManager.Client<TripleConnectService>()
    private val exServiceClient = PlayerServiceManager.Client<LongPlayTimeService>()
    private val chronosClient = PlayerServiceManager.Client<OpenChronosProxy>()
    private val decouplingClient = PlayerServiceManager.Client<PlayerControlServiceDispatcher>()

    private var chronosEnabled: Boolean? = false

    /**
     * 监听按键事件：chronos 交互优先，其次播放器容器，最后处理 back 键
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // While the fragment is not ready, every key is reported as unhandled so the host can
        // process it.
        if (!isReady()) return false

        var earlyHandled = false

        // chronos 注册按键分发
        if (chronosKeyHelper == null) {
            chronosKeyHelper = KeyPressHandler()
        }
        // The helper is re-pointed at the current service on every event, so it tracks rebinding
        // and may be given null.
        chronosKeyHelper?.setService(chronosClient.service)

        // chronos有交互时优先接管除系统事件外的所有事件
        val currentChronosService = chronosClient.service
        // Power and volume keys are never passed to chronos, so system keys keep working during a
        // chronos interaction.
        if (currentChronosService != null && currentChronosService.isChronosInteract() && !TvUtils.isPowerVolumnKey(event)) {
            // If chronos does not consume the key, the event falls through to the player
            // container.
            if (chronosKeyHelper?.dispatchKeyEvent(event) == true) {
                BLog.i("PlayerFragment", "dispatchKeyEvent:chronos")
                return true
            }
        }

        earlyHandled = playerContainer?.dispatchKeyEvent(event) ?: false

        if (earlyHandled) {
            return true
        }


        if (playerContainer?.getControlContainerService()?.screenModeType == ScreenModeType.THUMB) {
            // In THUMB mode, keys the container ignored, back included, return false so the host
            // handles them.
            return earlyHandled
        }

        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            // Only a weak reference to the context is passed, so the exit helper does not keep
            // this fragment's context alive.
            return PlayerExitHelper.handleBackKey(event, WeakReference(context), playerContainer)
        }
        return earlyHandled
    }

    override fun focusInEp() {
        if (!isReady()) {
            PlayerLog.e("PlayerFragment", "hideProgressBar(), player is not ready")
            return
        }

        decouplingClient.service?.apply {
            getControlWidget()?.focusInEp()
        }
        // The key tip is shown even when no control widget exists.
        decouplingClient.service?.showKeyTip(PlayerUniteWidgetProxy.create())
    }

    override fun getContainerType(): ControlContainerType? {
        return playerContainer?.getControlContainerService()?.state
    }

    override fun getControlScreenMode(): ScreenModeType {
        if (!isReady()) {
            return ScreenModeType.THUMB
        }

        return playerContainer?.getControlContainerService()?.screenModeType ?: ScreenModeType.THUMB
    }

    override fun getCurrentPlayableParams(): TvPlayableParams? {
        if (!isReady()) {
            return null
        }

        // This assumes the director's params are TvPlayableParams; a non-null value of another
        // type would make this cast throw.
        return playerContainer?.getVideoPlayDirectorService()?.currentPlayableParamsV2 as TvPlayableParams?
    }

    override fun getCurrentPosition(): Int {
        if (!isReady()) {
            return 0
        }

        return playerContainer?.getPlayerCoreService()?.currentPosition ?: 0
    }

    override fun getCurrentQuality(): Int {
        if (!isReady()) {
            // -1 means no quality is known, either when not ready or when the quality service is
            // unbound.
            return -1
        }

        return qualityClient.service?.currentDisplayQuality ?: -1
    }

    override fun getCurrentVideo(): Video? {
        if (!isReady()) {
            return null
        }

        return playerContainer?.getVideoPlayDirectorService()?.currentVideo
    }

    override fun getDataSource(): CommonPlayerDataSource? {
        return dataSource
    }

    override fun getDisplayRatio(): Float {
        if (!isReady()) {
            return 0f
        }

        val dataSource: PlayerDataSource? = playerContainer?.getVideoPlayDirectorService()?.playerDataSource
        // With no current video this returns 0f; otherwise it reads the item at
        // video.currentIndex.
        val video = playerContainer?.getVideoPlayDirectorService()?.currentVideo ?: return 0f
        val videoItem = dataSource?.getVideoItem(video, video.currentIndex)
        return videoItem?.displayParams?.displayRotate ?: 0f
    }

    override fun getDuration(): Int {
        if (!isReady()) {
            return 0
        }

        return playerContainer?.getPlayerCoreService()?.duration ?: 0
    }

    override fun getMediaResource(): MediaResource? {
        // Unlike most getters, this one is not gated by isReady() and returns null only when the
        // container or core service is absent.
        return playerContainer?.getPlayerCoreService()?.mediaResource
    }

    override fun getPlayerContext(): Context? {
        return context
    }

    override fun getPlayerDataSource(): PlayerDataSource? {
        return playerContainer?.getVideoPlayDirectorService()?.playerDataSource
    }

    override fun getPlayerEventBus(): PlayerEventBus? {
        return playerContainer?.getVideoPlayDirectorService()?.playerEventBus
    }

    override fun getPlayerState(): Int {
        if (!isReady()) {
            return 0
        }

        return playerContainer?.getPlayerCoreService()?.state ?: 0
    }

    override fun getSpeed(): Float {
        if (!isReady()) {
            return 0f
        }

        return playerContainer?.getPlayerCoreService()?.getPlaySpeed() ?: 0f
    }

    override fun getVideoPlayEventCenter(): IVideoPlayEventCenter? {
        if (!isReady()) {
            return null
        }

        return playerContainer?.getVideoPlayDirectorService()?.videoPlayEventCenter
    }

    override fun hasNext(): Boolean {
        // This is not gated by isReady(); with no container or director it reports false.
        return playerContainer?.getVideoPlayDirectorService()?.hasNext() ?: false
    }

    override fun hasPrev(): Boolean {
        return playerContainer?.getVideoPlayDirectorService()?.hasPrevious() ?: false
    }

    override fun hideDanmaku() {
        BLog.i("PlayerFragment", "hideDanmaku=${isReady()}")
        if (!isReady()) return
        // Only one danmaku implementation is active, so only the one in use is hidden.
        if (playerContainer?.useLiteDanmaku() == true) {
            playerContainer?.getLiteDanmakuService()?.hide()
        } else {
            playerContainer?.getDanmakuService()?.hide()
        }
    }

    /**
     * 长时间播放提示屏蔽特例按键
     */
    override fun hideLongTimePlayWidget(keyEvent: KeyEvent?) {
        // Power and volume keys leave the long-play prompt on screen; any other key, or a null
        // event, hides it.
        if (keyEvent != null && (keyEvent.keyCode == KeyEvent.KEYCODE_POWER
                || keyEvent.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyEvent.keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
                || keyEvent.keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            return
        }
        exServiceClient.service?.hideWidget(true)
    }

    override fun hideMediaControllers() {
        playerContainer?.getControlContainerService()?.hide()
    }

    override fun hideProgressBar() {
        if (!isReady()) {
            PlayerLog.e("PlayerFragment", "hideProgressBar(), player is not ready")
            return
        }

        val widget: PlayerUniteControlWidget? = decouplingClient.service?.getControlWidget()
        widget?.hideProgress()
    }

    override fun hideTripleConnect() {
        tripleConnectClient.service?.hideTripleConnect()
    }

    /**
     * 当前所有的定制菜单是否展示
     */
    override fun isAnyWidgetShowing(): Boolean {
        if (decouplingClient?.service?.isAnyWidgetShowing() == true) {
            return true
        }

        return false
    }

    /**
     * chronos是否有焦点
     */
    override fun isChronosHasFocus(): Boolean {
        val currentChronosService = chronosClient.service ?: return false
        return currentChronosService.isChronosInteract()
    }

    /**
     * 控制条是否显示
     */
    override fun isControllerVisible(): Boolean {
        return playerContainer?.getControlContainerService()?.isShowing ?: false
    }

    /**
     * 功能: 尾页展示
     */
    override fun isEndPageShow(): Boolean {
        if (!isReady()) { }
        return false
    }

    /**
     * 睡眠模式
     */
    override fun isInSleepMode(): Boolean {
        if (!isReady()) {
            return false
        }

        // A temporary client is bound only for this call and unbound after one read, so nothing
        // stays bound between calls. If the service is missing, the result is false.
        val bindClient = PlayerServiceManager.Client<ShutOffTimingService>()
        playerContainer?.getPlayerServiceManager()?.bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(ShutOffTimingService::class.java), bindClient)
        val service = bindClient.service
        val inSleepMode = service?.isInSleepMode() ?: false
        playerContainer?.getPlayerServiceManager()?.unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(ShutOffTimingService::class.java), bindClient)
        return inSleepMode
    }

    override fun isLongTimePlayWidgetShowing(): Boolean? {
        return exServiceClient.service?.isWidgetShowing()
    }

    override fun isNetworkFunctionWidgetShowing(): Boolean {
        return chronosEnabled ?: false
    }

    override fun isReady(): Boolean {
        return active
    }
}
