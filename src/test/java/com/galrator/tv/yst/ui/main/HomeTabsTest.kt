package com.galrator.tv.yst.ui.main

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.extra.findFragment
import com.bilibili.lib.blrouter.toRouteRequest
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.continuous.activity.CtsActivity
import com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity
import com.galrator.tv.yst.widget.SubContentRecyclerView
import com.galrator.tv.yst.ui.base.withoutHomePopUps
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri
import org.junit.Assert.assertEquals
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
    // show the server's mod pages (the smart channel its module title and a channel entry, for its tab's category, page 95).
    @Test
    fun tabsShowTheServersPages() {
        StubServer.start().use {
            val host = Host()
            val expected = mapOf("/main/recommend" to listOf("Star Harbour"), "/main/ogv_v2" to listOf("Morning river walk"),
                "/main/vip_tab" to listOf("Morning river walk"), "/main/smartchannel" to listOf("Popular videos", "Morning river walk"))
            val smartChannel = JSON.parseObject("""{"id":95,"type":9,"real_id":95}""", CategoryMeta::class.java)
            for ((route, titles) in expected) {
                val info = BLRouter.findFragment(schemeUri(route).toRouteRequest())!!
                val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                val args = if (route != "/main/smartchannel") info.args else bundleOf(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE to
                    bundleOf("content_page_category" to smartChannel))
                val fragment = Fragment.instantiate(host.app, info.clazz.name, args)
                activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
                host.run(3000)
                assertTrue(route, texts(fragment.requireView()).containsAll(titles))
            }
        }
    }

    // The region's Travel and Food tabs (the plain module page) show the server's cards: down from each tab lands on one,
    // and the centre key on Food's opens its video.
    @Test
    fun travelAndFoodTabsShowTheirCards() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            val home = host.top as MainActivity
            host.press("DPAD_RIGHT")
            for (tab in listOf("Travel", "Food")) {
                host.press("DPAD_RIGHT")
                host.press("DPAD_DOWN")
                val card = home.window.decorView.findFocus()!!
                assertTrue(tab, texts(home.getCurrentFragment()!!.requireView()).containsAll(listOf("Morning river walk", "Home noodle recipe")))
                assertTrue(tab, card.parent is RecyclerView && texts(card).contains("Morning river walk"))
                if (tab == "Travel") host.press("BACK")
            }
            host.press("ENTER")
            assertEquals(VideoPlayActivity::class.java, host.top!!.javaClass)
            assertTrue(texts(host.top!!.window.decorView).contains("Lin Field"))
        }
    }

    // The Recommend tab: down from the tab strip and its cards reaches the module's play-all entry, the next down the module's
    // row of cards below it, and the centre key there plays the card in the continuous player.
    @Test
    fun recommendGoesDownPastPlayAllToTheCards() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            val home = host.top as MainActivity
            repeat(3) { host.press("DPAD_DOWN") }
            assertEquals(R.id.ll_auto_play_play_all, home.window.decorView.findFocus()!!.id)
            // The tab left for the page keeps its selected look (white title, underline) without the focus pill behind it.
            assertEquals(View.INVISIBLE, (home.mainFragment!!.navigator!!.pagerIndicator as View).visibility)
            host.press("DPAD_DOWN")
            val card = home.window.decorView.findFocus()!!
            assertTrue(card.parent is SubContentRecyclerView && texts(card).contains("Morning river walk"))
            host.press("ENTER")
            assertEquals(CtsActivity::class.java, host.top!!.javaClass)
            assertTrue(texts(host.top!!.window.decorView).contains("Morning river walk"))
        }
    }

    // Explore (dynamic) and Channels (smart channel): the centre key on a card plays that card's video.
    @Test
    fun exploreAndChannelsCardsPlayTheirVideos() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            val home = host.top as MainActivity
            for (tab in listOf(6, 9)) {
                repeat(tab - home.mainFragment!!.viewPager!!.currentItem) { host.press("DPAD_RIGHT") }
                host.run(3000)
                host.press("DPAD_DOWN")
                // Explore's focused card shows its title (the card's focused texts).
                if (tab == 6) assertTrue(home.window.decorView.findFocus()!!.findViewById<View>(R.id.tv_title)!!.isShown)
                host.press("ENTER")
                val player = host.top as VideoPlayActivity
                assertTrue("tab $tab", player.intent.getStringExtra("bundle_avid")!!.toLong() > 0)
                player.finish()
                host.run(1000)
                host.press("BACK")
                if (home.isTitleFocused() != true) host.press("BACK")
            }
        }
    }
}
