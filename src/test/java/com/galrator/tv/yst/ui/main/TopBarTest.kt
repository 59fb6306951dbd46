package com.galrator.tv.yst.ui.main

import android.content.Intent
import android.view.View
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.personal.MainMyActivity
import com.galrator.tv.yst.ui.account.LoginActivity
import com.galrator.tv.yst.preference.storage.HomeModeStorage
import com.galrator.tv.yst.ui.account.TeenagerVerifyActivity
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.base.dialogTexts
import com.galrator.tv.yst.ui.base.viewWithText
import com.galrator.tv.yst.ui.favorite.FavoriteActivity
import com.galrator.tv.yst.ui.search.SearchActivity
import com.galrator.tv.yst.ui.setting.SettingActivity
import com.galrator.tv.yst.ui.vip.VipActivity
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
class TopBarTest {

    // Up from the tab strip reaches the top bar's first entry, the search (no empty box before it); right along its
    // entries, the centre key opens the search page, the VIP store and the personal centre, whose entries open theirs.
    @Test
    fun entriesOpenTheirScreens() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            host.press("DPAD_UP")
            assertEquals(R.id.search_icon, host.top!!.window.decorView.findFocus()!!.id)
            for (screen in listOf(SearchActivity::class.java, VipActivity::class.java, MainMyActivity::class.java)) {
                if (screen != SearchActivity::class.java) host.press("DPAD_RIGHT")
                host.press("ENTER")
                assertEquals(screen, host.top!!.javaClass)
                if (screen != MainMyActivity::class.java) host.press("BACK")
            }
            // The personal centre holds the rest: favourites, sign-in and the settings.
            val mine = host.top!!.window.decorView
            for ((entry, screen) in listOf(mine.findViewById<View>(R.id.container_favorite) to FavoriteActivity::class.java,
                viewWithText(mine, "Sign in") { it.hasOnClickListeners() } to LoginActivity::class.java,
                mine.findViewById<View>(R.id.privacy_settings) to SettingActivity::class.java)) {
                entry!!.performClick()
                host.run(1000)
                assertEquals(screen, host.top!!.javaClass)
                host.top!!.finish()
                host.run(1000)
            }
        }
    }

    // Back from a tab's page goes up to the tab strip; back there asks with the exit window, which offers the boot start
    // (the server's remote config, fetched while the launch's splash checks the licence): Stay keeps the home, the switch
    // turns the boot start on, and then the boot broadcast opens the home; Exit on that one leaves it.
    @Test
    fun backOnTheTabStripAsksWithTheExitWindow() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            host.launch(null)
            host.route("/main")
            val home = host.top as MainActivity
            host.press("DPAD_DOWN")
            host.press("BACK")
            assertEquals(true, home.isTitleFocused())
            host.press("BACK")
            val off = host.app.getString(R.string.auto_start_on)
            assertEquals(listOf("Leave the app?", "Exit", "Stay", off), dialogTexts())
            host.press("DPAD_RIGHT")
            host.press("ENTER")
            assertTrue(dialogTexts().isEmpty())
            assertTrue(host.top === home)
            host.press("BACK")
            host.press("DPAD_DOWN")
            host.press("ENTER")
            assertTrue(dialogTexts().contains(host.app.getString(R.string.auto_start_off)))
            host.press("BACK")
            assertTrue(dialogTexts().isEmpty())
            host.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
            host.run()
            val booted = host.top as MainActivity
            assertTrue(booted !== home)
            host.press("BACK")
            assertTrue(dialogTexts().contains("Exit"))
            host.press("ENTER")
            assertTrue(host.top !== booted)
        }
    }

    // In teenager mode the top bar's guardian and leave entries show their words (they were blank boxes); up and right
    // reach them: the guardian's opens the settings hub, the other the guardian's check that leaves the mode.
    @Test
    fun teenagerModeEntriesShowTheirWords() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            HomeModeStorage.getInstance().setCurrentAccountMode(host.app, HomeModeStorage.TEENAGR_MODE)
            host.route("/main")
            val home = host.top!!.window.decorView
            host.press("DPAD_UP")
            repeat(6) { if (home.findFocus()?.id != R.id.view_admin_setting) host.press("DPAD_RIGHT") }
            assertEquals(listOf("Guardian settings"), texts(home.findFocus()))
            host.press("ENTER")
            assertEquals(SettingActivity::class.java, host.top!!.javaClass)
            host.press("BACK")
            host.press("DPAD_RIGHT")
            assertEquals(listOf("Leave teenager mode"), texts(home.findFocus()))
            host.press("ENTER")
            assertEquals(TeenagerVerifyActivity::class.java, host.top!!.javaClass)
            // The mode store lives for the process.
            HomeModeStorage::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    // The home's words read as words (the tab manager's tab, the history entry signed out), and the page's title lies in
    // the top bar's row, centred on it as the clock is, not in the screen's corner.
    @Test
    fun homeWordsReadAndTheTitleSitsInTheTopBarRow() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            val home = host.top!!.window.decorView
            assertTrue(texts(home).containsAll(listOf("Edit tabs", "Sign in to see your history")))
            fun centreY(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1] + v.height / 2
            val title = (host.top as MainActivity).mainFragment!!.titleText!!
            assertTrue(Math.abs(centreY(home.findViewById(R.id.time)!!) - centreY(title)) <= 2)
        }
    }
}
