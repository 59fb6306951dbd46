package com.galrator.tv.yst.ui.web

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.vallevan.lib.route.schemeUri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class WebActivityTest {

    // The web page screen shows the given link in its web view.
    @Test
    fun pageLoadsTheGivenUrl() {
        val host = Host()
        val activity = Robolectric.buildActivity(WebActivity::class.java,
            Intent(host.app, WebActivity::class.java).putExtra("key_url", "http://127.0.0.1/page.html")).setup().get()
        val web = activity.findViewById<ViewGroup>(R.id.container)!!.getChildAt(0) as WebView
        assertEquals("http://127.0.0.1/page.html", shadowOf(web).lastLoadedUrl)
    }

    private fun webView(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    // Links opened through the routes show in their pages: /web as a deep link or a vendor's link opens it (bundle_url),
    // /web_v2 as the deep link (bundle_url) and a home card's activity (url) open it.
    @Test
    fun routedLinksShowInTheirPages() {
        StubServer.start().use {
            val host = Host()
            fun open(path: String, key: String, url: String): String? {
                BLRouter.routeTo(RouteRequest.Builder(schemeUri(path)).extras { put(key, url) }.build(), host.app)
                host.run(2000)
                return shadowOf(webView(host.top!!.window.decorView)!!).lastLoadedUrl
            }
            assertEquals("http://127.0.0.1/a.html", open("/web", "bundle_url", "http://127.0.0.1/a.html"))
            assertEquals("http://127.0.0.1/b.html?open_type=fullscreen", open("/web_v2", "bundle_url", "http://127.0.0.1/b.html"))
            assertEquals("http://127.0.0.1/c.html?open_type=fullscreen", open("/web_v2", "url", "http://127.0.0.1/c.html"))
        }
    }

    // BACK that the page doesn't take leaves /web_v2, and /web opened over the home (not the task's root: no return-visit
    // dialog), for the screen below.
    @Test
    fun backLeavesTheWebPage() {
        StubServer.start().use {
            val host = Host()
            host.launch(null)
            val below = host.top
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/web_v2")).extras { put("url", "http://127.0.0.1/b.html") }.build(), host.app)
            host.run(2000)
            assertTrue(host.top is WebViewActivity)
            host.press("DPAD_DOWN")
            host.press("BACK")
            assertEquals(below, host.top)
            host.route("/main")
            val home = host.top
            host.route("/web?bundle_url=http://127.0.0.1/a.html")
            assertTrue(host.top is WebActivity)
            host.press("BACK")
            assertEquals(home, host.top)
        }
    }
}
