package com.bilibili.droid.thread

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.lang.ref.WeakReference

/**
 * The app's shared, monitored worker pools and their settings: tasks running longer than
 * [warnTreadTime] seconds are reported through [mPoolReporter].
 */
object BThreadPool {
    /** Seconds a task may run before it counts as timed out. */
    @JvmField
    var warnTreadTime: Int = 10

    /** Queued tasks past which a pool's state is worth reporting. */
    @JvmField
    var warnQueueCount: Int = 100

    /** A thread name to watch closely, if the settings give one. */
    @JvmField
    var riskyThreadName: String? = null

    @JvmField
    var mPoolReporter: PoolReporter? = null

    private var corePoolSize = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)

    /**
     * Where pool events go: a task timed out, waited too long, a pool's state, a task blocked.
     * report() is the timed-out event.
     */
    interface PoolReporter {
        fun reportTimeout(params: Map<String, String>)
        fun reportWaitTimeout(params: Map<String, String>)
        fun reportState(params: Map<String, String>)
        fun reportBlocked(params: Map<String, String>)
        fun report(params: Map<String, String>) = reportTimeout(params)
    }

    /**
     * Takes the settings as the remote config gives them; an empty or unreadable one keeps its
     * default.
     */
    @JvmStatic
    fun init(corePoolSize: String?, warnThreadTime: String?, warnQueueCount: String?, riskyThreadName: String?, reporter: PoolReporter?) {
        corePoolSize?.toIntOrNull()?.takeIf { it > 0 }?.let { this.corePoolSize = it }
        warnThreadTime?.toIntOrNull()?.takeIf { it > 0 }?.let { warnTreadTime = it }
        warnQueueCount?.toIntOrNull()?.takeIf { it > 0 }?.let { this.warnQueueCount = it }
        this.riskyThreadName = riskyThreadName
        mPoolReporter = reporter
    }

    internal val pool: ScheduledMonitorThreadPool by lazy { newScheduledPool("BThreadPool") }
    internal val highPool: ScheduledMonitorThreadPool by lazy { newScheduledPool("BThreadPool-high") }

    private fun newScheduledPool(name: String) = ScheduledMonitorThreadPool(name, corePoolSize).also {
        ScheduledMonitorThreadPool.registerPool(it)
    }

    /** A monitored pool of one thread: its tasks run one at a time, in order. */
    @JvmStatic
    fun newSingleThreadExecutor(name: String): ExecutorService =
        MonitorThreadPool(name, 1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue()).also {
            synchronized(MonitorThreadPool.pools) {
                MonitorThreadPool.pools.add(WeakReference(it))
            }
        }
}
