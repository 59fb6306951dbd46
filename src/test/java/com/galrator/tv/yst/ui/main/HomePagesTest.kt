package com.galrator.tv.yst.ui.main

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.RecLiveStateHelper
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.base.viewWithText
import com.galrator.tv.yst.ui.base.withoutHomePopUps
import com.galrator.tv.yst.ui.main.content.IndividuationFragment
import com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.widget.MainPlayView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/** The home's For you, Films and Anime pages from the remote: laid out, their cards reached and played. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class HomePagesTest {

    // An earlier test's home stays open in the process, subscribed to the app's event bus: on this test's start-up region
    // data it would rebuild its tabs, and its new For you page could take over the card loader that the app keeps per
    // feed, leaving this test's For you without its cards. Each test's app posts on a bus of its own.
    @Before
    fun ownEventBus() {
        EventBus::class.java.getDeclaredField("defaultInstance").run { isAccessible = true; set(null, null) }
    }

    // For you: its list of cards lies beside its small player, down moves onto a card and up back to its tab, and the
    // centre key plays that card in the page's own player once the home's start-up is over (the player takes the card's
    // video).
    @Test
    fun forYouPlaysACardInItsOwnPlayer() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            val home = host.top as MainActivity
            host.press("DPAD_RIGHT")
            host.run(3000)
            host.press("DPAD_DOWN")
            val page = home.getCurrentFragment()!!.requireView()
            val list = page.findViewById<RecyclerView>(R.id.rv_individuation)!!
            val player = page.findViewById<View>(R.id.main_video_view)!!
            assertTrue(bounds(list).right < bounds(player).left && player.width > 0 && player.height > 0)
            assertTrue(home.window.decorView.findFocus()!!.parent === list)
            // Up from the first card goes back to its own tab, down again to the card.
            host.press("DPAD_UP")
            assertTrue(home.isTitleFocused() == true && home.mainFragment!!.viewPager!!.currentItem == 1)
            host.press("DPAD_DOWN")
            val card = home.window.decorView.findFocus()!!
            assertTrue(card.parent === list && texts(card).contains("Morning river walk"))
            host.press("ENTER")
            host.run(2000)
            assertTrue(home === host.top && (home.getCurrentFragment() as IndividuationFragment).inFullPlay())
            assertTrue(descendants(player).any { it.javaClass.simpleName == "PanelContainer" })
            // Back leaves the full play for the list.
            host.press("BACK")
            assertTrue(!(home.getCurrentFragment() as IndividuationFragment).inFullPlay())
        }
    }

    // Films (OGV v3) and Anime (OGV v2): each page's views lie apart (Films' label tab above its cards, Anime's row name
    // apart from its player's title); down reaches a card and the centre key opens its video. Films' focused card shows
    // its title, right moves on to its jump button (the list's play state cleared, nothing laid out under the key) and
    // the centre key there opens its season; Anime's row shows its four cards apart, right moves along them (the focused
    // one unshaded, its title in the header) and the centre key opens the focused card's video.
    @Test
    fun filmsAndAnimeReachAndPlayTheirCards() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            val home = host.top as MainActivity
            for ((tab, downs) in listOf(5 to 2, 7 to 1)) {
                repeat(tab - home.mainFragment!!.viewPager!!.currentItem) { host.press("DPAD_RIGHT") }
                host.run(3000)
                val page = home.getCurrentFragment()!!.requireView()
                if (tab == 5) assertTrue(bounds(viewWithText(page, "All")!!).bottom <= bounds(viewWithText(page, "Star Harbour")!!).top)
                else assertTrue(!Rect.intersects(bounds(page.findViewById(R.id.head_title)!!), bounds(viewWithText(page, "Morning river walk")!!)))
                repeat(downs) { host.press("DPAD_DOWN") }
                var card = home.window.decorView.findFocus()!!
                assertTrue("tab $tab", card.parent is RecyclerView && card.width > 1)
                if (tab == 5) {
                    assertTrue(texts(card).contains("Star Harbour"))
                    // Right moves from the card to its jump button under the player, whose centre key plays the card.
                    host.press("DPAD_RIGHT")
                    assertEquals(R.id.mPlayALlButton, home.window.decorView.findFocus()!!.id)
                } else {
                    val row = card.parent as RecyclerView
                    assertTrue(row.childCount == 4 && (0 until 4).all { bounds(row.getChildAt(it)).let { r -> r.left >= 0 && r.right <= page.width } })
                    assertTrue((1 until 4).all { bounds(row.getChildAt(it)).left > bounds(row.getChildAt(it - 1)).right })
                    host.press("DPAD_RIGHT")
                    card = home.window.decorView.findFocus()!!
                    assertTrue(card.parent === row && row.getChildAdapterPosition(card) == 1 && row.childCount == 4)
                    assertTrue(!card.findViewById<View>(R.id.cts_iv_shadow)!!.isShown && row.getChildAt(0).findViewById<View>(R.id.cts_iv_shadow)!!.isShown)
                    assertEquals("Home noodle recipe", page.findViewById<TextView>(R.id.title)!!.text.toString())
                }
                host.press("ENTER")
                assertTrue("tab $tab", host.top is VideoPlayActivity)
                if (tab == 5) assertEquals("3001", host.top!!.intent.getStringExtra("bundle_season_id"))
                if (tab == 7) assertEquals("10002", host.top!!.intent.getStringExtra("bundle_avid"))
                host.top!!.finish()
                host.run(1000)
                // Back goes up a step at a time (Films: its jump button, card, label tab) to the tab strip.
                host.press("BACK")
                repeat(2) { if (home.isTitleFocused() != true) host.press("BACK") }
            }
        }
    }

    // For you: one down from the first card moves onto the second card, whose video the page's player then plays (the
    // next page of cards, asked for on that step, moves nothing; the stand-in's cards give the video's ids where the
    // player reads them); the small player's own seek bar, which only the picture header shows and moves, stays hidden.
    @Test
    fun forYouDownGoesToTheNextCard() {
        // The cards' key throttle keeps the last key's time for the process, while each test's clock starts again; the live
        // state helper keeps its receiver's registration, made on an earlier test's app.
        KeyReduceHelper::class.java.getDeclaredField("lastReduceTime").run { isAccessible = true; setLong(KeyReduceHelper, 0L) }
        RecLiveStateHelper::class.java.getDeclaredField("registered").run { isAccessible = true; setBoolean(RecLiveStateHelper, false) }
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            val home = host.top as MainActivity
            host.press("DPAD_RIGHT")
            host.run(3000)
            val page = home.getCurrentFragment()!!.requireView()
            val list = page.findViewById<RecyclerView>(R.id.rv_individuation)!!
            val player = page.findViewById<MainPlayView>(R.id.main_video_view)!!
            // The page's cards come with the stand-in's answer; down waits for them, as a user sees them first.
            repeat(10) { if (list.childCount == 0) host.run(500) }
            host.press("DPAD_DOWN")
            val first = home.window.decorView.findFocus()!!
            assertTrue("$first", first.parent === list && list.getChildAdapterPosition(first) == 0)
            host.press("DPAD_DOWN")
            host.run(3000)
            val card = home.window.decorView.findFocus()!!
            assertTrue(card.parent === list && list.getChildAdapterPosition(card) == 1)
            assertTrue(texts(card).contains(player.getContent()!!.title))
            assertTrue(!player.findViewById<View>(R.id.seekBar)!!.isShown)
            val video = (home.getCurrentFragment() as IndividuationFragment).getCompactPlayer()!!
            val at = video.getProgress()
            host.run(5000)
            assertTrue(video.isPlaying() && video.getProgress() > at && at >= 0)
        }
    }

    private fun descendants(v: View): Sequence<View> =
        sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { descendants(g.getChildAt(it)) } } ?: emptySequence())

    private fun bounds(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
}
