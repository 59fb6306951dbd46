package com.galrator.tv.yst.ui.egLive

import android.content.Intent
import android.widget.TextView
import app.core.ChannelPool
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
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
            contest["game_type"] = 0 // the kind of contest that shows a score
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
}
