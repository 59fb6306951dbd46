package com.galrator.tv.yst.ui.egLive

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import app.core.ChannelPool
import com.galrator.tv.yst.api.eg.EgDetail
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class EgLiveListActivityTest {

    // The e-sports list shows the games in its side bar and the first game's contests on the right.
    @Test
    fun gamesAndTheirContestsAreListed() {
        StubServer.start().use {
            val host = Host()
            host.run(500)
            val activity = Robolectric.buildActivity(EgLiveListActivity::class.java,
                Intent(host.app, EgLiveListActivity::class.java).putExtra("bundle_from", "test")).setup().get()
            host.run(3000)
            // The side bar is the screen's own list (the page's list, inside fragment_container, has the same id and comes first).
            val games = activity.findViewById<ViewGroup>(R.id.fl_container)!!.children.filterIsInstance<RecyclerView>().single()
            assertEquals(1, games.adapter!!.itemCount)
            val page = activity.supportFragmentManager.fragments.filterIsInstance<EgListFragment>().first()
            assertEquals(3, page.view!!.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)
        }
    }

    // RIGHT from the game's tab reaches its match card, which shows its teams and score apart; ENTER opens the match.
    @Test
    fun rightFromTheGameReachesItsMatchesAndEnterOpensOne() {
        StubServer.start().use {
            val host = Host()
            host.launch(null)
            host.route("/eglivelist")
            host.press("DPAD_RIGHT")
            val card = host.top!!.window.decorView.findFocus()!!
            assertTrue(card.tag is EgDetail)
            val names = listOf(R.id.tv_home_name, R.id.tv_score, R.id.tv_visiting_name).map { card.findViewById<TextView>(it)!! }
            assertEquals(listOf("North Owls", "2 : 1", "South Foxes"), names.map { it.text.toString() })
            onScreenApart(*names.toTypedArray())
            host.press("ENTER")
            host.run(3000)
            assertTrue(host.top.toString(), host.top is EgLiveActivity)
            host.top!!.finish()
            host.run(1000)
            (ChannelPool::class.java.getDeclaredField("channels").apply { isAccessible = true }.get(ChannelPool) as MutableMap<*, *>).clear()
        }
    }
}

/** The views are on the screen, each with a size, and none lies on another. */
fun onScreenApart(vararg views: View) {
    val rects = views.map { v -> IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
    val screen = Rect(0, 0, views[0].rootView.width, views[0].rootView.height)
    rects.forEachIndexed { i, r ->
        assertTrue("${views[i]} $r", views[i].isShown && !r.isEmpty && screen.contains(r))
        rects.drop(i + 1).forEach { o -> assertFalse("$r overlaps $o", Rect.intersects(r, o)) }
    }
}
