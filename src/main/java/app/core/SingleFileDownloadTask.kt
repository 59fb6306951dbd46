/*
 * Streams the response body into the spec's source file and reports progress while doing so. A
 * ForwardingSource counts every chunk it reads and stores the running total in spec.currentLength.
 * For each chunk it also applies the controller's pause and speed limit, checks for an abort and
 * fires the progress callback when the controller's interval has elapsed. A last callback is sent
 * after the copy unless the final chunk already sent one.
 */
package app.core

import com.bilibili.lib.okdownloader.internal.spec.SingleSpec
import java.io.InputStream
import okhttp3.Response
import okio.Buffer
import okio.ForwardingSource
import okio.Okio

/**
 * Writes a single response body into the source file of the spec and reports progress.
 */
internal class SingleFileDownloadTask(inputData: SingleSpec, downloadVerifier: FilePreallocator)
    : FileDownloader(inputData, downloadVerifier = downloadVerifier) {

    /**
     * When currentLength is above 0 the sink appends, so a resumed download continues after the
     * existing bytes. Otherwise the file is truncated and written from the start.
     */
    override fun writeResponse(input: InputStream, response: Response) {
        val dst = Okio.buffer(
            if (spec.currentLength > 0) Okio.appendingSink(spec.sourceFile) else Okio.sink(spec.sourceFile)
        )
        val src = response.body()?.source()
        val ctx = this
        var isIntervalElapsed = false
        try {
            val sbs = object : ForwardingSource(src) {

                // The count starts at the resumed length, so progress covers bytes from earlier
                // runs as well.
                var bytesRead = spec.currentLength

                override fun read(sink: Buffer, byteCount: Long): Long {
                    return super.read(sink, byteCount).apply {
                        if (this > 0) {
                            //Sync downloaded size
                            bytesRead += this

                            spec.currentLength = bytesRead

                            // The controller receives the speed limit and the size of this chunk
                            // on every read.
                            ctx.controller.waitWhilePaused(spec.speedLimit, toInt())

                            //check whether to callback
                            isIntervalElapsed = ctx.controller.isIntervalElapsed(
                                bytesRead,
                                spec.contentLength,
                                spec.progressInterval
                            )
                            // The percentage uses contentLength when it is positive, otherwise
                            // totalLength, and is 0 when neither is positive. For example,
                            // currentLength 300 with contentLength 0 and totalLength 1200 gives
                            // 300 * 100 / 1200 = 25.
                            if (isIntervalElapsed) {
                                progressCallback?.invoke(
                                    (if (spec.contentLength > 0) spec.contentLength else spec.totalLength).let { total ->
                                        if (total <= 0) 0 else (spec.currentLength * 100 / total).toInt()
                                    },
                                    ctx.controller.getSpeed())
                            }
                            // The abort check runs after every chunk, so a cancel or pause stops
                            // the copy mid-stream.
                            checkAborted()
                        }
                    }
                }
            }

            // writeAll keeps reading through the counting source until it is exhausted.
            dst.writeAll(sbs)

            //Notify at last
            if (!isIntervalElapsed) {
                progressCallback?.invoke(
                    (if (spec.contentLength > 0) spec.contentLength else spec.totalLength).let { total ->
                        if (total > 0) (spec.currentLength * 100 / total).toInt() else 0
                    },
                    ctx.controller.getSpeed())
            }
        } finally {
            // Both ends are closed even when a read throws.
            dst.close()
            src?.close()
        }
    }
}
