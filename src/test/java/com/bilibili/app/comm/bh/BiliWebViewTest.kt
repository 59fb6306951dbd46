package com.bilibili.app.comm.bh

import android.net.Uri
import android.webkit.WebView
import app.core.WebResponse
import app.core.WebViewHandler
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.neuron.NeuronsTest
import com.bilibili.lib.neuron.api.Neurons
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A page given to the app's web view loads in the system core (X5 stays off unless switched on);
 * a URL that the offline handler takes over is not loaded, though the observer still hears of it.
 */
@RunWith(RobolectricTestRunner::class)
class BiliWebViewTest {
    @Before
    fun init() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        Neurons.initialize(app, NeuronsTest.Runtime())
    }

    private class AppLinks : WebViewHandler {
        override fun getId() = 1
        override fun getName(): String? = "links"
        override fun getTag(): String? = null
        override fun getTitle(): String? = null
        override fun getOrder() = 0
        override fun release() {}
        override fun shouldOverrideUrl(biliWebView: BiliWebView, url: String) = url.startsWith("bilibili://")
        override fun interceptRequest(biliWebView: BiliWebView, uri: Uri, header: Map<String, String>?): WebResponse? = null
    }

    @Test
    fun pageLoadsInTheSystemCoreUnlessTheHandlerTakesIt() {
        val view = BiliWebView(RuntimeEnvironment.getApplication())
        val inner = view.getWebView() as WebView
        val seen = ArrayList<String>()
        view.setWebBehaviorObserver(object : WebBehaviorObserver {
            override fun onLoadUrl(url: String) {
                seen.add(url)
            }
        })
        view.setWebViewInterceptor(AppLinks())

        view.loadUrl("http://127.0.0.1/page.html")
        view.loadUrl("bilibili://video/1")

        assertEquals(2, view.getWebViewType())
        assertEquals("http://127.0.0.1/page.html", shadowOf(inner).lastLoadedUrl)
        assertEquals(listOf("http://127.0.0.1/page.html", "bilibili://video/1"), seen)
    }
}
