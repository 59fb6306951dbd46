package com.galrator.tv.yst.ui.rank

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.egLive.onScreenApart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class RankLevelActivityTest {

    // The rank screen shows the server's tabs and the first tab's ranked list; UP from the list reaches the tabs, and RIGHT
    // switches to the next tab's list.
    @Test
    fun rightOnTheTabsSwitchesTheList() {
        StubServer.start().use {
            val host = Host()
            host.route("/rank/tab")
            val screen = host.top!!
            assertEquals(2, screen.findViewById<RecyclerView>(R.id.rvTabs)!!.adapter!!.itemCount)
            assertTrue(texts(screen.window.decorView).contains("Star Harbour"))
            host.press("DPAD_UP")
            host.press("DPAD_RIGHT")
            val shown = texts(screen.window.decorView)
            assertTrue(shown.toString(), shown.contains("Mountain Kitchen") && "Star Harbour" !in shown)
        }
    }

    // The focused cover card shows (its cover has a size and its focus draws), and the banner's category title and the
    // show's title lie apart.
    @Test
    fun theFocusedCoverAndTheBannerTitlesShow() {
        StubServer.start().use {
            val host = Host()
            host.route("/rank/tab")
            val screen = host.top!!
            val card = screen.window.decorView.findFocus()!!
            assertEquals(R.id.ivCover, (card as ViewGroup).getChildAt(0).id)
            assertTrue(card.width > 0 && card.height > 0 && card.background.state.contains(android.R.attr.state_focused))
            val category = screen.findViewById<TextView>(R.id.tvLargeBannerRankTitle)!!
            val title = screen.findViewById<TextView>(R.id.tvLargeTitle)!!
            assertEquals(listOf("Series", "Star Harbour"), listOf(category.text.toString(), title.text.toString()))
            onScreenApart(category, title, card)
        }
    }
}
