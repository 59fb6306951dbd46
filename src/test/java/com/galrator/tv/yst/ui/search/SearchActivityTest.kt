package com.galrator.tv.yst.ui.search

import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class SearchActivityTest {

    // The search page shows the server's hot words beside the keyboard; a submitted word lists the matching videos on the
    // result page, which focus reaches from the keyboard through the hot words.
    @Test
    fun hotWordsThenResults() {
        StubServer.start().use {
            val host = Host()
            val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
            host.run(3000)
            assertTrue(texts(activity.window.decorView).containsAll(listOf("Hot", "river", "noodle", "piano")))
            activity.onQuerySubmitted("river", "")
            host.run(2000)
            assertTrue(activity.isActive())
            host.run(1000)
            assertTrue(activity.isActive())
            host.run(2000)
            assertTrue(texts(activity.window.decorView).contains("Morning river walk"))
        }
    }
}
