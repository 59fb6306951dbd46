/*
 * Turns a download response into a file on disk for a ChronosRequest and reports where the file
 * was written. convert builds the target path from the request's destPath and id. saveToFile
 * prepares the file through ensureFile, and writeStream copies the body into it, gunzipping it
 * first when the request's flag is set. Every failure along this path surfaces as
 * ConvertException. The returned payload carries only the path relative to destPath.
 */
package tv.danmaku.chronos.wrapper

import com.bilibili.commons.io.IOUtils
import com.bilibili.okretro.converter.IParser
import tv.danmaku.android.log.BLog
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.GZIPInputStream
import okhttp3.ResponseBody

internal class ResponseFileParser(private val request: ChronosRequest) : IParser<ChronosPayload> {
    private val bufferSize = 4096
    private val tag = "FileFormatParser"
    private val downloadDir = "/download_files"

    /**
     * Deletes any old file first so each download starts empty. Returns false when createNewFile
     * throws or reports failure.
     */
    private fun ensureFile(file: File): Boolean {
        if (file.exists()) {
            file.delete()
        }
        if (file.parentFile?.exists() == false) {
            file.parentFile?.mkdirs()
        }
        return try {
            file.createNewFile()
        } catch (e: Exception) {
            false
        }
    }

    @Throws(IOException::class, ConvertException::class)
    private fun saveToFile(inputStream: InputStream, file: File) {
        if (ensureFile(file)) {
            val targetFile = FileOutputStream(file)
            val fd = targetFile.fd
            val targetOutputStream = BufferedOutputStream(targetFile)

            // The request's flag decides whether the body is gzip-decompressed before it is
            // written.
            writeStream(inputStream, targetOutputStream, fd, request.isFlagEnabled)
            BLog.i(tag, "saveResponseToFile to file " + file.absoluteFile + " success")
        } else {
            throw ConvertException("saveResponseToFile cannot create file " + file.absoluteFile)
        }
    }

    private fun writeStream(
        inputStream: InputStream,
        targetOutputStream: OutputStream,
        fd: FileDescriptor,
        isGzip: Boolean
    ) {
        var targetInputStream: InputStream? = inputStream
        try {
            val buf = ByteArray(bufferSize)
            var len = -1

            targetInputStream = if (isGzip) {
                // gzip
                GZIPInputStream(targetInputStream)
            } else {
                targetInputStream
            }
            while (targetInputStream!!.read(buf).also { len = it } != -1) {
                if (fd.valid()) {
                    targetOutputStream.write(buf, 0, len)
                    targetOutputStream.flush()
                    // Each chunk is flushed and synced to the device before the next read.
                    fd.sync()
                }
            }
        } catch (e: Exception) {
            BLog.e(tag, "writeStream to file failed ${e.message}")
            // Any read, gunzip or write error becomes a ConvertException, and the finally block
            // still closes all three streams.
            throw ConvertException("writeStream to file failed ${e.message}")
        } finally {
            IOUtils.closeQuietly(targetInputStream)
            IOUtils.closeQuietly(inputStream)
            IOUtils.closeQuietly(targetOutputStream)
        }
    }

    override fun convert(value: ResponseBody): ChronosPayload {
        val prefix: String? = request.destPath
        if (null != prefix) {
            // Example: destPath "/sdcard/x" and id 7 give the file
            // "/sdcard/x/download_files/chronos_file_7".
            val relative = "$downloadDir/chronos_file_${request.id}"
            val dest = File(File(prefix), relative)
            try {
                val stream = value.byteStream()
                saveToFile(stream, dest)
            } catch (e: Exception) {
                throw ConvertException("save request failed: $request ${e.message}")
            }
            // Only the relative part is returned, so readers must join it with destPath again.
            return ChronosPayload(relative)
        }
        // A request without destPath cannot be saved.
        throw ConvertException("FileFormatParser destFile is null")
    }
}
