package com.galrator.tv.yst.video.controller

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.AutoPlayService
import app.core.ControlVisibilityController
import app.core.LongPlayTimeService
import app.core.LiveTimeShiftService
import app.core.PlayerHistoryService
import app.core.PlayerKeyEventService
import app.core.PlayerMenuService
import app.core.PlayerOnlineService
import app.core.PlaceHolderService
import app.core.TripleConnectService
import app.core.VipGuidePresenter
import app.core.VipPromptController
import app.core.VipRouteBuilder
import com.bilibili.lib.ui.BaseFragment
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.ItemWillChangeListener
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.quality.PlayerQualityService
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.video.SeekService
import com.galrator.tv.yst.video.other.InteractionObserver
import com.galrator.tv.yst.video.service.BottomFlyService
import com.galrator.tv.yst.video.service.BottomProgressService
import com.galrator.tv.yst.video.service.ApplicationStateService
import com.galrator.tv.yst.video.service.LiveHeartbeatService
import com.galrator.tv.yst.video.service.NegativeFeedbackService
import com.galrator.tv.yst.video.service.OgvSkipService
import com.galrator.tv.yst.video.service.OpenChronosProxy
import com.galrator.tv.yst.video.service.PreviewTipService
import com.galrator.tv.yst.video.service.ProgressObserverDispatcher
import com.galrator.tv.yst.video.service.RecOgvService
import com.galrator.tv.yst.video.service.ReportServiceSwitch
import com.galrator.tv.yst.video.service.VideoSwitchService
import com.galrator.tv.yst.video.service.TopPeopleSumService
import com.galrator.tv.yst.video.service.UnsyncDetectorService
import com.galrator.tv.yst.video.service.VendorBroadcastService
import com.galrator.tv.yst.video.service.VideoCompletionService
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.BusinessServiceLauncher
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.service.OnCommandDanmakuVisibleChangeListener
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.business.background.BackgroundPlayService
import java.lang.ref.WeakReference

/**
 * Player screen that owns an IPlayerContainer and holds one PlayerServiceManager client per
 * business service. It releases all of them in onDestroy.
 */
class PlayerFragment : BaseFragment(), IPlayerController, LiveRoomClientReceiver.IReceiver {

    /**
     * Created later than construction, so release is guarded by isInitialized in onDestroy.
     */
    private lateinit var mBusinessServiceLauncher: BusinessServiceLauncher
    /**
     * One client per bound service. Each must be unbound in onDestroy with the descriptor of its
     * own type parameter.
     */
    private val qualityClient = PlayerServiceManager.Client<PlayerQualityService>()
    private val codecClient = PlayerServiceManager.Client<PlayerKeyEventService>()
    private val playerCoreClient = PlayerServiceManager.Client<PlayerMenuService>()
    private val seekClient = PlayerServiceManager.Client<SeekService>()
    private val commandServiceClient = PlayerServiceManager.Client<VideoCompletionService>()
    private val dataSourceClient = PlayerServiceManager.Client<PlayerHistoryService>()
    private val liveClient = PlayerServiceManager.Client<VipGuidePresenter>()
    private val backgroundPlayClient = PlayerServiceManager.Client<BackgroundPlayService>()
    private val vendorBroadcastClient = PlayerServiceManager.Client<VendorBroadcastService>()
    private val liveMsgClient = PlayerServiceManager.Client<PlaceHolderService>()
    private val actionClient = PlayerServiceManager.Client<ReportServiceSwitch>()
    private val videoSwitchServiceClient = PlayerServiceManager.Client<VideoSwitchService>()
    private val tripleConnectClient = PlayerServiceManager.Client<TripleConnectService>()
    private val negativeFeedbackClient = PlayerServiceManager.Client<PreviewTipService>()
    private val infoServiceClient = PlayerServiceManager.Client<RecOgvService>()
    private val speedServiceClient = PlayerServiceManager.Client<ProgressObserverDispatcher>()
    private val exServiceClient = PlayerServiceManager.Client<LongPlayTimeService>()
    private val stServiceClient = PlayerServiceManager.Client<PlayerOnlineService>()
    private val progressServiceClient = PlayerServiceManager.Client<BottomProgressService>()
    private val overlayServiceClient = PlayerServiceManager.Client<OgvSkipService>()
    private val feedbackServiceClient = PlayerServiceManager.Client<NegativeFeedbackService>()
    private val danmakuControlClient = PlayerServiceManager.Client<ApplicationStateService>()
    private val subtitleServiceClient = PlayerServiceManager.Client<UnsyncDetectorService>()
    private val gestureServiceClient = PlayerServiceManager.Client<LiveHeartbeatService>()
    private val openChronosClient = PlayerServiceManager.Client<OpenChronosProxy>()
    private val backPressedClient = PlayerServiceManager.Client<ControlVisibilityController>()
    private val playbackServiceClient = PlayerServiceManager.Client<LiveTimeShiftService>()
    private val liveServiceClient = PlayerServiceManager.Client<AutoPlayService>()
    private val recommendServiceClient = PlayerServiceManager.Client<TopPeopleSumService>()
    private val audioServiceClient = PlayerServiceManager.Client<BottomFlyService>()
    private val decouplingClient = PlayerServiceManager.Client<PlayerControlServiceDispatcher>()

