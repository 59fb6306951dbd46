/*
 * Downloads an upgrade package from the URL in the upgrade info into a local file, then accepts it
 * only if its byte count and MD5 match the expected values. onPreExecute runs first on the main
 * thread: it picks the target path and checks storage and network. Any failure message sets the
 * shared volatile cancelled flag. doInBackground polls that flag before each network step, and
 * writeStream polls it between chunks. Start, progress, finish and failure travel to the caller as
 * Message objects through the supplied Handler, with the upgrade info's isPush in arg1. Each
 * failure is also reported with a reason through UpgradeReporter.
 */
package com.galrator.tv.yst.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.bilibili.commons.security.DigestUtils
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.upgrade.BaseBiliUpgradeInfo
import com.galrator.tv.yst.ui.upgrade.UpgradeFileUtil
import com.galrator.tv.yst.ui.upgrade.UpgradeReporter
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
 * The task is single-use. filePath and connectivityManager are set in onPreExecute and read in
 * doInBackground, so it must be started through execute, which runs onPreExecute first.
 */
@SuppressLint("StaticFieldLeak")
internal class DownloadTask(
    private val mUpgradeInfo: BaseBiliUpgradeInfo,
    private var mDownloadCallback: Handler
) : AsyncTask<Any?, Any?, Any?>() {
    companion object {
        private const val TAG = "DownloadTask"

        /**
         * These values go into Message.what, so the receiving Handler has to switch on these same
         * numbers.
         */
        private const val MSG_DOWNLOAD_START = 1
        private const val MSG_DOWNLOAD_PROGRESS = 2
        private const val MSG_DOWNLOAD_FINISHED = 3
        private const val MSG_DOWNLOAD_FAILED = 4

        /**
         * writeStream compares this against a difference of System.nanoTime values, so it is
         * counted in nanoseconds.
         */
        private const val DOWNLOAD_PROGRESS_SEND_INTERVAL = 900
        /**
         * writeStream sends this once the stream ends without cancellation, however the last
         * computed percentage rounded.
         */
        private const val DOWNLOAD_PROGRESS_COMPLETE = 100
    }

    /**
     * doInBackground throws this, and its message is forwarded unchanged as the failure text sent
     * to the Handler.
     */
    class DownloadException(message: String?) : Exception(message)

    /**
     * onPreExecute sets this. If it is null or empty, doInBackground returns without sending any
     * message.
     */
    private var filePath: String? = null
    private var connectivityManager: ConnectivityManager? = null

    /**
     * It is written on the main thread (cancelDownload and onPreExecute failures) and read on the
     * worker thread. Once true, it is never set back to false.
     */
    @Volatile
    private var cancelled = false

    /**
     * Returns true when no expected hash is given, and false when the file is missing or reading
     * fails. Otherwise it feeds the file to MD5 in 128-byte chunks and compares the hex digest
     * ignoring case, so an upper-case expected hash still matches.
     */
    private fun verifyMd5(file: File, fileMd5: String?): Boolean {
        if (fileMd5.isNullOrEmpty()) return true
        if (!file.exists()) return false
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(file)
            val md = MessageDigest.getInstance("MD5")
            val buffer = ByteArray(128)
            var length = fis.read(buffer)
            while (length >= 0) {
                md.update(buffer, 0, length)
                length = fis.read(buffer)
            }
            return DigestUtils.toHexString(md.digest()).equals(fileMd5, ignoreCase = true)
        } catch (e: IOException) {
            BLog.e(TAG, e.toString())
        } catch (e: NoSuchAlgorithmException) {
            BLog.e(TAG, e.toString())
        } finally {
            try {
                fis?.close()
            } catch (ignore: Exception) {
            }
        }

        return false
    }

    /**
     * A failure message latches cancelled, so later steps in doInBackground and writeStream stop;
     * the failure message itself is still delivered.
     */
    private fun sendMessage(what: Int, obj: Any?) {
        if (what == MSG_DOWNLOAD_FAILED) {
            BLog.d(TAG, "stop send message " + obj?.toString())
            // download failed then stop
            cancelled = true
        }
        val message = Message.obtain()
        message.what = what
        // Every message carries isPush, so the receiver can tell push-triggered downloads from
        // other ones.
        message.arg1 = mUpgradeInfo.isPush
        message.obj = obj
        mDownloadCallback.sendMessage(message)
    }

    /**
     * Appends the stream to the end of the file, reporting progress on the way.
     *
     * @return the error text, or null when writing went through
     */
    private fun writeStream(file: String, `is`: BufferedInputStream, destSize: Long): String? {
        val buf = ByteArray(16384)
        var raf: RandomAccessFile? = null
        var completeLength: Long = 0
        // Because this starts at the current time, the first progress update waits until the
        // interval has passed after a chunk is written.
        var lastSendPerformTime = System.nanoTime()
        var lock: FileLock? = null
        try {
            // "rwd" writes each chunk's content synchronously to storage. lock() blocks until this
            // channel holds an exclusive lock on the whole file.
            raf = RandomAccessFile(file, "rwd")
            lock = raf.channel.lock()
            // Writing starts at the current end of the file. doInBackground deletes any earlier
            // file first, so this is normally offset 0.
            raf.seek(raf.length())
            var length = `is`.read(buf)
            // The loop stops at end of stream or when cancelled is seen between chunks. A
            // cancelled copy still returns null, and the size check in doInBackground then treats
            // the file as incomplete.
            while (length != -1 && !cancelled) {
                raf.write(buf, 0, length)
                completeLength += length.toLong()
                val now = System.nanoTime()

                if (now - lastSendPerformTime > DOWNLOAD_PROGRESS_SEND_INTERVAL) {
                    lastSendPerformTime = now
                    if (destSize > 0) {
                        // Multiplying before dividing, in Long, keeps integer precision. For
                        // example, 4,000,000 of 8,000,000 bytes gives 400,000,000 / 8,000,000 =
                        // 50.
                        val progress = (completeLength * 100 / destSize).toInt()
                        sendMessage(MSG_DOWNLOAD_PROGRESS, progress)
                    }
                }
                length = `is`.read(buf)
            }
            if (!cancelled) {
                sendMessage(
                    MSG_DOWNLOAD_PROGRESS,
                    DOWNLOAD_PROGRESS_COMPLETE
                )
            }
        } catch (e: InterruptedIOException) {
            // This is caught before IOException because it is a subclass of it. Read timeouts
            // (SocketTimeoutException) also end up here.
            BLog.i(TAG, "skip write file!")
            return e.toString()
        } catch (e: IOException) {
            BLog.e(TAG, e.toString())
            return e.toString()
        } finally {
            // The caller's stream is closed here too, and doInBackground's finally closes it
            // again.
            TvUtils.closeQuietly(`is`)
            TvUtils.closeQuietly(raf)
            TvUtils.closeQuietly(lock)
        }
        return null
    }

    /**
     * The flag is set first so that polling loops stop even if a blocking read ignores the
     * interrupt from cancel(true). AsyncTask then calls onCancelled instead of onPostExecute.
     */
    fun cancelDownload() {
        cancelled = true
        cancel(true)
    }

    override fun doInBackground(vararg params: Any?): Any? {
        // This is already true when onPreExecute sent a failure, for example when no network is
        // connected.
        if (cancelled) {
            BLog.d(TAG, "stop pre request")
            return null
        }
        val localFilePath = filePath
        if (localFilePath.isNullOrEmpty()) return null
        sendMessage(MSG_DOWNLOAD_START, null)
        BLog.i(TAG, "start download")
        val apkFile = File(localFilePath)
        // Deleting any old file keeps writeStream's append from adding to stale content.
        if (apkFile.exists()) apkFile.delete()

        var `is`: BufferedInputStream? = null
        try {
            val url = URL(mUpgradeInfo.url)
            val protocol = url.protocol
            val connection: HttpURLConnection?
            connection = when {
                TextUtils.equals(protocol, "https") -> url.openConnection() as HttpsURLConnection
                TextUtils.equals(protocol, "http") -> url.openConnection() as HttpURLConnection
                else -> null
            }

            if (connection == null) {
                BLog.i(TAG, "invalid connect")
                UpgradeReporter.trackDownloadFail("server_connect_fail", "establish error")
                throw DownloadException("无效的网络连接")
            }
            if (cancelled) {
                BLog.d(TAG, "stop connect")
                return null
            }

            connection.requestMethod = "GET"
            // Each timeout is 10 seconds. The read timeout applies to every blocking read,
            // including those inside writeStream.
            connection.connectTimeout = 10 * 1000
            connection.readTimeout = 10 * 1000
            connection.instanceFollowRedirects = true
            connection.doInput = true
            connection.doOutput = false
            // Reading responseCode sends the request and blocks until a status line arrives or an
            // IOException is thrown.
            val responseCode = connection.responseCode
            if (cancelled) {
                BLog.d(TAG, "stop get response")
                return null
            }
            if (responseCode == 0) {
                UpgradeReporter.trackDownloadFail("server_response_fail", "responseCode error")
                throw DownloadException("网络连接失败$responseCode")
            }
            // The content type is checked only for 200, with an exact string comparison, so a
            // header with parameters after the type fails.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val contentType = connection.contentType
                if (!TextUtils.equals("application/vnd.android.package-archive", contentType) &&
                    !TextUtils.equals("application/octet-stream", contentType)
                ) {
                    UpgradeReporter.trackDownloadFail("server_response_fail", "contentType error")
                    throw DownloadException("下载文件类型异常")
                }
            }
            try {
                // For error status codes, getInputStream throws, and the IOException is turned
                // into a DownloadException below.
                `is` = BufferedInputStream(connection.inputStream)
            } catch (e: IOException) {
                UpgradeReporter.trackDownloadFail("server_connect_fail", "inputStream error")
                throw DownloadException("获取网络数据流失败$e")
            }
            if (cancelled) {
                BLog.d(TAG, "stop pre write")
                return null
            }

            BLog.d("静默下载开始")
            val writeErrorMessage = writeStream(localFilePath, `is`, mUpgradeInfo.size)
            BLog.d("静默下载完成")
            if (writeErrorMessage.isNullOrEmpty()) {
                // The byte count must match exactly before any hashing. For example, a 1-byte
                // shortfall fails without computing MD5.
                if (apkFile.length() == mUpgradeInfo.size) {
                    if (verifyMd5(apkFile, mUpgradeInfo.hash)) {
                        UpgradeReporter.trackDownloadSuccess()
                        sendMessage(MSG_DOWNLOAD_FINISHED, localFilePath)

                        return null
                    } else {
                        if (apkFile.exists()) apkFile.delete()
                        UpgradeReporter.trackDownloadFail("transfer_file_fail", "md5Verify error")
                        sendMessage(MSG_DOWNLOAD_FAILED, "md5校验失败")
                        return null
                    }
                } else {
                    UpgradeReporter.trackDownloadFail("transfer_file_fail", "fileSize error")
                    BLog.d(TAG, "download not complete")
                    if (apkFile.exists()) apkFile.delete()
                    // There is no return here; control falls through to the final return null.
                    sendMessage(MSG_DOWNLOAD_FAILED, "下载失败")
                }
            } else {
                UpgradeReporter.trackDownloadFail("transfer_file_fail", writeErrorMessage)
                if (apkFile.exists()) apkFile.delete()
                sendMessage(MSG_DOWNLOAD_FAILED, "下载失败")
            }
        } catch (e: DownloadException) {
            sendMessage(MSG_DOWNLOAD_FAILED, e.message)
            BLog.e(TAG, e.message)
        } catch (e: MalformedURLException) {
            sendMessage(MSG_DOWNLOAD_FAILED, "下载链接异常")
            BLog.e(TAG, "MalformedURLException e: $e")
            UpgradeReporter.trackDownloadFail("server_connect_fail", "malformedURL error")
        } catch (e: IOException) {
            UpgradeReporter.trackDownloadFail("server_connect_fail", "IO error")
            sendMessage(MSG_DOWNLOAD_FAILED, "出错啦！稍后再试试吧～")
            BLog.e(TAG, "IOException e: $e")
        } finally {
            TvUtils.closeQuietly(`is`)
        }

        return null
    }

    override fun onPreExecute() {
        // Reporting is enabled before the checks so that storage and network failures found here
        // are tracked.
        UpgradeReporter.setReportEnabled(true)
        // getApkPath passes the storage state to this callback, and each failure branch latches
        // cancelled through sendMessage. For example, 80 MB free is 83,886,080 bytes, which is not
        // above 104,857,600, so it fails.
        filePath = UpgradeFileUtil.getApkPath(mUpgradeInfo) { isAvailable, length ->
            if (!isAvailable) {
                sendMessage(MSG_DOWNLOAD_FAILED, "存储不可用\n请尝试重启设备后重试")
                UpgradeReporter.trackDownloadFail("storage_not_available")
            } else if (length == 0L) {
                sendMessage(MSG_DOWNLOAD_FAILED, "无外置磁盘\n请尝试重启设备后重试")
                UpgradeReporter.trackDownloadFail("storage_not_enough")
                BLog.e(TAG, "getFilePath length == 0")
            } else if (length <= 100L * 1024 * 1024) {
                sendMessage(MSG_DOWNLOAD_FAILED, "空间不足\n请清理后重试")
                UpgradeReporter.trackDownloadFail("storage_not_enough")
                BLog.e(TAG, "getFilePath length <= 104857600")
            }
        }
        connectivityManager =
            FoundationAlias.getFapp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivityManager?.activeNetworkInfo
        // A null network info counts as not connected too, because null never equals CONNECTED.
        if (info?.state != NetworkInfo.State.CONNECTED) {
            sendMessage(MSG_DOWNLOAD_FAILED, "网络连接不可用\n请连接后重试")
            UpgradeReporter.trackDownloadFail("network_not_available")
            BLog.e(TAG, "network not available")
        }
    }
}
