package app.core

import com.bilibili.lib.httpdns.HttpDNSApiQualityReporter
import tv.danmaku.android.log.BLog

/**
 * The app's one DNS-over-HTTP manager, whose lookups are logged with their provider, answer and
 * cost.
 */
object HttpDnsManagers {
    private val reporter = HttpDNSApiQualityReporter { event ->
        BLog.i("HttpDNSManager", "lookup via ${event.httpDnsIp} code=${event.httpCode} cost=${event.timeCost}ms " +
            "records=${event.records.map { "${it.host}=${it.ips}" }} error=${event.throwable}")
    }

    private val manager by lazy { HttpDnsManager(reporter) }

    @JvmStatic
    fun getDefault(): HttpDnsManager = manager
}
