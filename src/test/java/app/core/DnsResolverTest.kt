package app.core

import com.bilibili.lib.httpdns.HttpDNSApiQualityReporter
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A host resolved over DNS-over-HTTP (the query pointed at this machine): its addresses and the quality event. */
@RunWith(RobolectricTestRunner::class)
class DnsResolverTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/d") { exchange ->
            val body = if (exchange.requestURI.query == "dn=api.example.com&ttl=1") "10.0.0.1;10.0.0.2,300" else ""
            exchange.sendResponseHeaders(200, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("stubserver.http")
    }

    @Test
    fun resolvesThroughTheDnsService() {
        System.setProperty("stubserver.http", "127.0.0.1:${server.address.port}")
        val events = mutableListOf<HttpDNSApiQualityReporter.Event>()
        val record = DnsResolver().resolve("api.example.com") { events += it }!!
        assertEquals(listOf("10.0.0.1", "10.0.0.2"), record.ips)
        assertEquals(200, events.single().httpCode)
        assertEquals(record, events.single().records.single())
    }
}
