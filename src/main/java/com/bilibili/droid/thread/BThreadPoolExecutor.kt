package com.bilibili.droid.thread

import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.Callable
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * A named view of BThreadPool's shared pool (the high-priority one after highPriority(true)): its
 * tasks carry its name into the monitor. Shutting it down stops taking tasks; the shared pool goes
 * on.
 */
class BThreadPoolExecutor(private val name: String) : AbstractExecutorService(), ScheduledExecutorService {
    private val poolId = ids.incrementAndGet()
    private val threadNumbers = AtomicInteger(1)

    @Volatile
    private var high = false

    @Volatile
    private var shutdown = false

    fun highPriority(high: Boolean): BThreadPoolExecutor = apply { this.high = high }

    private val pool: ScheduledMonitorThreadPool
        get() {
            if (shutdown) throw RejectedExecutionException("$name is shut down")
            return if (high) BThreadPool.highPool else BThreadPool.pool
        }

    private fun wrap(command: Runnable) = ActivityEventReporter(command, name, threadNumbers.getAndIncrement(), poolId)

    private fun <V> wrap(callable: Callable<V>) = CallableTask(callable, name, threadNumbers.getAndIncrement(), poolId)

    override fun execute(command: Runnable) = pool.execute(wrap(command))

    override fun schedule(command: Runnable, delay: Long, unit: TimeUnit): ScheduledFuture<*> =
        pool.schedule(wrap(command), delay, unit)

    override fun <V> schedule(callable: Callable<V>, delay: Long, unit: TimeUnit): ScheduledFuture<V> =
        pool.schedule(wrap(callable), delay, unit)

    override fun scheduleAtFixedRate(command: Runnable, initialDelay: Long, period: Long, unit: TimeUnit): ScheduledFuture<*> =
        pool.scheduleAtFixedRate(wrap(command), initialDelay, period, unit)

    override fun scheduleWithFixedDelay(command: Runnable, initialDelay: Long, delay: Long, unit: TimeUnit): ScheduledFuture<*> =
        pool.scheduleWithFixedDelay(wrap(command), initialDelay, delay, unit)

    override fun shutdown() {
        shutdown = true
    }

    override fun shutdownNow(): List<Runnable> {
        shutdown = true
        return emptyList()
    }

    override fun isShutdown() = shutdown

    override fun isTerminated() = shutdown

    override fun awaitTermination(timeout: Long, unit: TimeUnit) = shutdown

    private companion object {
        val ids = AtomicInteger()
    }
}

/** A runnable of a named pool, as ScheduledMonitorThreadPool takes it. */
class ActivityEventReporter(
    private val task: Runnable,
    val poolName: String,
    val threadNumber: Int,
    val poolId: Int
) : Runnable {
    override fun run() = task.run()
}

/** A callable of a named pool, as ScheduledMonitorThreadPool takes it. */
class CallableTask<V>(
    private val task: Callable<V>,
    val poolName: String,
    val threadNumber: Int,
    val poolId: Int
) : Callable<V> {
    override fun call(): V = task.call()
}
