package com.galrator.tv.yst.video.controller

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.core.CompatibleHelper
import app.core.PlayerHistoryService
import app.core.VipPromptController
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.ui.BaseFragment
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.service.RecOgvService
import com.galrator.tv.yst.video.service.ReportServiceSwitch
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerConfig
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.service.BufferingObserver
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.render.IVideoRenderLayer
import tv.danmaku.biliplayerv2.utils.DpUtils
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * Hosts the player UI. prepare() configures the player params and attaches this fragment to a
 * container. release() detaches it again and drops the host references.
 */
class PlayerFragment : BaseFragment(), IPlayerController, LiveRoomClientReceiver.IReceiver {

    private val controlContainerConfigs = hashMapOf<ControlContainerType, ControlContainerConfig>()

    private lateinit var playerParams: PlayerParamsV2

    private var controller: VipPromptController? = null

    private var playerContainer: IPlayerContainer? = null


    var dataSource: CommonPlayerDataSource? = null
        private set

    var isFloatMode = false
        private set

    private var autoStartPending = false

    private var mPendingVideoIndex = -1
    private var lastPosition = -1

    private val dataSourceClient = PlayerServiceManager.Client<PlayerHistoryService>()
    private val actionClient = PlayerServiceManager.Client<ReportServiceSwitch>()
    private val recOgvClient = PlayerServiceManager.Client<RecOgvService>()
    private val decouplingClient = PlayerServiceManager.Client<PlayerControlServiceDispatcher>()

    private var activity: FragmentActivity? = null
    private var fragment: Fragment? = null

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
        // Without an activity nothing is configured, and playerParams stays unset.
        if (activity == null) {
            return
        }

        isFloatMode = hideBottomProgress
        this.playerParams = playerParams
        dataSource = playerParams.playerDataSource as? CommonPlayerDataSource
        // 延迟显示加载动画
        playerParams.config.setMLoadingDelayTime(800L)
        playerParams.config.setEnableResizeGesture(true)
        playerParams.config.setUpdateVideoRenderViewPortEnable(true)

        playerParams.config.setTopSpeed(TopSpeedHelper.isTopSpeed())

        // 未指定时，根据设备能力和远程配置决定渲染层类型
        if (playerParams.config.videoRenderLayerType == null) {
            // TextureView wins whenever the device allows it. External render needs both remote
            // switches on and top-speed mode off, and plain SurfaceView is the fallback.
            playerParams.config.videoRenderLayerType = when {
                CompatibleHelper.canUseTextureView() -> IVideoRenderLayer.Type.TypeTextureView
                (AppRemoteConfigV2.getBoolean("enable_external_render", false)
                        && ConfigManager.ab().get("player.enable_external_render") == true
                        && !TopSpeedHelper.isTopSpeed()) -> IVideoRenderLayer.Type.TypeSurfaceViewWithExternalRender
                else -> IVideoRenderLayer.Type.TypeSurfaceView
            }
        }

        val perfParams = dataSource?.reportData?.perfParams
        (perfParams as? BusinessPerfParams)?.playerControllerPrepareNode?.start()
        dataSource?.let { dataSource ->
            mPendingVideoIndex = videoIndex
            // An index past the end restarts at the first video, e.g. videoCount 3 with videoIndex
            // 5 gives 0. A negative index is not adjusted here.
            if (dataSource.videoCount <= mPendingVideoIndex) {
                mPendingVideoIndex = 0
            }
            val curVideo = dataSource.getVideo(mPendingVideoIndex)
            var itemIndex = itemIndex
            // The item index falls back to 0 when the video is missing or has too few items.
            if (curVideo == null || dataSource.getVideoItemCount(curVideo) <= itemIndex) {
                itemIndex = 0
            }
            lastPosition = itemIndex
        }
        PlayerLog.i("PlayerFragment", "pendingPlayVideoIndex: $mPendingVideoIndex, pendingPlayVideoItemIndex: $lastPosition")

