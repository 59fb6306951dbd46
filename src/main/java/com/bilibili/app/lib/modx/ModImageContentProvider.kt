/*
 * Serves files of mod resources read-only through content URIs. openFile and openAssetFile check
 * the mode and URI, then openModFile splits the encoded path into pool, mod and file and rejects
 * empty or ".." parts. If the mod already has the file, it is opened directly. Otherwise the mod
 * client is asked for an immediate update, and the caller gets the read end of a pipe that a
 * PipeCallback later fills or closes with an error. failCounts is shared with those callbacks so
 * that a file which keeps missing stops triggering new downloads.
 */
package com.bilibili.app.lib.modx

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.annotation.VisibleForTesting
import app.core.ModDownloadRequest
import bolts.Task
import com.bilibili.lib.mod.ModErrorCode
import com.bilibili.lib.mod.ModResource
import com.bilibili.lib.mod.ModResourceClient
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmField

/**
 * Serves files of mod resources for
 * content://${domain}.provider.modimage/${poolName}/${modName}/${path}
 */
class ModImageContentProvider : ContentProvider() {

    /**
     * Miss counts keyed by request path. It is a concurrent map because provider calls and
     * PipeCallback work run on different threads. An entry is removed once a direct open succeeds.
     */
    private val failCounts = ConcurrentHashMap<String, Int>()

