package tv.danmaku.biliplayerv2.service.gesture

/** A horizontal drag over the player (seeking); delta is the part of the width dragged, point where it is. */
interface HorizontalScrollListener {
    fun onScrollStart()

    fun onScroll(delta: Float, point: Pair<Float, Float>)

    fun onScrollStop(delta: Float, point: Pair<Float, Float>)

    fun onCancel()
}
