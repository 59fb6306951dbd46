/*
 * Collects memory, page, thread, file descriptor and storage figures into one string map and sends
 * it as the "ott.app_mem.collect" event through Neurons.trackT. The map is a single instance kept
 * on the object and rebuilt on each report call.
 */
package app.core

import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.memory.utils.MemoryUtils
import com.galrator.tv.yst.support.toFixedStr

object MemoryReporter {
    /**
     * Reused by every report call, which clears it first.
     */
    private var reportParams = HashMap<String, String>()

    /**
     * Read from remote config once, when the object is first initialized. Later config changes do
     * not reach reports made in the same process.
     */
    private var topSpeedFlag = if (AppRemoteConfig.getInstance().getBoolean("top_speed", false)) "1" else "0"
    val topSpeed: String
        get() = topSpeedFlag

    private fun formatMb(value: Float): String {
        return value.toFixedStr(1)
    }

    internal fun report(memData: MemoryStateCollector.Stats, pageData: AppStateCollector.PageData, threadData: AppStateCollector.ThreadData, fdCount: Int) {
        reportParams.run {
            // Clearing first stops optional keys such as thread_list or thread_limit from a
            // previous report staying in this one.
            clear()
            put("proc_total_pss", formatMb(memData.javaAverage))
            put("max_total_pss", formatMb(memData.javaPeak))
            put("min_total_pss", formatMb(memData.javaMin))
            put("proc_native_pss", formatMb(memData.processAverage))
            put("java_used_mem", formatMb(memData.nativeAverage))
            MemoryUtils.run {
                put("java_max_mem", formatMb(getMaxHeapMb()))
                put("sys_total_mem", formatMb(getTotalSystemMemMb()))
                put("sys_avail_mem", formatMb(getAvailableSystemMemMb()))
            }
            put("visible_page", pageData.visiblePage)
            put("all_page", pageData.allPage)
            put("thread_count", threadData.threadCount.toString())
            // The key is left out when the thread list is null or empty.
            if(!threadData.threadList.isNullOrEmpty()) put("thread_list", threadData.threadList)
            // A limit of zero or less leaves the key out.
            if(threadData.threadLimit > 0) put("thread_limit", threadData.threadLimit.toString())

            put("fd_count", fdCount.toString())
            put("top_speed", topSpeed)
            MemoryUtils.run {
                // Integer division by 1024 drops the remainder. For example, 2047 is sent as "1".
                put("internal_total_mem", (getTotalStorage() / 1024).toString())
                put("internal_avail_mem", (getAvailableStorage() / 1024).toString())
            }
        }
        Neurons.trackT(true, "ott.app_mem.collect", reportParams) { true }
    }
}
