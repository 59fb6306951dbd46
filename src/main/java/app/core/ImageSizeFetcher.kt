/*
 * Looks up the pixel width and height of network images and delivers them to callbacks on the main
 * thread. requestImageSize answers from an in-memory cache when it can. Otherwise it hands the
 * download to a background executor, which decodes only the image bounds, caches the size and
 * posts it back. release stops the executor, drops any pending main-thread callbacks and clears
 * the cache.
 */
package app.core

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import com.bilibili.droid.thread.BThreadPoolExecutor
import com.vallevan.lib.util.TraceReports
import java.net.URL

class ImageSizeFetcher {
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val executor: BThreadPoolExecutor
    /**
     * Holds up to 200 url-to-(width, height) entries, since LruCache counts each entry as size 1
     * by default; fetches that throw are never stored, so they are retried on the next request.
     */
    private val sizeCache: LruCache<String, Pair<Int, Int>> = LruCache(200)

    inner class SizeCallbackTask(
        private var callback: ((Int, Int, String?) -> Unit)?,
        private var width: Int,
        private var height: Int,
        private var url: String?
    ) : Runnable {
        override fun run() {
            callback?.invoke(width, height, url)
        }
    }

    init {
        executor = BThreadPoolExecutor(
            "yst.rank.image.size.fetcher"
        )
    }

    /**
     * 获取网络图片的宽高
     * 只解码图片的边界，获取宽高
     * @param url 图片网络地址
     * @param callback 获取到宽高后的回调，回调在主线程
     */
    private fun ImageSizeFetcher.fetchImageSize(
        url: String?,
        callback: ((Int, Int, String?) -> Unit)?
    ) {
        try {
            val imageUrl = URL(url)
            imageUrl.openConnection().getInputStream().use { `in` ->
                val o = BitmapFactory.Options()
                // Bounds-only decoding allocates no bitmap. If the stream cannot be decoded but no
                // exception is thrown, outWidth and outHeight are -1, and those values are cached
                // and delivered.
                o.inJustDecodeBounds = true
                BitmapFactory.decodeStream(`in`, null, o)
                sizeCache.put(url, o.outWidth to o.outHeight)

                mainHandler.post(
                    SizeCallbackTask(
                        callback,
                        o.outWidth,
                        o.outHeight,
                        url
                    )
                )
            }
        } catch (e: Exception) {
            // On any exception the callback still runs, with width 0 and height 0.
            mainHandler.post(SizeCallbackTask(callback, 0, 0, url))
            TraceReports.traceReport("Here happens an error on fetching image size.", e)
        }
    }

    fun requestImageSize(url: String?, callback: ((Int, Int, String?) -> Unit)?) {
        // A null or empty url returns without ever invoking the callback.
        if (url == null || url.isEmpty()) {
            return
        }

        val size = sizeCache.get(url)
        if (size != null) {
            mainHandler.post(
                SizeCallbackTask(
                    callback,
                    size.first,
                    size.second,
                    url
                )
            )
            return
        }

        executor.execute { fetchImageSize(url, callback) }
    }

    /**
     * 释放所有的资源
     */
    fun release() {
        executor.shutdownNow()
        mainHandler.removeCallbacksAndMessages(null)
        sizeCache.evictAll()
    }
}
