package com.galrator.tv.yst.ui.main

import com.alibaba.fastjson.JSON
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.texts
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

    // The tabs that need the home as their host, paged to inside /main, show the server's videos: the individual feed, the
    // e-sport tab's banner feed (an OGV v3 tab stands beside it, so the pager makes it as the e-sport tab's neighbour) and
    // a dynamic tab's modules.
    @Test
    fun tabsInsideTheHomeShowTheServersData() {
        StubServer.start().use { server ->
            server.answers().collection("regions").add(JSON.parseObject("""{"id":90,"name":"E-sports","type":10,"real_id":90}"""))
            server.answers().collection("regions").add(JSON.parseObject("""{"id":91,"name":"Films","type":16,"real_id":91}"""))
            server.answers().collection("regions").add(JSON.parseObject("""{"id":92,"name":"Picks","type":13,"real_id":92}"""))
            val host = Host()
            host.route("/main")
            val home = host.top as MainActivity
            for (tab in listOf(1, 4, 6)) {
                home.mainFragment!!.viewPager!!.setCurrentItem(tab, false)
                host.run(3000)
                assertTrue("tab $tab", texts(home.getCurrentFragment()!!.requireView()).contains("Morning river walk"))
            }
        }
    }
}
