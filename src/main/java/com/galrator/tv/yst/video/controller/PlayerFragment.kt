/*
 * Hosts a video player in a fragment and implements IPlayerController by forwarding calls to the
 * IPlayerContainer it builds and to player services bound through Client fields. prepare() stores
 * the PlayerParamsV2, clamps the pending video and item indexes, builds the control container
 * configs and commits the fragment. onCreate then builds the container and the business service
 * launcher, and onViewCreated binds the services and sets the active flag. Most public calls check
 * isReady(), which reads that flag, so they return defaults until binding ends, while earlier
 * play() requests are replayed from onStart. onDestroy unbinds each client and removes the
 * listeners.
 */
package com.galrator.tv.yst.video.controller

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.AutoPlayService
import app.core.ProgressSink
import app.core.CompatibleHelper
import app.core.ContentType
import app.core.ControlVisibilityController
import app.core.DelegatingVideoPlayHandler
import app.core.LiveTimeShiftService
import app.core.LongPlayTimeService
import app.core.MediaHistoryStorageAdapter
import app.core.PlaceHolderService
import app.core.PlayableParamsResolver
import app.core.PlaybackTiming
import app.core.PlayerHistoryService
import app.core.PlayerKeyEventService
import app.core.PlayerMenuService
import app.core.PlayerOnlineService
import app.core.TripleConnectService
import app.core.Vip4kWidget
import app.core.VipGuidePresenter
import app.core.VipPromptController
import app.core.VipResolveTaskProvider
import app.core.VipRouteBuilder
import com.bilibili.api.BiliConfig
import com.bilibili.base.BiliContext
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.lib.media.resource.PlayerCodecConfig
import com.bilibili.lib.ui.BaseFragment
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.eg.NormalLiveDetail
import com.galrator.tv.yst.api.ShareText
import com.galrator.tv.yst.api.bangumi.helper.BangumiHelper
import com.galrator.tv.yst.api.interactiondb.InteractionDolbyService
import com.galrator.tv.yst.api.video.BiliVideoDetail
import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.dm.model.DmLiveElemData
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.ItemWillChangeListener
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.feature.menu.InteractionDolbyLiveData
import com.galrator.tv.yst.player.feature.report.broadcasts.LauncherManager
import com.galrator.tv.yst.player.quality.PlayerQualityService
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.thirdparty.CollectListener
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceBaseControl
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceControlManager
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceMediaControl
import com.galrator.tv.yst.thirdparty.VoiceReceiverRegistrar
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.PlayerTracker
import com.galrator.tv.yst.util.safeToLong
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.SeekService
import com.galrator.tv.yst.video.VideoBusinessServices
import com.galrator.tv.yst.video.other.InteractionObserver
import com.galrator.tv.yst.video.other.KeyPressHandler
import com.galrator.tv.yst.video.other.PlayerExitHelper
import com.galrator.tv.yst.video.service.ApplicationStateService
import com.galrator.tv.yst.video.service.BottomFlyService
import com.galrator.tv.yst.video.service.BottomProgressService
import com.galrator.tv.yst.video.service.LiveHeartbeatService
import com.galrator.tv.yst.video.service.NegativeFeedbackService
import com.galrator.tv.yst.video.service.OgvSkipService
import com.galrator.tv.yst.video.service.OpenChronosProxy
import com.galrator.tv.yst.video.service.PreviewTipService
import com.galrator.tv.yst.video.service.ProgressObserverDispatcher
import com.galrator.tv.yst.video.service.RecOgvService
import com.galrator.tv.yst.video.service.ReportServiceSwitch
import com.galrator.tv.yst.video.service.TclBroadcastService
import com.galrator.tv.yst.video.service.TopPeopleSumService
import com.galrator.tv.yst.video.service.UnsyncDetectorService
import com.galrator.tv.yst.video.service.VendorBroadcastService
import com.galrator.tv.yst.video.service.VideoCompletionService
import com.galrator.tv.yst.video.service.YstMediaService
import com.galrator.tv.yst.video.unite.PlayerUniteControlWidget
import com.galrator.tv.yst.video.unite.PlayerUniteWidgetProxy
import com.galrator.tv.yst.video.unite.ShareObserver
import com.galrator.tv.yst.video.unite.ShareViewModel
import com.galrator.tv.yst.video.unite.WidgetHost
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlWidget
import com.obbetia.angel.voice.api.VoiceScenesClient
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.BusinessServiceLauncher
import tv.danmaku.biliplayerv2.ControlContainerConfig
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.DisplayOrientation
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.panel.BuiltInLayer
import tv.danmaku.biliplayerv2.service.BufferingObserver
import tv.danmaku.biliplayerv2.service.ControlContainerObserver
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.DanmakuVisibleObserver
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.IMediaResourceUpdateObserver
import tv.danmaku.biliplayerv2.service.IOnInfoObserver
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.IPlayerPerformanceListener
import tv.danmaku.biliplayerv2.service.IPlayerReleaseObserver
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IQualityChangedListener
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideoItemChangeListener
import tv.danmaku.biliplayerv2.service.IVideoPlayEventCenter
import tv.danmaku.biliplayerv2.service.IVideoResolveListener
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.OnCaptureCallback
import tv.danmaku.biliplayerv2.service.OnCommandDanmakuVisibleChangeListener
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerDataSource
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.PlayerServiceManager.Client
import tv.danmaku.biliplayerv2.service.PlayerServiceManager.ServiceDescriptor
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.business.IViewportClickListener
import tv.danmaku.biliplayerv2.service.business.ShutOffTimingService
import tv.danmaku.biliplayerv2.service.business.background.BackgroundPlayService
import tv.danmaku.biliplayerv2.service.chronos.DanmakuLotteryParam
import tv.danmaku.biliplayerv2.service.render.IVideoRenderLayer
import tv.danmaku.biliplayerv2.service.report.NeuronsEvents
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask
import tv.danmaku.biliplayerv2.service.setting.ICloudConfigObserver
import tv.danmaku.biliplayerv2.utils.DanmakuSendHelper
import tv.danmaku.biliplayerv2.utils.DpUtils
import tv.danmaku.biliplayerv2.widget.IFunctionContainer
import tv.danmaku.biliplayerv2.widget.toast.PlayerToast
import tv.danmaku.danmaku.external.comment.CommentItem
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * As a LiveRoomClientReceiver.IReceiver it also takes live-room client broadcasts, which reach
 * onReceiveCommon through the receiver registered in onResume.
 */
