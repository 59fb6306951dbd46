package app.core

import com.bilibili.lib.httpdns.DNSProvider
import com.bilibili.lib.httpdns.HttpDNSApiQualityReporter

/**
 * The DNS-over-HTTP services the manager rotates through, by name: the one DnsResolver asks
 * (tencent). Their lookups would report to [reporter]; the library's stand-in resolves through the
 * system resolver, so none runs here.
 */
class DnsProviderFactory(private val reporter: HttpDNSApiQualityReporter) {
    fun createProviders(): List<DNSProvider> = listOf(DNSProvider { "tencent" })
}
