package tv.danmaku.biliplayerv2.service.gesture

/** A vertical drag on the right half of the player (volume); delta is the part of the height dragged. */
interface VerticalScrollRightListener {
    fun onScrollStart()

    fun onScroll(delta: Float)

    fun onScrollStop(delta: Float)

    fun onCancel()
}
