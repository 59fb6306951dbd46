package tv.danmaku.biliplayerv2.service.gesture

/** A vertical drag on the left half of the player (brightness); delta is the part of the height dragged. */
interface VerticalScrollLeftListener {
    fun onScrollStart()

    fun onScroll(delta: Float)

    fun onScrollStop(delta: Float)

    fun onCancel()
}
