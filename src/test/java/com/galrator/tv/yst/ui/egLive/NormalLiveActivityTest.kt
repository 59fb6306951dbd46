package com.galrator.tv.yst.ui.egLive

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.ChannelPool
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.dm.model.DmLiveElemData
import com.galrator.tv.yst.ui.base.viewWithText
import com.galrator.tv.yst.video.controller.PlayerFragment
import com.vallevan.projection.service.ProjectionScreenService
import master.flame.danmaku.ui.widget.DanmakuView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import tv.danmaku.biliplayerv2.service.IPlayerCoreService

/** The normal live room: its route plays the catalogue's room 7001; the screen follows the room's pushed live status and shows its viewer count and bottom message. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class NormalLiveActivityTest {
    @Test
    fun theRoomsPushedStatusStopsAndResumesTheStream() = liveRoomFollowsItsStatus("/live/normal?bundle_season_id=7001", roomNotices = true)

    // Opened over the launcher's start-up, whose remote config starts the projection service (the room's receiver), the
    // room's live danmaku comment (its DmLiveMsg) reaches the screen as the app's live danmaku of the room: the
    // player's danmaku view draws it; the room's viewer count and bottom message show apart.
    @Test
    fun theRoomsLiveDanmakuReachesTheScreen() {
        StubServer.start().use {
            val host = Host()
            host.launch(null)
            host.route("/live/normal?bundle_season_id=7001")
            fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            fun drawn() = host.roots().flatMap(::views).filterIsInstance<DanmakuView>().filter { it.isShown }.flatMap { it.shownDanmakus }.map { it.text.toString() }
            // The room's stream comes in real time.
            assertTrue((0..10).any { drawn() == listOf("Looks delicious!") || false.also { host.run(500) } })
            val dm = shadowOf(host.app).broadcastIntents.filter { it.action == "action_live_room_client_broadcast" && it.getIntExtra("type", 0) == 3 }
                .flatMap { it.getParcelableArrayListExtra<DmLiveElemData>("msg").orEmpty() }
            assertEquals(listOf("7001: Looks delicious!"), dm.map { "${it.roomId}: ${it.content}" })
            // The room's viewer count (top right) and bottom message (at the bottom) show apart, on the first join (the
            // count may come before its widget is made).
            val screen = host.top!!
            val count = screen.findViewById<TextView>(R.id.topPeopleSumText)!!
            val message = screen.findViewById<TextView>(R.id.marquee_text)!!
            assertTrue((0..20).any { count.text.isNotEmpty() && count.isShown && message.isShown || false.also { host.run(500) } })
            assertEquals(listOf("1520", "Dumplings tonight at eight"), listOf(count.text.toString(), message.text.toString()))
            onScreenApart(count, message)
            assertTrue(count.top < message.top)
            host.top!!.finish()
            host.run(1000)
            (ChannelPool::class.java.getDeclaredField("channels").apply { isAccessible = true }.get(ChannelPool) as MutableMap<*, *>).clear()
        }
    }

    // A room id that the page checks for (0) closes the page, which leaves without a crash.
    @Test
    fun aBadRoomIdClosesThePage() {
        StubServer.start().use {
            val host = Host()
            host.launch(null)
            val before = host.top
            host.route("/live/normal?bundle_season_id=0")
            assertEquals(before, host.top)
        }
    }
}

/**
 * Opens a live room screen through [route]: its stream plays. The room joined through the live room service receiver
 * (which the projection service registers, as the start binds it) is told its status by the broadcast room on each join;
 * the screen leaves the room while another one is in front and joins it again on return. On the air (1) the stream plays
 * on, off the air (2) stops it, back on the air plays it again.
 */
fun liveRoomFollowsItsStatus(route: String, roomNotices: Boolean = false) {
    StubServer.start().use { server ->
        val host = Host()
        val service = Robolectric.buildService(ProjectionScreenService::class.java).create()
        host.route(route)
        val screen = host.top as FragmentActivity
        val player = screen.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
        val core: IPlayerCoreService = PlayerFragment.getPlayerContainer(player)!!.playerCoreService
        assertEquals(4, core.state)
        for ((status, state) in listOf(1 to 4, 2 to 8, 1 to 4)) {
            server.answers().update("lives", "room_id", "7001", "live_status", status)
            host.app.startActivity(Intent().setClassName(host.app, "android.app.Activity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            host.run(1000)
            host.top!!.finish()
            host.run(4000)
            assertEquals(screen, host.top)
            assertEquals(state, core.state)
            // Over the playing stream, the room's viewer count and bottom message show (the player's receivers of both;
            // the room's stream comes in real time).
            fun noticesShow() = listOf("1520", "Dumplings tonight at eight").all { t -> host.roots().any { viewWithText(it, t)?.isShown == true } }
            if (roomNotices && state == 4) assertTrue((0..10).any { noticesShow() || false.also { host.run(500) } })
        }
        // Leaving the screen leaves its room (the client's rooms are kept process-wide).
        screen.finish()
        host.run(1000)
        service.destroy()
        // The app's gRPC channels (the broadcast tunnel's among them) are kept process-wide, on this server's port.
        (ChannelPool::class.java.getDeclaredField("channels").apply { isAccessible = true }.get(ChannelPool) as MutableMap<*, *>).clear()
    }
}
