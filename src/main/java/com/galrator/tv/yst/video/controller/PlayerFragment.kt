package com.galrator.tv.yst.video.controller

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleEventObserver
import app.core.AutoPlayService
import app.core.ControlVisibilityController
import app.core.LongPlayTimeService
import app.core.LiveTimeShiftService
import app.core.PlaceHolderService
import app.core.PlayerHistoryService
import app.core.PlayerKeyEventService
import app.core.PlayerMenuService
import app.core.PlayerOnlineService
import app.core.TripleConnectService
import app.core.VipGuidePresenter
import app.core.VipPromptController
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.media.resource.PlayerCodecConfig
import com.bilibili.lib.ui.BaseFragment
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.LiveDetail
import com.galrator.tv.yst.api.bangumi.helper.BangumiHelper
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.ItemWillChangeListener
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.quality.PlayerQualityService
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.thirdparty.VoiceReceiverRegistrar
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.util.PlayerTracker
import com.galrator.tv.yst.video.SeekService
import com.galrator.tv.yst.video.other.KeyPressHandler
import com.galrator.tv.yst.video.service.NegativeFeedbackService
import com.galrator.tv.yst.video.service.VendorBroadcastService
import com.galrator.tv.yst.video.service.PreviewTipService
import com.galrator.tv.yst.video.service.RecOgvService
import com.galrator.tv.yst.video.service.TopPeopleSumService
import com.galrator.tv.yst.video.service.UnsyncDetectorService
import com.galrator.tv.yst.video.service.VideoCompletionService
import com.galrator.tv.yst.video.service.ApplicationStateService
import com.galrator.tv.yst.video.service.BottomFlyService
import com.galrator.tv.yst.video.service.BottomProgressService
import com.galrator.tv.yst.video.service.OpenChronosProxy
import com.galrator.tv.yst.video.service.LiveHeartbeatService
import com.galrator.tv.yst.video.service.OgvSkipService
import com.galrator.tv.yst.video.service.OemBroadcastService
import com.galrator.tv.yst.video.service.ProgressObserverDispatcher
import com.galrator.tv.yst.video.service.ReportServiceSwitch
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.BusinessServiceLauncher
import tv.danmaku.biliplayerv2.ControlContainerConfig
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideoResolveListener
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerServiceManager.Client
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.business.background.BackgroundPlayService
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask

/**
 * Player host fragment. It reacts to player state, first-frame render and resolve failures, and it
 * receives live room client messages.
 */
