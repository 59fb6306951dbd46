package app.core

import com.galrator.tv.yst.memory.utils.AppLifecycleManager
import com.galrator.tv.yst.memory.utils.MemoryUtils

/**
 * The app's state beside a memory report: the page shown and the pages alive, and the threads
 * (their names only once the count nears the system's limit).
 */
object AppStateCollector {
    private const val THREAD_LIST_RATE = 0.5f

    fun collectPageData(): PageData =
        PageData(AppLifecycleManager.currentPageName, AppLifecycleManager.activityNames.joinToString(","))

    fun collectThreadData(): ThreadData {
        val threads = Thread.getAllStackTraces().keys
        val limit = MemoryUtils.getMaxThreads()
        val list = if (limit > 0 && threads.size > limit * THREAD_LIST_RATE) {
            threads.groupingBy { it.name.trimEnd { c -> c.isDigit() || c == '-' || c == '#' } }.eachCount()
                .entries.sortedByDescending { it.value }.joinToString(",") { "${it.key}:${it.value}" }
        } else null
        return ThreadData(threads.size, list, limit)
    }

    class PageData(val visiblePage: String, val allPage: String)

    class ThreadData(val threadCount: Int, val threadList: String?, val threadLimit: Int)
}
