package com.galrator.tv.yst.ui.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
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

    // Each tab's page takes the remote: right along the tab strip opens the next tab (the e-sport, OGV v3, dynamic, OGV v2,
    // VIP and smart-channel tabs after the stand-in's own), down moves onto a card of its page, back returns to that tab's title.
    @Test
    fun remoteMovesIntoEachTabsPage() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            for ((id, type) in listOf(90 to 10, 91 to 16, 92 to 13, 93 to 11, 94 to 15, 95 to 9))
                server.answers().collection("regions").add(JSON.parseObject("""{"id":$id,"name":"Tab $id","type":$type,"real_id":$id}"""))
            val host = Host()
            host.route("/main")
            val home = host.top as MainActivity
            home.onEnterHome()
            host.run(1000)
            for (tab in 1..9) {
                host.press("DPAD_RIGHT")
                host.run(3000)
                assertEquals(tab, home.mainFragment!!.viewPager!!.currentItem)
                host.press("DPAD_DOWN")
                val page = home.getCurrentFragment()!!.requireView()
                val focus = home.window.decorView.findFocus()
                assertTrue("tab $tab", generateSequence(focus) { it.parent as? View }.contains(page))
                // On a card: a sized item of the page, not a list itself.
                assertTrue("tab $tab card", focus !is RecyclerView && focus.width > 1 && focus.height > 1)
                host.press("BACK")
            }
        }
    }
}
