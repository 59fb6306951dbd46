package com.galrator.tv.yst.ui.main

import com.alibaba.fastjson.JSON
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.history.VideoHistoryActivity
import com.galrator.tv.yst.ui.base.withoutHomePopUps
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
class HomePagerTabsTest {

    // The tabs that need the home as their host, paged to inside /main, show the server's data: the individual feed, the
    // e-sport tab's banner feed, the OGV v3 tab's seasons (its default label's feed fills its list) and a dynamic tab's modules.
    @Test
    fun tabsInsideTheHomeShowTheServersData() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            server.answers().collection("regions").add(JSON.parseObject("""{"id":90,"name":"E-sports","type":10,"real_id":90}"""))
            server.answers().collection("regions").add(JSON.parseObject("""{"id":91,"name":"Films","type":16,"real_id":91}"""))
            server.answers().collection("regions").add(JSON.parseObject("""{"id":92,"name":"Picks","type":13,"real_id":92}"""))
            val host = Host()
            host.route("/main")
            val home = host.top as MainActivity
            for ((tab, title) in listOf(1 to "Morning river walk", 4 to "Morning river walk", 5 to "Star Harbour", 6 to "Morning river walk")) {
                home.mainFragment!!.viewPager!!.setCurrentItem(tab, false)
                host.run(3000)
                assertTrue("tab $tab", texts(home.getCurrentFragment()!!.requireView()).contains(title))
            }
        }
    }

    // Once the home takes over, the remote moves from the tab strip down into the recommend page's first row, down to its
    // lower row and on to the "Play all" row, up back into the first row's default entry, right along it to the history
    // entry, which opens the history.
    @Test
    fun remoteMovesFromTheTabStripIntoTheCards() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            val home = host.top as MainActivity
            home.onEnterHome()
            host.run(1000)
            for ((key, id) in listOf("DPAD_DOWN" to R.id.image_layout1, "DPAD_DOWN" to R.id.image_layout3, "DPAD_DOWN" to R.id.ll_auto_play_play_all,
                "DPAD_UP" to R.id.image_layout3, "DPAD_RIGHT" to R.id.image_layout4, "DPAD_RIGHT" to R.id.image_layout5, "DPAD_RIGHT" to R.id.history_layout)) {
                host.press(key)
                assertEquals(key, id, home.window.decorView.findFocus()!!.id)
            }
            host.press("ENTER")
            assertTrue(host.top is VideoHistoryActivity)
        }
    }
}
