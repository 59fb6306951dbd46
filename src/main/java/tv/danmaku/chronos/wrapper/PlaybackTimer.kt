/*
 * Process-wide timer whose state lives in the companion, so every reference shares it. start
 * clears the timestamps, records the start time and disables the flag; mark appends the current
 * time.
 */
package tv.danmaku.chronos.wrapper

class PlaybackTimer private constructor() {
    companion object {
        @JvmStatic
        val instance: PlaybackTimer = PlaybackTimer()
        private var startTime: Long = 0
        private var endTime: Long = 0
        private var enabled: Boolean = false
        private val timestamps = ArrayList<Long>()
    }

    fun isEnabled() = enabled

    fun stop() {
    }

    fun start() {
        // Stays disabled until setEnabled(true), for example via EnableFlagTask.
        enabled = false
        timestamps.clear()
        startTime = System.currentTimeMillis()
        timestamps.add(startTime)
    }

    fun mark() {
        endTime = System.currentTimeMillis()
        timestamps.add(endTime)
    }

    fun setEnabled(enabled: Boolean) {
        Companion.enabled = enabled
    }
}
