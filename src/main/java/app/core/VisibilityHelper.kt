package app.core

/**
 * The app's visibility changes: when its last page hides, what the memory monitor has sampled so
 * far is reported, so a stay in the foreground is not lost to a later kill.
 */
object VisibilityHelper {
    @JvmStatic
    fun onAppBackground() {
        MemoryMonitor.report()
    }
}
