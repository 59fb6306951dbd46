/*
 * Runs every Runnable passed to execute as a BThreadTask, so the pool can track which tasks are
 * running and for how long. beforeExecute stamps the start time and worker thread and adds the
 * task to runningTasks, and afterExecute clears the thread and removes it. A single shared Timer
 * calls checkRunningTasks on the pools in its registry every 20 seconds. That check logs and
 * reports tasks running past the warning time, and every third check passes per-pool counts to
 * onTimeoutTasks for subclasses.
 */
package com.bilibili.droid.thread

import android.os.SystemClock
import tv.danmaku.android.log.BLog
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

open class MonitorThreadPool(
    name: String,
    corePoolSize: Int,
    maxPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit?,
    queue: BlockingQueue<Runnable>?
) : ThreadPoolExecutor(
    corePoolSize,
    maxPoolSize,
    keepAliveTime,
    unit,
    queue,
    BThreadFactory(name)
) {
    /**
     * Creates non-daemon, normal-priority threads named prefix-1, prefix-2 and so on, with one
     * counter per factory.
     */
    class BThreadFactory(name: String) : ThreadFactory {
        private val group: ThreadGroup
        private val threadCounter: AtomicInteger = AtomicInteger(1)
        private var namePrefix: String = name

        /**
         * Only threads created after this call get the new prefix, and the counter keeps its
         * value.
         */
        fun setNamePrefix(prefix: String) {
            namePrefix = prefix
        }

        init {
            val s = System.getSecurityManager()
            group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
        }

        override fun newThread(r: Runnable): Thread {
            val t = Thread(group, r, namePrefix + "-" + threadCounter.getAndIncrement(), 0)
            if (t.isDaemon) t.isDaemon = false
            if (t.priority != Thread.NORM_PRIORITY) t.priority = Thread.NORM_PRIORITY
            return t
        }
    }

    /**
     * Counts checks 1, 2 and 3, then resets, so with the 20-second timer onTimeoutTasks runs about
     * once a minute.
     */
    private var checkCount = 0
    val poolName: String
    /**
     * A concurrent set, because workers add and remove tasks while the timer thread iterates it.
     */
    protected val runningTasks: MutableSet<BThreadTask> =
        Collections.newSetFromMap(ConcurrentHashMap())

    init {
        poolName = name
        // Starts the shared monitor timer on first use.
        timer.toString()
    }

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        // Any other Runnable fails here; execute wraps plain ones so that this check holds for
        // work passed through execute.
        if (r !is BThreadTask) throw IllegalArgumentException("Runnable must is BThreadTask")
        r.thread = null
        runningTasks.remove(r)
    }

    override fun beforeExecute(t: Thread?, r: Runnable?) {
        super.beforeExecute(t, r)
        if (r !is BThreadTask) throw IllegalArgumentException("Runnable must is BThreadTask")
        r.startTime = SystemClock.uptimeMillis()
        r.thread = t
        runningTasks.add(r)
    }

    override fun execute(command: Runnable) {
        if (command !is BThreadTask) super.execute(BThreadTask(command, poolName))
        else super.execute(command)
    }

    protected open fun checkRunningTasks() {
        checkCount++
        var timeoutCount = 0
        var normalCount = 0
        val map = hashMapOf<String, Int>()
        for (task in runningTasks.iterator()) {
            val cost = SystemClock.uptimeMillis() - task.startTime
            // warnTreadTime is multiplied by 1000 to compare with milliseconds. With 10, a task
            // that has run 10001 ms is over.
            if (cost > BThreadPool.warnTreadTime * 1000) {
                BLog.w("MonitorThreadPool", "${task.thread?.name} is running too long! cost $cost ms,thread state:${task.thread?.state}")
                timeoutCount++
                if (checkCount >= 3) {
                    val count = map[task.poolName]
                    if (count == null) {
                        map[task.poolName] = 1
                    } else {
                        map[task.poolName] = count + 1
                    }
                }

                // isTimedOut is never reset on a BThreadTask, so each task is reported at most
                // once however long it runs.
                if (!task.isTimedOut) {
                    val presetMap = hashMapOf<String, String>()
                    presetMap.put("pool_name", task.poolName)
                    task.thread?.name?.let { presetMap.put("thread_name", it) }
                    BLog.w("MonitorThreadPool", "reportThreadTimeOut:$presetMap")
                    task.isTimedOut = true
                    // thread is null once afterExecute has run, and then the report goes out
                    // without a stack.
                    task.thread?.run {
                        val sb = StringBuilder()
                        for (traceElement in stackTrace) {
                            sb.append(traceElement.toString() + "\n")
                        }
                        BLog.w("MonitorThreadPool", "=================stackTrace===================\n" + sb)
                        presetMap.put("stack", sb.toString())
                    }
                    BThreadPool.mPoolReporter?.report(presetMap)
                }
            } else normalCount++
        }
        if (checkCount >= 3) {
            checkCount = 0
            onTimeoutTasks(timeoutCount, normalCount, map)
        }
    }

    /**
     * Empty hook for subclasses, called with the counts from the last check of each cycle of
     * three.
     */
    protected open fun onTimeoutTasks(
        timeoutCount: Int,
        normalCount: Int,
        timeoutTaskMap: HashMap<String, Int>
    ) {
    }

    companion object PoolRegistry {
        /**
         * Guarded by synchronizing on the set itself, as PoolCheckTask does. Entries are weak, so
         * a pool can still be garbage collected.
         */
        val pools: HashSet<WeakReference<MonitorThreadPool>> = HashSet()
        val timer: Timer
            get() {
                return timerLazy.value
            }
        private val timerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Timer().apply {
                // The first check comes after 20 seconds, then each later one 20 seconds after the
                // previous run, with fixed delay.
                schedule(PoolCheckTask(), 20000, 20000)
            }
        }

        // Drops collected pools and checks the live ones, then the scheduled pools.
        private class PoolCheckTask : TimerTask() {
            override fun run() {
                // All checks run on the single timer thread while it holds this lock, so
                // checkCount is not changed from two threads at once.
                synchronized(pools) {
                    val iterator = pools.iterator()
                    while (iterator.hasNext()) {
                        val weak = iterator.next()
                        if (weak.get() == null) iterator.remove()
                        else weak.get()?.checkRunningTasks()
                    }
                    ScheduledMonitorThreadPool.ScheduledPoolRegistry.checkAllPools()
                }
            }
        }
    }
}
