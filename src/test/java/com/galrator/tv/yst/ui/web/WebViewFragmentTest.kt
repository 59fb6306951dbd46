package com.galrator.tv.yst.ui.web

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.ui.base.startServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {

    // A web page (an H5 tab or /web_v2) opens full screen in the page's web view.
    @Test
    fun pageOpensFullScreenInTheWebView() {
        startServer().use {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val fragment = WebViewFragment.newInstance("https://www.example.com/page?x=1")
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val webView = fragment.getRequestFocus() as WebView
            assertEquals("https://www.example.com/page?x=1&open_type=fullscreen", shadowOf(webView).lastLoadedUrl)
        }
    }
}
