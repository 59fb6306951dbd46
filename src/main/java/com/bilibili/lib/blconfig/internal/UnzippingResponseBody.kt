/*
 * Wraps a response body holding a zip archive and exposes only the uncompressed bytes of its first
 * entry. The zip stream is opened on the first call to source() and reused after that, under a
 * lock.
 */
package com.bilibili.lib.blconfig.internal

import java.io.IOException
import java.util.zip.ZipInputStream
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.Okio

class UnzippingResponseBody(
    private val delegate: ResponseBody
) : ResponseBody() {

    private var unzippedSource: BufferedSource? = null

    /**
     * The uncompressed size is not known in advance, so -1 is reported.
     */
    override fun contentLength(): Long = -1

    override fun contentType(): MediaType? = delegate.contentType()

    // 只读取压缩包中的第一个条目
    @Synchronized
    override fun source(): BufferedSource {
        if (unzippedSource == null) {
            val zipIn = ZipInputStream(delegate.byteStream())
            // Moves the stream to the first entry, and an empty archive throws.
            if (zipIn.nextEntry == null) {
                zipIn.close()
                throw IOException("No entry")
            }
            unzippedSource = Okio.buffer(Okio.source(zipIn))
        }
        return unzippedSource!!
    }

    @Synchronized
    override fun close() {
        val source = unzippedSource
        // Closing the unzipped source also closes the zip stream and the delegate's byte stream,
        // so the delegate is closed directly only if source() was never opened.
        if (source != null) source.close() else delegate.close()
    }
}
