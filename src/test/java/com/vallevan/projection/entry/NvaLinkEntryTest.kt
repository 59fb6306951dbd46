package com.vallevan.projection.entry

import android.content.Intent
import android.os.Bundle
import app.core.CipherConfig
import app.core.FlagRouteIntentFactory
import app.core.GuestMossApp
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.moss.utils.MossAppInfo
import com.bilibili.lib.nirvana.core.internal.bridge.NativeBridge
import com.galrator.tv.yst.ui.base.startServer
import com.sun.net.httpserver.HttpServer
import com.vallevan.projection.service.ProjectionScreenService
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A phone's NVA link (its _nva_ext_ with a callback) opens the entry screen, which answers the phone's callback with the
 * started renderer's link address and the phone's code.
 */
@RunWith(RobolectricTestRunner::class)
class NvaLinkEntryTest {
    @Test
    fun linkRequestIsAnsweredWithTheRendererAddress() {
        val server = startServer()
        val stub = System.getProperty("stubserver.http")
        MossAppInfo.delegate = GuestMossApp
        val replies = LinkedBlockingQueue<String>()
        val phone = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        phone.createContext("/link") { exchange ->
            replies += exchange.requestURI.rawQuery
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        phone.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            runCatching { BLRouter.setUp(app) { it.setLauncher(FlagRouteIntentFactory()) } }
            Robolectric.buildService(ProjectionScreenService::class.java).create()
            val renderer = NativeBridge.renderers.entries.maxByOrNull { it.key }!!.value
            val deadline = System.currentTimeMillis() + 5000
            while (!renderer.started && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertTrue("the receiving service starts the renderer", renderer.started)

            val ext = CipherConfig.encryptToHex("""{"aid":1,"nl":{"cb":"http://127.0.0.1:${phone.address.port}/link","cd":"c1"}}""")
            val intent = Intent(app, ProjectionEntryActivity::class.java).putExtra("projection", Bundle().apply {
                putString("dlna_url", "bilibili://nva?_nva_ext_=$ext")
                putString("from", "phone")
            })
            // The callback goes to the phone itself, not to the servers' stand-in that takes the app's other calls.
            System.clearProperty("stubserver.http")
            Robolectric.buildActivity(ProjectionEntryActivity::class.java, intent).create()

            val query = replies.poll(10, TimeUnit.SECONDS)!!
            val reply = JSONObject(CipherConfig.decryptHex(query.removePrefix("link_reply=")))
            assertEquals("127.0.0.1", reply.getString("nvaLinkAddress"))
            assertEquals("c1", reply.getString("code"))
            assertEquals("phone", reply.getString("from"))
        } finally {
            System.setProperty("stubserver.http", stub)
            phone.stop(0)
            server.close()
        }
    }
}
