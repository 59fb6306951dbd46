/*
 * Caches a remote splash image on local storage and records its path under the "first_splash"
 * preference, which the splash screen reads on launch. scheduleDownload waits five seconds and
 * then starts a background task that calls fetchSplashConfig. That method asks the API for this
 * channel's image URL and works out the local path for it. It downloads through downloadSplash
 * only when that path differs from the stored one or its file is gone. Files are named by the MD5
 * of the URL inside the directory getSplashFilePath picks, so one URL maps to one file name in a
 * given directory.
 */
package com.galrator.tv.yst.ui.main.splash

import android.content.Context
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import bolts.Task
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.okhttp.OkHttpClientWrapper
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.Md5Utils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.getAvailableLength
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import okhttp3.Request
import okhttp3.Response
import tv.danmaku.android.log.BLog

class SplashDownloader {

    /**
     * Null or empty paths are ignored, which lets callers pass the stored preference value whether
     * or not one was saved.
     */
    private fun deleteFile(path: String?) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        File(path!!).delete()
        BLog.d(TAG, "delete old file :$path")
    }

    /**
     * Returns the local path for url, or null on an empty url, too little space, a non-success
     * response, an empty body or an IOException. If the final file already exists, its path is
     * returned without any request. Otherwise bytes go into a sibling ".tmp" file that is renamed
     * into place only when it holds at least one byte, so the final name never holds a partial
     * download.
     */
    private fun downloadSplash(url: String): String? {
        BLog.d(TAG, "download url: $url")
        if (TextUtils.isEmpty(url)) {
            return null
        }
        // With spaceCheck true this returns null when under 20 MiB is free, which aborts the
        // download.
        val targetPath = getSplashFilePath(url, true)
        if (TextUtils.isEmpty(targetPath)) {
            return null
        }
        var result = false
        BLog.d(TAG, "download path: $targetPath")
        val downloadFile = File(targetPath!!)
        if (downloadFile.exists()) {
            return downloadFile.path
        }
        val tempFile = File(
            downloadFile.absolutePath + ".tmp"
        )
        // A temp file left by an interrupted earlier run is cleared so writing starts from an
        // empty file.
        if (tempFile.exists()) {
            tempFile.delete()
        }
        var response: Response? = null
        var fd: RandomAccessFile? = null
        var fileLock: FileLock? = null
        var inputStream: InputStream? = null
        try {
            // Mode "rwd" writes content to the device synchronously. The exclusive channel lock is
            // held for the whole download and released in finally.
            fd = RandomAccessFile(tempFile, "rwd")
            fileLock = fd.channel.lock()
            fd.seek(0)
            val okHttpRequest = Request.Builder().url(url).build()
            response = OkHttpClientWrapper.get().newCall(okHttpRequest).execute()
            BLog.d(TAG, "download response code: " + response.code())
            if (response.isSuccessful) {
                inputStream = response.body()?.byteStream()
            }
            if (inputStream != null) {
                val b = ByteArray(1024)
                var len: Int
                // Copies in 1 KiB chunks until read returns -1 at the end of the stream.
                while (inputStream.read(b).also { len = it } > 0) {
                    fd.write(b, 0, len)
                }
                // A successful response with an empty body leaves the temp file at length 0, so
                // result stays false and the temp file is deleted below.
                if (tempFile.length() > 0) {
                    result = tempFile.renameTo(downloadFile)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Runs on every exit path, including IOException, so a failed or partial temp file is
            // removed. The lock is released before its file is closed.
            if (!result) {
                tempFile.delete()
            }
            BLog.d(TAG, "download success: $result")
            response?.body()?.close()
            TvUtils.closeQuietly(fileLock)
            TvUtils.closeQuietly(fd)
            TvUtils.closeQuietly(inputStream)
        }
        return if (result) downloadFile.path else null
    }

    /**
     * Makes blocking network calls, so startDownload runs it on a background task. A new
     * successful download replaces the stored path and deletes the old file. An unchanged path
     * whose file still exists is kept, and so is the current image after a failed HTTP response. A
     * nonzero result code, an empty URL or a failed download clears the preference and deletes the
     * old file. Exceptions are swallowed and leave the stored path as it was.
     */
    fun fetchSplashConfig() {
        var shouldDelete = true
        var preSplashPath: String? = null
        try {
            val api = ServiceGenerator.createService(BiliUiApiService::class.java)
            val call = api.getSplash(ChannelHelper.getChannel(fapp))
            val response = call!!.execute()
            preSplashPath =
                TvPreferenceHelper(fapp).preferencesCommon.getString("first_splash", null)
            if (response.isSuccessful) {
                val result = response.body()
                if (result?.code == 0) {
                    val url = result.data
                    if (url.length > 0) {
                        val originalUrl = ImageUrlHelper.forOriginal(url)
                        val filePath = getSplashFilePath(originalUrl, false)
                        // No space check here: the comparison only needs the name. Equal paths
                        // with an existing file mean this URL is already cached.
                        if (preSplashPath != filePath || (filePath != null && !File(filePath).exists())) {
                            val path = downloadSplash(originalUrl)
                            if (path != null) {
                                TvPreferenceHelper(fapp).preferencesCommon.edit()
                                    .putString("first_splash", path).apply()
                                shouldDelete = false
                                // When the old and new paths match, because a missing file was
                                // downloaded again, the just-written file must not be deleted.
                                if (preSplashPath != path) {
                                    deleteFile(preSplashPath)
                                }
                            }
                        } else {
                            shouldDelete = false
                        }
                    }
                }
            } else {
                // A failed HTTP request keeps the current image instead of clearing it.
                shouldDelete = false
            }
            if (shouldDelete) {
                TvPreferenceHelper(fapp).preferencesCommon.edit().putString("first_splash", null)
                    .apply()
                deleteFile(preSplashPath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        private const val TAG = "SplashHelper"

        private const val SPLASH_SDCARD_DIR_NAME = "splash"

        /**
         * 20 * 1024 * 1024 = 20,971,520 bytes must be free in the target directory before a
         * download starts.
         */
        private const val MIN_DOWNLOAD_AVAILABLE_SPACE = 20 * 1024 * 1024L

        /**
         * Posts to handler thread 0 after 5 seconds; the network work is then moved to a
         * background task.
         */
        fun scheduleDownload() {
            HandlerThreads.postDelayed(0, {
                startDownload()
            }, 5 * 1000L)
        }

        private fun startDownload() {
            try {
                BLog.d(TAG, "downloadSplash start")
                // The task's result is not observed; fetchSplashConfig handles its own exceptions.
                Task.callInBackground {
                    val splashDownloader = SplashDownloader()
                    splashDownloader.fetchSplashConfig()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The directory is chosen in this order: the app's external "splash" files directory, then
         * the public Downloads directory. The cache directory is used when neither was found or
         * the chosen one reports zero available bytes. For example, directory "/x/splash" and a
         * url give "/x/splash/" followed by the url's MD5.
         */
        fun getSplashFilePath(url: String?, spaceCheck: Boolean): String? {
            if (TextUtils.isEmpty(url)) {
                return null
            }
            var dir = fapp.getExternalFilesDir(SPLASH_SDCARD_DIR_NAME)
            if (dir == null || TextUtils.isEmpty(dir.absolutePath)) {
                dir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            }
            if (dir != null) {
                val available = dir.absolutePath.getAvailableLength()
                if (available == 0L) {
                    dir = null
                }
            }
            if (dir == null || TextUtils.isEmpty(dir.absolutePath)) {
                dir = fapp.cacheDir
            }
            if (dir == null) {
                return null
            }
            // Creates the directory so the temp file can later be opened inside it.
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val dirPath = dir.absolutePath
            if (spaceCheck) {
                val available = dirPath.getAvailableLength()
                if (available < MIN_DOWNLOAD_AVAILABLE_SPACE) {
                    BLog.e(TAG, "disk space insufficient， insufficient: $available")
                    return null
                }
            }
            // Avoids a doubled separator when the directory path already ends in a slash.
            return if (dirPath.endsWith("/")) {
                dirPath + Md5Utils.encoderByMd5(url)
            } else {
                dirPath + File.separator + Md5Utils.encoderByMd5(
                    url
                )
            }
        }


        /**
         * Runs once when the companion object is first used and reads the default display's
         * metrics. From API 17 on it reads the real metrics, which include system decorations.
         */
        init {
            val windowService =
                fapp.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            val display = windowService?.defaultDisplay
            val metrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display?.getMetrics(metrics)
            } else {
                display?.getRealMetrics(metrics)
            }
            // fallback sizes when the display reports no metrics
            if (metrics.widthPixels <= 0) {
                TvUtils.getDimensionPixelSize(R.dimen.px_1000)
                TvUtils.getDimensionPixelSize(R.dimen.px_920)
            }
            if (metrics.heightPixels <= 0) {
                TvUtils.getDimensionPixelSize(R.dimen.px_1000)
                TvUtils.getDimensionPixelSize(R.dimen.px_80)
            }
        }
    }
}
