package app.core

/**
 * Watches the start of the main process: 5 s after start, once the main thread is idle, the new-startup switch
 * ("yst.startup") is read again and this start is marked done (StartupStateManager).
 */
object BootGuard {
    @JvmStatic
    fun start() {
        StartupStateManager.startTimeoutCheck()
    }
}
