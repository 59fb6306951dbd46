package com.galrator.tv.yst.video.controller

import android.util.Log
import app.core.AutoPlayService
import app.core.LongPlayTimeService
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.ui.BaseFragment
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.ItemWillChangeListener
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.ui.egLive.LiveRoomClientReceiver
import com.galrator.tv.yst.video.SeekService
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.DisplayOrientation
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.ControlContainerObserver
import tv.danmaku.biliplayerv2.service.IOnInfoObserver
import tv.danmaku.biliplayerv2.service.IPlayerPerformanceListener
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.business.background.BackgroundPlayService
import tv.danmaku.biliplayerv2.service.report.NeuronsEvents
import tv.danmaku.biliplayerv2.service.setting.ICloudConfigObserver
import tv.danmaku.biliplayerv2.utils.DanmakuSendHelper
import tv.danmaku.danmaku.external.comment.CommentItem
import tv.danmaku.videoplayer.core.api.log.PlayerLog

class PlayerFragment : BaseFragment(), IPlayerController, LiveRoomClientReceiver.IReceiver {
    private lateinit var businessType: BusinessType
    private var autoNext = true
    private var itemWillChangeListener: ItemWillChangeListener? = null
    private val seekClient = PlayerServiceManager.Client<SeekService>()
    private val backgroundPlayClient = PlayerServiceManager.Client<BackgroundPlayService>()
    private val exServiceClient = PlayerServiceManager.Client<LongPlayTimeService>()
    private val liveServiceClient = PlayerServiceManager.Client<AutoPlayService>()
    private val decouplingClient = PlayerServiceManager.Client<PlayerControlServiceDispatcher>()


    private var playerEventBus: PlayerEventBus? = null
    private var playerContainer: IPlayerContainer? = null
    private var isPlayerPrepared = false
    private var dataSource: CommonPlayerDataSource? = null

    override fun seekTo(position: Int) {
        if (!isReady()) {
            return
        }
        PlayerLog.i("PlayerFragment", "seekTo(), position:$position")
        playerContainer?.playerCoreService?.seekTo(position)
    }

    override fun setIsRecommendVideo(display: Boolean) {
        BLog.d("endpageservice", "is showing~~~~")
        decouplingClient.service?.hideTipWidget(0L)
        liveServiceClient.service?.setRecommendShowing(true)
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
        // There is no readiness guard here. The call is skipped only when the container or core
        // service is null.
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
        if (playerContainer?.useLiteDanmaku() == true) {
            // A missing core service yields 0 here, so this check only rejects a negative position
            // reported by the core itself. On the lite path the position is only a guard; the
            // danmaku is stamped with wall-clock time instead.
            val position = playerContainer?.playerCoreService?.currentPosition ?: 0
            if (position < 0) {
                Log.e("PlayerFragment", "sendFakeDanmaku: failed")
                return
            }
            playerContainer?.liteDanmakuService?.appendDanmaku(damaku, System.currentTimeMillis(), danmakuColor, danmakuId, danmakuType)
        } else {
            val position = playerContainer?.playerCoreService?.currentPosition ?: 0
            if (position < 0) {
                DanmakuSendHelper.onSendDanmakuFailed(playerContainer!!, null, null, false)
                return
            }
            // The current playback position becomes the danmaku's time, so it appears at the point
            // being played.
            val item = CommentItem.obtainDanmakuItem(danmakuType, damaku, position.toLong(), danmakuSize, danmakuColor)
            item.mRemoteDmId = danmakuId
            item.action = action
            // The danmaku is marked as the user's own, and the logged-in account id is set as its
            // publisher.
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
        // Unlike replayCurrentVideoItem(), this replays without checking isReady().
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
        if (getControlScreenMode() == ScreenModeType.LANDSCAPE_FULLSCREEN) {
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
        // This uses isPlayerPrepared rather than isReady(), so it can be skipped in a different
        // state than the other guarded calls.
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
        val service = playerContainer?.videoPlayDirectorService
        val dataSource = service?.playerDataSource
        // Without a current video the method returns and the container type is left as it is.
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

    override fun setAutoNext(autoNext: Boolean) {
        // The flag is stored before the readiness check, so the caller's choice is kept even when
        // the player is not ready and nothing is pushed to the service.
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
        if (!isPlayerPrepared) {
            return
        }
        // Under lite danmaku the call returns before anything is written, so neither the saved
        // setting nor the mask changes.
        if (playerContainer?.useLiteDanmaku() == true) {
            return
        }
        // The setting is saved before the live mask is toggled, so the stored value follows the
        // latest call.
        playerContainer?.playerSettingService?.putBoolean("DanmakuMask", visible)
        playerContainer?.danmakuService?.setDanmakuMaskVisible(visible)
    }

    /**
     * 设置数据源，播放器就绪时同步给播放器
     */
    override fun setDataSource(dataSource: CommonPlayerDataSource) {
        // The data source is stored and notified even when the player is not ready; it is handed
        // to the play director only once isReady() passes.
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
        // The listener is not kept by this fragment, so it is dropped if the container does not
        // exist yet.
        playerContainer?.videoPlayDirectorService?.setOnPlayListSelectListener(listener)
    }

    /**
     * 设置播放器事件总线
     */
    override fun setPlayerEventBus(eventBus: PlayerEventBus) {
        // The bus is kept in a field even when there is no container to pass it to.
        playerEventBus = eventBus
        playerContainer?.videoPlayDirectorService?.setPlayerEventBus(eventBus)
    }

    /**
     * 设置播放性能的监听器
     */
    override fun setPlayerPerformanceListener(listener: IPlayerPerformanceListener) {
        // As with the play-list listener, the listener is lost if the container or core service is
        // null at call time.
        playerContainer?.playerCoreService?.setPlayerPerformanceListener(listener)
    }

}
