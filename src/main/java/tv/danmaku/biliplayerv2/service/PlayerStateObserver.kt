/*
 * Callback for player state changes, given as an integer plus a PlayCause.
 */
package tv.danmaku.biliplayerv2.service

interface PlayerStateObserver {
    fun onPlayerStateChanged(state: Int, playCause: PlayCause)
}
