package com.galrator.tv.yst.ui.main

import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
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

    // Channels, from the start as a user reaches it (privacy agreed, the splash dialog closed, For you's message pop-up
    // closed): down from the tab enters the row on its first card (the one under the tab was taken), RIGHT moves to the
    // row's next card, and the centre key plays the card that has the focus.
    @Test
    fun channelsRowTakesRightAndPlaysTheFocusedCard() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.launch(null)
            host.route("/main")
            listOf("ENTER", "DPAD_RIGHT", "ENTER", "DPAD_RIGHT").forEach { host.press(it) }
            host.run(5000)
            host.press("BACK")
            val home = host.top as MainActivity
            repeat(8) { host.press("DPAD_RIGHT") }
            host.run(4000)
            host.press("DPAD_DOWN")
            val first = home.window.decorView.findFocus()!!
            assertEquals(0, (first.parent as RecyclerView).getChildAdapterPosition(first))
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
