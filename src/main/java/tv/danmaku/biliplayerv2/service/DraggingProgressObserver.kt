package tv.danmaku.biliplayerv2.service

/**
 * Hears the seek bar dragged: whether by the user, and where it is (milliseconds).
 */
interface DraggingProgressObserver {
    fun onDraggingByUser(fromUser: Boolean)

    fun onDraggingProgressChanged(progress: Int, duration: Int)
}
