package com.galrator.tv.yst.video.controller

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.ControlVisibilityController
import app.core.TripleConnectService
import com.bilibili.lib.ui.BaseFragment
import com.galrator.tv.yst.dm.model.DmLiveElemData
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.feature.menu.InteractionDolbyLiveData
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.video.service.OpenChronosProxy
import java.util.ArrayList
import java.util.HashMap
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.BusinessServiceLauncher
import tv.danmaku.biliplayerv2.ControlContainerConfig
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.ControlContainerObserver
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.DanmakuVisibleObserver
import tv.danmaku.biliplayerv2.service.IPlayerReleaseObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.PlayerStateObserver

/**
 * Hosts an IPlayerContainer and passes observer registrations to its services. Most calls do
 * nothing until the container exists and isReady() holds.
 */
class PlayerFragment : BaseFragment(), IPlayerController, LiveRoomClientReceiver.IReceiver {
    private var playerContainer: IPlayerContainer? = null
    private lateinit var playerParams: PlayerParamsV2
    private lateinit var businessServiceLauncher: BusinessServiceLauncher
    private var danmakuShowPending: Boolean = false
    private var playerEventBus: PlayerEventBus? = null

    private val controlContainerConfigs: HashMap<ControlContainerType, ControlContainerConfig> = HashMap()

    /**
     * Ready observers are queued here without a readiness check, unlike the other observe methods.
     */
    private val playerReadyObservers: MutableList<IPlayerController.OnPlayerReadyObserver> = ArrayList(2)

    private val tripleConnectClient = PlayerServiceManager.Client<TripleConnectService>()

    private val danmakuControlClient = PlayerServiceManager.Client<OpenChronosProxy>()

    private val backPressedClient = PlayerServiceManager.Client<ControlVisibilityController>()

    private val lifecycleObserver = LifecycleEventObserver { source, event -> onHostLifecycleEvent(source, event) }

    /**
     * Returns null, not false, while the triple-connect service is not bound.
     */
    override fun isTripleShowing(type: Int?): Boolean? {
        return tripleConnectClient.service?.isShowingForType(type)
    }

    override fun onBackPressed(): Boolean {
        return backPressedClient.service?.onBackPressed() ?: false
    }

    override fun observePlayerState(observer: PlayerStateObserver) {
        // Observers registered before the player is ready are dropped, not queued. Callers should
        // wait for observePlayerReady.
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

    override fun observeDanmakuVisibleChange(observer: DanmakuVisibleObserver) {
        if (!isReady()) {
            return
        }
        // Registers with whichever danmaku service the container uses, so the observer hears the
        // active one.
        if (playerContainer?.useLiteDanmaku() == true) {
            playerContainer?.liteDanmakuService?.registerDanmakuVisibleObserver(observer)
        } else {
            playerContainer?.danmakuService?.registerDanmakuVisibleObserver(observer)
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

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        playerContainer?.onConfigurationChanged(newConfig)
    }

    override fun onCommandDanmakuVisibleChange(visible: Boolean, clearDanmaku: Boolean) {
        danmakuControlClient.service?.onCommandDanmakuVisibleChange(visible, clearDanmaku)
    }

    override fun observePlayerReady(observer: IPlayerController.OnPlayerReadyObserver) {
        playerReadyObservers.add(observer)
    }

    override fun onDMArrival(intent: Intent?) {
        if (intent == null) return

        val playableParams = getCurrentPlayableParams()
        val msgs = intent.getParcelableArrayListExtra<DmLiveElemData>("msg")
        // A pending show request is applied and cleared only when Chronos is in use. Otherwise the
        // flag stays set for a later message.
        if (playerContainer != null && playerContainer!!.useChronos()) {
            if (danmakuShowPending) {
                danmakuControlClient.service?.setDanmakuVisibleByUser(true)
                danmakuShowPending = false
            }
        }
        // If the user has turned off the danmaku button, Chronos danmaku are hidden again and the
        // whole batch is discarded. This can undo the pending show just above.
        if (playerContainer?.useChronos() == true && InteractionDolbyLiveData.getInstance()?.value?.danmukuButton == false) {
            danmakuControlClient.service?.setDanmakuVisibleByUser(false)
            return
        }
        // Without Chronos, the same switched-off button drops the batch without changing
        // visibility.
        if (InteractionDolbyLiveData.getInstance()?.value?.danmukuButton == false) {
            return
        }
        msgs?.forEach {
            val dmRoomId: Long = it.roomId

            // Messages for another room end the whole batch
            if (playableParams == null || dmRoomId != playableParams.cid) return
            if (playerContainer?.useLiteDanmaku() == true) {
                playerContainer?.liteDanmakuService?.appendDanmaku(it.content,
                    System.currentTimeMillis(), it.color, it.msgId, 1)
            } else {
                // Every live message is stamped with the local arrival time, not a time taken from
                // the message.
                addLiveDanmaku(1, it.content, System.currentTimeMillis(), 22, it.color, it.msgId, "")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BLog.i("PlayerFragment", "onCreate(), $this")
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(lifecycleObserver)
        // playerParams must be set before onCreate. If it is not, no container is built and
        // onCreateView returns null.
        if (!::playerParams.isInitialized) {
            return
        }
        // An existing container is kept, so a repeated onCreate reuses it with its current params
        // and configs.
        if (playerContainer == null) {
            playerContainer = IPlayerContainer.Builder().setContext(requireContext())
                    .setPlayerParams(playerParams)
                    .setControlContainerConfig(controlContainerConfigs).build()
        }
        playerContainer?.onCreate(savedInstanceState)
        playerContainer!!.playerServiceManager?.let { manager ->
            businessServiceLauncher = BusinessServiceLauncher(manager)
        }
        // Runs only after the container and service launcher are set up.
        onPlayerContainerCreated()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return playerContainer?.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityResultBeta(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        BLog.i("PlayerFragment", "playerFragment onActivityResult: requestCode:${requestCode},resultCode:${resultCode}")
        // Passes the activity result on to event-bus subscribers unchanged.
        playerEventBus?.dispatchEvent(10047, requestCode, resultCode, data)
    }

}
