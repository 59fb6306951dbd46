/*
 * Performs blocking HTTP GET requests through the shared OkHttp client and copies a buffered
 * stream into a file, replacing the file's earlier contents.
 */
package tv.danmaku.biliplayerv2.utils

import com.bilibili.commons.io.IOUtils
import com.bilibili.lib.okhttp.OkHttpClientWrapper
import java.io.BufferedInputStream
import java.io.RandomAccessFile
import okhttp3.Request
import okhttp3.Response

object PlayerStreamUtils {
    /**
     * A null url returns null without making a request.
     */
    fun requestUrl(url: String?): Response? {
        if (url != null) {
            val request = Request.Builder().url(url).build()
            // execute() blocks the calling thread until the response arrives, so this must not run
            // on the main thread.
            return OkHttpClientWrapper.get().newCall(request).execute()
        }
        return null
    }

    fun writeStream2File(inputStream: BufferedInputStream, filePath: String) {
        val buf = ByteArray(16 * 1024)
        val input = inputStream
        // Mode "rwd" writes each content change synchronously to storage. Writing starts at offset
        // 0, and an existing file is truncated first.
        val output = RandomAccessFile(filePath, "rwd")
        try {
            output.setLength(0)
            var size: Int
            // The loop ends when read returns -1 at end of stream.
            while (input.read(buf).also { size = it } > 0) {
                output.write(buf, 0, size)
            }
        } finally {
            // Both streams are closed even if writing throws, including the input stream the
            // caller passed in.
            IOUtils.closeQuietly(input)
            IOUtils.closeQuietly(output)
        }
    }
}
