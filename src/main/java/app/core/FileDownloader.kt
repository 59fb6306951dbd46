/*
 * Downloads a single resource over HTTP into the spec's source file, resuming from the length
 * already recorded in the spec. requestResponse builds a GET with the spec's headers, adds a Range
 * header when bytes already exist, executes it on the shared client and reports the status code to
 * the status-code filter. writeResponse then streams the body into the file at that same length,
 * updating it after every chunk, letting the controller pause or throttle, and sending percentage
 * progress to the progress callback. Both methods read getCurrentLength, so the requested range
 * and the write position line up.
 */
package app.core

import com.bilibili.lib.okdownloader.internal.spec.SingleSpec
import com.bilibili.lib.okdownloader.internal.trackers.StatusCodeFilter
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.channels.OverlappingFileLockException
import okhttp3.Request
import okhttp3.Response

/**
 * When no tracker is passed, a fresh StatusCodeFilter is created for each downloader; the
 * FilePreallocator is only handed out through getListener.
 */
internal open class FileDownloader(
    inputData: SingleSpec,
    errorTracker: StatusCodeFilter = StatusCodeFilter(),
    private val downloadVerifier: FilePreallocator
) : AbstractDownloadTask<SingleSpec>(inputData, errorTracker) {

    override fun getListener(): FilePreallocator = downloadVerifier

    override fun requestResponse(): Response? {
        val inputData = spec
        val requestBuilder = Request.Builder().url(inputData.getUrl())

        inputData.getHeaders()?.forEach { entry ->
            requestBuilder.addHeader(entry.key, entry.value)
        }
        // The already-written length is the resume offset: with 1048576 bytes stored, the header
        // becomes "bytes=1048576-" and asks only for the remainder, while 0 starts a full download
        // with no Range header.
        val requestKey = inputData.getCurrentLength()

        if (requestKey != 0L) {
            requestBuilder.addHeader("Range", String.format("bytes=%s-", requestKey))
        }
        requestBuilder.get()
        val call = OkHttpProvider.okhttpClient.newCall(requestBuilder.build())

        (controller as? CallCallback)?.onCallReady(call)

        var response: Response? = null
        try {
            response = call.execute()
            // Every completed call reports its code, including error codes, because execute only
            // throws on transport failures.
            getStatusCodeFilter().excludeCode(response.code())
        } catch (e: IOException) {
            e.printStackTrace()
            // On an IOException the response stays null and 400 is reported in place of a real
            // code, so callers must handle a null return.
            getStatusCodeFilter().excludeCode(400)
        }

        return response
    }

    override fun onResponseStart(threadIndex: Int, offset: Long) {
        spec.setBlockOffset(threadIndex, offset)
    }


    override fun writeResponse(input: InputStream, response: Response) {
        var randomAccessFile: RandomAccessFile? = null
        var bufferedInputStream: BufferedInputStream? = null
        try {
            bufferedInputStream = BufferedInputStream(input)
            // Mode "rwd" makes each write of file content go synchronously to the storage device.
            randomAccessFile = RandomAccessFile(spec.getSourceFile(), "rwd")
            // 4096 * 1024 gives a 4 MiB read buffer.
            val buffer = ByteArray(4096 * 1024)
            var position = spec.getCurrentLength()
            try {
                // The returned lock is not kept; any lock taken here is released when the file is
                // closed in the finally block.
                randomAccessFile.channel.tryLock()
            } catch (ignored: OverlappingFileLockException) {
                // already locked within this process; write without the lock
            }

            // Seeking to the current length appends after the bytes already stored, matching the
            // Range offset requested earlier.
            randomAccessFile.seek(position)
            var flag = false
            while (true) {
                val read = bufferedInputStream.read(buffer, 0, buffer.size)
                if (read == -1) {
                    break
                }
                randomAccessFile.write(buffer, 0, read)
                position += read.toLong()

                // Storing the length after each chunk means an interrupted transfer resumes from
                // the last written byte.
                spec.setCurrentLength(position)

                controller.waitWhilePaused(spec.speedLimit, read)

                flag = controller.isIntervalElapsed(position, spec.getTotalLength(), spec.getProgressInterval())

                if (flag) {
                    val listener = progressCallback
                    if (listener != null) {
                        // Total length falls back to content length; with 512 of 2048 bytes
                        // written the progress is 25, and a non-positive total reports 0.
                        val totalSize =
                            if (spec.getTotalLength() > 0) spec.getTotalLength() else spec.getContentLength()
                        val newProgress =
                            if (totalSize <= 0) 0 else ((spec.getCurrentLength() * 100) / totalSize).toInt()
                        listener.invoke(newProgress, controller.getSpeed())
                    }
                }

                // Checked between chunks, so cancellation takes effect within one buffer's worth
                // of data, and the finally block still closes both streams.
                checkAborted()
            }

            // A final report is sent only when the last chunk did not already trigger one, so
            // completion is not reported twice.
            if (!flag) {
                val listener2 = progressCallback
                if (listener2 != null) {
                    val totalSize =
                        if (spec.getTotalLength() > 0) spec.getTotalLength() else spec.getContentLength()

                    val newProgress =
                        if (totalSize <= 0) 0 else ((spec.getCurrentLength() * 100) / totalSize).toInt()
                    listener2.invoke(newProgress, controller.getSpeed())
                }
            }

        } finally {
            randomAccessFile?.let{
                closeQuietly(it)
            }
            bufferedInputStream?.let{
                closeQuietly(it)
            }
        }
    }

}
