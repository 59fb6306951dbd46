/*
 * Serves a local file through a synchronized stream that opens on first use. It tracks the bytes
 * consumed and logs how long the stream was open when it is closed.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web

import android.os.SystemClock
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

// Opens the file lazily on first use and counts the bytes read, so that
// available() is known from the file size without reading the file.
internal class FileResourceInputStream(private val file: File) : InputStream() {
    private val tag = "ModResourceInterceptor"
    private var stream: InputStream? = null
    @Volatile
    private var bytesRead: Int = 0
    /**
     * Read once at construction, so available() is the file's length at that time minus the bytes
     * consumed since.
     */
    private val size: Int = file.length().toInt()
    private var startTime: Long = 0

    @Synchronized
    private fun openStream(): InputStream {
        if (stream == null) {
            stream = FileInputStream(file)
            // Timing starts at the first read or skip, not at construction.
            startTime = SystemClock.elapsedRealtime()
        }
        return stream!!
    }

    @Synchronized
    override fun available(): Int = size - bytesRead

    @Synchronized
    override fun read(): Int {
        val buf = ByteArray(1)
        val n = read(buf, 0, 1)
        // Masking maps a signed byte into 0..255, so a byte of -1 returns 255 and is not taken for
        // end of stream.
        return if (n < 1) -1 else buf[0].toInt() and 0xFF
    }

    @Synchronized
    override fun read(b: ByteArray?, off: Int, len: Int): Int {
        val readBytes = openStream().read(b, off, len)
        // End of stream returns -1, which is not added to the count.
        if (readBytes > 0) bytesRead += readBytes
        return readBytes
    }

    @Synchronized
    override fun skip(n: Long): Long {
        val skipBytes = openStream().skip(n).toInt()
        if (skipBytes > 0) bytesRead += skipBytes
        return skipBytes.toLong()
    }

    @Synchronized
    override fun close() {
        openStream().close()
        val costTime = SystemClock.elapsedRealtime() - startTime
        Log.i(tag, "Time of reading ${file.name}: ${costTime}ms")
    }
}
