/*
 * Adds a refresh call to the player service contract. The three overrides only forward to the
 * IPlayerService defaults, so implementers inherit unchanged behavior unless they override again.
 */
package com.galrator.tv.yst.video.service

import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.PlayerServiceManager

interface RefreshableService : IPlayerService {

    fun refresh()

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }
}
