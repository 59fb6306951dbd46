/*
 * Drives player kernel choice and error recovery for a player container service. onStart registers
 * its listener objects and the player-type provider with the container, and onStop removes most of
 * them and cancels any pending retry. On a player error the code reports it, then asks the retry
 * policy for a config based on the error codes, current quality and DRM type. If one is found, its
 * kernel settings become the media item params and a reload of the current item follows; if not,
 * an error widget is shown. The stored config also steers the player-type provider until a new
 * item starts or a quality change clears it. bindPlayerContainer must run before onStart, because
 * every method here reads the lateinit container.
 */
package app.core

import android.view.ViewGroup
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.media.resource.MediaResource
import com.galrator.tv.yst.player.base.PlayerParamsHelper
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.util.PlayerErrorReporter
import com.galrator.tv.yst.util.PlayerTracker
import tv.danmaku.biliplayerv2.OuterPlayerStateCallback
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.IQualityChangedListener
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideoItemStartListener
import tv.danmaku.biliplayerv2.service.IVideoPlayerTypeProvider
import tv.danmaku.biliplayerv2.service.LifecycleObserver
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.render.IVideoRenderLayer
import tv.danmaku.biliplayerv2.widget.IFunctionContainer
import tv.danmaku.biliplayerv2.widget.function.loading.PlayerErrorWidget
import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import tv.danmaku.videoplayer.core.api.media.resource.IVideoSource

/**
 * 播放器编解码切换与异常重试控制器。
 *
 * @property playerContainer 负责注入底层播放器能力的容器引用。
 * @property retryPolicy 当前播放会话的重试策略委托。
 * @property retryParams 最近一次命中的播放配置，用于驱动自动切换。
 * @property width 最近上报的视频宽度，用于判断画面方向是否变化。
 * @property height 最近上报的视频高度，用于判断画面方向是否变化。
 * @property playType 当前期望使用的播放器类型。
 * @property widgetToken 错误弹层的挂载 token，便于及时隐藏。
 */
class PlayerSwitchController : IPlayerSwitchService {

    /**
     * Reading this lateinit property before bindPlayerContainer throws
     * UninitializedPropertyAccessException, so no listener may fire before binding.
     */
    private lateinit var playerContainer: PlayerContainer

    /**
     * Null until onStart. While it is null, findCard is never called, so every player error goes
     * straight to the error widget and scheduleRetry returns without reloading.
     */
    private var retryPolicy: PlayCardProvider? = null

    /**
     * Written by every onPlayerError call, even with null when no card matched, and cleared on
     * item start and on quality changes whose reason is not 3.
     */
    private var retryParams: PlayerConfig? = null

    private var width: Int = 0

    private var height: Int = 0

    /**
     * -1 marks an unresolved value that preparePlayerType resolves lazily; whatever it holds at
     * onStop is saved under "live_video_play_type".
     */
    private var playType: Int = -1

    private var widgetToken: FunctionWidgetToken? = null

    companion object {}

    /**
     * 服务被容器激活时获取引用。
     *
     * @param playerContainer 宿主播放器容器。
     */
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    /**
     * 服务生命周期恢复，初始化事件订阅与策略实例。
     *
     * @param bundle 用于共享的上下文参数。
     */
    override fun onStart(bundle: PlayerSharingBundle?) {
        // The listener objects are property initializers, so they already exist when onStart runs,
        // even though they are declared further down.
        playerContainer.setOuterPlayerStateCallback(playerStateCallback)
        playerContainer.videoPlayDirectorService.setVideoPlayerTypeProvider(playerTypeProvider)
        playerContainer.playerCoreService.addRenderStartObserver(renderStartObserver)
        playerContainer.activityStateService.registerLifecycle(lifecycleObserver, LifecycleState.ACTIVITY_RESUME)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoItemStartListener(itemStartListener)
        playerContainer.renderContainerService.addVideoSizeChangedListener(sizeChangedListener)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addQualityChangedListener(qualityListener)
        // Taken from the global PlayerParamsHelper setting; later ACTIVITY_RESUME events overwrite
        // it with the provider's answer.
        playType = resolvePlayerType()
        // A new delegate on each start keeps policy state from carrying over from an earlier
        // session.
        retryPolicy = RetryStrategyDelegate()
    }

