package tv.danmaku.biliplayerv2

import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext

/**
 * Tells the host about the player core's errors, before the container's own handling, and its state changes.
 */
interface OuterPlayerStateCallback {
    fun onPlayerError(player: IMediaPlayControlContext?, what: Int, extra: Int)

    fun onPlayerStateChanged(state: Int, playCause: PlayCause)
}