        autoStartPending = autoStart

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
        // A containerId of 0 keeps the configs but skips attaching to any container.
        if (containerId != 0) {
            val fm: FragmentManager
            // The parent fragment's child manager is used only while it is added. The chosen host
            // is stored so release() removes the fragment from the same manager.
            if (fragment != null && fragment.isAdded) {
                this.fragment = fragment
                fm = fragment.childFragmentManager
            } else {
                this.activity = activity
                fm = activity.supportFragmentManager
            }
            if (fm == null) return
            // Any fragment already under this tag is removed synchronously before the replace, so
            // only one player fragment holds the tag.
            val old = fm.findFragmentByTag("player_fragment")
            old?.let {
                BLog.i("PlayerFragment", "remove $old")
                fm.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
            // The commit runs immediately and is still allowed after the host has saved its state.
            fm.beginTransaction().replace(containerId, this, "player_fragment")
                .commitNowAllowingStateLoss()
        }
    }

    override fun refreshPlayList(videoDetail: AutoPlayCard?) {
        val extra = playerContainer?.videoPlayDirectorService?.currentVideo?.extra
        if (AutoPlayUtils.isOGV(videoDetail?.cardType)) {
            val params = playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
            if (videoDetail != null && params != null) {
                // For OGV cards the playable page is moved to the current video's position in
                // cidList. It stays unchanged when the video is not found or the list is null.
                val index = videoDetail.autoPlay?.cidList?.indexOfFirst { it.videoId == params.videoId }
                if (index != null && index != -1) {
                    params.page = index
                }
            }
        }

        val oldCard = extra as? AutoPlayCard
        // Nothing past this point runs unless the playing card matches the new card's cardId. The
        // page update above applies either way.
        val item = oldCard ?: return
        if (item.cardId != videoDetail?.cardId) {
            return
        }
        decouplingClient.service?.getControlWidget()?.refreshCard(videoDetail)
        if (AutoPlayUtils.isLive(item.cardType)) {
            val roomId = AutoPlayUtils.getLiveKey(item)
            // Heartbeat params are copied from the new card only when the room key or session key
            // is still missing.
            if (roomId.isNullOrEmpty() || AutoPlayUtils.getSessionKey(item).isNullOrEmpty()) {
                AutoPlayUtils.updateLiveHeartParam(item, videoDetail)
                actionClient.service?.refreshHeartbeat()
            }
        }
        // An existing entrance is kept, and the new card's pgcExt is used only to fill a missing
        // one.
        if (item.pgcExt?.entrance == null) {
            item.pgcExt = videoDetail?.pgcExt
        }
        if (item.pgcExt?.entrance != null) {
            recOgvClient.service?.setCardShown(true)
            recOgvClient.service?.showWidgetIfEligible()
        } else {
            recOgvClient.service?.setCardShown(false)
        }
    }

    override fun refreshScore(playCard: AutoPlayCard?) {
        decouplingClient.service?.refreshScore(playCard)
    }

    override fun refreshTopMenu() {
        decouplingClient.service?.refreshTopMenu()
    }

    override fun registerBufferingState(observer: BufferingObserver) {
        // Observers registered before the player is ready are dropped, not queued.
        if (!isReady()) return
        playerContainer?.playerCoreService?.registerBufferingState(observer)
    }

    override fun release() {
        BLog.i("PlayerFragment", "release(), $this")
        try {
            // Same host preference as prepare(): the parent fragment's child manager if it is
            // still added, otherwise the activity's.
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

    override fun releaseNativePlayer() {
        BLog.i("PlayerFragment", "releaseNativePlayer(), $this")
        // The current video is stopped before the native player is released.
        playerContainer?.videoPlayDirectorService?.stopCurrentVideo(true)
        playerContainer?.playerCoreService?.releaseNativePlayer()
    }
}
