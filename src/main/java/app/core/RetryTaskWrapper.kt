/*
 * Adds retries to a download task by delegation. Every DownloadTask2 member goes to the wrapped
 * task, while execute reruns it after failures up to the spec's maxRetries, waiting three seconds
 * and notifying the retry listener and tracker before each rerun. retryCount persists across
 * execute calls and is not reset here.
 */
package app.core

import com.bilibili.lib.okdownloader.internal.spec.TaskSpec

class RetryTaskWrapper<T : TaskSpec>(private val task: DownloadTask2<T>) : Retryable,
    DownloadTask2<T> by task {

    // 当前重试次数，初始值为0
    private var retryCount = 0
    // 发生重试时的回调函数
    private var retryCallback: (() -> Unit)? = null

    /**
     * 未超过最大重试次数时递增重试计数。
     */
    private fun tryIncrementRetry(): Boolean {
        val nextRetry = retryCount + 1
        // With maxRetries 2, counts 1 and 2 are allowed and 3 is refused, so the task runs at most
        // three times.
        if (nextRetry > maxRetries) return false
        retryCount = nextRetry
        return true
    }

    override fun setRetryListener(action: () -> Unit) {
        this.retryCallback = action
    }

    private fun sleepBeforeRetry() {
        try {
            Thread.sleep(3000)
        } catch (e: InterruptedException) {
            DownloaderLog.getLogger().info("RetryTaskWrapper", "trySleep ex = $e")
            // Restores the interrupt flag so the loop condition stops further retries.
            Thread.currentThread().interrupt()
        }
    }

    val maxRetries
        get() = task.spec.maxRetries

    override fun getRetryCount() = retryCount

    override fun execute(): TaskResult<Boolean> {
        var result: TaskResult<Boolean>
        do {
            // A canceled or paused task gets one final run, with no delay or notifications.
            if (retryCount > 0) {
                DownloaderLog.getLogger().error("RetryTaskWrapper", "Download retry：$retryCount")
                /* 已取消或暂停时不再等待，执行一次后结束重试 */
                if (isCanceled || isPaused) {
                    result = task.execute()
                    break
                }
                sleepBeforeRetry()
                retryCallback?.invoke()
                getTracker()?.onTaskRetry(spec, retryCount)
            }
            result = task.execute()
        } while (result.isFailed && maxRetries > 0 && !Thread.currentThread().isInterrupted && tryIncrementRetry())
        // A failed final result is rebuilt using the status code filter's included and excluded
        // codes.
        if (result.isFailed) {
            DownloaderLog.getLogger().error("RetryTaskWrapper", "Retry ended but still failed!")
            result = TaskResult.of(result.value, getStatusCodeFilter().getIncludedCodes().toList(), getStatusCodeFilter().getExcludedCodes().toList())
        }
        return result
    }

    /**
     * Removes this wrapper from the task manager, not the inner task.
     */
    override fun release() {
        // 任务移除
        TaskManager.instance.remove(this@RetryTaskWrapper)
    }

}
