package com.galrator.tv.yst.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.extra.findFragment
import com.bilibili.lib.blrouter.toRouteRequest
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.texts
import com.vallevan.lib.route.schemeUri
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
class HomeTabsTest {

    // The recommend, OGV, VIP and smart-channel tabs, found through the tab module's routes as the home pager finds them,
    // show the server's mod pages.
    @Test
    fun tabsShowTheServersPages() {
        StubServer.start().use {
            val host = Host()
            val expected = mapOf("/main/recommend" to "Star Harbour", "/main/ogv_v2" to "Morning river walk",
                "/main/vip_tab" to "Morning river walk", "/main/smartchannel" to "Popular videos")
            for ((route, title) in expected) {
                val info = BLRouter.findFragment(schemeUri(route).toRouteRequest())!!
                val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                val fragment = Fragment.instantiate(host.app, info.clazz.name, info.args)
                activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
                host.run(3000)
                assertTrue(route, texts(fragment.requireView()).contains(title))
            }
        }
    }
}