    /**
     * Writing and querying are not supported: insert and query return null, while update and
     * delete return -1.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return -1
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun getType(uri: Uri): String? {
        // For example, "/p/m/img/a.png" gives "png" and so "image/png". A path with no dot passes
        // the whole path as the extension, which the map normally does not know, so the result is
        // null.
        val ext = uri.encodedPath?.substringAfterLast('.')
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    }

    private fun createPipe(): Array<out ParcelFileDescriptor> {
        // A reliable pipe lets onFail use closeWithError, so the reader sees a failure instead of
        // a plain end of stream.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ParcelFileDescriptor.createReliablePipe()
        } else {
            @Suppress("deprecation")
            ParcelFileDescriptor.createPipe()
        }
    }

    @Throws(FileNotFoundException::class)
    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        // Only "r" is accepted; any other mode, including "rw", is reported as not found.
        if (mode != "r") throw FileNotFoundException("Reject write mode!")
        // A content scheme alone is enough to match; the authority suffix matters only when the
        // scheme differs.
        val matched =
            uri.scheme == ContentResolver.SCHEME_CONTENT || uri.authority?.endsWith(".provider.modimage") == true
        if (matched) {
            return uri.encodedPath?.let {
                // The length is statSize for a direct file, or UNKNOWN_LENGTH when a pipe is
                // returned.
                openModFile(it).let { (pfd, length) ->
                    AssetFileDescriptor(pfd, 0, length)
                }
            }
        } else {
            return null
        }
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        if (mode != "r") throw FileNotFoundException("Reject write mode!")
        val matched =
            uri.scheme == ContentResolver.SCHEME_CONTENT || uri.authority?.endsWith(".provider.modimage") == true
        if (matched) {
            return uri.encodedPath?.let {
                // Same path as openAssetFile, but the length is dropped.
                openModFile(it).first
            }
        } else {
            return null
        }
    }

    @Throws(FileNotFoundException::class)
    private fun openModFile(path: String): Pair<ParcelFileDescriptor, Long> {
        with(splitEncodedPath(path)) {
            val (pool, mod, file) = this
            // The parts are checked after decoding, so an encoded "%2E%2E" segment is rejected
            // too.
            if (pool.isEmpty() || mod.isEmpty() || file.isEmpty() ||
                hasParentSegment(pool) || hasParentSegment(mod) || hasParentSegment(file)
            ) {
                Log.w(TAG, "invalid pool '$pool', mod '$mod', path '$file'")
                throw FileNotFoundException("Not found file for $path")
            } else {
                val res = ModResourceClient.getInstance().get(context, pool, mod)
                if (res.isAvailable) {
                    val target = res.retrieveFileByPath(file)
                    if (target == null) {
                        Log.w(TAG, "retrieveFileByPath($file) returns null from $pool, $mod .")
                        // repeat 2 times.
                        val count = (failCounts[path] ?: 0) + 1
                        if (count > 2) {
                            throw FileNotFoundException("Not found file for $path")
                        } else {
                            failCounts[path] = count
                        }
                    } else {
                        return ParcelFileDescriptor.open(target, ParcelFileDescriptor.MODE_READ_ONLY)
                            .also {
                                failCounts.remove(path)
                            }
                            .run {
                                this to statSize
                            }
                    }
                }
                // Reached when the mod is unavailable or the file is missing but under the limit.
                // The read end is returned at once, and the reader blocks until the callback
                // writes to it or closes it.
                createPipe().let { (readFD, writeFD) ->
                    ModResourceClient.getInstance().update(
                        context,
                        ModDownloadRequest.Builder(res.poolName, res.modName).apply { setImmediate(true) }.build(),
                        PipeCallback(writeFD, file, failCounts)
                    )
                    return readFD to AssetFileDescriptor.UNKNOWN_LENGTH
                }
            }
        }
    }

    /**
     * Owns the pipe's write end and must close it in every outcome, or the reader waits forever.
     */
    private class PipeCallback(
        @JvmField val server: ParcelFileDescriptor,
        @JvmField val path: String,
        @JvmField val fails: MutableMap<String, Int>
    ) : ModResourceClient.UpdateCallback {

        override fun onSuccess(mod: ModResource) {
            // The file copy runs on a background executor rather than on the callback's thread.
            Task.BACKGROUND_EXECUTOR.execute {
                mod.retrieveFileByPath(path).let {
                    if (it == null) {
                        Log.w(TAG, "File $path not found in ${mod.poolName}/${mod.modName}")
                        // The key uses the /pool/mod/file form of the request path, so misses
                        // after a download count toward the same limit.
                        val key = "/${mod.poolName}/${mod.modName}/$path"
                        val count = (fails[key] ?: 0) + 1
                        fails[key] = count
                        onFail(null, ModErrorCode(245))
                    } else {
                        var outStream: BufferedOutputStream? = null
                        var inStream: BufferedInputStream? = null
                        try {
                            // AutoCloseOutputStream closes the write descriptor when the stream
                            // closes, which gives the reader end of stream.
                            outStream = BufferedOutputStream(
                                ParcelFileDescriptor.AutoCloseOutputStream(
                                    server
                                )
                            )
                            inStream = BufferedInputStream(FileInputStream(it))
                            copyStream(inStream, outStream)
                        } catch (e: Exception) {
                            // If copying fails midway, the reader keeps whatever was already
                            // written; the error is only logged.
                            Log.w(
                                TAG,
                                "Write data to pipe failed, maybe client dead",
                                e
                            )
                        } finally {
                            inStream?.closeStream()
                            outStream?.closeStream()
                        }
                    }
                }
            }
        }

        @Throws(IOException::class)
        fun copyStream(source: InputStream, sink: OutputStream): Long {
            // Trace for a 20000-byte file: reads return 8192, 8192, 3616 and then -1, so the loop
            // ends and returns 20000.
            val bufferSize = 8 * 1024
            val buffer = ByteArray(bufferSize)
            var cnt: Int
            var bytesCopied: Long = 0
            do {
                cnt = source.read(buffer)
                if (cnt > 0) {
                    sink.write(buffer, 0, cnt)
                    bytesCopied += cnt.toLong()
                }
            } while (cnt > 0)
            return bytesCopied
        }

        /**
         * Close errors are swallowed, so a failing close of the input cannot skip closing the
         * output.
         */
        private fun Closeable.closeStream() {
            try {
                close()
            } catch (e: IOException) {
            }
        }

        override fun onFail(
            request: ModDownloadRequest?,
            errorCode: ModErrorCode?
        ) {
            Log.w(TAG, "onFail ${request?.mod} Errno ${errorCode?.errno}")
            // On older versions the pipe is simply closed, and the reader sees a normal end of
            // stream with no error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                server.closeWithError("Errno: ${errorCode?.errno ?: -1}")
            } else {
                server.closeStream()
            }
        }
    }

    companion object {
        private const val TAG = "modx.provider"

        private fun hasParentSegment(path: String): Boolean {
            // "a/../b" and "a\..\b" are true; "..a" and "a.." are false, because only whole
            // segments count.
            return path.split('/', '\\').any { it == ".." }
        }

        /**
         * Splits an encoded path into decoded pool name, mod name and the remaining file path.
         */
        @VisibleForTesting
        fun splitEncodedPath(encodedPath: String): Array<String> {
            // Trace for "/pool/mod/img/a.png": the slash at index 0 yields nothing, then "pool"
            // and "mod" fill two slots. The loop stops at two, and the rest, "img/a.png", becomes
            // the third part, slashes included. Repeated slashes between the names are skipped.
            val split = Array(3) { "" }
            var start = 0
            var includeX = 0
            var end: Int
            do {
                end = encodedPath.indexOf('/', start)
                if (start < end) {
                    split[includeX] = Uri.decode(encodedPath.substring(start, end)) ?: ""
                    includeX++
                }
                start = end + 1
            } while (end > -1 && includeX < 2)
            if (start < encodedPath.length) {
                split[includeX] = Uri.decode(encodedPath.substring(start)) ?: ""
            }
            return split
        }
    }
}
