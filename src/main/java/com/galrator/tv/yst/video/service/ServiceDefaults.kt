/*
 * Restates three IPlayerService members as plain forwards to their defaults, so implementing this
 * interface behaves like implementing IPlayerService directly.
 */
package com.galrator.tv.yst.video.service

import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.PlayerServiceManager

interface ServiceDefaults : IPlayerService {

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
