/*
 * Callback told when danmaku display is shown or hidden.
 */
package tv.danmaku.biliplayerv2.service

interface DanmakuVisibleObserver {

    fun onDanmakuVisibleChanged(visible: Boolean)
}
