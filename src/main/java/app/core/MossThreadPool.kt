/*
 * Holds one process-wide bounded thread pool and one MainThreadExecutor, both created once when
 * the object is first initialized and exposed through read-only getters; instance simply returns
 * the object itself.
 */
package app.core

import com.bilibili.lib.moss.utils.MainThreadExecutor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

object MossThreadPool {

    private val exec: ExecutorService
    private val mainUtils: MainThreadExecutor

    private val cpuCount = Runtime.getRuntime().availableProcessors()
    /**
     * At least two core threads, even on a single-core device.
     */
    private val poolSize = max(cpuCount, 2)

    private val queueCapacity = 1000
    private val keepAliveSeconds = 30L

    init {
        exec = createExecutor()
        mainUtils = MainThreadExecutor()
    }

    private fun createExecutor(): ExecutorService {
        // Core threads handle work first, and the one extra thread is only started once 1000 tasks
        // are already queued. When the queue is full and all threads are busy, the oldest queued
        // task is dropped to make room for the new one. Keep-alive applies to the extra thread
        // only.
        return ThreadPoolExecutor(
            poolSize,
            poolSize + 1,
            keepAliveSeconds,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(queueCapacity),
            MossThreadFactory(),
            ThreadPoolExecutor.DiscardOldestPolicy()
        )
    }

    val instance: MossThreadPool
        get() = this

    val executor: ExecutorService
        get() = exec

    val mossUtils: MainThreadExecutor
        get() = mainUtils

    private class MossThreadFactory : ThreadFactory {

        private val threadCounter = AtomicInteger(1)

        override fun newThread(runnable: Runnable): Thread {
            val threadName = "MossExecutor #${threadCounter.getAndIncrement()}"
            return Thread(runnable, threadName)
        }
    }
}
