/*
 * Requests the splash ad list on a background executor, then saves it and reconciles the local
 * video cache. requestAndSync schedules one task two seconds later unless one is still pending or
 * running. The task reports the ids of ads already cached. On success it saves the list, deletes
 * cache files absent from it and passes the still uncached ads to AdSplashDownloader, unless a
 * download is already in progress.
 */
package app.core

import com.bilibili.cm.BCMExtra
import com.bilibili.droid.thread.BThreadPoolExecutor
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.api.SplashAd
import com.galrator.tv.yst.api.splash.SplashAdList
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ad.SplashAdCache
import com.galrator.tv.yst.support.ad.buildCacheKey
import com.galrator.tv.yst.support.ad.buildCachePath
import com.galrator.tv.yst.support.ad.getScreenSize
import com.galrator.tv.yst.support.ad.getSplashCacheDir
import retrofit2.Response
import tv.danmaku.android.log.BLog
import java.io.File
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 开屏广告下沉逻辑
 * - 请求
 * - 清理
 */
object SplashAdSinker {

    private val executorLazy = lazy { BThreadPoolExecutor("splash_ad_sink") }

    /**
     * Delegates to a lazy, so the thread pool is only built when requestAndSync first schedules
     * work.
     */
    private val executor by executorLazy

    /**
     * Volatile so isSinking reads the latest future across threads; while this is null, isSinking
     * is false.
     */
    @Volatile
    private var scheduledFuture: ScheduledFuture<*>? = null

    /**
     * 是否正在下沉
     */
    fun isSinking() = scheduledFuture?.isDone == false

    fun requestAndSync() {
        if (isSinking()) {
            BLog.i("SplashAdSinker", "requestAndSync isSinking")
            return
        }
        // Runs requestAndSyncTask once after 2000 ms. The stored future makes calls made before
        // the task finishes return early.
        scheduledFuture = executor.schedule(::requestAndSyncTask, 2000, TimeUnit.MILLISECONDS)
    }

    private fun requestAndSyncTask() {
        val response = requestSplash()
        // A null response from a thrown request, a non-success HTTP status, or a missing or
        // unsuccessful body ends the run without touching the cache.
        if (response == null || !response.isSuccessful || response.body()?.isSuccess != true) {
            BLog.i("SplashAdSinker", "requestAndSync response not success")
            return
        }

        syncSplash(response.body()?.data)
    }

    private fun requestSplash(): Response<GeneralResponse<SplashAdList>>? {
        BLog.i("SplashAdSinker", "requestSplash")
        return try {
            // Sends the ids of previously saved ads whose video file already exists, joined with
            // commas; for example, ids 5 and 9 become "5,9".
            val splashAds = collectCachedIds(SplashAdCache.getSplashAd())
            val screenSize = getScreenSize()
            ServiceGenerator.createService(BiliUiApiService::class.java).getSplashAd(
                TvUtils.localIpAddress,
                screenSize.second,
                screenSize.first,
                BCMExtra.getValue(),
                BiliAccount.get(FoundationAlias.getFapp()).accessKey,
                splashAds.joinToString(",") { it.toString() }
            ).execute()
        } catch (e: Exception) {
            // Any exception is logged and turned into null, which requestAndSyncTask treats as
            // failure.
            e.printStackTrace()
            BLog.e("SplashAdSinker", "requestSplash exception: $e")
            null
        }
    }

    /**
     * 收集从服务端下发的ads中已缓存的id
     */
    private fun collectCachedIds(splashResp: SplashAdList?): MutableList<Long> {
        val ids = mutableListOf<Long>()
        splashResp?.list?.forEach {
            val cachePath = buildCachePath(it.videoUrl, it.id)
            if (cachePath.isNotEmpty() && File(cachePath).exists()) {
                ids.add(it.id)
            }
        }
        return ids
    }

    private fun syncSplash(data: SplashAdList?) {
        BLog.i("SplashAdSinker", "syncSplash data: $data isDownloading: ${AdSplashDownloader.isDownloading()}")
        // 正在下载中，直接返回
        if (AdSplashDownloader.isDownloading()) return
        // 数据保存
        SplashAdCache.saveSplashAd(data)
        SplashAdCache.saveSplashRequestId(data?.splashRequestId)

        // 清理
        val clearInvalid = clearInvalidFiles(data?.list)
        // 启动下载
        BLog.i("SplashAdSinker", "syncSplash download list: $clearInvalid")
        // The list now holds only ads without a cached file, so only those are downloaded; a null
        // or empty list starts nothing.
        clearInvalid?.let {
            if (!it.isNullOrEmpty()) {
                AdSplashDownloader.cacheAds(it)
            }
        }
    }

    /**
     * * 清理失效的广告视频文件
     */
    private fun clearInvalidFiles(splashResp: ArrayList<SplashAd>?): ArrayList<SplashAd>? {
        val path = getSplashCacheDir()
        if (!path.exists() || !path.isDirectory) return splashResp

        val listFiles = path.listFiles()
        // Matched ads are removed from the list in place as already cached, and unmatched files
        // are deleted together with their show record. For example, list [A, B] with files for A
        // and C deletes C and returns [B].
        listFiles?.forEach { file ->
            // 从最新的视频列表中进行匹配查找
            val pair = findMatchingAd(file.name, splashResp)
            if (pair.first) {
                splashResp?.remove(pair.second)
            } else {
                // 若未匹配到 则说明是无效视频，直接删除该文件
                file.delete()

                // 删除记录
                SplashAdCache.clearShowRecord(file.path)

                BLog.i("SplashAdSinker", "clearInvalid delete $file")
            }
        }
        return splashResp
    }

    /**
     * 服务端下发的广告列表中是否包含该cache文件
     */
    private fun findMatchingAd(fileName: String, ads: ArrayList<SplashAd>?): Pair<Boolean, SplashAd?> {
        // .tmp files and a null or empty list never match, so the caller deletes such files.
        if (fileName.endsWith(".tmp") || ads.isNullOrEmpty()) return Pair(false, null)

        ads.forEach {
            if (it.videoUrl.isNullOrEmpty()) return@forEach

            val targetCacheKey = buildCacheKey(it.videoUrl, it.id)
            // A file matches when its name equals the cache key built from the ad's URL and id;
            // ads without a URL are skipped.
            if (targetCacheKey == fileName) return Pair(true, it)
        }
        return Pair(false, null)
    }
}
