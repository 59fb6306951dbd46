package tv.danmaku.biliplayerv2.service

import master.flame.danmaku.danmaku.model.IDanmakus

/**
 * Gets the danmaku tapped at (x, y); returns true when it handled the tap.
 */
interface IDanmakuInteractHandler {
    fun onTap(danmakus: IDanmakus?, x: Float, y: Float): Boolean
}
