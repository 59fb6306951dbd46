/*
 * Runs one StoredEventUploadWorker, built from the constructor arguments, on the given executor.
 * schedule(true) enables the worker and runs it after config.scheduleDelayMs() milliseconds.
 * schedule(false) disables it and submits it at once. Both paths reuse the same worker instance.
 */
package app.core

import com.bilibili.cm.provider.network.NetworkMonitor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 上传任务调度器
 */
class UploadScheduler(
    persistence: ItemBuffer,
    dataUploader: RecordUploader,
    networkInfoProvider: NetworkMonitor,
    enabled: Boolean,
    private val scheduledThreadPoolExecutor: ScheduledThreadPoolExecutor,
    private val config: UploadConfig
) : RetryStrategy {
    private val worker: StoredEventUploadWorker = StoredEventUploadWorker(persistence, dataUploader, networkInfoProvider, config, enabled)

    override fun schedule(enabled: Boolean) {
        if (enabled) {
            scheduledThreadPoolExecutor.schedule(worker.apply { setEnabled(true) }, config.scheduleDelayMs(), TimeUnit.MILLISECONDS)
        } else {
            scheduledThreadPoolExecutor.execute(worker.apply { setEnabled(false) })
        }
    }
}
