package com.galrator.tv.yst.video.controller

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.core.VipPromptController
import com.bilibili.api.BiliConfig
import com.bilibili.lib.ui.BaseFragment
import com.obbetia.angel.voice.api.VoiceScenesClient
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.support.thirdparty.CollectListener
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceBaseControl
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceControlManager
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceMediaControl
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.video.service.OpenChronosProxy
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.chronos.DanmakuLotteryParam
import tv.danmaku.videoplayer.core.api.log.PlayerLog

class PlayerFragment : BaseFragment(), IPlayerController, LiveRoomClientReceiver.IReceiver {
    private val serviceClient: PlayerServiceManager.Client<OpenChronosProxy> = PlayerServiceManager.Client<OpenChronosProxy>()
    private var active: Boolean = false

    private var isPrepared: Boolean = false

    /**
     * -1 means no pending play request; play() sets it and onStart clears it.
     */
    private var mPendingVideoIndex: Int = -1
    private var lastPosition: Int = -1
    private var autoStartPending: Boolean = false
    private var controller: VipPromptController? = null

    private var playerEventBus: PlayerEventBus? = null

    private var dataSource: CommonPlayerDataSource? = null

    private var playerContainer: IPlayerContainer? = null

    private var autoNext : Boolean = true

    private var danmakuShowPending = false
    /**
     * The receiver holds the fragment only weakly, so a registered receiver does not keep it
     * alive.
     */
    private var liveRoomReceiver = LiveRoomClientReceiver(WeakReference(this))

    override fun pause() {
        if (!isReady()) return
        PlayerLog.i("PlayerFragment", "pause()")
        playerContainer?.playerCoreService?.pause()
    }

    override fun performBackPressed(): Boolean {
        // With no player container, back is reported as unhandled.
        return playerContainer?.onBackPressed() ?: false
    }

    override fun onPause() {
        super.onPause()
        BLog.i("PlayerFragment", "onPause(), $this")
        playerContainer?.onPause()
        controller?.dismissDialog()
        // Balances the registration in onResume. Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        activity?.unregisterReceiver(liveRoomReceiver)
        isPrepared = false

        // Leaves the voice scene registered in onResume, on the same brand check.
        if (BiliConfig.isKukaiBrand()) {
            VoiceScenesClient.getApi().quit()
        }
        // Clears the voice collect callback so voice commands no longer reach a paused fragment.
        CoocaaVoiceControlManager.setCollectListener(null)
    }

    override fun onReceiveCommon(msg: Intent?) {
        if (msg == null) {
            return
        }
        when (msg.action) {
            "action_live_room_client_broadcast" -> {
                val cmd = msg.getStringExtra("cmd")
                val data = msg.getStringExtra("data")
                // Only this command is handled, and it is dropped when it carries no data.
                if (cmd == "#tianxuan#") {
                    BLog.i("LotteryDanmaku", "data = $data")
                    if (null == data) return
                    val param = DanmakuLotteryParam()
                    val currentPlayableParamsV2 =
                        playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2
                    param.data = data
                    // Room and competition ids stay null when nothing is currently playing.
                    param.roomId = currentPlayableParamsV2?.roomId
                    param.competitionId = currentPlayableParamsV2?.egId
                    // Regular danmaku is hidden before the lottery danmaku opens.
                    serviceClient.service?.onCommandDanmakuVisibleChange(false, false)
                    serviceClient.service?.openLotteryDanmaku(param)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        BLog.i("PlayerFragment", "onResume(), $this")
        playerContainer?.onResume()
        val filter = IntentFilter("action_live_room_client_broadcast")
        activity?.let {
            // Registration here must stay paired with the unregister in onPause.
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            ContextCompat.registerReceiver(it, liveRoomReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        if (BiliConfig.isKukaiBrand()) {
            VoiceScenesClient.getApi().registVoiceCallback(CoocaaVoiceBaseControl(requireActivity(), playerContainer), CoocaaVoiceMediaControl(requireActivity(), playerContainer))
        }
        isPrepared = true
        CoocaaVoiceControlManager.setCollectListener(object :CollectListener{
            override fun collectVideo(collect: Boolean) {
                val client = controlServiceClient
                client?.service?.collectVideo(collect)
            }

        })
        startThirdParty()
    }

    override fun onStart() {
        super.onStart()
        BLog.i("PlayerFragment", "onStart(), $this")
        playerContainer?.onStart()
        // Replays a play() call that arrived before the fragment was active. Both indices must be
        // at least 0, so -1 in either means nothing is pending.
        if (lastPosition >= 0 && mPendingVideoIndex >= 0 && autoStartPending) {
            play(mPendingVideoIndex, lastPosition)
            // Resetting to -1 keeps a later onStart from replaying the same request.
            mPendingVideoIndex = -1
            lastPosition = -1
            setAutoNext(autoNext)
        }
    }


    override fun onStop() {
        super.onStop()
        BLog.i("PlayerFragment", "onStop(), $this")
        // Marks danmaku to be shown again once playback returns.
        danmakuShowPending = true
        playerContainer?.onStop()
        releaseThirdParty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        playerContainer?.onViewCreated(view, savedInstanceState)
        playerEventBus?.let { setPlayerEventBus(it) }
        initBusinessType()
        setupOnViewCreated()
        bindPlayerServices()
        observePlayerState(playerStateObserver)
        BLog.i("aaaa", "onViewCreated")
    }

    override fun play(videoIndex: Int, itemIndex: Int) {
        PlayerLog.i("PlayerFragment", "play(), videoIndex:$videoIndex, itemIndex:$itemIndex")
        // Not active yet: keep the request so that onStart can replay it
        if (!active) {
            mPendingVideoIndex = videoIndex
            lastPosition = itemIndex
            autoStartPending = true
            return
        }

        // The saved speed falls back to 1.0f when there is no activity or no stored value, and is
        // applied before play so the new item starts at that speed.
        val mCurrentSpeed = activity?.let {
            val playerSettingService = playerContainer!!.playerSettingService
            playerSettingService?.getFloat("player_key_video_speed", 1.0f)
        } ?: 1.0f

        setSpeed(mCurrentSpeed, false)

        applyCompletionAction(videoIndex)
        val dataSource = dataSource
        val perfParams = dataSource?.reportData?.perfParams as? BusinessPerfParams
        // The perf node brackets only the dispatch to the director service, not loading or
        // rendering.
        perfParams?.playerControllerPlayNode?.start()
        playerContainer?.videoPlayDirectorService?.play(videoIndex, itemIndex)
        perfParams?.playerControllerPlayNode?.end()
    }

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
}
