package com.galrator.tv.yst.video.controller

import app.core.AutoPlayService
import app.core.ControlVisibilityController
import app.core.DelegatingVideoPlayHandler
import app.core.LongPlayTimeService
import app.core.MediaHistoryStorageAdapter
import app.core.PlaceHolderService
import app.core.PlayerHistoryService
import app.core.PlayerKeyEventService
import app.core.PlayerMenuService
import app.core.PlayerOnlineService
import app.core.LiveTimeShiftService
import app.core.TripleConnectService
import app.core.VipGuidePresenter
import app.core.VipPromptController
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.ui.BaseFragment
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.ShareText
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.ItemWillChangeListener
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.quality.PlayerQualityService
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.video.SeekService
import com.galrator.tv.yst.video.other.InteractionObserver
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
import com.galrator.tv.yst.video.unite.ShareObserver
import com.galrator.tv.yst.video.unite.ShareViewModel
import com.galrator.tv.yst.video.unite.WidgetHost
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.service.OnCommandDanmakuVisibleChangeListener
import tv.danmaku.biliplayerv2.service.PlayerServiceManager.Client
import tv.danmaku.biliplayerv2.service.PlayerServiceManager.ServiceDescriptor
import tv.danmaku.biliplayerv2.service.business.background.BackgroundPlayService
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/**
 * Fragment that hosts the player controls; it binds the player services to its clients and
 * notifies ready observers once binding is done.
 */
class PlayerFragment : BaseFragment(), IPlayerController, LiveRoomClientReceiver.IReceiver {
    companion object {
    }

    private var hasTestParam = false
    private var vipPromptController: VipPromptController? = null
    private var dataSource: CommonPlayerDataSource? = null //播放器数据的封装对象
    private var videoPrepareListener: VideoPrepareListener? = null
    private var itemWillChangeListener: ItemWillChangeListener? = null
    private var isFloatMode = false
    private var playerContainer: IPlayerContainer? = null
    private lateinit var businessType: BusinessType
    private lateinit var playerParams: PlayerParamsV2
    private var attachedActivity: FragmentActivity? = null
    /**
     * Becomes true only at the end of bindPlayerServices, after every service has been bound.
     */
    private var active = false

    /**
     * Holds observers until the player is ready; they are notified once and then dropped.
     */
    private val playerReadyObservers = ArrayList<IPlayerController.OnPlayerReadyObserver>(2)

    private val qualityClient = Client<PlayerQualityService>() // 画质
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
    private val progressServiceClient = Client<BottomProgressService>()
    private val overlayServiceClient = Client<OgvSkipService>()
    private val feedbackServiceClient = Client<NegativeFeedbackService>()
    private val danmakuControlClient = Client<ApplicationStateService>()
    private val subtitleServiceClient = Client<UnsyncDetectorService>()
    private val gestureServiceClient = Client<LiveHeartbeatService>()
    private val chronosClient = Client<OpenChronosProxy>()
    private val backPressedClient = Client<ControlVisibilityController>()
    private val recommendServiceClient = Client<TopPeopleSumService>()
    private val audioServiceClient = Client<BottomFlyService>()
    private val playbackServiceClient = Client<LiveTimeShiftService>()
    private val liveServiceClient = Client<AutoPlayService>()
    private val decouplingClient = Client<PlayerControlServiceDispatcher>()
    /**
     * Nullable flag; the shown code never changes it from false.
     */
    private var chronosEnabled: Boolean? = false

    // Forwards danmaku visibility commands to the chronos service without clearing danmaku
    private val commandDanmakuListener = object : OnCommandDanmakuVisibleChangeListener {
        override fun onVisibleChange(visible: Boolean) {
            chronosClient.getService()?.onCommandDanmakuVisibleChange(visible, false)
        }
    }

    /**
     * The observer gets a weak reference to this fragment, so it does not hold the fragment
     * strongly.
     */
    private val interactionObserver = InteractionObserver(WeakReference(this))

