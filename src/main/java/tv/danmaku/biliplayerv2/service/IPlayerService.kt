package tv.danmaku.biliplayerv2.service

import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle

/**
 * A player service: bound to the container, started when the manager starts it and stopped with it.
 */
interface IPlayerService {
    fun bindPlayerContainer(playerContainer: PlayerContainer)

    /** bundle holds what the previous container shared, when the player moves between hosts. */
    fun onStart(bundle: PlayerSharingBundle?)

    fun onStop()

    fun serviceConfig(): PlayerServiceManager.ServiceConfig = PlayerServiceManager.ServiceConfig()

    /** The player core was reset; the service drops what it held of the old playback. */
    fun onPlayerReset() {}

    /** Puts what the next container should take over into the bundle. */
    fun onCollectSharedParams(bundle: PlayerSharingBundle) {}
}