    /**
     * 服务停止时解绑所有监听并清理重试态。
     */
    override fun onStop() {
        playerContainer.playerCoreService.removeRenderStartObserver(renderStartObserver)
        playerContainer.playerSettingService.putInt("live_video_play_type", playType)
        playerContainer.activityStateService.unregisterLifecycle(lifecycleObserver)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoItemStartListener(itemStartListener)
        playerContainer.renderContainerService.removeVideoSizeChangedListener(sizeChangedListener)
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeQualityChangedListener(qualityListener)
        retryPolicy?.reset()
        // Cancels a delayed reload on handler 0, the same handler scheduleRetry posts to, so a
        // retry cannot fire after the service stops.
        HandlerThreads.remove(0, retryRunnable)
    }

    /**
     * 播放器重置，交由接口默认实现处理。
     */
    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    /**
     * 采集共享参数，交由接口默认实现处理。
     *
     * @param bundle 共享载体。
     */
    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    /**
     * 返回服务配置，使用接口默认实现。
     */
    override fun serviceConfig(): PlayerServiceManager.ServiceConfig = super.serviceConfig()

    private val itemStartListener = object : IVideoItemStartListener{
        override fun onVideoItemStart(item: CurrentVideoPointer, video: Video) {
            // Clearing the previous item's config first means the provider answers from forced
            // params or the global default, not from the last error.
            setRetryParams(null)
            retryPolicy?.reset()
            val playerType = playerTypeProvider.getExpectedPlayerType(false)

            playerContainer.playerCoreService.setMediaItemCommonParams(
                playerContainer.playerCoreService.generateMediaItemParamsBuilder().apply {
                    setForceH264(false)
                    setPlayerType(playerType)
                    // Only type 3 turns hardware decoding off. This matches the provider, which
                    // returns 3 for a retry config of type 2 with hardware disabled.
                    setHWCodexEnable(playerType != 3)
                }.build()
            )
        }
    }

    private val sizeChangedListener = object : IVideoRenderLayer.OnVideoSizeChangedListener {
        override fun onChanged(width: Int, height: Int) {
            // 视频横竖方向发生变化时重新播放
            val replayVideo = AppRemoteConfigV2.getBoolean("replay_if_ratio_changed", false)
                    && !AppRemoteConfigV2.getBoolean("force_reset_surface", false)
                    && ((width < height) != (this@PlayerSwitchController.width < this@PlayerSwitchController.height))
            // Example: stored 1920x1080 (not portrait) and new 1080x1920 (portrait) differ, so
            // playback restarts if replay_if_ratio_changed is on and force_reset_surface is off.
            // The first callback compares against 0x0, which counts as not portrait.
            if (replayVideo) {
                PlayerLog.w("SwitchService", "force replay when video ratio changed")
                // The render layer is reset between stop and play so playback restarts on a fresh
                // layer.
                playerContainer.playerCoreService.stop()
                playerContainer.playerCoreService.resetVideoRenderLayer()
                playerContainer.playerCoreService.play()
            }
            // The size is stored after the check so that each comparison uses the previous size.
            this@PlayerSwitchController.setWidth(width)
            this@PlayerSwitchController.setHeight(height)
        }
    }


