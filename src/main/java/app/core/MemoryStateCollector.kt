/*
 * Reads the app's memory figures on each sample() call and feeds two independent consumers. One is
 * a stats window, filled only while process collecting is on and drained by collectStats. The
 * other is a low-memory detector, fed only while Java collecting is on. Every collectTime samples
 * the detector averages its history into the bit flags of memState, and it tells the registered
 * listeners when the state switches between low and not low. All state lives in this one
 * singleton.
 */
package app.core

import com.bilibili.lib.blconfig.ConfigManager
import com.galrator.tv.yst.memory.utils.MemoryUtils
import java.util.concurrent.CopyOnWriteArrayList
import tv.danmaku.android.log.BLog

internal object MemoryStateCollector {

    private var javaCollecting = false
    private var processCollecting = false

    private var sampleCount = 0

    /**
     * Bit 1 is set when the used-heap average is high and bit 2 when the total PSS average is
     * high; 0 means neither is set.
     */
    private var memState: Int = 0

    /**
     * Holds the low flag from the previous evaluation; listeners are notified only when memState
     * flips between zero and non-zero, so a change from 1 to 3 is not reported.
     */
    private var lowMemory = false

    private val javaSamples = arrayListOf<Float>()
    private val javaSampleHistory = arrayListOf<Float>()
    private var javaPeak = 0f
    private var javaMin = Float.MAX_VALUE
    private val processSamples = arrayListOf<Float>()
    private val nativeSamples = arrayListOf<Float>()
    private val nativeSampleHistory = arrayListOf<Float>()

    private val listeners = CopyOnWriteArrayList<Listener>()

    /**
     * Read from config once, on first use; a missing key gives 0.8.
     */
    private val javaLowMemRate: Float by lazy {
        ConfigManager.config()["performance.mem_java_low_mem_rate"]?.toFloat() ?: 0.8f
    }

    private val processLowMemRate: Float by lazy {
        ConfigManager.config()["performance.mem_process_low_mem_rate"]?.toFloat() ?: 0.5f
    }

    /**
     * Number of sampling calls between evaluations, 10 by default.
     */
    private val collectTime: Int by lazy {
        ConfigManager.config()["performance.mem_evaluate_state_collect_time"]?.toInt() ?: 10
    }

    private val scratchBuilderFactory: StringBuilder by lazy {
        StringBuilder()
    }

    /**
     * Every [collectTime] samples, re-evaluates the low memory flags of [memState]
     * and notifies the listeners when the low memory state changes.
     */
    private fun updateMemState() {
        sampleCount++
        if (sampleCount >= collectTime) {
            // Bit 1 compares the average used-heap sample with the max heap times the rate: with a
            // 512 MB heap and a rate of 0.8 the limit is 409.6 MB, so an average of 420 sets the
            // bit.
            val javaAvg = nativeSampleHistory.average()
            memState = if (javaAvg > MemoryUtils.getMaxHeapMb() * javaLowMemRate) {
                memState or 1
            } else {
                memState and 1.inv()
            }
            nativeSampleHistory.clear()
            val avg = javaSampleHistory.average()
            // Bit 2 compares the average total PSS with available system memory times the rate,
            // which is 0.5 by default.
            memState = if (avg > MemoryUtils.getAvailableSystemMemMb() * processLowMemRate) {
                memState or 2
            } else {
                memState and 2.inv()
            }
            javaSampleHistory.clear()
            val isLow = memState != 0
            if (lowMemory != isLow) {
                BLog.i("MemCollector", "notifyLowMemChange memState: $memState")
                notifyLowMemChange(memState)
            }
            lowMemory = isLow
            sampleCount = 0
        }
    }

    private fun notifyLowMemChange(memState: Int) {
        listeners.forEach { listener ->
            listener.onMemStateChanged(memState)
        }
    }

    fun addListener(listener: Listener) {
        // Listeners are added or removed only while Java collecting is on, so
        // setJavaCollecting(true) must come first; a listener already present is not added again.
        if (!javaCollecting) return
        if (listeners.contains(listener)) {
            return
        }

        listeners += listener
    }

    fun removeListener(listener: Listener) {
        if (!javaCollecting) return
        listeners -= listener
    }

    fun sample() {
        val tPss = MemoryUtils.getTotalPssMb()
        val nPss = MemoryUtils.getUsedHeapMb()
        if (processCollecting) {
            // Minimum and peak track the total PSS values of the current stats window.
            javaMin = javaMin.coerceAtMost(tPss)
            javaPeak = javaPeak.coerceAtLeast(tPss)
            javaSamples.add(tPss)
            processSamples.add(MemoryUtils.getNativePssMb())
            nativeSamples.add(nPss)
        }
        if (javaCollecting) {
            javaSampleHistory.add(tPss)
            nativeSampleHistory.add(nPss)
            updateMemState()
        }
    }

    fun collectStats(): Stats? {
        // Two or fewer samples are too few for stats, so the window is discarded and null is
        // returned.
        if (javaSamples.size <= 2) {
            reset()
            return null
        }
        val javaAvg = javaSamples.average().toFloat()
        javaSamples.clear()
        val processAvg = processSamples.average().toFloat()
        processSamples.clear()
        val nativeAvg = nativeSamples.average().toFloat()
        nativeSamples.clear()
        // The lists are already cleared at this point, so a non-finite average drops the window
        // and only the peak and minimum are left to reset.
        if (!javaAvg.isFinite() || !processAvg.isFinite() || !nativeAvg.isFinite()) {
            reset()
            return null
        }
        return Stats().also { stats ->
            stats.javaAverage = javaAvg
            stats.processAverage = processAvg
            stats.nativeAverage = nativeAvg
            stats.javaPeak = javaPeak
            stats.javaMin = javaMin
            javaPeak = 0f
            javaMin = Float.MAX_VALUE
        }
    }

    /**
     * Clears the collected samples and the peak and minimum values.
     */
    fun reset() {
        javaSamples.clear()
        processSamples.clear()
        nativeSamples.clear()
        javaPeak = 0f
        javaMin = Float.MAX_VALUE
    }

    fun setProcessCollecting(enabled: Boolean) {
        processCollecting = enabled
    }

    fun setJavaCollecting(enabled: Boolean) {
        javaCollecting = enabled
    }

    interface Listener {
        /**
         * @param memState bit flags: 1 when the Java heap is low, 2 when the process memory is low
         */
        fun onMemStateChanged(memState: Int)
    }

    class Stats {
        var javaAverage = 0f
        var processAverage = 0f
        var nativeAverage = 0f
        var javaPeak = 0f
        var javaMin = 0f
    }
}
