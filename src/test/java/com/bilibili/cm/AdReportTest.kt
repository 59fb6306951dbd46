package com.bilibili.cm

import com.galrator.tv.yst.api.ad.AdExt
import com.galrator.tv.yst.support.ad.AdEventHandler
import com.galrator.tv.yst.util.AppInfoProvider
import com.galrator.tv.yst.ui.base.startServer
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** An ad's click goes through the ad SDK's first-party reporter to the report host (here a local server). */
@RunWith(RobolectricTestRunner::class)
class AdReportTest {
    private val bodies = LinkedBlockingQueue<String>()
    private lateinit var stub: StubServer
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        stub = startServer()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                bodies.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                val reply = """{"code":0}""".toByteArray()
                exchange.sendResponseHeaders(200, reply.size.toLong())
                exchange.responseBody.use { it.write(reply) }
            }
            start()
        }
    }

    @After
    fun tearDown() {
        server.stop(0)
        stub.close()
    }

    @Test
    fun inlineClickIsUploaded() {
        val app = RuntimeEnvironment.getApplication()
        // The SDK takes its report host from this setting when it starts; the app's other calls keep the stand-in.
        val stubHost = System.setProperty("stubserver.http", "127.0.0.1:${server.address.port}")
        AdSdk.init(app) { setChannelId(1).setProvider(AppInfoProvider(app)) }
        System.setProperty("stubserver.http", stubHost)
        val ad = AdExt().apply { mAdCb = "cb-7"; mCreativeId = 7; mRequestId = "req-1" }

        AdEventHandler.inlineClick(ad, AdEventHandler.EVENT_FROM_INLINE_CLICK, false)

        val upload = JSONObject(bodies.poll(10, TimeUnit.SECONDS)!!).getJSONArray("uploads").getJSONObject(0)
        assertEquals("click", upload.getString("event"))
        assertEquals("OTT_inline_click", upload.getString("event_from"))
        assertEquals("cb-7", upload.getString("ad_cb"))
        assertEquals(7L, upload.getLong("creative_id"))
        assertEquals("req-1", upload.getString("request_id"))
    }
}
