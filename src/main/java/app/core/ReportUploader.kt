/*
 * Hands report payloads to a background executor, where each one is uploaded when the network
 * monitor reports a connection. A failed upload and a missing connection both pass the record to
 * the ItemBuffer's removeItem. If the executor rejects the submission, it is logged and nothing
 * runs for that payload.
 */
package app.core

import com.bilibili.cm.provider.network.NetworkMonitor
import com.bilibili.cm.provider.network.NetworkState
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException

class ReportUploader(
    private val uploader: RecordUploader,
    private val persistence: ItemBuffer,
    private val executor: ExecutorService,
    private val networkInfoProvider: NetworkMonitor
) : ReportSubmitter {
    /**
     * 提交待上报的事件
     */
    override fun submit(data: ReportPayload) {
        try {
            AdLog.log(
                ConfigHolder.getConfig(),
                "丢入线程池."
            )
            // Moves the work off the caller's thread; the companion uploadTask only calls
            // uploadOrSave on this instance.
            executor.submit(Runnable {
                uploadTask(this, data)
            })
        } catch (e: RejectedExecutionException) {
            e.printStackTrace()
            AdLog.log(
                ConfigHolder.getConfig(),
                "线程池执行失败:" + e.localizedMessage
            )
        }
    }

    /**
     * 上报到服务器,并根据返回值决定存储还是立即返回
     */
    private fun uploadOrSave(record: ReportPayload) {
        if (isNetworkAvailable()) {
            AdLog.log(
                ConfigHolder.getConfig(),
                "网络可用,执行上报"
            )
            // Runs synchronously on the executor thread, and its Boolean result picks the branch
            // below.
            val uploadSuccess = uploader.upload(record)
            if (!uploadSuccess) {
                AdLog.log(
                    ConfigHolder.getConfig(),
                    "上报失败,保存或者更新文件"
                )
                persistence.removeItem(record)
            } else {
                AdLog.log(
                    ConfigHolder.getConfig(),
                    "上报成功"
                )
            }
        } else {
            AdLog.log(
                ConfigHolder.getConfig(),
                "网络不可用,保存到文件中"
            )
            persistence.removeItem(record)
        }
    }

    /**
     * Counts any connectivity other than NETWORK_NOT_CONNECTED as available, so unknown states
     * still attempt an upload.
     */
    private fun isNetworkAvailable(): Boolean =
        networkInfoProvider.networkState.connectivity != NetworkState.Connectivity2.NETWORK_NOT_CONNECTED

    companion object {
        private fun uploadTask(reportUploader: ReportUploader, data: ReportPayload) {
            reportUploader.uploadOrSave(data)
        }
    }
}
