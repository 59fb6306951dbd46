package com.galrator.tv.yst.ui.attention

import android.view.View
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class AttentionActivityTest {

    // Signed in on the QR page, /attention lists the uploaders the account follows and shows the first one's space
    // (its rows took the whole width, leaving the space pane none); right moves into the space.
    @Test
    fun followedUploaderAndSpaceAreShown() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/attention")
            val screen = host.top!!
            assertEquals(AttentionActivity::class.java, screen.javaClass)
            val space = screen.findViewById<View>(R.id.fragment_container)!!
            assertTrue(texts(screen.window.decorView).containsAll(listOf("Kitchen Ro", "Keys Mo")))
            assertTrue(space.width > 0 && texts(space).containsAll(listOf("Kitchen Ro", "Home noodle recipe")))
            host.press("DPAD_RIGHT")
            assertTrue(space.hasFocus())
        }
    }
}
