package app.core

import tv.danmaku.biliplayerv2.service.IPlayerService

/**
 * The player's key-event service as its users bind it: handlers added here see the keys first,
 * and the service's own key handling can be switched off.
 */
interface PlayerSharingService : IPlayerService {
    fun addListener(listener: KeyEventHandler)

    fun removeListener(listener: KeyEventHandler)

    fun setKeyEventEnabled(enabled: Boolean)
}