class PlayerFragment :
    BaseFragment(),
    IPlayerController,
    LiveRoomClientReceiver.IReceiver {

    private var playerEventBus: PlayerEventBus? = null
    /**
     * Initial capacity is 2; the list grows past that as observers are added.
     */
    private val playerReadyObservers: MutableList<IPlayerController.OnPlayerReadyObserver> =
        ArrayList(2)

    private val playerStateListener = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
            // Every state change reaches this service, before and regardless of the state == 3
            // branch.
            exServiceClient.service?.onPlayerStateChanged(state, playCause)
            if (state == 3) {
                controller?.onPlayStart()
                controller?.hide()
                // The safe cast yields null for params that are not TvPlayableParams. Then isLive
                // is null and neither live branch below runs.
                val params = playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
                val isLive = params?.isLive
                val screenModeType = playerContainer?.controlContainerService?.screenModeType
                // live content in fullscreen: fetch the room detail
                if (isLive == true && screenModeType == ScreenModeType.LANDSCAPE_FULLSCREEN) {
                    // isLive == true can only hold when params is non-null, so roomId is read from
                    // a real params object.
                    ServiceGenerator.createService(BiliApiApiService::class.java)
                        .liveDetail(params?.roomId.toString(), BangumiHelper.getAccessKey(FoundationAlias.getFapp()))
                        .enqueue(object : BiliApiDataCallback<LiveDetail>() {
                            override fun onDataSuccess(data: LiveDetail?) {
                            }

                            override fun onError(t: Throwable?) {
                            }
                        })
                }
                if (params != null && params.isProjectionLive) {
                    actionClient.service?.onProjectionLiveStart()
                }
            }
        }
    }

    private val renderStartListener = object : IRenderStartObserver {
        override fun onVideoRenderStart() {
            // Falls back to NONE when any link in the chain is null, so the tracker always
            // receives a non-null player type.
            val player = playerContainer?.playerCoreService?.playerCodecConfig?.mPlayer
                ?: PlayerCodecConfig.Player.NONE
            val resource = playerContainer?.playerCoreService?.mediaResource
            // First-frame cost is recorded before listeners learn the video is prepared and before
            // refreshState runs.
            PlayerTracker.recordFirstFrameCostV2(player, resource)
            prepareListener?.onPrepared(true)
            refreshState()
            BLog.i("PlayerFragment", "currentPlayerType:$player")
        }
    }

    private val resolveFailureListener = object : IVideoResolveListener {

        override fun onResolveFailed(video: Video, playableParams: Video.PlayableParams, errorMsg: String) {
            super.onResolveFailed(video, playableParams, errorMsg)
            // Both failure callbacks post to handler 0 and re-read playerContainer inside the
            // post. A container cleared before the post runs skips all work.
            HandlerThreads.getHandler(0).post {
                val container = playerContainer
                if (container != null) {
                    // The controller is created on the first resolve failure so relayStatus has a
                    // target. Later failures reuse the same instance.
                    if (controller == null) {
                        controller = VipPromptController(container, playerEventBus)
                    }
                    relayStatus(errorMsg)
                }
            }
        }

        override fun onResolveFailed(
            video: Video,
            playableParams: Video.PlayableParams,
            errorInfo: AbsMediaResourceResolveTask.ErrorInfo
        ) {
            super.onResolveFailed(video, playableParams, errorInfo)
            HandlerThreads.getHandler(0).post {
                val container = playerContainer ?: return@post
                if (controller == null) {
                    controller = VipPromptController(container, playerEventBus)
                }
                val actionMsg = errorInfo.actionMsg
                // The controller may already have been created when a missing context stops the
                // post here, so a detached fragment shows nothing.
                val context = context ?: return@post
                // Only one combination takes the toast branch: error code -404 or 76349, with
                // projection TvPlayableParams. Any other code, params type or a non-projection
                // item is relayed through the controller. In the else branch playableParams is
                // smart-cast to TvPlayableParams.
                if ((errorInfo.errorCode != -404 && errorInfo.errorCode != 76349) ||
                    playableParams !is TvPlayableParams || !playableParams.isProjection
                ) {
                    relayStatus(actionMsg, errorInfo.errorCode)
                } else {
                    // This reads the field again instead of the captured container. If the field
                    // has been cleared since, hasNext is false and the item is handled as the last
                    // one.
                    val hasNext = playerContainer?.videoPlayDirectorService?.hasNext() == true
                    if (!hasNext) {
                        // When there is no next item, only a non-auto-list projection shows the
                        // toast and finishes the host activity. An auto-list projection returns
                        // without any message.
                        if (!playableParams.isProjectionAutoList) {
                            TvToastHelper.showToastShort(
                                context,
                                "\u4e0d\u652f\u6301\u6295\u5c4f\uff0c\u9000\u51fa\u6295\u5c4f"
                            )
                            (context as Activity).finish()
                        }
                        return@post
                    }
                    // When a next item exists, this branch only shows a toast. Nothing here
                    // advances playback or relays the error.
                    TvToastHelper.showToastShort(
                        context,
                        "\u4e0d\u652f\u6301\u6295\u5c4f\uff0c\u5373\u5c06\u8df3\u8fc7"
                    )
                }
            }
        }
    }

    /**
     * All lifecycle events are forwarded to onLifecycleEvent with their source.
     */
    private val lifecycleObserver = LifecycleEventObserver { source, event -> onLifecycleEvent(source, event) }

    private lateinit var businessType: BusinessType

    private var autoStartPending = false
    private var controller: VipPromptController? = null
    private var dataSource: CommonPlayerDataSource? = null
    private var prepareListener: VideoPrepareListener? = null
    private var itemWillChangeListener: ItemWillChangeListener? = null
    private var isFloatMode = false
    private var activity: FragmentActivity? = null
    private lateinit var playerParams: PlayerParamsV2
    private var chronosKeyHelper: KeyPressHandler? = null
    private var isPrepared = false
    private var fragment: Fragment? = null
    private var playerContainer: IPlayerContainer? = null
    private var thirdPartyHelper: VoiceReceiverRegistrar? = null
    private var active = false
    private var isProjecting = false
    /** key: ControlContainerType, value: ControlContainerConfig */
    private val controlContainerConfigs: HashMap<ControlContainerType, ControlContainerConfig> = HashMap()
    private var mPendingVideoIndex: Int = -1
    private var lastPosition: Int = -1
    private var danmakuShowPending = false

    private lateinit var businessServiceLauncher: BusinessServiceLauncher

    private var chronosEnabled: Boolean? = false

    private var pageIndex = 0
    private var autoNext = true

    /**
     * Each Client holds a player service reference. All calls go through service?., so an unbound
     * service is skipped silently.
     */
    private val qualityClient = Client<PlayerQualityService>()
    private val codecClient = Client<PlayerKeyEventService>()
    private val playerCoreClient = Client<PlayerMenuService>()
    private val seekClient = Client<SeekService>()
    private val commandServiceClient = Client<VideoCompletionService>()
    private val dataSourceClient = Client<PlayerHistoryService>()
    private val backgroundPlayClient = Client<BackgroundPlayService>()
    private val liveClient = Client<VipGuidePresenter>()
    private val vendorBroadcastClient = Client<VendorBroadcastService>()
    private val liveMsgClient = Client<PlaceHolderService>()
    private val actionClient = Client<ReportServiceSwitch>()
    private val videoSwitchServiceClient = Client<OemBroadcastService>()
    private val tripleConnectClient = Client<TripleConnectService>()
    private val negativeFeedbackClient = Client<PreviewTipService>()
    private val infoServiceClient = Client<RecOgvService>()
    private val speedServiceClient = Client<ProgressObserverDispatcher>()
    private val exServiceClient = Client<LongPlayTimeService>()
    private val stServiceClient = Client<PlayerOnlineService>()
    private val progressServiceClient = Client<BottomProgressService>()
    private val overlayServiceClient = Client<OgvSkipService>()
    private val feedbackServiceClient = Client<NegativeFeedbackService>()
    private val danmakuControlClient = Client<ApplicationStateService>()
    private val subtitleServiceClient = Client<UnsyncDetectorService>()
    private val gestureServiceClient = Client<LiveHeartbeatService>()
    private val openChronosClient = Client<OpenChronosProxy>()

    private val backPressedClient = Client<ControlVisibilityController>()

    /**
     * The receiver holds the fragment only through a WeakReference, so it does not by itself keep
     * a finished fragment reachable.
     */
    private var liveRoomReceiver = LiveRoomClientReceiver(WeakReference(this))
    private val recommendServiceClient = Client<TopPeopleSumService>()
    private val audioServiceClient = Client<BottomFlyService>()
    private val playbackServiceClient = Client<LiveTimeShiftService>()
    private val liveServiceClient = Client<AutoPlayService>()
    private val decouplingClient = Client<PlayerControlServiceDispatcher>()

    companion object
}
