package com.galrator.tv.yst.ui.main

import com.alibaba.fastjson.JSON
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.texts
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

    // Once the home takes over, the remote moves from the tab strip down into the recommend page's first card, then
    // right across its cards.
    @Test
    fun remoteMovesFromTheTabStripIntoTheCards() {
        StubServer.start().use {
            val host = Host()
            host.route("/main")
            val home = host.top as MainActivity
            home.onEnterHome()
            host.run(1000)
            fun focused() = home.window.decorView.findFocus()!!.id
            host.press("DPAD_DOWN")
            assertEquals(R.id.image_layout1, focused())
            host.press("DPAD_RIGHT")
            assertEquals(R.id.image_layout2, focused())
        }
    }
}
