package tv.danmaku.biliplayerv2.service

/**
 * Hears the player core's timing points (first frame and the like) as name and time in milliseconds.
 */
interface IPlayerPerformanceListener {
    fun onPerformance(name: String, timeMs: Long)
}
