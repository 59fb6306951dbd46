/*
 * Decides whether the device clock lies outside an SSL certificate validity window. It uses the
 * cached window from TvPreferenceHelper when present and built-in defaults otherwise. When the
 * clock is outside the window, it schedules a delayed report of the bad time. Callers get the
 * result at once; the report runs later on a handler thread.
 */
package com.galrator.tv.yst.support

import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper
import com.galrator.tv.yst.preference.TvPreferenceHelper
import kotlin.jvm.JvmStatic
import tv.danmaku.android.log.BLog

/**
 * 检查电视机系统时间是否在 SSL 证书有效期之内
 */
object SystemTimeChecker {
    /**
     * Defaults are epoch milliseconds, because they are compared directly with
     * System.currentTimeMillis().
     */
    private const val DEFAULT_SSL_STIME = 1638175912000L
    private const val DEFAULT_SSL_ETIME = 1672476712000L
    /**
     * Delay in milliseconds before the invalid-time report is posted.
     */
    private const val REPORT_DELAY = 5000

    @JvmStatic
    fun isSystemTimeInvalid(): Boolean {
        // SSL证书签名时间/有效期开始时间
        val sslSTime = TvPreferenceHelper.getSSLCertificateStime()
        // SSL证书过期时间/有效期结束时间
        val sslETime = TvPreferenceHelper.getSSLCertificateEtime()

        val currentTimeMillis = System.currentTimeMillis()

        // 优先使用本地缓存的SSL证书有效期开始时间，没有则使用默认值
        var sslSTimeMillis = DEFAULT_SSL_STIME
        // Cached values are in seconds, so a cached 1700000000 becomes 1700000000000 ms; zero or
        // negative means nothing is cached.
        if (sslSTime > 0) {
            sslSTimeMillis = sslSTime * 1000
        }

        // 优先使用本地缓存的SSL证书有效期结束时间，没有则使用默认值
        var sslETimeMillis = DEFAULT_SSL_ETIME
        if (sslETime > 0) {
            sslETimeMillis = sslETime * 1000
        }

        // Both bounds are inclusive: a clock equal to either bound counts as valid.
        val isInvalid =
            currentTimeMillis < sslSTimeMillis || currentTimeMillis > sslETimeMillis
        BLog.i(
            "CheckSystemTimeHelper",
            "checkSystemTime " +
                "currentTimeMillis =$currentTimeMillis, " +
                "sslSTime=$sslSTimeMillis, " +
                "sslETime=$sslETimeMillis, " +
                "result=$isInvalid"
        )

        if (isInvalid) {
            // The time captured here, not the time when the report runs, is what gets reported.
            HandlerThreads.postDelayed(0, {
                reportInvalidTime(currentTimeMillis)
            }, REPORT_DELAY.toLong())
        }
        return isInvalid
    }

    private fun reportInvalidTime(currentTime: Long) {
        // Nothing is tracked until the reporter is initialized.
        if (!NeuronRuntimeHelper.isInitialized()) {
            return
        }
        // The only field sent is current_time, as a decimal string of milliseconds.
        Neurons.trackT(
            false,
            "ott.systemtime.error",
            mapOf(Pair("current_time", currentTime.toString()))
        ) { true }
    }
}
