/*
 * Picks the splash ad to show at launch by pairing a server schedule of show periods with ads and
 * videos already cached on the device. loadSplashAd and loadSplashRequestId each cancel their
 * previous task and run a new one on a shared high-priority executor. Both use fetchSplashShow,
 * which submits the network request to that same executor and waits at most the configured
 * timeout. A fresh splash request id is stored in SplashAdCache, otherwise the cached one is used,
 * and when the schedule can't be fetched the cached show periods stand in for it. Results reach
 * the caller's callback on the executor thread.
 */
package app.core

import com.bilibili.cm.BCMExtra
import com.bilibili.droid.thread.BThreadPoolExecutor
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.api.SplashAd
import com.galrator.tv.yst.api.splash.SplashAdList
import com.galrator.tv.yst.api.splash.SplashShow
import com.galrator.tv.yst.support.ServerClock
import com.galrator.tv.yst.support.ad.AdEventHandler
import com.galrator.tv.yst.support.ad.SplashAdCache
import com.galrator.tv.yst.support.ad.buildCachePath
import com.galrator.tv.yst.support.ad.getScreenSize
import java.io.File
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Response
import tv.danmaku.android.log.BLog

object SplashAdFetcher {
    private const val TAG = "SplashAdFetcher"

    private val executorLazy = lazy {
        BThreadPoolExecutor("splash_ad_fetch").highPriority(true)
    }

    /**
     * Wait limit in milliseconds for the show request, read once from remote config as a string;
     * it is 800 ms when the key is absent.
     */
    private val timeoutLazy = lazy {
        (ConfigManager.config()
            .get("yst.ad_splash_request_max_duration") as String?)
            ?.toLong() ?: 800L
    }

    /**
     * Latest tasks, kept so that a new load or a cancel call can interrupt the one still running.
     */
    private var fetchTask: FutureTask<*>? = null
    private var fetchRequestTask: FutureTask<*>? = null

    /**
     * 取消广告拉取任务
     */
    fun cancelAdFetch() {
        val task = fetchTask
        if (task != null && !task.isDone) {
            // cancel(true) interrupts the worker; fetchHitAd checks that flag before calling back,
            // so a cancelled load reports nothing.
            task.cancel(true)
        }
        fetchTask = null
    }

    /**
     * 取消 requestId 拉取任务
     */
    fun cancelRequestFetch() {
        val task = fetchRequestTask
        if (task != null && !task.isDone) {
            task.cancel(true)
        }
        fetchRequestTask = null
    }

    /**
     * 异步加载开屏广告
     * @param result 回调，包含广告对象和 requestId
     */
    fun loadSplashAd(result: (SplashAd?, String?) -> Unit) {
        cancelAdFetch()
        ServerClock.currentTimeMillis()
        val task = FutureTask {
            fetchHitAd(result)
        }
        getExecutor().execute(task)
        fetchTask = task
    }

    /**
     * 异步加载 requestId
     */
    fun loadSplashRequestId(result: (String?) -> Unit) {
        cancelRequestFetch()
        val task = FutureTask {
            fetchSplashRequestId(result)
        }
        getExecutor().execute(task)
        fetchRequestTask = task
    }

    private fun getExecutor(): BThreadPoolExecutor = executorLazy.value

    private fun getRequestTimeout(): Long = timeoutLazy.value

    /**
     * Blocking Retrofit call made on an executor thread; any exception is logged and turned into a
     * null response.
     */
    private fun requestShow(): Response<GeneralResponse<SplashShow>>? {
        var requestShow: Response<GeneralResponse<SplashShow>>? = null
        try {
            val size = getScreenSize()
            val service = ServiceGenerator.createService(BiliUiApiService::class.java)
            val call: Call<GeneralResponse<SplashShow>> = service.getSplashShow(
                size.first,
                size.second,
                BCMExtra.getValue(),
                BiliAccount.get(FoundationAlias.getFapp()).accessKey
            )
            requestShow = call.execute()
        } catch (e: Exception) {
            e.printStackTrace()
            BLog.e(TAG, "requestShow getSplashShow exception: $e")
        }
        return requestShow
    }

    /**
     * A non-empty id from the server replaces the cached one; otherwise the last saved id is
     * returned, which may be null.
     */
    private fun resolveRequestId(showEntity: SplashShow?): String? {
        var requestId = showEntity?.splashRequestId
        if (!requestId.isNullOrEmpty()) {
            SplashAdCache.saveSplashRequestId(requestId)
        } else {
            requestId = SplashAdCache.getSplashRequestId()
        }
        return requestId
    }

