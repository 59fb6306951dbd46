/*
 * Holds one pending splash result between a call to fetchSplash and a later call to
 * takePendingSplash. fetchSplash picks the mode: while the sinker is sinking, only a request id is
 * loaded; otherwise the ad and its id are loaded together, and the callbacks fill the pending
 * fields whenever they arrive. takePendingSplash hands over whatever has arrived, clears it, and
 * cancels the fetch that matches the current state.
 */
package com.galrator.tv.yst.support.ad

import app.core.SplashAdFetcher
import app.core.SplashAdSinker
import com.galrator.tv.yst.api.SplashAd
import tv.danmaku.android.log.BLog

object AdSplashManager {
    private const val STATE_NOTHING = 0
    private const val STATE_SINKING = 1
    private var pendingSplashAd: SplashAd? = null
    private var pendingRequestId: String? = null

    private var state = STATE_NOTHING

    fun fetchSplash() {
        when {
            SplashAdSinker.isSinking() -> {
                BLog.i("AdSplashManager", "fetchSplash isSinking")
                // 下沉中，只获取 requestId
                SplashAdFetcher.loadSplashRequestId { id ->
                    pendingRequestId = id
                }
                // The state is set right after the load starts, not inside its callback, so a take
                // that comes before the callback returns null values.
                state = STATE_SINKING
            }
            else -> {
                SplashAdFetcher.loadSplashAd { ad, requestId ->
                    pendingSplashAd = ad
                    pendingRequestId = requestId
                }
                state = STATE_NOTHING
            }
        }
    }

    fun takePendingSplash(): Pair<SplashAd?, String?>? {
        val requestId = pendingRequestId
        // The id is cleared in every branch, so a second take returns a null id until the next
        // fetch.
        pendingRequestId = null // no matter what we take, remember to clear
        return when (state) {
            STATE_SINKING -> {
                SplashAdFetcher.cancelRequestFetch()
                // In the sinking state the ad slot is always reported as null.
                null to requestId
            }
            STATE_NOTHING -> {
                val ad = pendingSplashAd
                pendingSplashAd = null
                SplashAdFetcher.cancelAdFetch()
                ad to requestId
            }
            else -> null
        }
    }

    fun clearSinking() {
        SplashAdSinker.requestAndSync()
    }
}
