package app.core

import android.os.Handler
import android.os.HandlerThread
import com.galrator.tv.yst.memory.utils.AppLifecycleManager
import com.galrator.tv.yst.memory.utils.MemoryUtils

/**
 * Samples the app's memory on its own thread, feeding MemoryStateCollector (averages and the low
 * memory flags), and reports the collected averages with the app's state every report period.
 */
object MemoryMonitor {
    private const val SAMPLE_INTERVAL_MS = 30_000L
    private const val SAMPLES_PER_REPORT = 20

    private var handler: Handler? = null
    private var samples = 0

    private val sampleTask = object : Runnable {
        override fun run() {
            MemoryStateCollector.sample()
            if (++samples >= SAMPLES_PER_REPORT) {
                report()
            }
            handler?.postDelayed(this, SAMPLE_INTERVAL_MS)
        }
    }

    @Synchronized
    fun start() {
        if (handler != null) return
        // The lifecycle manager registers its callbacks when first read, which must happen on the main
        // thread (this task's); read later on the sampling thread it would throw.
        AppLifecycleManager.activityNames
        MemoryStateCollector.setProcessCollecting(true)
        MemoryStateCollector.setJavaCollecting(true)
        handler = Handler(HandlerThread("mem-monitor").apply { start() }.looper).also { it.post(sampleTask) }
    }

    /**
     * Reports what was sampled since the last report (nothing when too few samples were taken).
     */
    fun report() {
        val h = handler ?: return
        if (!h.looper.isCurrentThread) {
            h.post { report() }
            return
        }
        samples = 0
        val stats = MemoryStateCollector.collectStats() ?: return
        MemoryReporter.report(
            stats, AppStateCollector.collectPageData(), AppStateCollector.collectThreadData(),
            MemoryUtils.getOpenFileDescriptorCount()
        )
    }
}
