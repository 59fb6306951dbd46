package tv.danmaku.biliplayerv2.service

/**
 * Sees each player state before the state observers do; returning true keeps it from them.
 */
interface IPlayerStateIntercept {
    fun onPlayerStateIntercept(state: Int): Boolean
}
