package tv.danmaku.biliplayerv2.service

/**
 * Events the container hands out to its host.
 */
interface IOuterEventDispatcher {
    fun dispatchDanmakuVisibleChanged(visible: Boolean)
}
