package app.core

/** Holds a transfer to its speed limit (bytes a second) by sleeping off what it ran ahead. */
object ProgressReporter {
    @JvmStatic
    @Throws(InterruptedException::class)
    fun throttle(speedLimit: Int, now: Long, windowStart: Long, bytes: Int) {
        if (speedLimit <= 0) return
        val due = bytes * 1000L / speedLimit
        val spent = now - windowStart
        if (due > spent) Thread.sleep(due - spent)
    }
}
