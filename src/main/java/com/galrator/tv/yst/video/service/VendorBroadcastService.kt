package com.galrator.tv.yst.video.service

import com.bilibili.api.BiliConfig
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.feature.report.broadcasts.LauncherManager
import com.galrator.tv.yst.video.service.helpers.BroadcastParamsHelper
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver

/**
 * 酷开桌面的观看记录回传：暂停、播完和退出播放时，把当前视频、进度和回到这里的跳转广播给桌面
 * （只在酷开品牌设备上发送）。
 */
class VendorBroadcastService : IPlayerService, PlayerStateObserver {
    private lateinit var playerContainer: PlayerContainer

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        playerContainer.playerCoreService.registerState(this, 5, 6)
    }

    override fun onStop() {
        sendHistory()
        playerContainer.playerCoreService.unregisterState(this)
    }

    override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
        sendHistory()
    }

    private fun sendHistory() {
        if (!BiliConfig.isKukaiBrand()) return
        val director = playerContainer.videoPlayDirectorService
        val params = director.currentPlayableParamsV2 as? TvPlayableParams ?: return
        val core = playerContainer.playerCoreService
        val event = BroadcastParamsHelper.buildBroadcastParams(params, director.currentVideo, core.duration, core.currentPosition)
            ?: return
        LauncherManager.getInstance().sendCoocaaEvent(event)
    }
}
