package com.galrator.tv.yst.ui.main

import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.withoutHomePopUps
import com.galrator.tv.yst.ui.main.content.smartchannel.SmartChannelTabAdapter
import com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/** The Channels tab with the remote (a process of its own: the tabs' live-state registration is kept process-wide). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class HomeChannelsTabTest {

    // Channels: from the first card of a channel row RIGHT moves to the row's next card, and the centre key plays the
    // card that has the focus.
    @Test
    fun channelsRowTakesRightAndPlaysTheFocusedCard() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            val home = host.top as MainActivity
            repeat(9) { host.press("DPAD_RIGHT") }
            host.run(3000)
            host.press("DPAD_DOWN")
            val first = home.window.decorView.findFocus()!!
            host.press("DPAD_RIGHT")
            val next = home.window.decorView.findFocus()!!
            assertTrue(next !== first && next.parent === first.parent && next.left > first.left)
            val data = (next.tag as SmartChannelTabAdapter.ChannelItem.TextData).mrData
            host.press("ENTER")
            val player = host.top as VideoPlayActivity
            assertEquals(data.seasonId.toString(), player.intent.getStringExtra("bundle_avid"))
        }
    }
}
