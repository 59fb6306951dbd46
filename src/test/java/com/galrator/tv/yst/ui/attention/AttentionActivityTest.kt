package com.galrator.tv.yst.ui.attention

import android.view.View
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.ui.continuous.activity.CtsActivity
import com.galrator.tv.yst.ui.continuous.playerOf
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

    // ENTER on a video of the followed uploader's space opens the uploader's continuous page playing that video (it
    // opened an empty page: no page type, and the video was sent under a name the page doesn't read).
    @Test
    fun enterOnSpaceVideoPlaysIt() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/attention")
            host.press("DPAD_RIGHT")
            host.press("DPAD_DOWN")
            val focused = texts(host.top!!.currentFocus!!)
            host.press("ENTER")
            host.run(4000)
            assertEquals(CtsActivity::class.java, host.top!!.javaClass)
            val player = playerOf(host)
            val playing = player.videoPlayDirectorService.currentPlayableParamsV2 as TvPlayableParams
            assertTrue("$focused", "Home noodle recipe" in focused)
            assertEquals(10002L, playing.avid)
            assertEquals(4, player.playerCoreService.state)
        }
    }
}
