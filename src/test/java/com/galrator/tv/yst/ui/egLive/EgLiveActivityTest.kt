package com.galrator.tv.yst.ui.egLive

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import app.core.ChannelPool
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.texts
import com.vallevan.lib.route.schemeUri
import com.vallevan.projection.service.ProjectionScreenService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/** The e-sport live room: its route plays the contest 801's room (7001) and follows the room's pushed live status. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class EgLiveActivityTest {
    @Test
    fun theRoomsPushedStatusStopsAndResumesTheStream() = liveRoomFollowsItsStatus("/eg/live?bundle_season_id=801")

    // A score notice from the broadcast room (its receiver) has the room fetch the contest again: the new score shows.
    @Test
    fun aScoreNoticeShowsTheNewScore() {
        StubServer.start().use { server ->
            val contest = server.answers().collection("contests").getJSONObject(0)
            val host = Host()
            host.route("/eg/live?bundle_season_id=801")
            val screen = host.top!!
            try {
                val home = screen.findViewById<TextView>(R.id.home_team_score)!!
                assertEquals("2", home.text.toString())
                contest.getJSONObject("home")["score"] = 3
                host.app.sendBroadcast(Intent("action_live_match_score_broadcast"))
                host.run(2000)
                assertEquals("3", home.text.toString())
            } finally {
                screen.finish()
                host.run(1000)
                // The app's gRPC channels are kept process-wide, on this server's port.
                (ChannelPool::class.java.getDeclaredField("channels").apply { isAccessible = true }.get(ChannelPool) as MutableMap<*, *>).clear()
            }
        }
    }

    // The room shows the contest's score (home 2, away 1). When the match is over (the live room off the air, the contest's
    // card with its message), the screen, back in front, shows the match-over message in place of the stream.
    @Test
    fun theRoomShowsTheScoreAndTheMatchOver() {
        StubServer.start().use { server ->
            val host = Host()
            val service = Robolectric.buildService(ProjectionScreenService::class.java).create()
            host.route("/eg/live?bundle_season_id=801")
            val screen = host.top!!
            try {
                assertEquals("2", screen.findViewById<TextView>(R.id.home_team_score)!!.text.toString())
                assertEquals("1", screen.findViewById<TextView>(R.id.away_team_score)!!.text.toString())
                val contest = server.answers().collection("contests").getJSONObject(0)
                contest.getJSONObject("room_status")["live_status"] = 2
                contest.getJSONObject("mod_con_stat")["stat_msg"] = "Match over"
                server.answers().update("lives", "room_id", "7001", "live_status", 2)
                server.answers().update("lives", "room_id", "7001", "status_msg", "Match over")
                host.app.startActivity(Intent().setClassName(host.app, "android.app.Activity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                host.run(1000)
                host.top!!.finish()
                host.run(4000)
                val shown = host.roots().flatMap { texts(it) }
                assertTrue(shown.toString(), shown.any { it.endsWith("Match over") })
            } finally {
                screen.finish()
                host.run(1000)
                service.destroy()
                (ChannelPool::class.java.getDeclaredField("channels").apply { isAccessible = true }.get(ChannelPool) as MutableMap<*, *>).clear()
            }
        }
    }

    // ENTER shows the room's controls with the match's score: the teams and their scores lie apart on the screen.
    @Test
    fun theScoreShowsItsTeamsApart() {
        StubServer.start().use {
            val host = Host()
            host.route("/eg/live?bundle_season_id=801")
            val screen = host.top!!
            host.press("ENTER")
            val row = listOf(R.id.homeTeamTitle, R.id.home_team_score, R.id.away_team_score, R.id.awayTeamTitle).map { screen.findViewById<TextView>(it)!! }
            assertEquals(listOf("North Owls", "2", "1", "South Foxes"), row.map { it.text.toString() })
            onScreenApart(*row.toTypedArray())
            screen.finish()
            host.run(1000)
            (ChannelPool::class.java.getDeclaredField("channels").apply { isAccessible = true }.get(ChannelPool) as MutableMap<*, *>).clear()
        }
    }

    // In its first seconds the room shows its cover's title and score where the player's own come once it plays: one
    // title and one score row at the top start, clear of the bottom message bar.
    @Test
    fun theFirstSecondsShowOneTitleAndScore() {
        StubServer.start().use {
            val host = Host()
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/eg/live?bundle_season_id=801")).build(), host.app)
            host.run(1500)
            val screen = host.top!!
            fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.flatMap { views(it) } ?: emptySequence())
            fun places(test: (View) -> Boolean) = host.roots().flatMap(::views).filter { it.isShown && test(it) }
                .map { IntArray(2).also(it::getLocationOnScreen).toList() + listOf(it.width, it.height) }.toSet()
            val titles = places { it is TextView && it.text.toString() == "Arena League final" }
            val scores = places { it.id == R.id.home_team_score }
            assertEquals(titles.toString(), 1, titles.size)
            assertEquals(scores.toString(), 1, scores.size)
            assertTrue(scores.toString(), scores.single()[1] + scores.single()[3] < screen.window.decorView.height / 2)
            screen.finish()
            host.run(1000)
            (ChannelPool::class.java.getDeclaredField("channels").apply { isAccessible = true }.get(ChannelPool) as MutableMap<*, *>).clear()
        }
    }
}
