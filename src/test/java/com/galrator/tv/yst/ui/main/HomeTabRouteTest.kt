package com.galrator.tv.yst.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.blrouter.extra.findFragment
import com.bilibili.lib.blrouter.toRouteRequest
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.ui.continuous.playerOf
import com.galrator.tv.yst.ui.main.hot.MainHotFragment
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
class HomeTabRouteTest {

    // The hot tab is found through the tab module's route, as the home pager finds its tabs, fills its grid from the server,
    // and its cards take the remote's focus moves.
    @Test
    fun hotTabIsRoutedAndFilledFromThePopularList() {
        StubServer.start().use {
            val host = Host()
            val info = com.bilibili.lib.blrouter.BLRouter.findFragment(schemeUri("/main/hot").toRouteRequest())!!
            assertEquals(MainHotFragment::class.java, info.clazz)
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val fragment = Fragment.instantiate(host.app, info.clazz.name, info.args)
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            host.run(3000)
            val list = findList(fragment.requireView())!!
            assertTrue(list.adapter!!.itemCount > 0)
            // The remote moves the focus across the grid's cards: right to the next card, down to the row below.
            fun focused() = list.getChildAdapterPosition(list.focusedChild!!)
            list.getChildAt(0).requestFocus()
            host.press("DPAD_RIGHT")
            assertEquals(1, focused())
            host.press("DPAD_DOWN")
            assertEquals(3, focused())
            // The centre key plays the focused card's video, the hot continuous play opened at its place in the list.
            host.press("ENTER")
            host.run(3000)
            assertEquals(10004L, (playerOf(host).videoPlayDirectorService.currentPlayableParamsV2 as TvPlayableParams).avid)
        }
    }

    private fun findList(v: android.view.View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }
}
