package com.galrator.tv.yst.ui.video

import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/** The tag page (/detail/label) lists the videos of the tag it is opened with. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class DetailLabelActivityTest {
    @Test
    fun listsTheTagsVideos() {
        StubServer.start().use {
            val host = Host()
            host.route("/detail/label?bundle_tag_id=1&bundle_tag_name=river")
            val page = host.top as DetailLabelActivity
            // The stand-in's videos tagged 1 (river).
            assertEquals(2, page.getAdapter()!!.itemCount)
            val shown = host.roots().flatMap { texts(it) }
            assertTrue(shown.toString(), shown.contains("Morning river walk"))
        }
    }
}
