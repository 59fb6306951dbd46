package com.galrator.tv.yst.video.service

import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.feature.report.broadcasts.LauncherManager
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver

/**
 * TCL 桌面的观看记录回传：暂停、播完和退出播放时，把当前视频和进度广播给桌面（只在 TCL 渠道发送）。
 */
class TclBroadcastService : IPlayerService, PlayerStateObserver {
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
        val director = playerContainer.videoPlayDirectorService
        val params = director.currentPlayableParamsV2 as? TvPlayableParams ?: return
        val video = director.currentVideo ?: return
        val core = playerContainer.playerCoreService
        LauncherManager.getInstance().sendTCLHistoryEvent(params, video, core.currentPosition, core.duration)
    }
}
