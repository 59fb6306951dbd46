/*
 * Redeclares IPlayerService's config, reset and shared-parameter hooks with bodies that only call
 * the inherited defaults, leaving implementers' behavior unchanged unless they override them.
 */
package app.core

import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.PlayerServiceManager

interface PlayerServiceDefaults : IPlayerService {

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig = super.serviceConfig()

    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }
}
