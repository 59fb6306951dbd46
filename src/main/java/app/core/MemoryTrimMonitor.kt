/*
 * Keeps the latest memory state pushed by MemoryStateCollector and hands it back on request;
 * states arrive only after startMonitor registers it, and until then getMemState returns 0.
 */
package app.core

import com.galrator.tv.yst.memory.IMemoryTrim
import javax.inject.Singleton
import tv.danmaku.android.log.BLog

@Singleton
class MemoryTrimMonitor : MemoryStateCollector.Listener, IMemoryTrim {
    private val tag = "MemoryTrimImpl"
    private var memState = 0

    override fun onMemStateChanged(memState: Int) {
        BLog.i(tag, "onLowMemChange $memState")
        this.memState = memState
    }

    override fun startMonitor() {
        MemoryStateCollector.addListener(this)
    }

    override fun stopMonitor() {
        MemoryStateCollector.removeListener(this)
    }

    override fun getMemState(): Int {
        return memState
    }
}
