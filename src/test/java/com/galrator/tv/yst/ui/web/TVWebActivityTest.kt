package com.galrator.tv.yst.ui.web

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.startServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TVWebActivityTest {

    // The TV web page loads its web_url (a page of the servers' stand-in) with scripts on; the mask lifts once it has loaded.
    @Test
    fun pageLoadsItsUrlAndLiftsTheMask() {
        startServer().use {
            val url = "http://" + System.getProperty("stubserver.http") + "/tv/page.html"
            val intent = Intent(RuntimeEnvironment.getApplication(), TVWebActivity::class.java).putExtra("web_url", url)
            val activity = Robolectric.buildActivity(TVWebActivity::class.java, intent).setup().get()
            val web = activity.findViewById<WebView>(R.id.webview)!!
            assertEquals(url, shadowOf(web).lastLoadedUrl)
            assertTrue(web.settings.javaScriptEnabled)
            shadowOf(web).webViewClient.onPageFinished(web, url)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.mask)!!.visibility)
        }
    }
}
