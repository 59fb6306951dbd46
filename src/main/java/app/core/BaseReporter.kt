/*
 * Base for reporters: subclasses call report, which passes each ReportPayload to a ReportUploader
 * built lazily on first use from the constructor's uploader, buffer, executor and network monitor.
 */
package app.core

import com.bilibili.cm.protocol.BcmExtraInfo
import com.bilibili.cm.provider.network.NetworkMonitor
import java.util.concurrent.ExecutorService

abstract class BaseReporter(
    uploader: RecordUploader,
    persistence: ItemBuffer,
    executorService: ExecutorService,
    networkInfoProvider: NetworkMonitor,
    basicInfoProvider: BcmExtraInfo
) {
    private val reporter by lazy {
        ReportUploader(uploader, persistence, executorService, networkInfoProvider)
    }

    protected val basicInfo = basicInfoProvider

    protected fun report(t: ReportPayload) {
        reporter.submit(t)
    }
}
