package com.bilibili.cm

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.galrator.tv.yst.api.ad.AdExt
import com.galrator.tv.yst.support.ad.AdEventHandler
import com.galrator.tv.yst.ui.base.startServer
import com.galrator.tv.yst.util.AppInfoProvider
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import stubserver.StubServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** An ad's events go through the ad SDK's first-party reporter to the report host (here a local server). */
@RunWith(RobolectricTestRunner::class)
class AdReportTest {
    companion object {
        private val bodies = LinkedBlockingQueue<String>()

        /** One report host a run: the SDK starts once a process and keeps the host it read then. */
        private val host: HttpServer by lazy {
            HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { exchange ->
                    bodies.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                    val reply = """{"code":0}""".toByteArray()
                    exchange.sendResponseHeaders(200, reply.size.toLong())
                    exchange.responseBody.use { it.write(reply) }
                }
                start()
            }
        }
    }

    private lateinit var stub: StubServer
    private val app = RuntimeEnvironment.getApplication()
    private val ad = AdExt().apply { mAdCb = "cb-7"; mCreativeId = 7; mRequestId = "req-1" }

    @Before
    fun setUp() {
        stub = startServer()
        // The SDK takes its report host from this setting when it starts; the app's other calls keep the stand-in.
        val stubHost = System.setProperty("stubserver.http", "127.0.0.1:${host.address.port}")
        AdSdk.init(app) { setChannelId(1).setProvider(AppInfoProvider(app)) }
        System.setProperty("stubserver.http", stubHost)
        bodies.clear()
    }

    @After
    fun tearDown() = stub.close()

    private fun nextUpload() = JSONObject(bodies.poll(10, TimeUnit.SECONDS)!!).getJSONArray("uploads").getJSONObject(0)

    @Test
    fun inlineClickIsUploaded() {
        AdEventHandler.inlineClick(ad, AdEventHandler.EVENT_FROM_INLINE_CLICK, false)

        val upload = nextUpload()
        assertEquals("click", upload.getString("event"))
        assertEquals("OTT_inline_click", upload.getString("event_from"))
        assertEquals("cb-7", upload.getString("ad_cb"))
        assertEquals(7L, upload.getLong("creative_id"))
        assertEquals("req-1", upload.getString("request_id"))
    }

    @Test
    fun clickMadeOfflineIsKeptAndSentAfterTheNextUpload() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        connectivity.setActiveNetworkInfo(null)
        AdEventHandler.inlineClick(ad, AdEventHandler.EVENT_FROM_INLINE_CLICK, false)
        assertNull(bodies.poll(2, TimeUnit.SECONDS))

        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        AdEventHandler.inlineExposure(ad, false)

        assertEquals("show", nextUpload().getString("event"))
        val kept = nextUpload()
        assertEquals("click", kept.getString("event"))
        assertEquals("cb-7", kept.getString("ad_cb"))
    }
}
