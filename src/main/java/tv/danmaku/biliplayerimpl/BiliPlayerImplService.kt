/*
 * Singleton entry point for the player implementation. It builds a player container from the
 * caller's context, params and per-type control-container configs, and it asks CoreServiceRegistry
 * whether a class counts as a core service.
 */
package tv.danmaku.biliplayerimpl

import android.content.Context
import tv.danmaku.biliplayerv2.ControlContainerConfig
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.playerimpl.IBiliPlayerImplService
import javax.inject.Singleton

@Singleton
class BiliPlayerImplService :IBiliPlayerImplService {
    override fun createPlayerContainer(
        context: Context,
        playerParams: PlayerParamsV2,
        controlContainerConfig: MutableMap<ControlContainerType, ControlContainerConfig>
    ): IPlayerContainer {
        // A new container is built on every call, and nothing is cached here.
        return PlayerContainerImpl(context,playerParams,controlContainerConfig)
    }

    override fun isCoreService(clazz: Class<*>): Boolean {
        return CoreServiceRegistry.Companion.isCoreService(clazz)
    }

}