    /**
     * Every step is null-safe on playerContainer. If it is null, nothing is bound, but active
     * still becomes true and the pending ready observers still fire.
     */
    private fun bindPlayerServices() {
        // dataSource is assigned only when the director's source is a CommonPlayerDataSource.
        // Otherwise the error is logged and dataSource keeps its previous value, which may be
        // null.
        playerContainer?.videoPlayDirectorService?.playerDataSource?.apply {
            if (this is CommonPlayerDataSource) {
                dataSource = this
            } else {
                BLog.e("PlayerFragment", "something error, dataSource must UgcPlayerDataSource!!!")
            }
        }

        (dataSource?.reportData?.perfParams as? BusinessPerfParams)?.playerControllerPrepareNode?.end()

        playerContainer?.videoPlayDirectorService?.setMediaHistoryStorage(MediaHistoryStorageAdapter())
        playerContainer?.videoPlayDirectorService?.videoPlayEventCenter?.addVideoResolveListener(
            resolveListener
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

        // Must come after seekClient is bound above, or the ?. call finds no service and the
        // switch is silently skipped. In float mode no switch is requested.
        if (!isFloatMode) seekClient.getService()?.switchScreen(
            ControlContainerType.HALF_SCREEN,
            ControlContainerType.FLOAT_SCREEN
        )
        // Each key gets its own DelegatingVideoPlayHandler instance.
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

        // Must follow the bind just above; with an unbound client the call does nothing and
        // background play keeps its default.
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
        // This listener forwards to chronosClient, which is bound only when useChronos() is true.
        // Without chronos, the forwarded commands are dropped.
        playerContainer?.functionWidgetService?.addOnCommandDanmakuVisibleChangeListener(
            commandDanmakuListener
        )

        // Relies on stServiceClient being bound earlier in this method; moving this line above
        // that bind makes it a no-op.
        stServiceClient.getService()?.setPlayableResolver(playableParamsResolver)

        // The bottom progress service is bound only outside float mode, so progressServiceClient
        // stays empty in float mode.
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

        // The chronos service and both observers below exist only when the container uses chronos.
        if (playerContainer?.useChronos() == true) {
            playerContainer?.playerServiceManager?.bindService(
                ServiceDescriptor.obtain(OpenChronosProxy::class.java),
                chronosClient
            )
            // Observed with the activity as lifecycle owner, so this observer lives until the
            // activity is destroyed, not just the fragment view.
            PlayerViewModel.get(requireActivity()).interactiveLiveData.observe(
                requireActivity(),
                interactionObserver
            )

            // Observed with viewLifecycleOwner, so this share observer is removed with the
            // fragment view.
            ShareViewModel.get(requireActivity()).event.observe(
                viewLifecycleOwner, ShareObserver.create(object : WidgetHost {
                    override val chronos: OpenChronosProxy?
                        get() = chronosClient.getService()
                    override val data: ShareText?
                        get() {
                            // Null unless the current video's extra is an AutoPlayCard; then it is
                            // that card's shareExt.
                            return ((playerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard)?.shareExt)
                        }

                    override fun hideWidget() {
                        // A delay of 0 asks for the widget to be hidden without waiting.
                        decouplingClient.getService()?.hideDelayed(0L)
                    }

                    // Reports the play-loop state here, not the fragment's lifecycle resumed
                    // state.
                    override val isResumed: Boolean
                        get() = isPlayLoopEnabled()

                })
            )
        } else {
            // Logs the AB value of danmaku_use_chronos so the disabled chronos path can be traced.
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
        // businessType is lateinit, so it is applied only if it has been set. Otherwise this step
        // is skipped.
        if (this::businessType.isInitialized) switchBusinessType(businessType)
        // active is set before the observers run, so any check of it inside onReady sees true.
        active = true
        playerReadyObservers.forEach { it.onReady() }
        // Clearing ensures each registered observer is notified at most once.
        playerReadyObservers.clear()
    }
}
