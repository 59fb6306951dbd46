/*
 * Builds two fixed-size thread pools, one sized by ThreadPoolConfig.maxPoolSize and one by
 * corePoolSize. Each pool has an unbounded queue and numbered thread names. Each call returns a
 * new pool, but the name counters belong to this instance, so numbering continues across the pools
 * it creates.
 */
package app.core

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Creates the multi-thread and single-thread executors used by the downloader.
 */
internal class DownloadExecutors : DefaultHandlerProvider {

    private val singleThreadCounter = AtomicInteger(1)
    private val multiThreadCounter = AtomicInteger(1)

    fun createMultiThreadExecutor(): ThreadPoolExecutor {
        // Core and maximum sizes are equal and the queue is unbounded, so extra tasks wait in the
        // queue instead of adding threads.
        return ThreadPoolExecutor(
            ThreadPoolConfig.maxPoolSize, ThreadPoolConfig.maxPoolSize,
            10L, TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            object : ThreadFactory {
                override fun newThread(runnable: Runnable): Thread {
                    return Thread(runnable, "ExampleDownloader_Multi_Thread#" + multiThreadCounter.getAndIncrement())
                }
            }).apply {
            // Lets even core threads end after 10 idle seconds, so an idle pool holds no threads.
            allowCoreThreadTimeOut(true)
        }
    }

    fun createSingleThreadExecutor(): ThreadPoolExecutor {
        return ThreadPoolExecutor(
            ThreadPoolConfig.corePoolSize, ThreadPoolConfig.corePoolSize,
            10L, TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            object : ThreadFactory {
                override fun newThread(runnable: Runnable): Thread {
                    return Thread(runnable, "ExampleDownloader_Single_Thread#" + singleThreadCounter.getAndIncrement())
                }
            }).apply {
            allowCoreThreadTimeOut(true)
        }
    }
}
