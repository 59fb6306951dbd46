package com.galrator.tv.yst.player.utils

/**
 * 遥控器快进快退的时间计算，单位秒。一次拖动从 startWith 的锚点开始，每按一次左右键前进或后退一步，
 * end 结束本次拖动。
 */
object SeekTimeUtils {
    /** One press moves the time by this many seconds. */
    private const val STEP_SECONDS = 10

    private var startTime = 0
    private var currentTime = 0

    @JvmStatic
    fun startWith(seconds: Int) {
        startTime = seconds.coerceAtLeast(0)
        currentTime = startTime
    }

    /**
     * Steps forward or back from the last time of this session and returns the new time; it never
     * goes below 0. The caller caps it at the duration.
     */
    @JvmStatic
    fun getTime(isForward: Boolean, thumbnail: Boolean): Int {
        currentTime = if (isForward) currentTime + STEP_SECONDS else (currentTime - STEP_SECONDS).coerceAtLeast(0)
        return currentTime
    }

    @JvmStatic
    fun getStartTime(): Int = startTime

    @JvmStatic
    fun end() {
        startTime = 0
        currentTime = 0
    }
}
