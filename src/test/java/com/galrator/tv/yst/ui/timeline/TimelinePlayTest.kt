package com.galrator.tv.yst.ui.timeline

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.ui.continuous.playerOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class TimelinePlayTest {

    // Signed in, ENTER on the timeline's episode hides the panel and plays the episode (its season and episode) in the
    // page's player; the panel's cover has given way.
    @Test
    fun enterOnAnEpisodePlaysIt() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/bangumi/timeline?auth_space_mid=1")
            host.press("ENTER")
            host.run(3000)
            val screen = host.top as TimelineActivity
            val panel = screen.findViewById<View>(R.id.auth_space_layout)!!
            assertEquals(View.INVISIBLE, panel.visibility)
            val player = playerOf(host)
            val playing = player.videoPlayDirectorService.currentPlayableParamsV2 as TvPlayableParams
            val season = server.answers().collection("seasons").getJSONObject(1)
            assertEquals(listOf(season.getString("season_id"), season.getLong("epid")), listOf(playing.seasonId, playing.epId))
            assertEquals(4, player.playerCoreService.state)
            assertEquals(View.GONE, panel.findViewById<View>(R.id.cover)!!.visibility)
        }
    }

    // Signed in, Follow on the timeline's panel (left from its season, ENTER) lists that season on the followed page
    // (/bangumi/follow) beside one followed before: the cards lie apart inside the screen and the focused one is filled.
    @Test
    fun aSeasonFollowedOnTheTimelineShowsOnTheFollowedPage() {
        StubServer.start().use { server ->
            server.answers().collection("bangumi_follows").add(JSONObject(mapOf<String, Any>("season_id" to 3001, "title" to "Star Harbour")))
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/bangumi/timeline?auth_space_mid=1")
            host.press("DPAD_LEFT")
            host.press("ENTER")
            host.route("/bangumi/follow")
            val cards = host.top!!.findViewById<RecyclerView>(R.id.recycler_view)!!
            assertEquals(listOf("Mountain Kitchen", "Star Harbour"), (0 until cards.childCount).map { cards.getChildAt(it).findViewById<TextView>(R.id.title)!!.text.toString() })
            val (first, second) = cards.getChildAt(0) to cards.getChildAt(1)
            val left = IntArray(2).also { first.getLocationOnScreen(it) }[0]
            assertTrue(first.isFocused && left >= 0 && first.right <= second.left)
            fun fill(card: View) = (card.background.current as GradientDrawable).color!!.defaultColor
            assertNotEquals(fill(first), fill(second))
        }
    }
}
