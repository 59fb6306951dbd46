/*
 * Sets out the contract for a download task that can be resumed, paused and cancelled, and that
 * reports its spec, status, tracker and status code filter. It also takes a callback for state
 * changes and one for finishing. Default members take the task key from name and resumability from
 * the spec. Tasks are Comparable, so sorted collections place active tasks first and then order
 * them by descending spec priority.
 */
package app.core

import com.bilibili.lib.okdownloader.internal.spec.TaskSpec
import com.bilibili.lib.okdownloader.internal.trackers.StatusCodeFilter
import com.bilibili.lib.okdownloader.internal.trackers.TaskEventTracker

/**
 * 下载任务，能对任务进行执行，暂停以及取消操作。
 */
interface DownloadTask2<T : TaskSpec> : RendererHooks, Comparable<DownloadTask2<*>> {

    /**
     * task的key，缺省为 [getId] 的返回值。
     */
    fun getTaskKey(): String = name

    /**
     * task对应的[TaskSpec]，包括url，优先级，及下载相关的设置等等
     */
    val spec: T

    /**
     * task的状态
     */
    val status: Int

    /**
     * 事件追踪器
     */
    fun getTracker(): TaskEventTracker?

    /**
     * 状态码过滤器
     */
    fun getStatusCodeFilter(): StatusCodeFilter

    /**
     * 任务的下载监听，缺省为null
     */
    fun getListener(): FilePreallocator? = null

    /**
     * 是否可以恢复，缺省取自 [spec]
     */
    val isResumable: Boolean
        get() = spec.isResumable

    /**
     * 是否处于激活状态
     */
    val isActive: Boolean

    /**
     * task是否被取消
     */
    val isCanceled: Boolean

    /**
     * task是否被暂停
     */
    val isPaused: Boolean

    /**
     * 继续执行任务
     */
    fun resume()
    fun cancel()

    /**
     * 暂停任务
     */
    fun pause()

    /**
     * 设置状态回调，参数为一个Int值和一个Long值
     */
    fun setOnStateChanged(callback: (Int, Long) -> Unit)

    /**
     * 设置结束回调
     */
    fun setOnFinished(callback: () -> Unit)

    // 用于task的排序和比较，[Comparator#compareTo]语义，this < other -> 负数
    // 激活的任务优先，其次按照优先级从高到低排序
    override fun compareTo(other: DownloadTask2<*>): Int {
        // Activity is decided first: when exactly one side is active, that side comes earlier
        // whatever its priority.
        if (isActive && !other.isActive) {
            return -1
        } else if (!isActive && other.isActive) {
            return 1
        }
        // The operands are swapped so that higher priority sorts first. For example, if this has
        // priority 5 and other has 3, then 3.compareTo(5) is negative, so this comes first. When
        // activity and priority are both equal, the result is 0.
        return other.spec.priority
            .compareTo(spec.priority)
    }
}
