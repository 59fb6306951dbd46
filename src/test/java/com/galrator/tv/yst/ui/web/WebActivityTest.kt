package com.galrator.tv.yst.ui.web

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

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
}