    /**
     * Null until a container is set up. All teardown calls go through safe calls on this field.
     */
    private var playerContainer: IPlayerContainer? = null
    private var chronosEnabled: Boolean? = false
    private var activity: FragmentActivity? = null
    private var controller: VipPromptController? = null
    private lateinit var playerParams: PlayerParamsV2
    private var prepareListener: VideoPrepareListener? = null
    private var itemWillChangeListener: ItemWillChangeListener? = null
    private var autoStartPending = false

    /**
     * Kept in a field so that onDestroy can remove the same instance it registers. A new lambda
     * would not match, and the activity's lifecycle can outlast this fragment.
     */
    private val lifecycleObserver: LifecycleEventObserver =
        LifecycleEventObserver { source, event -> onLifecycleEvent(source, event) }

    /**
     * Teardown order: detach the activity lifecycle observer, reset static state, stop playback,
     * unbind every service client, release the launcher, remove listeners, destroy the container,
     * then call super. Every container access uses a safe call, so a fragment that never got a
     * container skips those steps without throwing.
     */
    override fun onDestroy() {
        BLog.i("PlayerFragment", "onDestroy(), $this")
        (getActivity() as? LifecycleOwner)?.lifecycle?.removeObserver(lifecycleObserver)

        // VipRouteBuilder and BottomFlyService are reached statically, so their state lives beyond
        // this fragment. Resetting it here keeps the next player from seeing values left by this
        // one.
        VipRouteBuilder.setReportSpmid(null)
        BottomFlyService.reset()
        controller?.unregisterVisibleObserver()
        // Playback is stopped before any service is unbound.
        playerContainer?.playerCoreService?.stop()
        // Each unbind pairs a descriptor with the client whose type parameter names the same
        // service class. Go by that type, not by the field name: codecClient holds
        // PlayerKeyEventService and liveClient holds VipGuidePresenter. A pair whose classes
        // differ would leave that binding in place.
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
                VideoSwitchService::class.java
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
        if (this::mBusinessServiceLauncher.isInitialized) {
            mBusinessServiceLauncher.release()
        }
        // Listeners are detached while the container is still alive, before
        // playerContainer.onDestroy below. Removal therefore goes to a working event center.
        playerContainer?.videoPlayDirectorService
            ?.videoPlayEventCenter
            ?.removeVideoResolveListener(resolveListener)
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
        // The container is torn down only after every service client is unbound and every listener
        // removed, because those steps all go through the container's services.
        playerContainer?.onDestroy()
        playerContainer?.controlContainerService?.setEditHandler(null)
        // super.onDestroy runs before the interaction observer is removed. This still works
        // because a fragment stays attached until onDetach, so requireActivity() does not throw
        // here.
        super.onDestroy()

        // Removal only happens when useChronos() returns true. A null container makes the
        // comparison false, so this step is skipped.
        if (playerContainer?.useChronos() == true) {
            PlayerViewModel.get(requireActivity()).interactiveLiveData
                .removeObserver(interactionObserver);
        }
        unbindSeekService()
    }

    /**
     * Forwards command-danmaku visibility to OpenChronosProxy. While that client has no service,
     * the change is dropped.
     */
    private val commandDanmakuListener = object : OnCommandDanmakuVisibleChangeListener {
        override fun onVisibleChange(visible: Boolean) {
            openChronosClient.service?.onCommandDanmakuVisibleChange(visible, false)
        }
    }

    /**
     * The observer holds the fragment through a WeakReference. The activity-scoped
     * PlayerViewModel's LiveData therefore never keeps this fragment reachable on its own.
     */
    private val interactionObserver = InteractionObserver(WeakReference(this));
}
