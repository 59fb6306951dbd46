package com.galrator.tv.yst.ui.videoPlay

import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.video.controller.PlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/** The video route opens the player screen, which plays the catalogue's video that the route names to its end; the remote pauses it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class VideoPlayRouteTest {
    @Test
    fun theRoutedVideoPlaysToItsEnd() {
        StubServer.start().use {
            val host = Host()
            host.route("/videoPlay?bundle_avid=10001")
            val activity = host.top as VideoPlayActivity
            assertTrue(host.roots().flatMap { texts(it) }.contains("Morning river walk"))
            val player = activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
            val core = PlayerFragment.getPlayerContainer(player)!!.playerCoreService
            // The stand-in's video 10001 is 245 s long; it plays on.
            val at = core.currentPosition
            host.run(2000)
            assertEquals(4, core.state)
            assertEquals(245_000, core.duration)
            assertTrue(core.currentPosition > at)
            // From near its end it plays to completion.
            core.seekTo(242_000)
            host.run(5000)
            assertEquals(6, core.state)
        }
    }

    /** The remote's centre key pauses the playing video with the control bar hidden, and resumes it. */
    @Test
    fun theRemotesCentreKeyPausesAndResumes() {
        StubServer.start().use {
            val host = Host()
            host.route("/videoPlay?bundle_avid=10001")
            val activity = host.top as VideoPlayActivity
            val player = activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
            val core = PlayerFragment.getPlayerContainer(player)!!.playerCoreService
            assertEquals(4, core.state)
            host.press("DPAD_CENTER")
            assertEquals(5, core.state)
            host.press("DPAD_CENTER")
            assertEquals(4, core.state)
        }
    }
}
