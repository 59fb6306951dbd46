package com.galrator.tv.yst.ui.main

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.egLive.EgLiveActivity
import com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity
import com.galrator.tv.yst.ui.base.withoutHomePopUps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/** The remote across the home's tabs (a process of its own: the tabs' live-state registration is kept process-wide). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class HomeTabsRemoteTest {

    // Each tab's page takes the remote: right along the tab strip opens the next tab (the stand-in's region data holds one of
    // each kind: the e-sport, OGV v3, dynamic, OGV v2, VIP and smart-channel tabs after the plain ones), down moves onto a
    // card of its page, the centre key opens it (on the added kinds), and back returns to that tab's title.
    @Test
    fun remoteMovesIntoEachTabsPage() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            val home = host.top as MainActivity
            host.run(1000)
            for (tab in 1..9) {
                host.press("DPAD_RIGHT")
                host.run(3000)
                assertEquals(tab, home.mainFragment!!.viewPager!!.currentItem)
                host.press("DPAD_DOWN")
                // The OGV v3 page's label tabs come before its cards.
                if (tab == 5) host.press("DPAD_DOWN")
                val page = home.getCurrentFragment()!!.requireView()
                val focus = home.window.decorView.findFocus()
                assertTrue("tab $tab", generateSequence(focus) { it.parent as? View }.contains(page))
                // On a card: a sized item of the page, not a list itself.
                assertTrue("tab $tab card", focus !is RecyclerView && focus.width > 1 && focus.height > 1)
                // Its cover, where it has one, shows: a sized placeholder until the image comes.
                listOf(R.id.cover, R.id.cts_sv_cover, R.id.iv_cover).mapNotNull { focus.findViewById<View>(it) }
                    .forEach { assertTrue("tab $tab cover", it.width > 1 && it.height > 1 && it.background != null) }
                // The centre key on a card of each kind of page that the region data adds opens it (For you plays in place;
                // HomeTabsTest opens Food's).
                if (tab >= 4) {
                    host.press("ENTER")
                    assertTrue("tab $tab opens", host.top !== home)
                    host.top!!.finish()
                    host.run(1000)
                }
                host.press("BACK")
                // A page whose own list took the first back (the OGV v3 page's play list goes back to its start) needs a second.
                if (home.isTitleFocused() != true) host.press("BACK")
                assertEquals("tab $tab", true, home.isTitleFocused())
            }
        }
    }

    // The e-sport tab's match cards show the stand-in's contests (teams, scores) laid apart, the card under them leads to
    // the list; the centre key on a match opens its room, and on a card of the page's other module its video.
    @Test
    fun esportTabShowsItsMatchesAndOpensThem() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            val home = host.top as MainActivity
            repeat(4) { host.press("DPAD_RIGHT") }
            host.run(3000)
            val page = home.getCurrentFragment()!!.requireView()
            assertTrue(texts(page).containsAll(listOf("North Owls", "South Foxes", "East Bears", "West Hawks", "More matches")))
            // A match card lays its title above, and its home team, score and visiting team side by side under it.
            val card = page.findViewById<View>(R.id.es_item1)!!
            val (title, home1, score, visit) = listOf(R.id.item_title, R.id.tx_home, R.id.score_title, R.id.tx_visit).map { bounds(card.findViewById(it)!!) }
            assertTrue(title.bottom <= home1.top && home1.right < score.left && score.right < visit.left)
            host.press("DPAD_DOWN")
            val focused = home.window.decorView.findFocus()!!
            assertEquals(R.id.flESportItem1, focused.id)
            // Its words (the focus colour) draw on the focused card's background.
            val fill = (focused.background.current as GradientDrawable).color!!.defaultColor
            assertTrue(listOf(R.id.item_title, R.id.tx_home, R.id.score_title, R.id.tx_visit).all { focused.findViewById<TextView>(it)!!.currentTextColor != fill })
            host.press("ENTER")
            assertTrue(host.top is EgLiveActivity && texts(host.top!!.window.decorView).contains("North Owls"))
            host.top!!.finish()
            host.run(1000)
            repeat(4) { host.press("DPAD_DOWN") }
            assertTrue(texts(home.window.decorView.findFocus()!!).contains("Morning river walk"))
            host.press("ENTER")
            host.run(3000)
            assertTrue(host.top is VideoPlayActivity && texts(host.top!!.window.decorView).contains("Lin Field"))
        }
    }

    private fun bounds(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
}