    private val playerStateCallback = object: OuterPlayerStateCallback {

        override fun onPlayerError(
            player: IMediaPlayControlContext?,
            what: Int,
            extra: Int
        ) {
            PlayerLog.e("SwitchService", "onPlayerError(), what=$what, extra=$extra")

            // One decision controls both the upload flag in the tracking event and whether
            // feedback and a silent log upload are sent.
            val isUpload = PlayerErrorReporter.enableUploadLog(what, extra)
            PlayerTracker.reportPlayer(
                "-1",
                playerContainer.playerCoreService.playerCodecConfig,
                what,
                extra,
                isUpload
            )
            if (isUpload) {
                PlayerTracker.reportPlayerErrorFeedback(
                    playerContainer.playerCoreService.playerCodecConfig,
                    what,
                    extra
                )
                PlayerErrorReporter.uploadSilent()
            }
            val policy = retryPolicy
            val mediaResource: MediaResource? = playerContainer.playerCoreService.getMediaResource()
            // The lookup keys are both error codes plus the current quality and DRM type; each
            // falls back to 0 when there is no media resource.
            val param = policy?.findCard(
                what,
                extra,
                mediaResource?.playIndex?.mQuality ?: 0,
                mediaResource?.drmType ?: 0
            )
            // The result is stored even when it is null, so after a failed lookup the provider
            // stops using an older retry config.
            setRetryParams(param)
            if (param == null) {
                PlayerLog.w("SwitchService", "retry failed...")
                playerContainer.playerCoreService.hideBufferingView()
                showPlayerError(what, extra)
                return
            }

            // The card's kernel settings are applied before the reload is scheduled, so the
            // reloaded item picks them up.
            playerContainer.playerCoreService.setMediaItemCommonParams(
                playerContainer.playerCoreService.generateMediaItemParamsBuilder().apply {
                    setPlayerType(param.playerType)
                    setHWCodexEnable(param.isHwEnabled)
                    setForceH264(param.isForceH264)
                }.build()
            )
            triggerRetryScheduling()
        }

        override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
            // Reaching state 2 cancels any pending reload and hides the error widget left by an
            // earlier failure.
            if (state == 2) {
                onPlaybackStarted()
                HandlerThreads.remove(0, retryRunnable)
            }
        }
    }


    private val lifecycleObserver = object : LifecycleObserver {
        override fun onLifecycleChanged(state: LifecycleState) {
            when (state) {
                LifecycleState.ACTIVITY_RESUME -> {
                    // On each resume, playType is refreshed with preload false, so it can reflect
                    // the active retry config. This call can also push forced params as a side
                    // effect.
                    val playType = playerTypeProvider.getExpectedPlayerType(false)
                    setPlayType(playType)
                }
                else -> {}
            }
        }
    }

    private val renderStartObserver = object : IRenderStartObserver{
        override fun onVideoRenderStart() {
            super.onVideoRenderStart()
            // 上报画面开始渲染
            PlayerTracker.reportPlayer(
                "0",
                playerContainer.playerCoreService.playerCodecConfig,
                0,
                0,
                false
            )
        }
    }

    private val qualityListener = object : IQualityChangedListener {
        override fun onQualityChanging(quality: Int, reason: Int) {
            // A change with reason 3 keeps the retry state. Any other reason discards the config
            // and resets the policy, so the new quality starts without retry history.
            if (reason != 3) {
                setRetryParams(null)
                retryPolicy?.reset()
            }
        }

        override fun onQualityChanged(quality: Int, success: Boolean, reason: Int) {
        }

    }



    private val playerTypeProvider = object : IVideoPlayerTypeProvider {
        // Precedence is as follows. Forced params with a non-zero player type win and return at
        // once. Forced params with type 0 still push the H.264 flag and fall through. Next comes
        // the retry config, unless this is a preload call, and last the global default. Retry
        // mapping: 1 stays 1, 2 with hardware gives 2, 2 without hardware gives 3, and any other
        // type gives 2.
        override fun getExpectedPlayerType(preload: Boolean): Int {
            val params = playerContainer.videoPlayDirectorService.getCurrentPlayableParamsV2()
            if (params is TvPlayableParams) {
                val playerForceParams = params.playerForceParams
                if (playerForceParams != null) {
                    val builder = playerContainer.playerCoreService.generateMediaItemParamsBuilder()
                    builder.setForceH264(playerForceParams.codecId == IVideoSource.Codec.CODEC_H264)
                    if (playerForceParams.playerType != 0) {
                        builder.setPlayerType(playerForceParams.playerType)
                        playerContainer.playerCoreService.setMediaItemCommonParams(builder.build())
                        return playerForceParams.playerType
                    }
                    playerContainer.playerCoreService.setMediaItemCommonParams(builder.build())
                }
            }

            val params2 = retryParams
            // Preload requests ignore the retry config and take the global default.
            if (params2 != null && !preload) {
                return when (params2.playerType) {
                    1 -> {
                        1
                    }

                    2 -> {
                        if (!params2.isHwEnabled) {
                            3
                        } else {
                            2
                        }
                    }

                    else -> {
                        2
                    }
                }
            }
            return resolveDefaultPlayerType()

        }

    }

    private val retryRunnable = Runnable {
        val mQuality = playerContainer.playerCoreService.getMediaResource()?.playIndex?.mQuality ?: 0
        val retryQn = retryParams?.retryQn ?: 0
        // Example: current quality 80 and retryQn 32 give 32. A retryQn of 0, or of 80 or more,
        // gives 0, so the retry never asks for the same or a higher quality.
        val finalQn = if (1 <= retryQn && retryQn < mQuality) retryQn else 0
        val params = playerContainer.videoPlayDirectorService.getCurrentPlayableParamsV2()
        if (params is TvPlayableParams) {
            // With no retry config this writes null, so an earlier forced DRM type does not
            // persist into the reload.
            params.forceDrmType = retryParams?.drmType
        }
        PlayerLog.i("SwitchService", "start retry...qn= $finalQn")
        playerContainer.videoPlayDirectorService.reloadCurrentVideoItem(finalQn)
    }


    private fun formatErrorMessage(what: Int, extra: Int): String {
        // Only what 40403 gets the fixed message. Other codes are shown as what_extra, for example
        // what -10000 and extra 5 give "播放器开小差啦: -10000_5".
        return if (what == 40403) {
            "检测到您的设备不支持该视频，换一个试试吧"
        } else {
            "播放器开小差啦: ${what}_$extra"
        }
    }

    private fun dismissErrorWidget() {
        // The token is cleared before hiding, so a repeated call does nothing; a token whose
        // widget is no longer showing is simply dropped.
        val token = widgetToken ?: return
        widgetToken = null
        if (token.isShowing) {
            playerContainer.functionWidgetService.hideWidget(token)
        }
    }

    private fun onPlaybackStarted() {
        dismissErrorWidget()
    }

    private fun triggerRetryScheduling() {
        scheduleRetry()
    }

    private fun setPlayType(type: Int) {
        playType = type
    }

    private fun setRetryParams(params: PlayerConfig?) {
        retryParams = params
    }

    private fun setHeight(value: Int) {
        height = value
    }

    private fun setWidth(value: Int) {
        width = value
    }

    private fun showPlayerError(what: Int, extra: Int) {
        showErrorWidget(what, extra)
    }

    private fun resolveDefaultPlayerType(): Int {
        return resolvePlayerType()
    }

    /**
     * 根据当前播放器类型准备播放参数。
     *
     * @param item 当前即将播放的视频指针。
     */
    fun preparePlayerType(item: CurrentVideoPointer) {
        // Covers calls made before onStart has resolved playType.
        if (playType == -1) {
            playType = resolvePlayerType()
        }
        // The policy's cursor follows the resolved type. In the params below only 1 stays 1, and
        // every other value, including 3, is sent as 2.
        retryPolicy?.setCursor(playType)

        playerContainer.playerCoreService.setMediaItemCommonParams(
            playerContainer.playerCoreService.generateMediaItemParamsBuilder().apply {
                if (playType == 1) {
                    setPlayerType(1)
                } else {
                    setPlayerType(2)
                }
            }.build()
        )
    }

    private fun scheduleRetry() {
        // Returns without any reload when there is no policy. Otherwise the policy's getLastUpdate
        // value is the delay in milliseconds.
        val lastUpdate = retryPolicy?.getLastUpdate() ?: return
        PlayerLog.e("SwitchService", "retry after $lastUpdate ms")
        // A positive delay replaces any pending reload, so at most one is queued. Zero or less
        // runs the reload at once on the thread that delivered the error.
        if (lastUpdate > 0) {
            HandlerThreads.remove(0, retryRunnable)
            HandlerThreads.postDelayed(0, retryRunnable, lastUpdate)
        } else {
            retryRunnable.run()
        }
    }

    /**
     * 展示错误兜底弹层并记录当前 token。
     *
     * @param what 错误主分类。
     * @param extra 错误细分。
     */
    private fun showErrorWidget(what: Int, extra: Int) {
        val params = IFunctionContainer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            setLayoutType(32)
            setExitAnim(-1)
            setEnterAnim(-1)
            setFunctionType(1)
        }
        // Any earlier widget is hidden first, so only the newest one is tracked by widgetToken.
        dismissErrorWidget()

        val message = formatErrorMessage(what, extra)
        val token = playerContainer.functionWidgetService.showWidget(
            PlayerErrorWidget::class.java,
            params
        )
        // showWidget may return null. In that case no message is set and widgetToken ends up null.
        token?.let {
            playerContainer.functionWidgetService.updateFunctionWidgetConfiguration(
                token,
                PlayerErrorWidget.Configuration(message)
            )
        }
        widgetToken = token
    }

    /**
     * 结合全局配置决定当前使用的播放器内核类型。
     *
     * @return 要求的播放器内核常量。
     */
    private fun resolvePlayerType(): Int {
        // Values 1, 2 and 3 pass through and anything else, such as 0, becomes 2, so callers
        // always get 1, 2 or 3.
        return when (PlayerParamsHelper.playType) {
            1 -> {
                return 1
            }

            2 -> {
                return 2
            }

            3 -> {
                return 3
            }

            else -> {
                2
            }
        }

    }
}
