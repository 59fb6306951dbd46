package app.core

import com.bilibili.lib.foundation.util.closeQuietly
import com.bilibili.lib.okdownloader.internal.spec.BlockSpec
import com.bilibili.lib.okdownloader.internal.trackers.StatusCodeFilter
import java.io.InputStream
import java.io.IOException
import java.io.RandomAccessFile
import okhttp3.Request
import okhttp3.Response

/**
 * Fetches one block of a MultiTask into the block's source file, from where an earlier run left
 * it to the block's last byte, with the codes gathered in the parent's filter.
 */
class BlockTask(
    private val parentId: String,
    blockSpec: BlockSpec,
    filter: StatusCodeFilter
) : AbstractDownloadTask<BlockSpec>(blockSpec, filter) {

    override fun requestResponse(): Response? {
        val builder = Request.Builder().url(spec.url)
        spec.headers?.forEach { (name, value) -> builder.addHeader(name, value) }
        builder.header("Range", "bytes=${spec.start + spec.currentLength}-${spec.end}")
        val call = OkHttpProvider.okhttpClient.newCall(builder.get().build())
        (controller as? CallCallback)?.onCallReady(call)
        return try {
            call.execute().also { getStatusCodeFilter().excludeCode(it.code()) }
        } catch (e: IOException) {
            DownloaderLog.get().warn("BlockTask", "$parentId block ${spec.blockIndex}: $e", null)
            null
        }
    }

    override fun writeResponse(input: InputStream, response: Response) {
        val file = RandomAccessFile(spec.sourceFile, "rw")
        try {
            var position = spec.currentLength
            file.seek(position)
            val buffer = ByteArray(64 * 1024)
            var notified = false
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                file.write(buffer, 0, read)
                position += read
                spec.currentLength = position
                controller.waitWhilePaused(spec.speedLimit, read)
                notified = controller.isIntervalElapsed(position, spec.expectedSize, spec.progressInterval)
                if (notified) progressCallback?.invoke(percent(), controller.getSpeed())
                checkAborted()
            }
            if (!notified) progressCallback?.invoke(percent(), controller.getSpeed())
        } finally {
            file.closeQuietly()
        }
    }

    private fun percent(): Int =
        if (spec.expectedSize <= 0) 0 else (spec.currentLength * 100 / spec.expectedSize).toInt()
}
