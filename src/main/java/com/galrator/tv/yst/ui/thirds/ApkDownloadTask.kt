/*
 * Downloads an APK described by an ExternalPage into local storage on a background thread and
 * reports start, progress, failure and completion to an UpgradeHandler as Message objects.
 * onPreExecute runs first. It picks a directory, builds filePath, and checks the network and free
 * space, posting ERROR if any check fails. doInBackground then opens an HTTP(S) GET request and
 * streams the body into the file through writeStreamToFile. It checks the file length against the
 * expected size and the file's MD5 against the expected hash, then posts FINISHED or ERROR. A
 * volatile stopped flag is set by postMessage on ERROR and is polled by the worker after each
 * blocking step and on every chunk written.
 */
package com.galrator.tv.yst.ui.thirds

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.os.Environment
import android.os.Message
import android.text.TextUtils
import com.bilibili.commons.security.DigestUtils
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.getAvailableLength
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InterruptedIOException
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.channels.FileLock
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.net.ssl.HttpsURLConnection
import tv.danmaku.android.log.BLog

/**
 * The info object supplies the download URL, expected size, expected hash and file name. When
 * handler is null, no messages are sent and stopped is never set.
 */
class ApkDownloadTask(
    private val info: MainRecommendV3.ExternalPage,
    private val handler: UpgradeHandler?,
) : AsyncTask<Any, Any, Any>() {

    /**
     * Assigned only in onPreExecute, so it stays null if no storage directory was found.
     */
    private var filePath: String? = null

    private var connectivityManager: ConnectivityManager? = null

    /**
     * Volatile because postMessage may write it on the caller's thread while the worker thread
     * reads it inside its loops.
     */
    @Volatile
    private var stopped = false

    companion object {
    }

    /**
     * MD5校验
     */
    private fun checkMd5(file: File, md5: String): Boolean {
        // An empty expected hash skips verification and counts as a match.
        if (TextUtils.isEmpty(md5)) {
            return true
        }

        var fileInputStream: FileInputStream? = null
        try {
            fileInputStream = FileInputStream(file)
            // Reads the file in 128-byte chunks into the digest until read returns -1.
            val messageDigest = MessageDigest.getInstance("MD5")
            val buffer = ByteArray(128)
            var len: Int
            while (fileInputStream.read(buffer).also { len = it } >= 0) {
                messageDigest.update(buffer, 0, len)
            }
            // The hex comparison ignores case, so "ABCD…" matches "abcd…".
            return md5.equals(DigestUtils.toHexString(messageDigest.digest()), ignoreCase = true)
        } catch (e: IOException) {
            BLog.e("DownloadTask", e.toString())
        } catch (e: NoSuchAlgorithmException) {
            BLog.e("DownloadTask", e.toString())
        } finally {
            try {
                fileInputStream?.close()
            } catch (e: Exception) {
                // do nothing
            }
        }

        // Any IO or algorithm failure is reported as a mismatch, and the caller then deletes the
        // file.
        return false
    }

    /**
     * Returns null on success or the exception text on failure. It closes the stream, the file and
     * the lock in every case.
     */
    private fun writeStreamToFile(path: String, stream: BufferedInputStream, total: Long): String? {
        val bytes = ByteArray(16 * 1024)
        var read: Int
        var randomAccessFile: RandomAccessFile? = null
        var lock: FileLock? = null
        try {
            // "rwd" mode makes each content write reach the storage device synchronously.
            randomAccessFile = RandomAccessFile(path, "rwd")
            lock = randomAccessFile.channel.lock()
            // Writes append after any existing bytes. doInBackground deletes the old file first,
            // so this normally starts at offset 0.
            randomAccessFile.seek(randomAccessFile.length())

            var last = System.nanoTime()
            var totalLen = 0L
            while (stream.read(bytes).also { read = it } != -1) {
                // Checked after each blocking read, so a stop takes effect at the next chunk
                // boundary.
                if (stopped) {
                    break
                }
                randomAccessFile.write(bytes, 0, read)
                totalLen += read

                val now = System.nanoTime()
                // The interval is measured in nanoseconds. The total > 0 guard avoids division by
                // zero. Example: total 1000 and totalLen 250 gives 25.
                if (total > 0 && now - last > 900) {
                    postMessage(ApkDlDialog.PROGRESSING, (100 * totalLen / total).toInt())
                    last = now
                }
            }

            // The final 100 is posted only when the loop ended at end of stream rather than by a
            // stop.
            if (!stopped) {
                postMessage(ApkDlDialog.PROGRESSING, 100)
            }
        } catch (e: InterruptedIOException) {
            BLog.i("DownloadTask", "skip write file!")
            // An interrupted read is returned as an error string too, so the caller deletes the
            // file and posts ERROR.
            return e.toString()
        } catch (e: IOException) {
            BLog.e("DownloadTask", e.toString())
            return e.toString()
        } finally {
            TvUtils.closeQuietly(stream)
            TvUtils.closeQuietly(randomAccessFile)
            TvUtils.closeQuietly(lock)
        }
        return null
    }

    /**
     * Posting ERROR also sets stopped, but only when a handler exists.
     */
    fun postMessage(what: Int, obj: Any?) {
        if (handler == null) {
            return
        }

        // A failure also stops the download
        if (what == ApkDlDialog.ERROR) {
            stopped = true
        }

        val message = Message.obtain()
        message.what = what
        message.obj = obj
        handler.sendMessage(message)
    }

    /**
     * Returns null on every path. All results reach the UI only through posted messages.
     */
    override fun doInBackground(vararg params: Any): Any? {
        if (!stopped && !isCancelled) {
            postMessage(ApkDlDialog.START, null)

            // Removing any leftover file makes the later length check measure only this download.
            val file = File(filePath)
            if (file.exists()) {
                file.delete()
            }

            var stream: BufferedInputStream? = null
            try {
                var urlConn: HttpURLConnection? = null
                val url = URL(info.appInfo.downloadUrl)
                val schema = url.protocol
                // Only http and https are accepted. Any other scheme leaves urlConn null and
                // raises DownloadException.
                if (TextUtils.equals(schema, "https")) {
                    urlConn = url.openConnection() as HttpsURLConnection
                } else if (TextUtils.equals(schema, "http")) {
                    urlConn = url.openConnection() as HttpURLConnection
                }
                if (urlConn == null) {
                    throw DownloadException("无效的网络连接")
                }
                if (stopped) {
                    return null
                }

                //处理urlConn参数
                urlConn.requestMethod = "GET"
                urlConn.connectTimeout = 10000
                urlConn.readTimeout = 10000
                urlConn.instanceFollowRedirects = true
                urlConn.doInput = true
                urlConn.doOutput = false

                // Blocks until the server answers. The stopped checks around it abandon the task
                // silently, without posting anything.
                val code = urlConn.responseCode
                if (stopped) {
                    return null
                }
                if (code == 0) {
                    throw DownloadException("网络连接失败$code")
                }
                // The content type must match one of two values exactly, so a header such as
                // "application/octet-stream; charset=x" is rejected. Responses other than 200 skip
                // this check.
                if (code == 200) {
                    val mime = urlConn.contentType
                    if (!(TextUtils.equals("application/vnd.android.package-archive", mime) || TextUtils.equals(
                            "application/octet-stream",
                            mime
                        ))
                    ) {
                        throw DownloadException("下载文件类型异常")
                    }
                }

                // read content
                try {
                    // For error status codes, HttpURLConnection's input stream throws IOException,
                    // which becomes a DownloadException here.
                    stream = BufferedInputStream(urlConn.inputStream)
                } catch (e: IOException) {
                    throw DownloadException("获取网络数据流失败$e")
                }

                if (!stopped) {
                    // A null filePath is passed as an empty path, which makes the file open fail
                    // and return an error string.
                    val error = writeStreamToFile(filePath ?: "", stream, info.appInfo.size.toLong())

                    if (!TextUtils.isEmpty(error)) {
                        val file1 = File(filePath)
                        if (file1.exists()) {
                            file1.delete()
                        }

                        postMessage(ApkDlDialog.ERROR, "下载失败")
                        return null
                    }

                    // An exact byte match is required. For example, with an expected size of 5000,
                    // a 4999-byte file, including one cut short by a stop, is deleted and reported
                    // as a failure.
                    if (file.length() == info.appInfo.size.toLong()) {
                        val result = checkMd5(file, info.appInfo.hash)
                        if (!result) {
                            val file2 = File(filePath)
                            if (file2.exists()) {
                                file2.delete()
                            }
                            postMessage(ApkDlDialog.ERROR, "md5校验失败")
                            return null
                        } else {
                            postMessage(ApkDlDialog.FINISHED, filePath)
                            return null
                        }
                    } else {
                        File(filePath).delete()

                        postMessage(ApkDlDialog.ERROR, "下载失败")
                        return null
                    }
                }
            } catch (e: MalformedURLException) {
                postMessage(ApkDlDialog.ERROR, "下载链接异常")
                return null
            } catch (e: IOException) {
                postMessage(ApkDlDialog.ERROR, "出错啦！稍后再试试吧～")
                return null
            } catch (e: DownloadException) {
                postMessage(ApkDlDialog.ERROR, e.message)
            } finally {
                TvUtils.closeQuietly(stream)
            }
        }

        return null
    }

    /**
     * The directory is chosen in this order: the app's external "thirdApks" directory, then the
     * public Downloads directory, then the app cache directory. An external choice reporting zero
     * free bytes is discarded.
     */
    override fun onPreExecute() {
        var dir = FoundationAlias.getFapp().getExternalFilesDir("thirdApks")
        if (dir == null || TextUtils.isEmpty(dir.absolutePath)) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        }
        if (dir != null) {
            val path = dir.absolutePath
            val aval = path.getAvailableLength()
            if (aval == 0L) {
                dir = null
            }
        }
        if (dir == null || TextUtils.isEmpty(dir.absolutePath)) {
            dir = FoundationAlias.getFapp().cacheDir
        }
        if (dir == null) {
            postMessage(ApkDlDialog.ERROR, "存储不可用\n请尝试重启设备后重试")
            return
        }

        if (!dir.exists()) {
            dir.mkdirs()
        }

        val path = dir.absolutePath

        // For example, "/data/x/thirdApks" with appName "App" gives "/data/x/thirdApks/App.apk".
        filePath =
            if (path.endsWith("/")) path + info.appInfo.appName + ".apk" else path + File.separator + info.appInfo.appName + ".apk"

        // 检查与网络的连接
        connectivityManager =
            FoundationAlias.getFapp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // 检查网络是否连接
        val networkInfo = connectivityManager?.activeNetworkInfo
        // A null networkInfo also counts as disconnected. When this returns after posting ERROR,
        // stopped makes doInBackground skip all of its work.
        if (networkInfo?.state != NetworkInfo.State.CONNECTED) {
            postMessage(ApkDlDialog.ERROR, "网络连接不可用\n请连接后重试")
            return
        }

        // 检查外置存储是否存在
        val dirPath = dir.absolutePath
        val availableLength = dirPath.getAvailableLength()
        if (availableLength == 0.toLong()) {
            postMessage(ApkDlDialog.ERROR, "无外置磁盘\n请尝试重启设备后重试")
            return
        }

        // 检查下载空间,存储空间为 100 MB 及表示为:104857600
        if (availableLength <= 100 * 1024 * 1024) {
            postMessage(ApkDlDialog.ERROR, "空间不足\n请清理后重试")
            return
        }

    }
}
