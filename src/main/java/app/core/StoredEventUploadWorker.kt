/*
 * Runnable that drains stored payloads from ItemBuffer while the network is connected. It uploads
 * them one at a time, or in chunks of config.batchSize when batch is set. After each upload a
 * payload goes to addItem if the uploader returned true and to removeItem if not. Each run passes
 * the enabled flag to drainItems.
 */
package app.core

import com.bilibili.cm.provider.network.NetworkMonitor
import com.bilibili.cm.provider.network.NetworkState.Connectivity2

class StoredEventUploadWorker(
    private val persistence: ItemBuffer,
    private val dataUploader: RecordUploader,
    private val networkInfoProvider: NetworkMonitor,
    private val config: UploadConfig,
    private val batch: Boolean
) :
    Runnable {

    /**
     * Starts true until setEnabled changes it.
     */
    private var enabled: Boolean

    init {
        this.enabled = true
    }

    private fun dispatchEvent(event: ReportPayload) {
        if (dataUploader.upload(event)) {
            this.persistence.addItem(event)
        } else {
            this.persistence.removeItem(event)
        }
    }

    private fun dispatchBatch(batch: List<ReportPayload>) {
        // One saveRecords result decides the outcome for every record in that chunk.
        for (part in partition2(batch, this.config.batchSize)) {
            val success = this.dataUploader.saveRecords(part)
            val iter = part.iterator()
            while (iter.hasNext()) {
                val record = iter.next()
                if (success) {
                    this.persistence.addItem(record)
                } else {
                    this.persistence.removeItem(record)
                }
            }
        }
    }

    private fun isNetworkAvailable(): Boolean {
        // Every connectivity state except NETWORK_NOT_CONNECTED counts as available.
        return networkInfoProvider.getNetworkState().connectivity != Connectivity2.NETWORK_NOT_CONNECTED
    }

    // Splits data into consecutive chunks of at most chunkSize items.
    @Synchronized
    private fun <T> partition2(data: List<T>, chunkSize: Int): List<List<T>> {
        val output = ArrayList<List<T>>()
        var current: ArrayList<T>? = null
        for (i in data.indices) {
            // A new chunk starts at each multiple of chunkSize. For example, 5 items with
            // chunkSize 2 start chunks at indices 0, 2 and 4, giving sizes 2, 2 and 1. An empty
            // list yields no chunks, and a chunkSize of 0 with data throws ArithmeticException.
            if (i % chunkSize == 0) {
                current = ArrayList<T>()
                output.add(current)
            }
            if (current != null) {
                current.add(data[i])
            }
        }
        return output
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun run() {
        if (isNetworkAvailable()) {
            val items = this.persistence.drainItems(enabled)
            // A null or empty drain does no uploading.
            if (items != null && !items.isEmpty()) {
                if (!batch) {
                    val iterator = items.iterator()
                    while (iterator.hasNext()) {
                        dispatchEvent(iterator.next())
                    }
                    // Returning here keeps single-item mode from also running the batch path.
                    return
                }
                dispatchBatch(items)
            }
        }
    }
}
