package com.galrator.tv.yst.video.service

import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IPlayerService

/**
 * 番剧片头片尾跳过服务。播放页在播放期间绑定它；这一版的数据里没有片头片尾信息，所以它只跟随播放的生命周期。
 */
class OgvSkipService : IPlayerService {
    private var playerContainer: PlayerContainer? = null

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
    }

    override fun onStop() {
        playerContainer = null
    }
}
