/*
 * Downloads splash-ad videos into a local cache, one file at a time, and reports each ad whose
 * video ended up cached. cacheAds is the entry point: it claims the shared downloading flag under
 * a lock so only one batch runs at once, creates the cache directory if needed, then calls
 * downloadFile for every ad with a non-empty video URL. downloadFile streams the body into a
 * ".tmp" sibling and renames it to the final path only after a full, non-empty write.
 */
package app.core

import com.bilibili.lib.okhttp.OkHttpClientWrapper
import com.galrator.tv.yst.api.SplashAd
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.getAvailableLength
import com.galrator.tv.yst.support.ad.AdEventHandler
import com.galrator.tv.yst.support.ad.buildCachePath
import com.galrator.tv.yst.support.ad.getSplashCacheDir
import okhttp3.Request
import okhttp3.Response
import tv.danmaku.android.log.BLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object AdSplashDownloader {
    /**
     * Set only inside the synchronized block and cleared in cacheAds' finally; volatile lets
     * isDownloading read it without taking the lock.
     */
    @Volatile
    private var downloading: Boolean = false

    private const val TAG = "AdSplashDownloader"

    /**
     * Returns the cached path, or null on any failure; an already existing final file is returned
     * at once with no network call.
     */
    private fun downloadFile(url: String,id: Long): String? {
        BLog.i(TAG, "download url: $url")
        val path = buildCachePath(url,id)
        BLog.i(TAG, "download path: $path")
        val file = File(path)
        if (file.exists()) {
            return file.path
        }

        // A leftover temp file from an earlier failed run is removed so the new write starts
        // empty.
        val tmpFile = File("${file.absolutePath}.tmp")
        if (tmpFile.exists()) {
            tmpFile.delete()
        }

        var success = false
        var response: Response? = null
        var outputStream: FileOutputStream? = null
        var inputStream: InputStream? = null
        try {
            outputStream = FileOutputStream(tmpFile, false)
            val request = Request.Builder().url(url).build()
            response = OkHttpClientWrapper.get().newCall(request).execute()
            BLog.i(TAG, "download response code: ${response.code()}")
            if (!response.isSuccessful) {
                return null
            }

            // An unknown length comes back as -1, which passes the space check below; e.g. with
            // 100 MB free, anything above 80 MB is skipped.
            val fileLength: Long = response.body()?.contentLength() ?: 0L
            val availableLength: Long = getSplashCacheDir().absolutePath.getAvailableLength()
            BLog.i(
                TAG,
                "download fileLength: $fileLength availableLength: $availableLength",
            )
            // Skip the download when the file would take more than 80% of the free space.
            if (fileLength > availableLength * 0.8) {
                BLog.i(TAG, "download free space not enough")
                return null
            }

            inputStream = response.body()?.byteStream()
            if (inputStream == null) {
                return null
            }

            val data = ByteArray(1024)
            while (true) {
                val count = inputStream.read(data)
                if (count <= 0) {
                    break
                }
                outputStream.write(data, 0, count)
            }

            // An empty download or a failed rename both count as failure, leaving no file at the
            // final path.
            if (tmpFile.length() <= 0 || !tmpFile.renameTo(file)) {
                return null
            }
            success = true
            return file.path
        } catch (e: IOException) {
            e.printStackTrace()
            BLog.e(TAG, "download error: $e")
        } finally {
            // Runs on every early return and on IOException, so no partial temp file is left
            // behind.
            if (!success) {
                tmpFile.delete()
            }
            BLog.i(TAG, "download success: $success")
            response?.body()?.close()
            TvUtils.closeQuietly(outputStream)
            TvUtils.closeQuietly(inputStream)
        }
        return null
    }

    fun isDownloading(): Boolean {
        return downloading
    }

    /**
     * A call made while a batch is running returns at once; its list is dropped, not queued.
     */
    fun cacheAds(dataList: ArrayList<SplashAd>) {
        synchronized(this) {
            if (downloading) {
                return
            }
            downloading = true
        }

        try {
            if (!getSplashCacheDir().exists()) {
                getSplashCacheDir().mkdirs()
            }

            dataList.forEach { splashAd ->
                val url = splashAd.videoUrl
                if (url.isNullOrEmpty()) {
                    return@forEach
                }

                val filePath = downloadFile(url,splashAd.id)
                // Only successes are reported; failed ads are skipped silently.
                val isFail = filePath.isNullOrEmpty()
                if (!isFail) {
                    AdEventHandler.reportCacheSuccess(splashAd.adCb, url)
                }
            }

            BLog.i(TAG, "download complete")
        } finally {
            // Cleared even when a non-IO exception escapes, so later calls are not blocked
            // forever.
            downloading = false
        }
    }
}
