/*
 * A scheduled executor whose queued tasks decorateTask wraps in ScheduledMonitorTask, so each run
 * can be timed and tied to a pool and thread number. beforeExecute renames the worker, stamps the
 * start times and adds the task to runningTasks, and afterExecute removes it. checkRunningTasks is
 * reached through ScheduledPoolRegistry from the MonitorThreadPool timer. It logs and reports runs
 * past the warning time, and every third call passes totals to onTimeoutTasks.
 */
package com.bilibili.droid.thread

import android.os.SystemClock
import tv.danmaku.android.log.BLog
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Delayed
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class ScheduledMonitorThreadPool(
    name: String,
    corePoolSize: Int
) : ScheduledThreadPoolExecutor(corePoolSize,MonitorThreadPool.BThreadFactory(name)) {

    /**
     * Forwards every Future and Delayed call to the wrapped future and adds the identity and
     * timing fields that the pool reads.
     */
    protected class ScheduledMonitorTask<V>(
        private val future: RunnableScheduledFuture<V>,
        val poolName: String,
        private val threadNumber: Int,
        val poolId: Int,
    ) : RunnableScheduledFuture<V> {
        var firstRunTime:Long = 0
        var lastStartTime:Long = 0
        var thread: Thread? = null
        var isTimedOut = false

        /**
         * For poolName io, poolId 2 and threadNumber 5 this gives io(2)-thread-5.
         */
        fun getThreadName() = "$poolName($poolId)-thread-${threadNumber}"

        /**
         * Compares the wrapped futures with each other when both sides are wrappers, so queue
         * order matches what the unwrapped futures would give.
         */
        override fun compareTo(other: Delayed?) = if (other is ScheduledMonitorTask<*>) future.compareTo(other.future) else future.compareTo(other)

        override fun cancel(mayInterruptIfRunning: Boolean) = future.cancel(mayInterruptIfRunning)

        override fun get(): V { return future.get() }

        override fun get(timeout: Long, unit: TimeUnit): V = future.get(timeout, unit);

        override fun getDelay(unit: TimeUnit) = future.getDelay(unit)

        override fun isCancelled() = future.isCancelled

        override fun isDone() = future.isDone

        override fun isPeriodic() = future.isPeriodic

        override fun run() = future.run()
    }

    /**
     * Setting the name also changes the factory prefix for threads created later. The cast expects
     * the factory passed in the constructor to still be set.
     */
    var poolName:String = name
    set(newName){
        field = newName
        (threadFactory as MonitorThreadPool.BThreadFactory).setNamePrefix(newName)
    }
    protected val runningTasks: MutableSet<ScheduledMonitorTask<*>> =
        Collections.newSetFromMap(ConcurrentHashMap())
    private var checkCount = 0

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        // This holds because decorateTask wraps every queued task, and the hooks receive those
        // queued tasks.
        r as ScheduledMonitorTask<*>
        r.thread = null
        runningTasks.remove(r)
    }

    override fun beforeExecute(t: Thread?, r: Runnable?) {
        super.beforeExecute(t, r)
        r as ScheduledMonitorTask<*>
        val now = SystemClock.uptimeMillis()
        // firstRunTime is set on the first run only, while lastStartTime changes on every run of a
        // periodic task.
        if (r.firstRunTime == 0L) r.firstRunTime = now
        r.lastStartTime = now;
        // The worker keeps this name after the run until another task renames it.
        Thread.currentThread().name = r.getThreadName()
        r.thread = Thread.currentThread()
        // Reset on each run, so a periodic task can be reported once for every run that overruns.
        r.isTimedOut = false
        runningTasks.add(r)
    }

    override fun <V : Any?> decorateTask(callable: Callable<V>, task: RunnableScheduledFuture<V>): RunnableScheduledFuture<V> {
        // Only CallableTask callables and ActivityEventReporter runnables can be scheduled here.
        // Any other type fails the cast with ClassCastException.
        val callableTask = callable as CallableTask
        return ScheduledMonitorTask(task,callableTask.poolName,callableTask.threadNumber,callableTask.poolId)
    }

    override fun <V : Any?> decorateTask(runnable: Runnable, task: RunnableScheduledFuture<V>): RunnableScheduledFuture<V> {
        val runnableTask = runnable as ActivityEventReporter
        return ScheduledMonitorTask(task, runnableTask.poolName, runnableTask.threadNumber, runnableTask.poolId)
    }

    protected open fun checkRunningTasks() {
        checkCount++
        var timeoutCount = 0
        var normalCount = 0
        val map = hashMapOf<String,Int>()
        for(task in runningTasks.iterator()) {
            // Measured from lastStartTime, so the wait between periodic runs is not counted.
            val cost = SystemClock.uptimeMillis() - task.lastStartTime
            if (cost > BThreadPool.warnTreadTime * 1000) {
                BLog.w("MonitorScheduledPool","${task.thread?.name} is running too long! cost $cost ms,thread state:${task.thread?.state}")
                timeoutCount++
                if (checkCount >= 3) {
                    val count = map[task.poolName]
                    if (count == null) {
                        map[task.poolName] = 1
                    } else {
                        map[task.poolName] = count + 1
                    }
                }

                if (!task.isTimedOut) {
                    val presetMap = hashMapOf<String,String>()
                    presetMap.put("pool_name",task.poolName)
                    task.thread?.name?.let { presetMap.put("thread_name",it) }
                    BLog.w("MonitorScheduledPool","reportThreadTimeOut:$presetMap")
                    task.isTimedOut = true
                    // No stack is attached when the run has ended and afterExecute has cleared
                    // thread.
                    task.thread?.run {
                        val sb = StringBuilder()
                        for(traceElement in stackTrace) {
                            sb.append(traceElement.toString() + "\n")
                        }
                        BLog.w("MonitorScheduledPool","=================stackTrace===================\n" + sb)
                        presetMap.put("stack",sb.toString())
                    }
                    BThreadPool.mPoolReporter?.report(presetMap)
                }
            } else normalCount++
        }
        // Each pool keeps its own count, so every third check of a pool passes its totals on and
        // starts a new cycle.
        if (checkCount >= 3) {
            checkCount = 0
            onTimeoutTasks(timeoutCount, normalCount, map)
        }
    }

    protected open fun onTimeoutTasks(timeoutCount:Int, normalCount:Int, timeoutTaskMap:HashMap<String,Int>) {

    }

    companion object ScheduledPoolRegistry {
        /**
         * Backed by a WeakHashMap, so a pool that is no longer referenced leaves the set without
         * being unregistered.
         */
        private val pools = Collections.newSetFromMap(WeakHashMap<ScheduledMonitorThreadPool, Boolean>())

        fun registerPool(tp:ScheduledMonitorThreadPool) {
            synchronized(pools) {
                pools.add(tp)
            }
        }

        /**
         * Called from PoolCheckTask while it holds the MonitorThreadPool set's lock, and then
         * takes this set's lock as well.
         */
        fun checkAllPools() {
            synchronized(pools) {
                pools.forEach {
                    it.checkRunningTasks()
                }
            }
        }
    }
}