class PlayerFragment :
    BaseFragment(),
    IPlayerController,
    LiveRoomClientReceiver.IReceiver {

    /**
     * Set by setPlayerEventBus and handed to each VipPromptController built here.
     * onActivityResultBeta dispatches into it, and onViewCreated passes it on to the container
     * once the container exists.
     */
    private var playerEventBus: PlayerEventBus? = null

    /**
     * Observers wait here until the end of bindPlayerServices, which notifies each one and then
     * empties the list.
     */
    private val playerReadyObservers: MutableList<IPlayerController.OnPlayerReadyObserver> =
        ArrayList(2)

    /**
     * Registered through observePlayerState from onViewCreated. Every state change is passed to
     * the long-play-time service. State 3 also closes the VIP prompt dialog and prompt widget and
     * runs the live and projection checks below.
     */
    private val playerStateListener = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
            exServiceClient.service?.onPlayStateChanged(state, playCause)
            if (state == 3) {
                controller?.dismissDialog()
                controller?.hidePromptWidget()
                val params = playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
                // isLive is null when the current params are not TvPlayableParams, so the
                // room-detail request is skipped for those.
                val isLive = params?.isLive
                val screenModeType = playerContainer?.controlContainerService?.screenModeType
                // live content in fullscreen: fetch the room detail
                if (isLive == true && screenModeType == ScreenModeType.LANDSCAPE_FULLSCREEN) {
                    ServiceGenerator.createService(BiliApiApiService::class.java)
                        .liveDetail(params?.roomId.toString(), BangumiHelper.getAccessKey(FoundationAlias.getFapp()))
                        .enqueue(object : BiliApiDataCallback<NormalLiveDetail>() {
                            override fun onDataSuccess(data: NormalLiveDetail?) {
                            }

                            override fun onError(t: Throwable?) {
                            }
                        })
                }
                // Projection live content gets a refresh from the ReportServiceSwitch bound
                // through actionClient. The call is skipped while that client's service is null.
                if (params != null && params.isProjectionLive()) {
                    actionClient.service?.refresh()
                }
            }
        }
    }

    /**
     * Registered in bindPlayerServices and removed in onDestroy. Each render start records the
     * first-frame cost with the core's player type, which falls back to
     * PlayerCodecConfig.Player.NONE without a codec config. It also tells prepareListener the
     * video is prepared and sets isPlayerPrepared, which setFullScreen and setDanmakuMaskVisible
     * check.
     */
    private val renderStartListener = object : IRenderStartObserver {
        override fun onVideoRenderStart() {
            val player = playerContainer?.playerCoreService?.playerCodecConfig?.mPlayer
                ?: PlayerCodecConfig.Player.NONE
            val resource = playerContainer?.playerCoreService?.mediaResource
            PlayerTracker.recordFirstFrameCostV2(player, resource)
            prepareListener?.onPrepared(true)
            refreshState()
            BLog.i("PlayerFragment", "currentPlayerType:$player")
        }
    }

    /**
     * Both overloads post their work to the handler from HandlerThreads.getHandler(0) and drop it
     * if playerContainer is null by the time it runs.
     */
    private val resolveFailureListener = object : IVideoResolveListener {

        // Plain-message variant: the error message becomes the guide title, and no error code is
        // sent.
        override fun onResolveFailed(video: Video, playableParams: Video.PlayableParams, errorMsg: String) {
            super.onResolveFailed(video, playableParams, errorMsg)
            HandlerThreads.getHandler(0).post {
                val container = playerContainer
                if (container != null) {
                    // The controller is created on the first resolve failure so requestGuide has a
                    // target. Later failures reuse the same instance.
                    if (controller == null) {
                        controller = VipPromptController(container, playerEventBus)
                    }
                    requestGuide(errorMsg)
                }
            }
        }

        // Error-info variant. Only errorCode -404 or 76349 on a projection TvPlayableParams skips
        // the guide request. For those, a short toast is shown when the director has a next item.
        // Without a next item, a non-auto-list projection shows a toast and finishes the host, and
        // an auto-list projection just ends. For example, code 76349 on a non-projection item
        // still calls requestGuide with actionMsg and 76349.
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
                // The controller is already created when a missing context ends the task here, so
                // a later failure reuses it.
                val context = context ?: return@post
                if ((errorInfo.errorCode != -404 && errorInfo.errorCode != 76349) ||
                    playableParams !is TvPlayableParams || !playableParams.isProjection
                ) {
                    requestGuide(actionMsg, errorInfo.errorCode)
                } else {
                    val hasNext = playerContainer?.videoPlayDirectorService?.hasNext() == true
                    if (!hasNext) {
                        if (!playableParams.isProjectionAutoList) {
                            TvToastHelper.showToastShort(
                                context,
                                "\u4e0d\u652f\u6301\u6295\u5c4f\uff0c\u9000\u51fa\u6295\u5c4f"
                            )
                            (context as Activity).finish()
                        }
                        return@post
                    }
                    TvToastHelper.showToastShort(
                        context,
                        "\u4e0d\u652f\u6301\u6295\u5c4f\uff0c\u5373\u5c06\u8df3\u8fc7"
                    )
                }
            }
        }
    }

    /**
     * Added to the host's lifecycle in onCreate and removed in onDestroy. The companion's
     * onLifecycleEvent resets PlayerExitHelper's last card id when the host reaches ON_DESTROY.
     */
    private val lifecycleObserver = LifecycleEventObserver { source, event -> onLifecycleEvent(source, event) }

    /**
     * Set from the "businessType" argument by initBusinessType, which onViewCreated calls before
     * bindPlayerServices sets active. setAutoNext reads it only when isReady(), so it is
     * initialized whenever that read happens.
     */
    private lateinit var businessType: BusinessType

    /**
     * Set by prepare() from autoStart and by play() while inactive. onStart replays the pending
     * play only when this is true and both pending indexes are at least 0.
     */
    private var autoStartPending = false

    /**
     * Created lazily on the first resolve failure. The state listener, onPause, onDestroy,
     * showTripleConnect and the companion's getPlayerHelper all accept it being null.
     */
    private var controller: VipPromptController? = null

    /**
     * Assigned by prepare() from the params, by setDataSource(), and in bindPlayerServices from
     * the director when that source is a CommonPlayerDataSource; the latest assignment wins. Its
     * perf params frame the prepare and play timing nodes.
     */
    private var dataSource: CommonPlayerDataSource? = null

    private var prepareListener: VideoPrepareListener? = null

    /**
     * Told about each video item change before pageIndex is incremented.
     */
    private var itemWillChangeListener: ItemWillChangeListener? = null

    /**
     * Copied from prepare()'s hideBottomProgress. When true, bindPlayerServices neither switches
     * the seek service's screens nor binds BottomProgressService.
     */
    private var isFloatMode = false

    /**
     * Inside this class this private property takes the place of Fragment's activity accessor.
     * prepare() sets it only when no added parent fragment is passed, and release() clears it.
     * While it is null, every activity?. use here is skipped: the lifecycle observer in onCreate,
     * media service binding, guide requests, receiver registration and the speed lookup in play().
     * onDestroy uses getActivity() instead.
     */
    private var activity: FragmentActivity? = null

    /**
     * Set by prepare(). onCreate returns before building the container while this is still
     * uninitialized.
     */
    private lateinit var playerParams: PlayerParamsV2

    /**
     * Created on the first dispatchKeyEvent after the player is ready, then pointed at the current
     * chronos service on every event.
     */
    private var chronosKeyHelper: KeyPressHandler? = null

    /**
     * True from onResume until onPause. It is read back through isPlayLoopEnabled and the
     * WidgetHost's isResumed.
     */
    private var isPrepared = false

    /**
     * Parent fragment from prepare(), kept only when it was added. release() uses its child
     * fragment manager and then clears it.
     */
    private var fragment: Fragment? = null

    /**
     * Built once in onCreate and reused if onCreate runs again. Nearly every controller call
     * reaches it through ?. calls, so a null container turns them into no-ops.
     */
    private var playerContainer: IPlayerContainer? = null

    /**
     * Created in onResume by startThirdParty when null and released in onStop, so at most one
     * registrar is registered at a time.
     */
    private var thirdPartyHelper: VoiceReceiverRegistrar? = null

    /**
     * Set to true as the last step of bindPlayerServices. isReady() returns it, and most public
     * calls stop early while it is false.
     */
    private var active = false

    /**
     * Tracks the YstMediaService binding: it is set after bindService and cleared after
     * unbindService, so each side runs at most once per binding.
     */
    private var isProjecting = false

    /** key: ControlContainerType, value: ControlContainerConfig */
    private val controlContainerConfigs: HashMap<ControlContainerType, ControlContainerConfig> = HashMap()

    /**
     * Video index for a deferred play, or -1 when there is none. prepare() fills it from
     * videoIndex clamped to the data source, and play() fills it while inactive. onStart consumes
     * it and resets it to -1.
     */
    private var mPendingVideoIndex: Int = -1

    /**
     * Item index paired with mPendingVideoIndex, with the same -1 convention and the same
     * producers and consumer.
     */
    private var lastPosition: Int = -1

    /**
     * Raised in onStop. The next onDMArrival on a chronos container makes danmaku visible by user
     * through chronos and lowers the flag again.
     */
    private var danmakuShowPending = false

    /**
     * Created in onCreate from the container's service manager. onDestroy releases it only if it
     * was initialized.
     */
    private lateinit var businessServiceLauncher: BusinessServiceLauncher

    /**
     * Returned by isNetworkFunctionWidgetShowing, which reads null as false.
     */
    private var chronosEnabled: Boolean? = false

    /**
     * Counts the item changes the director reported since this fragment was created. Other classes
     * read it through the companion's getPageIndex.
     */
    private var pageIndex = 0

    /**
     * Last value given to setAutoNext. onStart pushes it again after a deferred play.
     */
    private var autoNext = true

    /**
     * Each Client field here is bound in bindPlayerServices to the service named by its type
     * argument, and onDestroy unbinds each of them. Read the type argument, not the field name, to
     * know which service a client holds. A client's service is null until bound, and callers reach
     * it through ?. calls.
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

    private val videoSwitchServiceClient = Client<TclBroadcastService>()

    private val tripleConnectClient = Client<TripleConnectService>()

    private val negativeFeedbackClient = Client<PreviewTipService>()

    private val infoServiceClient = Client<RecOgvService>()

    private val speedServiceClient = Client<ProgressObserverDispatcher>()

    private val exServiceClient = Client<LongPlayTimeService>()

    private val stServiceClient = Client<PlayerOnlineService>()

    /**
     * Bound only outside float mode.
     */
    private val progressServiceClient = Client<BottomProgressService>()

    private val overlayServiceClient = Client<OgvSkipService>()

    private val feedbackServiceClient = Client<NegativeFeedbackService>()

    private val danmakuControlClient = Client<ApplicationStateService>()

    private val subtitleServiceClient = Client<UnsyncDetectorService>()

    private val gestureServiceClient = Client<LiveHeartbeatService>()

    /**
     * Bound only when the container's useChronos() is true. Otherwise its service stays null and
     * the chronos forwarding in this class does nothing.
     */
    private val openChronosClient = Client<OpenChronosProxy>()

    private val backPressedClient = Client<ControlVisibilityController>()

    /**
     * Receives live-room broadcasts through a weak reference to this fragment. It is registered in
     * onResume and unregistered in onPause, both through the private activity field.
     */
    private var liveRoomReceiver = LiveRoomClientReceiver(WeakReference(this))

    private val recommendServiceClient = Client<TopPeopleSumService>()

    private val audioServiceClient = Client<BottomFlyService>()

    private val playbackServiceClient = Client<LiveTimeShiftService>()

    private val liveServiceClient = Client<AutoPlayService>()

    /**
     * Reaches the control widget and tip widgets used by focusInEp, hideProgressBar,
     * refreshPlayList, setAutoNext and other calls. It is also exposed through the companion.
     */
    private val decouplingClient = Client<PlayerControlServiceDispatcher>()

    /**
     * Static accessors let other classes read this fragment's private controller, container,
     * decoupling client, page index and prepare listener.
     */
    companion object {
        private fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                PlayerExitHelper.resetLastCardId()
            }
        }

        // Used by GuideDataCallback, which answers a guide request on this fragment's behalf.
        fun getPlayerHelper(fragment: PlayerFragment): VipPromptController? = fragment.controller

        fun getPlayerContainer(fragment: PlayerFragment): IPlayerContainer? = fragment.playerContainer

        fun getDecouplingClient(fragment: PlayerFragment): Client<PlayerControlServiceDispatcher> =
            fragment.decouplingClient

        fun getPageIndex(fragment: PlayerFragment): Int = fragment.pageIndex

        fun getPrepareListener(fragment: PlayerFragment): VideoPrepareListener? = fragment.prepareListener
    }

    /**
     * Registered in bindPlayerServices. Only reason 3 is acted on, with a short toast; other
     * reasons and the quality and success values are ignored here.
     */
    private val qualityChangedListener = object : IQualityChangedListener {
        override fun onQualityChanged(quality: Int, success: Boolean, reason: Int) {
            when (reason) {
                3 -> {
                    TvToastHelper.showToastShort(context, "当前清晰度播放异常，为您自动修复")
                }
            }
        }
    }

    // 多集切换时的回调
    private val videoItemChangeListener =
        object : IVideoItemChangeListener {
            // The item-will-change listener is notified first and pageIndex grows afterwards. Code
            // reading getPageIndex during that callback therefore sees the old value.
            override fun onVideoItemWillChange(
                old: CurrentVideoPointer,
                pointer: CurrentVideoPointer,
                video: Video
            ) {
                itemWillChangeListener?.onItemWillChange()
                pageIndex++
            }
        }

    /**
     * Registered on the function widget service in bindPlayerServices and removed in onDestroy.
     */
    private val commandDanmakuListener =
        object : OnCommandDanmakuVisibleChangeListener {
            // This listener path never asks chronos to clear danmaku.
            // onCommandDanmakuVisibleChange lets callers choose clearDanmaku.
            override fun onVisibleChange(visible: Boolean) {
                openChronosClient.service?.onCommandDanmakuVisibleChange(
                    visible, false
                )
            }
        }

    /**
     * Given to PlayerOnlineService in bindPlayerServices. It turns the business type into a
     * ContentType and copies identifiers from the playable params into a PlaybackTiming.
     */
    private val playableParamsResolver = object : PlayableParamsResolver {
        override fun resolveSource(playableParams: Video.PlayableParams): PlaybackTiming? {
            var type = ContentType.NONE
            // For autoplay backed by a ProgressSink, the type comes from its card, so the
            // content type follows the card rather than the autoplay type. This local shadows the
            // property.
            val businessType = if (businessType === BusinessType.TYPE_AUTOPLAY &&
                dataSource is ProgressSink
            ) {
                AutoPlayUtils.transferBussinessType((dataSource as ProgressSink).mAutoPlayCard)
            } else {
                businessType
            }
            // TYPE_UGC gives UGC, TYPE_PGC gives OGV and both live types give LIVE. Every other
            // type, projection UGC included, leaves NONE.
            when (businessType) {
                BusinessType.TYPE_UGC -> {
                    type = ContentType.UGC
                }
                BusinessType.TYPE_PGC -> {
                    type = ContentType.OGV
                }
                BusinessType.TYPE_LIVE,
                BusinessType.TYPE_PROJECTION_LIVE -> {
                    type = ContentType.LIVE
                }
                else -> {}
            }
            // The timing fields receive identifiers: startMs takes avid, endMs takes cid,
            // bufferedMs takes seasonId and playedMs takes epId.
            return PlaybackTiming(type).apply {
                startMs = playableParams.avid
                endMs = playableParams.cid
                // seasonId is text here: "123" becomes 123, while a null or non-numeric value
                // becomes 0.
                bufferedMs = playableParams.seasonId?.toLongOrNull() ?: 0L
                playedMs = playableParams.epId
            }
        }
    }

    /**
     * Used by bindMediaService. When the binder is YstMediaService's LocalBinder, the service
     * receives the current container and this controller. Other binders are ignored, and a
     * disconnect changes nothing here.
     */
    private val mediaServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            if (service is YstMediaService.LocalBinder) {
                service.getService().setPlayerContainer(playerContainer)
                service.getService().setPlayerController(this@PlayerFragment)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    /**
     * Observes PlayerViewModel's interactive live data, with the activity as owner, when the
     * container uses chronos. onDestroy removes it under the same check.
     */
    private val interactionObserver =
        InteractionObserver(WeakReference(this@PlayerFragment))

    /**
     * Builds a classic danmaku item with weight 10 and appends it to the danmaku service.
     * onDMArrival passes wall-clock time as playtime, type 1 and size 22.
     */
    private fun appendDanmakuItem(danmakuType: Int, damaku: String,
        playtime: Long, danmakuSize: Int,
        danmakuColor: Int, mRemoteDmId: String,
        action: String) {
        val item =
            CommentItem.obtainDanmakuItem(danmakuType, damaku, playtime, danmakuSize, danmakuColor)
        item.mRemoteDmId = mRemoteDmId
        item.action = action
        item.weight = 10

        playerContainer?.danmakuService?.appendDanmaku(item)
    }

    /**
     * Binds YstMediaService only when the LauncherManager check passes, no binding is active and
     * the private activity is set. BIND_AUTO_CREATE creates the service if needed. isProjecting
     * blocks a second bind until unbindSeekService runs.
     */
    private fun bindMediaService() {
        if (LauncherManager.isTcl()) {
            if (!isProjecting) {
                activity?.let {
                    val intent = Intent(it, YstMediaService::class.java)
                    it.bindService(
                        intent,
                        mediaServiceConnection,
                        Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT
                    )
                    isProjecting = true
                }
            }
        }
    }

    /**
     * Sends a guide request for the current item. Nothing happens when the private activity is
     * null, the params are not TvPlayableParams, or the item is a URL ad. The answer goes to
     * GuideDataCallback together with the title and the optional error code.
     */
    private fun requestGuide(title: String?, integer: Int? = null) {
        val activity = activity
        val param = playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
        if (activity != null) {
            if (param?.isUrlAd() == false) {
                val avid = param.avid
                val cid = param.cid
                val epId = param.epId
                // Content type precedence: a class card from AutoPlayUtils.isClass wins with
                // "pugv", then bangumi gives "pgc", live gives "live" and projection PUGV gives
                // "pugv"; anything else stays "ugc". A bangumi item whose card type isClass
                // accepts is therefore sent as "pugv".
                var type = "ugc"
                if (AutoPlayUtils.isClass(param.cardType)) {
                    type = "pugv"
                } else if (param.isBangumi || param.isProjectionBangumi) {
                    type = "pgc"
                } else if (param.isLive || param.isProjectionLive()) {
                    type = "live"
                } else if (param.isProjectionPugv()) {
                    type = "pugv"
                }

                val cardId = param.cardId
                val projection = if (param.isProjection) 1 else 0
                val rawSeasonId = param.seasonId
                // A missing seasonId is sent as 0; otherwise safeToLong converts it.
                val seasonId = if (rawSeasonId == null) 0L else rawSeasonId.safeToLong()

                // Quality falls back to 0 when there is no core service.
                val quality = playerContainer?.playerCoreService?.getCurrentQuality() ?: 0

                // fromPage is compared as text. A fromPage of 11 gives entry 1, and any other
                // value, null included, gives 2.
                val entry = if (param.fromPage.toString() == "11") 1 else 2
                val callback = GuideDataCallback(param, cardId, avid, cid, epId, this, title, integer)
                // The request carries the signed-in account's access key from BiliAccount.
                val token = BiliAccount.get(activity).accessKey

                ServiceGenerator.createService(InteractionDolbyService::class.java)
                    .getGuide(avid, cid, epId, type, token, projection, seasonId, quality, entry, "")
                    .enqueue(callback)
            }
        }
    }

    /**
     * Launches the business services from VideoBusinessServices. It reads businessServiceLauncher,
     * which onCreate assigns just before calling here.
     */
    private fun launchBusinessService() {
        businessServiceLauncher.launch(VideoBusinessServices.create())
    }

    /**
     * 注入LiteDanmaku的绘制参数
     */
    private fun injectLiteDanmakuParams() {
        // Only containers using lite danmaku receive parameters. The paint size comes from the
        // "yst.danmaku_paint_size" config, 20 when absent, and is converted from dp to px.
        playerContainer?.let { container ->
            if (container.useLiteDanmaku()) {
                val paint = Bundle()
                val paintSize =
                    ConfigManager.config().get("yst.danmaku_paint_size")?.toFloat() ?: 20f
                val topDistance = TvUtils.getDimension(DimenRes.danmaku_top_distance)
                val paintSizeScale = DpUtils.dp2px(BiliContext.application(), paintSize)

                BLog.i(
                    "LiteDanmakuImpl",
                    "paintSize  $paintSizeScale || topDistance $topDistance "
                )

                // A small-window autoplay card halves both values. For example, a top distance of
                // 40 and a paint size of 20 dp at density 2, which is 40 px, both become 20.
                val isSmallWindow = ((container.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard)?.isSmallWindow == true)
                if (isSmallWindow) {
                    paint.putFloat("key_top_distance", (topDistance / 2).toFloat())
                    paint.putFloat("key_paint_size", (paintSizeScale / 2).toFloat())
                } else {
                    paint.putFloat("key_top_distance", topDistance.toFloat())
                    paint.putFloat("key_paint_size", paintSizeScale.toFloat())
                }
                // 注入到播放器框架中
                container.liteDanmakuService?.injectDanmakuParams(paint)
            }
        }
    }

    /**
     * Calls initBusinessType first, so it reads the fragment argument even if businessType was not
     * set yet. It returns true for every type outside the six projection types, such as TYPE_UGC
     * or TYPE_AUTOPLAY.
     */
    private fun isNonProjectionType(): Boolean {
        initBusinessType()
        val businessTypes = arrayOf(
            BusinessType.TYPE_PROJECTION_UGC,
            BusinessType.TYPE_PROJECTION_PGC,
            BusinessType.TYPE_PROJECTION_PUGV,
            BusinessType.TYPE_PROJECTION_URL,
            BusinessType.TYPE_PROJECTION_LIST,
            BusinessType.TYPE_PROJECTION_LIVE
        )
        return businessTypes.none { it == businessType }
    }

    /**
     * The first frame has rendered: the player counts as prepared for the calls that check it.
     */
    private fun refreshState() {
        isPlayerPrepared = true
    }

    /**
     * Runs once the container and the business service launcher exist.
     */
    private fun onPlayerContainerCreated() {
        launchBusinessService()
    }

    /**
     * Runs once the container's view exists, before the services are bound.
     */
    private fun setupOnViewCreated() {
        injectLiteDanmakuParams()
        if (isNonProjectionType()) bindMediaService()
    }

    /**
     * This build has one player version, V1.
     */
    private fun equalPlayerVersionV1(): Boolean = true

    private var hasTestParam = false


    /**
     * Binds the player services, wires the listeners and ends the prepare timing node. The order
     * matters because later steps read services bound earlier, and active is set only at the end.
     */
    private fun bindPlayerServices() {
        // Adopts the director's data source when it is a CommonPlayerDataSource, replacing any
        // source set earlier. A source of another type is only logged, and dataSource keeps its
        // value.
        playerContainer?.videoPlayDirectorService?.playerDataSource?.apply {
            if (this is CommonPlayerDataSource) {
                dataSource = this
            } else {
                BLog.e("PlayerFragment", "something error, dataSource must UgcPlayerDataSource!!!")
            }
        }

        (dataSource?.reportData?.perfParams as? BusinessPerfParams)?.playerControllerPrepareNode?.end()

        // The director stores media history through a MediaHistoryStorageAdapter.
        playerContainer?.videoPlayDirectorService?.setMediaHistoryStorage(MediaHistoryStorageAdapter())
        // These three event-center listeners and the render-start observer are removed again in
        // onDestroy.
        playerContainer?.videoPlayDirectorService?.videoPlayEventCenter?.addVideoResolveListener(
            resolveFailureListener
        )
        playerContainer?.videoPlayDirectorService?.videoPlayEventCenter?.addQualityChangedListener(
            qualityChangedListener
        )
        playerContainer?.videoPlayDirectorService?.videoPlayEventCenter?.addVideoItemChangeListener(
            videoItemChangeListener
        )
        playerContainer?.playerCoreService?.addRenderStartObserver(renderStartListener)
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(PlayerQualityService::class.java),
            qualityClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(PlayerMenuService::class.java),
            playerCoreClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
            codecClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(VideoCompletionService::class.java),
            commandServiceClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(PlayerHistoryService::class.java),
            dataSourceClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(VipGuidePresenter::class.java),
            liveClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(SeekService::class.java),
            seekClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(VendorBroadcastService::class.java),
            vendorBroadcastClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(PlaceHolderService::class.java),
            liveMsgClient
        )

        // Runs after SeekService is bound, because seekClient's service is null before that. Float
        // mode skips it.
        if (!isFloatMode) seekClient.getService()?.switchScreen(
            ControlContainerType.HALF_SCREEN,
            ControlContainerType.FLOAT_SCREEN
        )
        // Handler types 10, 11 and 12 each get their own DelegatingVideoPlayHandler.
        playerContainer?.videoPlayDirectorService?.registerVideoPlayHandler(
            10,
            DelegatingVideoPlayHandler()
        )
        playerContainer?.videoPlayDirectorService?.registerVideoPlayHandler(
            11,
            DelegatingVideoPlayHandler()
        )
        playerContainer?.videoPlayDirectorService?.registerVideoPlayHandler(
            12,
            DelegatingVideoPlayHandler()
        )

        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(BackgroundPlayService::class.java),
            backgroundPlayClient
        )

        // Background play is turned off right after its service is bound.
        backgroundPlayClient.getService()?.setEnable(false)
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(ReportServiceSwitch::class.java),
            actionClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(TclBroadcastService::class.java),
            videoSwitchServiceClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(PlayerControlServiceDispatcher::class.java),
            decouplingClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(
                ApplicationStateService::class.java
            ), danmakuControlClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(UnsyncDetectorService::class.java),
            subtitleServiceClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(LiveHeartbeatService::class.java), gestureServiceClient
        )

        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(TripleConnectService::class.java),
            tripleConnectClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(PlayerOnlineService::class.java),
            stServiceClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(LongPlayTimeService::class.java),
            exServiceClient
        )
        // This listener forwards to openChronosClient, which is bound only when useChronos() is true.
        // Without chronos, the forwarded commands are dropped.
        playerContainer?.functionWidgetService?.addOnCommandDanmakuVisibleChangeListener(
            commandDanmakuListener
        )

        // stServiceClient was bound just above, so the resolver can be attached now.
        stServiceClient.getService()?.setPlayableResolver(playableParamsResolver)

        if (!isFloatMode) playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(BottomProgressService::class.java), progressServiceClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(TopPeopleSumService::class.java), recommendServiceClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(BottomFlyService::class.java), audioServiceClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(OgvSkipService::class.java), overlayServiceClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(NegativeFeedbackService::class.java),
            feedbackServiceClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(PreviewTipService::class.java), negativeFeedbackClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(
                RecOgvService::class.java
            ), infoServiceClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(ProgressObserverDispatcher::class.java), speedServiceClient
        )

        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(AutoPlayService::class.java), liveServiceClient
        )

        // Chronos services and observers are set up only for containers using chronos; otherwise
        // the AB value is logged.
        if (playerContainer?.useChronos() == true) {
            playerContainer?.playerServiceManager?.bindService(
                ServiceDescriptor.obtain(OpenChronosProxy::class.java),
                openChronosClient
            )
            // Observed with the activity as lifecycle owner, so the observer outlives this
            // fragment's view; onDestroy removes it explicitly.
            PlayerViewModel.get(requireActivity()).interactiveLiveData.observe(
                requireActivity(),
                interactionObserver
            )

            // Share events are observed with the view lifecycle owner. The WidgetHost supplies the
            // chronos proxy and the share text of the current AutoPlayCard, which is null for
            // other extras. It can also hide the tip widget, and it takes isResumed from
            // isPlayLoopEnabled.
            ShareViewModel.create(requireActivity()).getEvent().observe(
                viewLifecycleOwner, ShareObserver.create(object : WidgetHost {
                    override val chronos: OpenChronosProxy?
                        get() = openChronosClient.getService()
                    override val data: ShareText?
                        get() {
                            return ((playerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard)?.shareExt)
                        }

                    override fun hideWidget() {
                        decouplingClient.getService()?.hideTipWidget(0L)
                    }

                    override val isResumed: Boolean
                        get() = isPlayLoopEnabled

                })
            )
        } else {
            BLog.i(
                "ChronosToast",
                "chronos close  switch is " + ConfigManager.ab()
                    .get("danmaku_use_chronos")
            )
        }
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(ControlVisibilityController::class.java),
            backPressedClient
        )
        playerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(LiveTimeShiftService::class.java), playbackServiceClient
        )
        // initBusinessType ran earlier in onViewCreated, so this installs the resolve task
        // provider for the current type.
        if (this::businessType.isInitialized) switchBusinessType(businessType)
        // Set only after every binding above, so callers passing isReady() find bound services.
        active = true
        // Ready observers are notified once, and the list is then emptied.
        playerReadyObservers.forEach { it.onReady() }
        playerReadyObservers.clear()
    }

    /**
     * Skipped while a registrar exists. onStop's releaseThirdParty clears it, so the next onResume
     * registers a new one with the current container and this controller.
     */
    private fun startThirdParty() {
        if (thirdPartyHelper == null) {
            thirdPartyHelper = VoiceReceiverRegistrar(requireActivity())
            thirdPartyHelper?.run {
                setPlayerContainer(playerContainer)
                setPlayerController(this@PlayerFragment)
                register()
            }
        }
    }

    /**
     * Unregisters and drops the registrar; when none exists there is nothing to unregister.
     */
    private fun releaseThirdParty() {
        thirdPartyHelper?.run {
            unregister()
        }
        thirdPartyHelper = null
    }

    /**
     * Returns the chronos proxy, which is null unless chronos was bound.
     */
    val autoPlayService: OpenChronosProxy?
        get() = openChronosClient.getService()

    /**
     * Mirrors isPrepared, which is true between onResume and onPause.
     */
    val isPlayLoopEnabled: Boolean
        get() = this.isPrepared

    // Maps the user's play loop strategy to the player's completion action
    fun applyCompletionAction(pagePosition: Int) {
        // The page's Video extra decides the branch. BiliVideoDetail items and UGC AutoPlayCard
        // items set the completion action; other extras leave it unchanged.
        val video = dataSource?.getVideo(pagePosition)
        val extra = video?.extra
        when (extra) {
            is BiliVideoDetail -> {
                val biliVideoDetail = extra as BiliVideoDetail?
                val playloopStrategy = TvPreferenceHelper.getPlayLoopStrategy(context)
                // Play loop strategies 0, 1 and 2 write completion actions 0, 4 and 2. Any other
                // strategy writes nothing.
                when (playloopStrategy) {
                    0 -> {
                        playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 0)
                    }
                    1 -> {
                        playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 4)
                    }
                    2 -> {
                        playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 2)
                    }
                }
                // A detail with ugcseason sections turns strategy 1 back to action 0, so for such
                // a detail strategy 1 writes 4 and then 0.
                if ((biliVideoDetail?.ugcseason != null) &&
                    (biliVideoDetail?.ugcseason?.sections != null) &&
                    (playloopStrategy == 1)
                ) {
                    playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 0)
                }
            }
            is AutoPlayCard -> {
                // Only UGC cards take part. A null card type is checked as 0.
                if (AutoPlayUtils.isUGC((extra as AutoPlayCard?)?.cardType ?: 0)) {
                    val playloopStrategy = TvPreferenceHelper.getPlayLoopStrategy(context)
                    when (playloopStrategy) {
                        0 -> {
                            playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 0)
                        }
                        1 -> {
                            playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 4)
                        }
                        2 -> {
                            playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 2)
                        }
                    }
                    val autoPlay = (extra as AutoPlayCard?)?.autoPlay
                    // A card whose autoPlay has a cidCount above zero turns strategy 1 back to
                    // action 0. With cidCount 3 and strategy 1, the setting ends at 0.
                    if (((autoPlay?.cidCount ?: 0) > 0) &&
                        (playloopStrategy == 1)
                    ) {
                        playerContainer?.getPlayerSettingService()?.putInt("pref_player_completion_action_key3", 0)
                    }
                }
            }
            else -> {}
        }
    }

    fun switchBusinessType(type: BusinessType) {
        // This local value shadows the businessType property, so the property is never updated
        // here. For autoplay, the type comes from the card only when the data source is an
        // ProgressSink.
        val businessType = if (type === BusinessType.TYPE_AUTOPLAY && (
                        dataSource is ProgressSink
                        )
        ) {
            val autoPlayCard = (dataSource as ProgressSink).mAutoPlayCard

            AutoPlayUtils.transferBussinessType(autoPlayCard)
        } else {
            type
        }
        // With no container nothing is installed. Otherwise the director resolves media through a
        // VipResolveTaskProvider for the derived type.
        val playDirectorService = playerContainer?.getVideoPlayDirectorService()
        playDirectorService?.setResolveTaskProvider(VipResolveTaskProvider(businessType))
    }

    /**
     * Forwarded without an isReady() check, unlike addOnInfoObserver.
     */
    override fun addMediaResourceUpdateObserver(observer: IMediaResourceUpdateObserver) {
        playerContainer?.getPlayerCoreService()?.addMediaResourceUpdateObserver(observer)
    }

    /**
     * Before the player is ready, the observer is logged and dropped, not queued.
     */
    override fun addOnInfoObserver(observer: IOnInfoObserver) {
        if (!isReady()) {
            PlayerLog.e("PlayerFragment", "addOnInfoObserver(), player is not ready")
            return
        }
        playerContainer?.getPlayerCoreService()?.addOnInfoObserver(observer)
    }

    /**
     * No readiness check; the observer is added whenever the core service exists.
     */
    override fun addProgressObserver(observer: IProgressObserver) {
        val pcs = playerContainer?.getPlayerCoreService()
        pcs?.addProgressListener(observer)
    }

    override fun addRenderStartObserver(observer: IRenderStartObserver) {
        playerContainer?.getPlayerCoreService()?.addRenderStartObserver(observer)
    }

    /**
     * Forwards the observer to SeekService, and drops it when that service is not bound.
     */
    override fun addSeekOb(listener: (Int) -> Unit) {
        seekClient.getService()?.addSeekObserver(listener)
    }

    override fun changeBusinessType(businessType: BusinessType) {
        switchBusinessType(businessType)
    }

    /**
     * Forwards the index to PlayerQualityService's outer switch.
     */
    override fun changeQuality(index: Int) {
        val qualityService = qualityClient.getService()
        qualityService?.switchQualityOuter(index, "")
    }

    override fun clearItem() {
        if (!isReady()) {
            return
        }
        playerContainer?.getPlayerCoreService()?.clearItem()
    }

    /**
     * Lite danmaku containers answer from the lite service and others from the classic danmaku
     * service. The result is false before ready or when the service is missing.
     */
    override fun danmakuIsShown(): Boolean {
        if (!isReady()) {
            return false
        }
        if (playerContainer?.useLiteDanmaku() == true) {
            return playerContainer?.getLiteDanmakuService()?.isDanmakuShow() ?: false
        } else {
            return playerContainer?.getDanmakuService()?.isShown() ?: false
        }
    }

    /**
     * The flag is passed unchanged to the long-play-time service's setActive.
     */
    override fun disableLongPlayMsg(enabled: Boolean) {
        exServiceClient.getService()?.setActive(enabled)
    }

    /**
     * Maps the "businessType" argument values 1 through 10 to a BusinessType. A null arguments
     * bundle reads 1 and a missing key reads 0 from Bundle.getInt. Both end as TYPE_UGC, as does
     * any unknown value; 8, for example, gives TYPE_AUTOPLAY.
     */
    private fun initBusinessType() {
        val args = arguments
        when (args?.getInt("businessType") ?: 1) {
            1 -> businessType = BusinessType.TYPE_UGC
            2 -> businessType = BusinessType.TYPE_PGC
            3 -> businessType = BusinessType.TYPE_LIVE
            4 -> businessType = BusinessType.TYPE_PROJECTION_UGC
            5 -> businessType = BusinessType.TYPE_PROJECTION_PGC
            6 -> businessType = BusinessType.TYPE_PROJECTION_PUGV
            7 -> businessType = BusinessType.TYPE_PROJECTION_URL
            8 -> businessType = BusinessType.TYPE_AUTOPLAY
            9 -> businessType = BusinessType.TYPE_PROJECTION_LIST
            10 -> businessType = BusinessType.TYPE_PROJECTION_LIVE
            else -> businessType = BusinessType.TYPE_UGC
        }
    }

    /**
     * Unbinds the YstMediaService connection under the same LauncherManager check and isProjecting
     * flag used for binding. An exception from unbindService is printed and swallowed, and
     * isProjecting then keeps its value.
     */
    private fun unbindSeekService() {
        try {
            if (LauncherManager.isTcl() && isProjecting) {
                activity?.let {
                    it.unbindService(mediaServiceConnection)
                    isProjecting = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 监听按键事件：chronos 交互优先，其次播放器容器，最后处理 back 键
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Nothing is consumed before the player is ready.
        if (!isReady()) return false

        var earlyHandled = false

        // chronos 注册按键分发
        if (chronosKeyHelper == null) {
            chronosKeyHelper = KeyPressHandler()
        }
        // Re-pointed at the current chronos service on every event; that service is null when
        // chronos is not bound.
        chronosKeyHelper?.setService(openChronosClient.service)

        // chronos有交互时优先接管除系统事件外的所有事件
        val currentChronosService = openChronosClient.service
        // Power and volume keys bypass chronos even while it is interacting. A key that chronos
        // does not consume falls through to the container.
        if (currentChronosService != null && currentChronosService.isChronosInteract() && !TvUtils.isPowerVolumnKey(event)) {
            if (chronosKeyHelper?.dispatchKeyEvent(event) == true) {
                BLog.i("PlayerFragment", "dispatchKeyEvent:chronos")
                return true
            }
        }

        earlyHandled = playerContainer?.dispatchKeyEvent(event) ?: false

        if (earlyHandled) {
            return true
        }

        // In THUMB mode, keys the container did not handle, back included, are left to the host.
        if (playerContainer?.getControlContainerService()?.screenModeType == ScreenModeType.THUMB) {
            return earlyHandled
        }

        // The back key goes to PlayerExitHelper with a weak reference to the context, and its
        // answer is returned.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            return PlayerExitHelper.handleBackKey(event, WeakReference(context), playerContainer)
        }
        return earlyHandled
    }

    /**
     * Asks the control widget to focus the episode list and shows the unit key tip with the
     * default tip id. Nothing happens before the player is ready.
     */
    override fun focusInEp() {
        if (!isReady()) {
            PlayerLog.e("PlayerFragment", "hideProgressBar(), player is not ready")
            return
        }

        decouplingClient.service?.apply {
            controlWidget?.focusInEp()
        }
        decouplingClient.service?.showUnitKeyTipWidget(PlayerUniteWidgetProxy.DEFAULT_TIP_ID)
    }

    /**
     * Read without a readiness check; null when there is no container or control service.
     */
    override val containerType: ControlContainerType?
        get() {
            return playerContainer?.getControlContainerService()?.state
        }

    /**
     * THUMB is the fallback both before ready and when no control service exists.
     * resetScreenModeType reads this value.
     */
    override val controlScreenMode: ScreenModeType
        get() {
            if (!isReady()) {
                return ScreenModeType.THUMB
            }

            return playerContainer?.getControlContainerService()?.screenModeType ?: ScreenModeType.THUMB
        }

    /**
     * Null before ready. onDMArrival uses it to match incoming danmaku to the current room.
     */
    override val currentPlayableParams: TvPlayableParams?
        get() {
            if (!isReady()) {
                return null
            }

            return playerContainer?.getVideoPlayDirectorService()?.currentPlayableParamsV2 as TvPlayableParams?
        }

    override val currentPosition: Int
        get() {
            if (!isReady()) {
                return 0
            }

            return playerContainer?.getPlayerCoreService()?.currentPosition ?: 0
        }

    /**
     * -1 marks no quality, either before ready or without the quality service.
     */
    override val currentQuality: Int
        get() {
            if (!isReady()) {
                return -1
            }

            return qualityClient.service?.getCurrentDisplayQuality() ?: -1
        }

    override val currentVideo: Video?
        get() {
            if (!isReady()) {
                return null
            }

            return playerContainer?.getVideoPlayDirectorService()?.currentVideo
        }

    override fun getDataSource(): CommonPlayerDataSource? {
        return dataSource
    }

    /**
     * Returns the display rotation from the current item's display params. The result is 0 before
     * ready, without a current video, or without params.
     */
    override val displayRatio: Float
        get() {
            if (!isReady()) {
                return 0f
            }

            val dataSource: PlayerDataSource? = playerContainer?.getVideoPlayDirectorService()?.playerDataSource
            val video = playerContainer?.getVideoPlayDirectorService()?.currentVideo ?: return 0f
            val videoItem = dataSource?.getVideoItem(video, video.currentIndex)
            return videoItem?.displayParams?.displayRotate ?: 0f
        }

    override val duration: Int
        get() {
            if (!isReady()) {
                return 0
            }

            return playerContainer?.getPlayerCoreService()?.duration ?: 0
        }

    override fun getMediaResource(): MediaResource? {
        return playerContainer?.getPlayerCoreService()?.mediaResource
    }

    override val playerContext: Context?
        get() {
            return context
        }

    override fun getPlayerDataSource(): PlayerDataSource? {
        return playerContainer?.getVideoPlayDirectorService()?.playerDataSource
    }

    /**
     * Reads the bus from the director rather than from the playerEventBus field.
     */
    override fun getPlayerEventBus(): PlayerEventBus? {
        return playerContainer?.getVideoPlayDirectorService()?.playerEventBus
    }

    /**
     * 0 before ready or without a core service.
     */
    override val playerState: Int
        get() {
            if (!isReady()) {
                return 0
            }

            return playerContainer?.getPlayerCoreService()?.state ?: 0
        }

    /**
     * Returns 0 when not ready, which differs from the 1.0 default that play() uses for the saved
     * speed.
     */
    override val speed: Float
        get() {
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

    /**
     * hasNext and hasPrev read the director directly, without a readiness check, and answer false
     * without a container.
     */
    override fun hasNext(): Boolean {
        return playerContainer?.getVideoPlayDirectorService()?.hasNext() ?: false
    }

    override fun hasPrev(): Boolean {
        return playerContainer?.getVideoPlayDirectorService()?.hasPrevious() ?: false
    }

    /**
     * Lite danmaku is hidden through the lite service; the classic service is hidden with false as
     * its argument.
     */
    override fun hideDanmaku() {
        BLog.i("PlayerFragment", "hideDanmaku=${isReady()}")
        if (!isReady()) return
        if (playerContainer?.useLiteDanmaku() == true) {
            playerContainer?.getLiteDanmakuService()?.hide()
        } else {
            playerContainer?.getDanmakuService()?.hide(false)
        }
    }

    /**
     * 长时间播放提示屏蔽特例按键
     */
    override fun hideLongTimePlayWidget(keyEvent: KeyEvent?) {
        // Power and volume keys leave the long-play widget showing. Any other key, or a null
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

    /**
     * Hides the progress part of the unite control widget; before ready it only logs.
     */
    override fun hideProgressBar() {
        if (!isReady()) {
            PlayerLog.e("PlayerFragment", "hideProgressBar(), player is not ready")
            return
        }

        val widget: PlayerUniteControlWidget? = decouplingClient.service?.controlWidget
        widget?.hideProgress()
    }

    override fun hideTripleConnect() {
        tripleConnectClient.service?.hideTripleConnect()
    }

    /**
     * 当前所有的定制菜单是否展示
     */
    override fun isAnyWidgetShowing(): Boolean {
        // True only when the decoupling dispatcher reports a widget showing, and false when that
        // dispatcher is not bound.
        if (decouplingClient?.service?.isAnyWidgetShowing() == true) {
            return true
        }

        return false
    }

    /**
     * chronos是否有焦点
     */
    override fun isChronosHasFocus(): Boolean {
        // False without chronos; otherwise the chronos interaction state decides.
        val currentChronosService = openChronosClient.service ?: return false
        return currentChronosService.isChronosInteract()
    }

    /**
     * 控制条是否显示
     */
    override fun isControllerVisible(): Boolean {
        // Reads the control container's visibility without a readiness check.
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

        // Binds a short-lived client to ShutOffTimingService, reads the sleep flag and unbinds
        // again, so no binding outlives the call. A service that is still null right after binding
        // reads as not sleeping.
        val bindClient = PlayerServiceManager.Client<ShutOffTimingService>()
        playerContainer?.getPlayerServiceManager()?.bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(ShutOffTimingService::class.java), bindClient)
        val service = bindClient.service
        val inSleepMode = service?.isInSleepMode() ?: false
        playerContainer?.getPlayerServiceManager()?.unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(ShutOffTimingService::class.java), bindClient)
        return inSleepMode
    }

    /**
     * Null, not false, when the long-play service is not bound.
     */
    override fun isLongTimePlayWidgetShowing(): Boolean? {
        return exServiceClient.service?.isWidgetShowing()
    }

    override fun isNetworkFunctionWidgetShowing(): Boolean {
        return chronosEnabled ?: false
    }

    /**
     * Readiness means bindPlayerServices has finished; the playback state is not consulted.
     */
    override fun isReady(): Boolean {
        return active
    }

    /**
     * Null when the triple-connect service is not bound. The type is passed through unchanged.
     */
    override fun isTripleShowing(type: Int?): Boolean? {
        return tripleConnectClient.service?.isShowingForType(type)
    }

    /**
     * Back is offered to ControlVisibilityController here, while performBackPressed asks the
     * container itself.
     */
    override fun onBackPressed(): Boolean {
        return backPressedClient.service?.onBackPressed() ?: false
    }

    /**
     * Registers for states 3, 4, 5, 6, 8 and 7 only. onViewCreated calls this after
     * bindPlayerServices has set active, so the fragment's own listener passes the check.
     */
    override fun observePlayerState(observer: PlayerStateObserver) {
        if (!isReady()) {
            return
        }
        playerContainer?.playerCoreService?.registerState(observer, 3, 4, 5, 6, 8, 7)
    }

    override fun observeRenderStart(observer: IRenderStartObserver) {
        if (!isReady()) {
            return
        }
        playerContainer?.playerCoreService?.addRenderStartObserver(observer)
    }

    override fun observePlayerRelease(observer: IPlayerReleaseObserver) {
        if (!isReady()) {
            return
        }
        playerContainer?.playerCoreService?.addPlayerReleaseObserver(observer)
    }

    /**
     * Registration and removal pick the lite or classic danmaku service by the same
     * useLiteDanmaku() test, so a removal reaches the service that holds the observer.
     */
    override fun observeDanmakuVisibleChange(observer: DanmakuVisibleObserver) {
        if (!isReady()) {
            return
        }
        if (playerContainer?.useLiteDanmaku() == true) {
            playerContainer?.liteDanmakuService?.registerDanmakuVisibleObserver(observer)
        } else {
            playerContainer?.danmakuService?.registerDanmakuVisibleObserver(observer)
        }
    }

    override fun removeDanmakuVisibleObserver(observer: DanmakuVisibleObserver) {
        if (!isReady()) {
            return
        }
        if (playerContainer?.useLiteDanmaku() == true) {
            playerContainer?.liteDanmakuService?.unregisterDanmakuVisibleObserver(observer)
        } else {
            playerContainer?.danmakuService?.unregisterDanmakuVisibleObserver(observer)
        }
    }

    override fun observeControllerVisibleChanged(observer: ControlContainerVisibleObserver) {
        if (!isReady()) {
            return
        }
        playerContainer?.controlContainerService?.registerControlContainerVisible(observer)
    }

    /**
     * @param observer Observable of the player controller type changed
     */
    override fun observeControllerTypeChanged(observer: ControlContainerObserver) {
        if (!isReady()) {
            return
        }
        playerContainer?.controlContainerService?.registerState(observer)
    }

    /**
     * Configuration changes are passed to the container after the fragment's own handling.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        playerContainer?.onConfigurationChanged(newConfig)
    }

    /**
     * Unlike the command-danmaku listener, this call lets the caller choose whether danmaku is
     * cleared.
     */
    override fun onCommandDanmakuVisibleChange(visible: Boolean, clearDanmaku: Boolean) {
        openChronosClient.service?.onCommandDanmakuVisibleChange(visible, clearDanmaku)
    }

    override fun observePlayerReady(observer: IPlayerController.OnPlayerReadyObserver) {
        // Observers wait in the list until bindPlayerServices notifies them and clears it.
        playerReadyObservers.add(observer)
    }

    override fun onDMArrival(intent: Intent?) {
        if (intent == null) return

        // Read before the loop. It is null before ready, which ends the loop at its first message.
        val playableParams = currentPlayableParams
        val msgs = intent.getParcelableArrayListExtra<DmLiveElemData>("msg")
        // After onStop raised danmakuShowPending, the first arrival on a chronos container
        // restores user visibility through chronos.
        if (playerContainer != null && playerContainer!!.useChronos()) {
            if (danmakuShowPending) {
                openChronosClient.service?.setDanmakuVisibleByUser(true)
                danmakuShowPending = false
            }
        }
        // When the shared danmaku button value is false, chronos containers hide danmaku by user,
        // and every container drops the batch. A null instance or value does not block the batch.
        if (playerContainer?.useChronos() == true && InteractionDolbyLiveData.getInstance()?.value?.danmukuButton == false) {
            openChronosClient.service?.setDanmakuVisibleByUser(false)
            return
        }
        if (InteractionDolbyLiveData.getInstance()?.value?.danmukuButton == false) {
            return
        }
        msgs?.forEach {
            // Room ids are compared with the current params' cid. For a batch from rooms A, B, A
            // while cid is A, only the first message is shown, because the return at B ends the
            // whole loop.
            val dmRoomId: Long = it.roomId

            // Messages for another room end the whole batch
            if (playableParams == null || dmRoomId != playableParams.cid) return
            // Lite danmaku takes wall-clock time and type 1. The classic path uses type 1, size 22
            // and an empty action.
            if (playerContainer?.useLiteDanmaku() == true) {
                playerContainer?.liteDanmakuService?.appendDanmaku(it.content,
                    System.currentTimeMillis(), it.color, it.msgId, 1)
            } else {
                appendDanmakuItem(1, it.content, System.currentTimeMillis(), 22, it.color, it.msgId, "")
            }
        }
    }

    /**
     * Adds the lifecycle observer through the private activity, so it is added only after
     * prepare() set that field. Without player params it returns early and leaves the container
     * null, so onCreateView returns no view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BLog.i("PlayerFragment", "onCreate(), $this")
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(lifecycleObserver)
        if (!::playerParams.isInitialized) {
            return
        }
        if (playerContainer == null) {
            playerContainer = IPlayerContainer.Builder().setContext(requireContext())
                    .setPlayerParams(playerParams)
                    .setControlContainerConfig(controlContainerConfigs).build()
        }
        playerContainer?.onCreate(savedInstanceState)
        // The launcher exists only when the container has a service manager.
        // onPlayerContainerCreated then launches the business services through it.
        playerContainer!!.playerServiceManager?.let { manager ->
            businessServiceLauncher = BusinessServiceLauncher(manager)
        }
        onPlayerContainerCreated()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Null when onCreate returned early without building a container.
        return playerContainer?.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Forwards the result to the fragment's onActivityResult and dispatches event 10047 on the
     * playerEventBus field with the request code, result code and data.
     */
    override fun onActivityResultBeta(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        BLog.i("PlayerFragment", "playerFragment onActivityResult: requestCode:${requestCode},resultCode:${resultCode}")
        playerEventBus?.dispatchEvent(10047, requestCode, resultCode, data)
    }

    /**
     * Tears down in order: observers and static hooks first, playback stopped before the services
     * are unbound, listeners removed, the container destroyed, and the media service unbound last.
     */
    override fun onDestroy() {
        BLog.i("PlayerFragment", "onDestroy(), $this")
        (getActivity() as? LifecycleOwner)?.lifecycle?.removeObserver(lifecycleObserver)

        // Clears the static spmid and the BottomFlyService registration, which live outside this
        // fragment.
        VipRouteBuilder.setReportSpmid(null)
        BottomFlyService.unregister()
        controller?.unregisterVisibleObserver()
        // Playback stops before its services are unbound.
        playerContainer?.playerCoreService?.stop()
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                PlayerQualityService::class.java
            ), qualityClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                PlayerKeyEventService::class.java
            ), codecClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                SeekService::class.java
            ), seekClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                PlayerMenuService::class.java
            ), playerCoreClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                VideoCompletionService::class.java
            ), commandServiceClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                PlayerHistoryService::class.java
            ), dataSourceClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                VipGuidePresenter::class.java
            ), liveClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                BackgroundPlayService::class.java
            ), backgroundPlayClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                VendorBroadcastService::class.java
            ), vendorBroadcastClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                PlaceHolderService::class.java
            ), liveMsgClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                ReportServiceSwitch::class.java
            ), actionClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                TclBroadcastService::class.java
            ), videoSwitchServiceClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                PlayerControlServiceDispatcher::class.java
            ), decouplingClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                TripleConnectService::class.java
            ), tripleConnectClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                PlayerOnlineService::class.java
            ), stServiceClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                LongPlayTimeService::class.java
            ), exServiceClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                BottomProgressService::class.java
            ), progressServiceClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                TopPeopleSumService::class.java
            ), recommendServiceClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                BottomFlyService::class.java
            ), audioServiceClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                OgvSkipService::class.java
            ), overlayServiceClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                NegativeFeedbackService::class.java
            ), feedbackServiceClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                ApplicationStateService::class.java
            ), danmakuControlClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(UnsyncDetectorService::class.java),
            subtitleServiceClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(LiveHeartbeatService::class.java),
            gestureServiceClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PreviewTipService::class.java),
            negativeFeedbackClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(RecOgvService::class.java),
            infoServiceClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(ProgressObserverDispatcher::class.java),
            speedServiceClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(OpenChronosProxy::class.java),
            openChronosClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(ControlVisibilityController::class.java),
            backPressedClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(LiveTimeShiftService::class.java),
            playbackServiceClient
        )
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(AutoPlayService::class.java),
            liveServiceClient
        )
        // the launcher may not have been created if the fragment was destroyed early
        if (this::businessServiceLauncher.isInitialized) {
            businessServiceLauncher.release()
        }
        playerContainer?.videoPlayDirectorService
            ?.videoPlayEventCenter
            ?.removeVideoResolveListener(resolveFailureListener)
        playerContainer?.videoPlayDirectorService
            ?.videoPlayEventCenter
            ?.removeQualityChangedListener(qualityChangedListener)
        playerContainer?.videoPlayDirectorService
            ?.videoPlayEventCenter
            ?.removeVideoItemChangeListener(videoItemChangeListener)
        playerContainer?.playerCoreService
            ?.removeRenderStartObserver(renderStartListener)
        playerContainer?.functionWidgetService
            ?.removeOnCommandDanmakuVisibleChangeListener(commandDanmakuListener)
        // The container is destroyed only after every client is unbound and every listener
        // removed, because those calls go through it.
        playerContainer?.onDestroy()
        playerContainer?.controlContainerService?.setEditHandler(null)
        super.onDestroy()

        // This check and the removal run after super.onDestroy and use requireActivity.
        if (playerContainer?.useChronos() == true) {
            PlayerViewModel.get(requireActivity()).interactiveLiveData
                .removeObserver(interactionObserver);
        }
        // The media service binding is released last.
        unbindSeekService()
    }

    override fun pause() {
        if (!isReady()) return
        PlayerLog.i("PlayerFragment", "pause()")
        playerContainer?.playerCoreService?.pause()
    }

    override fun performBackPressed(): Boolean {
        return playerContainer?.onBackPressed() ?: false
    }

    /**
     * Pauses the container, closes the VIP dialog and unregisters the live-room receiver
     * registered in onResume. isPrepared turns false, so isPlayLoopEnabled turns false as well.
     */
    override fun onPause() {
        super.onPause()
        BLog.i("PlayerFragment", "onPause(), $this")
        playerContainer?.onPause()
        controller?.dismissDialog()
        activity?.unregisterReceiver(liveRoomReceiver)
        isPrepared = false

        // The voice scenes client quits only when BiliConfig's brand check passes, matching the
        // registration in onResume. The static collect listener is cleared in every case.
        if (BiliConfig.isKukaiBrand()) {
            VoiceScenesClient.getApi().quit()
        }
        CoocaaVoiceControlManager.collectListener = null
    }

    /**
     * Only a live-room client broadcast whose cmd is "#tianxuan#" is handled. With data present,
     * the lottery param takes that data plus the current params' room id and egId. Command danmaku
     * is then hidden without clearing, and chronos opens the lottery danmaku; both chronos calls
     * are skipped without chronos.
     */
    override fun onReceiveCommon(msg: Intent?) {
        if (msg == null) {
            return
        }
        when (msg.action) {
            "action_live_room_client_broadcast" -> {
                val cmd = msg.getStringExtra("cmd")
                val data = msg.getStringExtra("data")
                if (cmd == "#tianxuan#") {
                    BLog.i("LotteryDanmaku", "data = $data")
                    if (null == data) return
                    val param = DanmakuLotteryParam()
                    val currentPlayableParamsV2 =
                        playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2
                    param.data = data
                    param.roomId = currentPlayableParamsV2?.roomId
                    param.competitionId = currentPlayableParamsV2?.egId
                    openChronosClient.service?.onCommandDanmakuVisibleChange(false, false)
                    openChronosClient.service?.openLotteryDanmaku(param)
                }
            }
        }
    }

    /**
     * Resumes the container, registers the live-room receiver as not exported and attaches voice
     * callbacks when the brand check passes. It then marks isPrepared and starts the third-party
     * registrar.
     */
    override fun onResume() {
        super.onResume()
        BLog.i("PlayerFragment", "onResume(), $this")
        playerContainer?.onResume()
        val filter = IntentFilter("action_live_room_client_broadcast")
        activity?.let {
            it.registerReceiver(liveRoomReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        }

        if (BiliConfig.isKukaiBrand()) {
            VoiceScenesClient.getApi().registVoiceCallback(CoocaaVoiceBaseControl(requireActivity(), playerContainer), CoocaaVoiceMediaControl(requireActivity(), playerContainer))
        }
        isPrepared = true
        // Voice collect requests are routed to the control widget's doFavorite, and only when that
        // widget is a PlayerControlWidget.
        CoocaaVoiceControlManager.collectListener = object :CollectListener{
            override fun collectVideo(collect: Boolean) {
                val client = decouplingClient.service?.controlWidget as? PlayerControlWidget
                client?.doFavorite(collect)
            }

        }
        startThirdParty()
    }

    /**
     * Replays a deferred play once the fragment starts. For example, prepare(videoIndex 2,
     * itemIndex 1, autoStart true) leaves 2 and 1 pending. onStart then calls play(2, 1), resets
     * both to -1 and reapplies autoNext, so a later restart does not replay.
     */
    override fun onStart() {
        super.onStart()
        BLog.i("PlayerFragment", "onStart(), $this")
        playerContainer?.onStart()
        if (lastPosition >= 0 && mPendingVideoIndex >= 0 && autoStartPending) {
            play(mPendingVideoIndex, lastPosition)
            mPendingVideoIndex = -1
            lastPosition = -1
            setAutoNext(autoNext)
        }
    }

    /**
     * Marks danmaku for restoring on the next live message and releases the voice registrar, so
     * onResume can register a fresh one.
     */
    override fun onStop() {
        super.onStop()
        BLog.i("PlayerFragment", "onStop(), $this")
        danmakuShowPending = true
        playerContainer?.onStop()
        releaseThirdParty()
    }

    /**
     * The order is required. The container needs its view first, and an event bus stored before
     * the container existed is passed to it. The business type is read before binding, and
     * bindPlayerServices sets active. Only after that can observePlayerState pass its isReady()
     * check.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        playerContainer?.onViewCreated(view, savedInstanceState)
        playerEventBus?.let { setPlayerEventBus(it) }
        initBusinessType()
        setupOnViewCreated()
        bindPlayerServices()
        observePlayerState(playerStateListener)
        BLog.i("aaaa", "onViewCreated")
    }

    /**
     * Before active, the indexes are stored and autoStartPending is raised so onStart can replay
     * them. Otherwise the saved speed is applied without a toast; it is 1.0 when the setting or
     * the private activity is missing. The completion action is then set for the video, and the
     * director plays inside the play timing node.
     */
    override fun play(videoIndex: Int, itemIndex: Int) {
        PlayerLog.i("PlayerFragment", "play(), videoIndex:$videoIndex, itemIndex:$itemIndex")
        // Not active yet: keep the request so that onStart can replay it
        if (!active) {
            mPendingVideoIndex = videoIndex
            lastPosition = itemIndex
            autoStartPending = true
            return
        }

        val mCurrentSpeed = activity?.let {
            val playerSettingService = playerContainer!!.playerSettingService
            playerSettingService?.getFloat("player_key_video_speed", 1.0f)
        } ?: 1.0f

        setSpeed(mCurrentSpeed, false)

        applyCompletionAction(videoIndex)
        val dataSource = dataSource
        val perfParams = dataSource?.reportData?.perfParams as? BusinessPerfParams
        perfParams?.playerControllerPlayNode?.start()
        playerContainer?.videoPlayDirectorService?.play(videoIndex, itemIndex)
        perfParams?.playerControllerPlayNode?.end()
    }

    /**
     * The next, previous and item-pointer variants do nothing before ready and wrap the director
     * call in the play timing node.
     */
    override fun playNext(loop: Boolean) {
        if (!isReady()) return
        val dataSource = dataSource
        val perfParams = dataSource?.reportData?.perfParams as? BusinessPerfParams
        perfParams?.playerControllerPlayNode?.start()
        playerContainer?.videoPlayDirectorService?.playNext(loop)
        perfParams?.playerControllerPlayNode?.end()
    }

    override fun playPrev(loop: Boolean) {
        if (!isReady()) return
        val dataSource = dataSource
        val perfParams = dataSource?.reportData?.perfParams as? BusinessPerfParams
        perfParams?.playerControllerPlayNode?.start()
        playerContainer?.videoPlayDirectorService?.playPrevious(loop)
        perfParams?.playerControllerPlayNode?.end()
    }

    override fun playVideoItem(currentVideoPointer: CurrentVideoPointer) {
        if (!isReady()) return
        val dataSource = dataSource
        val perfParams = dataSource?.reportData?.perfParams as? BusinessPerfParams
        perfParams?.playerControllerPlayNode?.start()
        playerContainer?.videoPlayDirectorService?.playVideoItem(currentVideoPointer)
        perfParams?.playerControllerPlayNode?.end()
    }

    /**
     * Configures the player, then attaches the fragment. An activity is required; with a null one
     * nothing changes.
     */
    override fun prepare(
        playerParams: PlayerParamsV2,
        containerId: Int,
        activity: FragmentActivity?,
        videoIndex: Int,
        itemIndex: Int,
        autoStart: Boolean,
        fragment: Fragment?,
        hideBottomProgress: Boolean,
    ) {
        PlayerLog.i("PlayerFragment", "prepare(), videoIndex:$videoIndex, itemIndex:$itemIndex")
        if (activity == null) {
            return
        }

        isFloatMode = hideBottomProgress
        this.playerParams = playerParams
        dataSource = playerParams.playerDataSource as? CommonPlayerDataSource
        // 延迟显示加载动画
        playerParams.config.setMLoadingDelayTime(800L)
        // Resize gestures and render viewport updates are turned on for every prepare.
        playerParams.config.setEnableResizeGesture(true)
        playerParams.config.setUpdateVideoRenderViewPortEnable(true)

        // The top speed mode from TopSpeedHelper is copied into the config, and it also rules out
        // the external render below.
        playerParams.config.setTopSpeed(TopSpeedHelper.isTopSpeed)

        // 未指定时，根据设备能力和远程配置决定渲染层类型
        if (playerParams.config.videoRenderLayerType == null) {
            // An explicit render layer type is kept. Otherwise TextureView wins when
            // CompatibleHelper allows it. The external-render SurfaceView needs the remote config
            // flag, the AB flag and no top speed, and anything else gets a plain SurfaceView.
            playerParams.config.videoRenderLayerType = when {
                CompatibleHelper.canUseTextureView() -> IVideoRenderLayer.Type.TypeTextureView
                (AppRemoteConfigV2.getBoolean("enable_external_render", false)
                        && ConfigManager.ab().get("player.enable_external_render") == true
                        && !TopSpeedHelper.isTopSpeed) -> IVideoRenderLayer.Type.TypeSurfaceViewWithExternalRender
                else -> IVideoRenderLayer.Type.TypeSurfaceView
            }
        }

        // The prepare timing node starts here and ends in bindPlayerServices.
        val perfParams = dataSource?.reportData?.perfParams
        (perfParams as? BusinessPerfParams)?.playerControllerPrepareNode?.start()
        // Indexes are checked only against the upper bound. With 3 videos, videoIndex 5 becomes 0,
        // and an itemIndex at or beyond the chosen video's item count, or a missing video, becomes
        // 0. Without a data source the pending indexes keep their previous values.
        dataSource?.let { dataSource ->
            mPendingVideoIndex = videoIndex
            if (dataSource.getVideoCount() <= mPendingVideoIndex) {
                mPendingVideoIndex = 0
            }
            val curVideo = dataSource.getVideo(mPendingVideoIndex)
            var itemIndex = itemIndex
            if (curVideo == null || dataSource.getVideoItemCount(curVideo) <= itemIndex) {
                itemIndex = 0
            }
            lastPosition = itemIndex
        }
        PlayerLog.i("PlayerFragment", "pendingPlayVideoIndex: $mPendingVideoIndex, pendingPlayVideoItemIndex: $lastPosition")

        autoStartPending = autoStart

        // The half and float configs are identical: THUMB mode, the half layout and a 20 dp
        // subtitle block. Fullscreen uses a 60 dp block.
        val halfControlConfig = ControlContainerConfig().apply {
            screenModeType = ScreenModeType.THUMB
            layoutRes = LayoutIds.PLAYER_CONTROLLER_HALF
            setBottomSubtitleBlock(DpUtils.dp2px(activity, 20f).toInt())
        }
        val floatControlConfig = ControlContainerConfig().apply {
            screenModeType = ScreenModeType.THUMB
            layoutRes = LayoutIds.PLAYER_CONTROLLER_HALF
            setBottomSubtitleBlock(DpUtils.dp2px(activity, 20f).toInt())
        }
        val fullscreenControlConfig = ControlContainerConfig().apply {
            screenModeType = ScreenModeType.LANDSCAPE_FULLSCREEN
            val equalPlayerVersionV1 = equalPlayerVersionV1()
            // equalPlayerVersionV1() returns true, so the layout is PLAYER_CONTROLLER_FULL when
            // isDecouplingPlayer is true and PLAYER_CONTROLLER_DECOUPLING otherwise.
            layoutRes = if (equalPlayerVersionV1) {
                if (playerParams.config.isDecouplingPlayer) LayoutIds.PLAYER_CONTROLLER_FULL else LayoutIds.PLAYER_CONTROLLER_DECOUPLING
            } else {
                LayoutIds.PLAYER_CONTROLLER_NEW_FULL
            }
            setBottomSubtitleBlock(DpUtils.dp2px(activity, 60f).toInt())
        }

        controlContainerConfigs[ControlContainerType.HALF_SCREEN] = halfControlConfig
        controlContainerConfigs[ControlContainerType.FLOAT_SCREEN] = floatControlConfig
        controlContainerConfigs[ControlContainerType.LANDSCAPE_FULLSCREEN] = fullscreenControlConfig
        // A containerId of 0 stores the configuration but attaches nothing.
        if (containerId != 0) {
            val fm: FragmentManager
            // An added parent fragment hosts the player through its child fragment manager.
            // Otherwise the activity's manager is used, and only then is the private activity
            // field set.
            if (fragment != null && fragment.isAdded) {
                this.fragment = fragment
                fm = fragment.childFragmentManager
            } else {
                this.activity = activity
                fm = activity.supportFragmentManager
            }
            if (fm == null) return
            // Any fragment already tagged "player_fragment" is removed before this one replaces
            // the container content. Both commits run immediately, so this fragment's creation
            // callbacks can run before prepare returns.
            val old = fm.findFragmentByTag("player_fragment")
            old?.let {
                BLog.i("PlayerFragment", "remove $old")
                fm.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
            fm.beginTransaction().replace(containerId, this, "player_fragment")
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * For an OGV card, the current params' page is set to the position of the matching videoId in
     * the card's cid list. With ids a, b, c and a current b, page becomes 1; no match leaves page
     * alone.
     */
    override fun refreshPlayList(videoDetail: AutoPlayCard?) {
        val extra = playerContainer?.videoPlayDirectorService?.currentVideo?.extra
        if (AutoPlayUtils.isOGV(videoDetail?.cardType)) {
            val params = playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
            if (videoDetail != null && params != null) {
                val index = videoDetail.autoPlay?.cidList?.indexOfFirst { it.videoId == params.videoId }
                if (index != null && index != -1) {
                    params.page = index
                }
            }
        }

        // The rest applies only when the current video's extra is an AutoPlayCard with the same
        // cardId as the refreshed card.
        val oldCard = extra as? AutoPlayCard
        val item = oldCard ?: return
        if (item.cardId != videoDetail?.cardId) {
            return
        }
        decouplingClient.service?.controlWidget?.refreshTopCard(videoDetail)
        // A live card that lacks its live key or session key takes the heartbeat params of the
        // refreshed card, and then the report switch refreshes.
        if (AutoPlayUtils.isLive(item.cardType)) {
            val roomId = AutoPlayUtils.getLiveKey(item)
            if (roomId.isNullOrEmpty() || AutoPlayUtils.getSessionKey(item).isNullOrEmpty()) {
                AutoPlayUtils.updateLiveHeartParam(item, videoDetail)
                actionClient.service?.refresh()
            }
        }
        // A missing pgc entrance is filled from the refreshed card. RecOgvService is then told
        // whether the card is shown and, when it is, shows its widget if eligible.
        if (item.pgcExt?.entrance == null) {
            item.pgcExt = videoDetail?.pgcExt
        }
        if (item.pgcExt?.entrance != null) {
            infoServiceClient.service?.setCardShown(true)
            infoServiceClient.service?.showWidgetIfEligible()
        } else {
            infoServiceClient.service?.setCardShown(false)
        }
    }

    override fun refreshScore(playCard: AutoPlayCard?) {
        decouplingClient.service?.refreshScore(playCard)
    }

    override fun refreshTopMenu() {
        decouplingClient.service?.refreshTopMenu()
    }

    override fun registerBufferingState(observer: BufferingObserver) {
        if (!isReady()) return
        playerContainer?.playerCoreService?.registerBufferingState(observer)
    }

    /**
     * Removes this fragment through the parent fragment's child manager while that parent is
     * added, and through the activity's manager otherwise. Exceptions are logged, and both
     * references are cleared in every case.
     */
    override fun release() {
        BLog.i("PlayerFragment", "release(), $this")
        try {
            val fm = fragment?.let {
                if (it.isAdded) it.childFragmentManager else null
            } ?: activity?.supportFragmentManager
            if (fm != null) {
                fm.beginTransaction().remove(this).commitNowAllowingStateLoss()
            }
        } catch (e: Exception) {
            BLog.e("PlayerFragment", "release exception: $e")
        } finally {
            fragment = null
            activity = null
        }
    }

    /**
     * Stops the current video with true and releases the native player, without a readiness check;
     * stop() passes false instead.
     */
    override fun releaseNativePlayer() {
        BLog.i("PlayerFragment", "releaseNativePlayer(), $this")
        playerContainer?.videoPlayDirectorService?.stopCurrentVideo(true)
        playerContainer?.playerCoreService?.releaseNativePlayer()
    }

    /**
     * Set by the first render start. setFullScreen and setDanmakuMaskVisible check it instead of
     * isReady().
     */
    private var isPlayerPrepared = false

    override fun seekTo(position: Int) {
        if (!isReady()) {
            return
        }
        PlayerLog.i("PlayerFragment", "seekTo(), position:$position")
        playerContainer?.playerCoreService?.seekTo(position)
    }

    /**
     * The display argument is not read. Each call hides the tip widget at once and marks the end
     * page as showing.
     */
    override fun setIsRecommendVideo(display: Boolean) {
        BLog.d("endpageservice", "is showing~~~~")
        decouplingClient.service?.hideTipWidget(0L)
        liveServiceClient.service?.setEndPageShowing(true)
    }

    /**
     * 设置云控数据监听
     */
    override fun setCloudConfigObserver(observer: ICloudConfigObserver) {
        if (!isReady()) {
            return
        }
        playerContainer?.playerSettingService?.addCloudConfigObserver(observer)
    }

    /**
     * 删除控制容器变化观察者
     */
    override fun removeControllerTypeChanged(observer: ControlContainerObserver) {
        if (!isReady()) {
            return
        }
        playerContainer?.controlContainerService?.unregisterState(observer)
    }

    /**
     * 移除播放器信息观察者
     */
    override fun removeOnInfoObserver(observer: IOnInfoObserver) {
        if (!isReady()) {
            PlayerLog.e("PlayerFragment", "removeOnInfoObserver(), player is not ready")
            return
        }
        playerContainer?.playerCoreService?.removeOnInfoObserver(observer)
    }

    /**
     * 移除播放状态观察者
     */
    override fun removePlayerStateObserver(observer: PlayerStateObserver) {
        if (!isReady()) {
            return
        }
        playerContainer?.playerCoreService?.unregisterState(observer)
    }

    /**
     * 移除播放进度观察者
     */
    override fun removeProgressObserver(observer: IProgressObserver) {
        // No readiness check, like addProgressObserver.
        playerContainer?.playerCoreService?.removeProgressListener(observer)
    }

    /**
     * 追加任意一条弹幕
     *
     * @param damaku        弹幕内容
     * @param danmakuType   弹幕类型
     * @param danmakuSize   字号
     * @param danmakuColor  颜色
     * @param danmakuId     弹幕ID
     * @param action        弹幕动作
     */
    override fun sendFakeDanmaku(damaku: String, danmakuType: Int, danmakuSize: Int, danmakuColor: Int, danmakuId: String, action: String) {
        if (!isReady()) {
            return
        }
        // The lite path checks that the position is not negative, but it stamps the item with
        // wall-clock time and does not use size or action.
        if (playerContainer?.useLiteDanmaku() == true) {
            val position = playerContainer?.playerCoreService?.currentPosition ?: 0
            if (position < 0) {
                Log.e("PlayerFragment", "sendFakeDanmaku: failed")
                return
            }
            playerContainer?.liteDanmakuService?.appendDanmaku(damaku, System.currentTimeMillis(), danmakuColor, danmakuId, danmakuType)
        } else {
            // The classic path places the item at the current position and marks it as sent by the
            // signed-in account. A negative position is reported through DanmakuSendHelper
            // instead.
            val position = playerContainer?.playerCoreService?.currentPosition ?: 0
            if (position < 0) {
                DanmakuSendHelper.onSendDanmakuFailed(playerContainer!!, null, null, false)
                return
            }
            val item = CommentItem.obtainDanmakuItem(danmakuType, damaku, position.toLong(), danmakuSize, danmakuColor)
            item.mRemoteDmId = danmakuId
            item.action = action
            item.mSentFromMe = true
            item.setPublisherId(BiliAccount.get(context).mid())
            //手动插入的弹幕设置权重为最重
            item.weight = 10
            playerContainer?.danmakuService?.appendDanmaku(item)
        }
    }

    /**
     * 移除首帧渲染观察者
     */
    override fun removeRenderStartObserver(observer: IRenderStartObserver) {
        if (!isReady()) {
            return
        }
        playerContainer?.playerCoreService?.removeRenderStartObserver(observer)

    }

    /**
     * 移除用户拖动事件监听
     */
    override fun removeUserSeekEventListener() {
        seekClient.service?.removeSeekEventListener()
    }

    /**
     * 重放当前视频
     */
    override fun replay() {
        // Replays without the readiness check that replayCurrentVideoItem applies.
        playerContainer?.videoPlayDirectorService?.replayCurrentVideoItem()
    }

    /**
     * 播放器就绪时重放当前视频
     */
    override fun replayCurrentVideoItem() {
        if (!isReady()) {
            return
        }
        playerContainer?.videoPlayDirectorService?.replayCurrentVideoItem()
    }

    /**
     * 上报埋点
     */
    override fun reportPlayerEvent(event: NeuronsEvents.Event) {
        if (!isReady()) {
            return
        }
        playerContainer?.reporterService?.report(event)
    }

    /**
     * 重置播放总时长
     */
    override fun resetLongPlayTime() {
        exServiceClient.service?.resetTotalTime()
    }

    /**
     * 重置屏幕模式
     */
    override fun resetScreenModeType() {
        if (controlScreenMode == ScreenModeType.LANDSCAPE_FULLSCREEN) {
            playerContainer?.controlContainerService?.switchTo(ControlContainerType.HALF_SCREEN)
        } else {
            playerContainer?.controlContainerService?.switchTo(ControlContainerType.HALF_SCREEN)
        }
    }

    /**
     * 继续播放
     */
    override fun resume() {
        if (!isReady()) {
            return
        }
        PlayerLog.i("PlayerFragment", "resume()")
        playerContainer?.playerCoreService?.resume()
    }

    override fun setFullScreen(full: Boolean) {
        // Gated on the first rendered frame rather than on isReady(), so calls made before that
        // frame are dropped.
        if (!isPlayerPrepared) {
            return
        }
        val type = if (full) ControlContainerType.LANDSCAPE_FULLSCREEN else ControlContainerType.HALF_SCREEN
        playerContainer?.controlContainerService?.switchTo(type)
    }

    /**
     * 自动切换到横屏全屏播放
     */
    override fun setAutoFullPlay() {
        // Switches to LANDSCAPE_FULLSCREEN whenever a current video exists; with none it returns
        // at once.
        val service = playerContainer?.videoPlayDirectorService
        val dataSource = service?.playerDataSource
        val video: Video = service?.currentVideo ?: return
        val index = video.currentIndex
        val videoItem = dataSource?.getVideoItem(video, index)
        val orientation = videoItem?.displayParams?.displayOrientation
        if (orientation == DisplayOrientation.VERTICAL) {
            playerContainer?.controlContainerService?.switchTo(ControlContainerType.LANDSCAPE_FULLSCREEN)
        } else {
            playerContainer?.controlContainerService?.switchTo(ControlContainerType.LANDSCAPE_FULLSCREEN)
        }
    }

    /**
     * The value is always stored, but it reaches the dispatcher's setLikeState only when ready;
     * otherwise onStart reapplies it after a deferred play. Projection live forces true, so
     * setAutoNext(false) still sends true there.
     */
    override fun setAutoNext(autoNext: Boolean) {
        this.autoNext = autoNext
        if (isReady()) {
            // 投屏直播总是自动播放下一个
            val autoPlayEnable = if (businessType == BusinessType.TYPE_PROJECTION_LIVE) {
                true
            } else {
                this.autoNext
            }
            decouplingClient.service?.setLikeState(autoPlayEnable)
        }
    }

    /**
     * 设置弹幕蒙版是否可见，轻量弹幕下不生效
     */
    override fun setDanmakuMaskVisible(visible: Boolean) {
        // Gated on the first rendered frame; lite danmaku containers ignore the mask.
        if (!isPlayerPrepared) {
            return
        }
        if (playerContainer?.useLiteDanmaku() == true) {
            return
        }
        // The mask choice is saved under "DanmakuMask" in the player settings before it is
        // applied.
        playerContainer?.playerSettingService?.putBoolean("DanmakuMask", visible)
        playerContainer?.danmakuService?.setDanmakuMaskVisible(visible)
    }

    /**
     * 设置数据源，播放器就绪时同步给播放器
     */
    override fun setDataSource(dataSource: CommonPlayerDataSource) {
        // The source is stored and notified of a change, and the director receives it only when
        // ready. Before that, bindPlayerServices may replace the field with the director's own
        // CommonPlayerDataSource.
        this.dataSource = dataSource
        this.dataSource?.notifyDataSetChanged()
        if (isReady()) {
            playerContainer?.videoPlayDirectorService?.setPlayerDataSource(this.dataSource!!)
        }
    }

    /**
     * 设置ItemWillChangeListener
     */
    override fun setItemWillChangeListener(callback: ItemWillChangeListener) {
        itemWillChangeListener = callback
    }

    /**
     * 注册一个listener响应用户点击选集事件
     */
    override fun setOnPlayListSelectListener(listener: IVideosPlayDirectorService.PlayListSelectListener) {
        playerContainer?.videoPlayDirectorService?.setOnPlayListSelectListener(listener)
    }

    /**
     * 设置播放器事件总线
     */
    override fun setPlayerEventBus(eventBus: PlayerEventBus) {
        // Stored as well as forwarded, so onViewCreated can hand it to a container that did not
        // exist yet.
        playerEventBus = eventBus
        playerContainer?.videoPlayDirectorService?.setPlayerEventBus(eventBus)
    }

    /**
     * 设置播放性能的监听器
     */
    override fun setPlayerPerformanceListener(listener: IPlayerPerformanceListener) {
        playerContainer?.playerCoreService?.setPlayerPerformanceListener(listener)
    }

    /**
     * Uses the same short-lived binding as isInSleepMode. It is true only when the shut-off
     * timer's total time is -1.
     */
    override fun shouldSleepWhenCompleted(): Boolean {
        if (!this.isReady()) return false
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
        // Before ready the answer is true. When ready, it is true only if neither sleep check
        // holds and the director answers false for willAutoPlayNext. A null answer, which comes
        // with no container, gives false.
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

    /**
     * Dropped before active and for null or empty text. Otherwise a player toast of item type 17
     * at location 32 shows the text as its title for 2000 ms.
     */
    override fun showToast(message: String?) {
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

    /**
     * The speed itself is set without a readiness check. The toast, such as "1.5X" for 1.5, is
     * dropped by showToast before active.
     */
    override fun setSpeed(speed: Float, isToast: Boolean) {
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

    /**
     * hideDelay is not read. The widget shows only for a TV VIP whose expected quality is 120; the
     * buffering view is disabled first, and the widget is shown for 2000 ms as function type 2.
     */
    override fun show4kWidget(hideDelay: Int) {
        val functionWidgetConfig: FunctionWidgetConfig =
            FunctionWidgetConfig.Builder().setShowTimeLength(2000).build()
        val expectedQuality = playerContainer?.getVideoPlayDirectorService()?.currentExpectedQuality

        if (TvUtils.isTvVip() && expectedQuality == 120) {
            val layoutParams: IFunctionContainer.LayoutParams = IFunctionContainer.LayoutParams(-1, -1)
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
        BLog.i("PlayerFragment", "showDanmaku=" + isReady())
        if (!this.isReady()) return

        if (playerContainer?.useLiteDanmaku() == true) {
            playerContainer?.getLiteDanmakuService()?.show()
        } else {
            playerContainer?.getDanmakuService()?.show(false)
        }
    }

    /**
     * A non-empty message replaces the buffering view with the placeholder text and turns
     * buffering off for the current params. An empty message hides the placeholder and turns
     * buffering back on.
     */
    override fun showLiveMsg(msg: String) {
        BLog.i("PlayerFragment", "PlayerFragment showLiveMsg:$msg")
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
        // Skipped while the VIP prompt is showing.
        if (controller == null || !controller!!.isPromptShowing()) {
            tripleConnectClient.getService()?.showTripleConnect(data)
        }
    }

    /**
     * Direction variant of playNext, wrapped in the same play timing node.
     */
    override fun playNext(direction: Int?) {
        if (!this.isReady()) return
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

    /**
     * User-initiated quality switches go to PlayerQualityService with no callback. Both switches
     * do nothing before ready.
     */
    override fun switchCurrentQuality(quality: Int) {
        if (!this.isReady()) return
        qualityClient.getService()?.switchQualityByUser(quality, null)
    }

    override fun switchRealQualityByUser(qualityId: Int) {
        if (!this.isReady()) return
        qualityClient.getService()?.switchRealQualityByUser(qualityId)
    }

    /**
     * Stops the current video with false, unlike releaseNativePlayer, which passes true and also
     * releases the native player.
     */
    override fun stop() {
        if (!this.isReady()) return
        PlayerLog.i("PlayerFragment", "stop()")
        playerContainer?.getVideoPlayDirectorService()?.stopCurrentVideo(false)
    }

    /**
     * Every path answers the callback. Before ready or without a core service it receives null and
     * 0; otherwise the core service captures the render view.
     */
    override fun takeCapture(callback: OnCaptureCallback) {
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
        // Goes through the currentVideo getter, so nothing is updated before ready.
        currentVideo?.progress = progress
    }

    override fun updateViewPort(
        viewPort: Rect?,
        builtInLayers: List<BuiltInLayer>?,
        customerLayers: List<String>?
    ) {
        // Ignored before ready. Otherwise the container applies the viewport and both layer lists.
        if (!this.isReady()) return
        playerContainer?.updateViewPort(viewPort, builtInLayers, customerLayers)
    }

    override fun showMediaControllers(hideDelay: Boolean) {
        playerContainer?.getControlContainerService()?.show(hideDelay)
    }

    /**
     * Hides the control container before switching to the new type. Nothing happens before active.
     */
    override fun switchTo(type: ControlContainerType) {
        if (!this.active) {
            return
        }
        val controlContainerService = playerContainer?.getControlContainerService()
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
}
