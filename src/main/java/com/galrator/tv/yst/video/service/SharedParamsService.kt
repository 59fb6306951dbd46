/*
 * Redeclares shared-parameter collection, service configuration and reset as forwards to the
 * IPlayerService defaults, adding no members or behavior of its own.
 */
package com.galrator.tv.yst.video.service

import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.PlayerServiceManager

interface SharedParamsService : IPlayerService {

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }
}