    fun fetchSplashShow(): SplashShow? {
        val task = FutureTask {
            requestShow()
        }
        getExecutor().execute(task)
        var resultShow: SplashShow? = null
        try {
            // A timeout raises TimeoutException, which is handled below as a failed request.
            val result = task.get(getRequestTimeout(), TimeUnit.MILLISECONDS)
            // a missing response is reported through the exception path below
            if (result!!.isSuccessful()) {
                if (result.body()?.isSuccess() == true) {
                    val periodCount = result.body()?.data?.showPeriods?.size ?: 0
                    AdEventHandler.requestShowSuccess(periodCount)
                    resultShow = result.body()?.data
                } else {
                    AdEventHandler.requestShowFail()
                }
            } else {
                AdEventHandler.requestShowFail()
            }
        } catch (e: InterruptedException) {
            task.cancel(true)
            Thread.currentThread().interrupt()
        } catch (e: Exception) {
            e.printStackTrace()
            AdEventHandler.requestShowFail()
            BLog.e(TAG, "requestShow taskGet exception: $e")
            task.cancel(true)
        }
        return resultShow
    }

    private fun findMatchingAd(showEntity: SplashShow?, cachedEntity: SplashAdList?): SplashAd? {
        if (showEntity == null || showEntity.showPeriods.isNullOrEmpty()) return null
        if (cachedEntity == null) return null

        // Periods are compared in seconds; a non-positive server time falls back to the device
        // clock.
        var currentTime = ServerClock.now() / 1000L
        if (currentTime <= 0L) {
            currentTime = System.currentTimeMillis() / 1000L
        }

        for (adInfo in showEntity.showPeriods!!) {
            // Bounds are inclusive: at now 1000, a period from 900 to 1000 matches, while one
            // starting at 1001 is skipped.
            if (adInfo.startTime > currentTime || currentTime > adInfo.endTime) continue

            val matchedAd = cachedEntity.list.firstOrNull { it.id == adInfo.id } ?: continue

            val videoPath = buildCachePath(matchedAd.videoUrl, matchedAd.id)
            // The video must already be downloaded and be shorter than the cached maxTime.
            if (videoPath.isNotEmpty() && File(videoPath).exists() &&
                SplashAdCache.getVideoDuration(videoPath) < cachedEntity.maxTime) {

                // These fields are written onto the cached list entry itself before it is
                // returned.
                matchedAd.videoPath = videoPath
                matchedAd.requestId = cachedEntity.requestId
                matchedAd.noSkipTime = cachedEntity.noSkipTime
                // A period-level adCb overrides the cached one only when it is non-empty.
                if (!adInfo.adCb.isNullOrEmpty()) {
                    matchedAd.adCb = adInfo.adCb
                }
                matchedAd.splashRequestId = showEntity.splashRequestId
                BLog.i(TAG, "findHiltSplash matching adInfo: $matchedAd")
                return matchedAd
            }
        }
        return null
    }

    private fun fetchHitAd(result: (SplashAd?, String?) -> Unit) {
        val cachedEntity = SplashAdCache.getSplashAd()
        BLog.i(TAG, "fetchHitAd splashEntity: $cachedEntity")

        val showEntity = fetchSplashShow()
        BLog.i(TAG, "fetchHitAd requestShow: $showEntity")

        val requestId = resolveRequestId(showEntity)
        // Without a server schedule, the cached show periods are wrapped in a local SplashShow
        // carrying the resolved id; with neither, no ad can match.
        val resolvedShow = showEntity ?: run {
            if (cachedEntity?.show.isNullOrEmpty()) {
                null
            } else {
                SplashShow().apply {
                    showPeriods = cachedEntity?.show
                    splashRequestId = requestId
                }.also { local ->
                    BLog.i(TAG, "fetchHitAd local splashShow: $local")
                }
            }
        }

        val matchedAd = findMatchingAd(resolvedShow, cachedEntity)
        if (Thread.currentThread().isInterrupted) return
        // The callback carries either the matched ad, whose own splashRequestId is set, or a null
        // ad together with the request id.
        if (null == matchedAd) {
            result(null, requestId)
        } else {
            result(matchedAd, null)
        }
    }

    private fun fetchSplashRequestId(result: (String?) -> Unit) {
        val showEntity = fetchSplashShow()
        result(resolveRequestId(showEntity))
    }
}
