/*
 * Reports unusual download behaviour as events: heavy mobile data use, empty task URLs, many
 * retries and tasks added many times. Most checks are posted to the shared background handler
 * thread, so the calls return at once and the report comes later. trackMobileDataStart and
 * trackMobileDataEnd form a pair on one instance: the start records a byte offset that the end
 * subtracts.
 */
package com.bilibili.lib.okdownloader.internal.trackers

import androidx.annotation.RestrictTo
import androidx.collection.ArrayMap
import app.core.ReportEvent
import app.core.ReporterHolder
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.okdownloader.internal.spec.TaskSpec

/**
 * 任务事件的追踪器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class TaskEventTracker {

    companion object {
        /**
         * Shared by every instance, so add counts are kept per task id across trackers; guarded by
         * the class lock.
         */
        private val addCounts = ArrayMap<String, GEventTrickModel>()

    }

    private var mobileDataActive = false
    private var startLength = 0L

    /**
     * 监听移动数据的消耗，如果消耗超过100M，则上报一条消息
     */
    fun trackMobileDataStart(startLength: Long) {
        // Records the offset only when mobile data is active at the time the background job runs;
        // otherwise the offset is zeroed.
        HandlerThreads.runOn(HandlerThreads.THREAD_BACKGROUND, FunctionRunnable {
            val connectivityMonitor = ConnectivityMonitor.getInstance()
            if (!connectivityMonitor.isMobileActive) {
                this.startLength = 0L
                return@FunctionRunnable
            } else {
                mobileDataActive = true
                this.startLength = startLength
            }
        })
    }

    fun trackMobileDataEnd(taskSpec: TaskSpec, endLength: Long) {
        HandlerThreads.runOn(HandlerThreads.THREAD_BACKGROUND, FunctionRunnable {
            if (!mobileDataActive) {
                return@FunctionRunnable
            }
            mobileDataActive = false
            val totalBytes = endLength - startLength
            // The limit is 104857600 bytes; for example, a start at 10 MB and an end at 120 MB
            // give 110 MB, which is reported.
            if (totalBytes <= 100 * 1024 * 1024) {
                return@FunctionRunnable
            }
            ReporterHolder.get().trackEvent(ReportEvent.MOBILE_DATA_CONSUMED,
                    taskSpec,
                    mapOf(Pair("totalBytes", totalBytes.toString())))
        })
    }

    fun onTaskUrlEmpty(spec: TaskSpec) {
        ReporterHolder.get().trackEvent(ReportEvent.TASK_URL_EMPTY, spec)
    }

    fun onTaskRetry(taskSpec: TaskSpec, retryCount: Int) {
        HandlerThreads.runOn(HandlerThreads.THREAD_BACKGROUND, FunctionRunnable {
            // retry次数超过20次时，上报一条消息
            if (retryCount <= 20) {
                return@FunctionRunnable
            }
            ReporterHolder.get().trackEvent(ReportEvent.TOO_MANY_RETRIES,
                    taskSpec,
                    mapOf(Pair("retryCount", retryCount.toString())))
        })
    }

    fun onTaskAdded(taskId: String, spec: TaskSpec) {
        HandlerThreads.runOn(HandlerThreads.THREAD_BACKGROUND, FunctionRunnable {
            val taskCount =
                    synchronized(TaskEventTracker::class) {
                        getOrCreateAddCount(taskId)
                    }

            // The 11th add of an id reports addCount 11 and resets it to 0, so the next report
            // comes after 11 more adds.
            taskCount.addCount++
            if (taskCount.addCount > 10) {
                // 如果addCount超过10次，就上报一条消息
                ReporterHolder.get().trackEvent(ReportEvent.TASK_ADDED_FREQUENTLY,
                        spec,
                        mapOf(Pair("addCount", taskCount.addCount.toString())))
                taskCount.addCount = 0
            }
        })
    }

    private fun getOrCreateAddCount(taskId: String): GEventTrickModel {
        var count = addCounts[taskId]
        if (count == null) {
            count = GEventTrickModel()
            addCounts[taskId] = count
        }
        return count
    }

}
