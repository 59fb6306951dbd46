package com.galrator.tv.yst.ui.setting

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.preference.storage.HomeModeStorage
import com.galrator.tv.yst.support.RecLiveStateHelper
import com.galrator.tv.yst.ui.account.TeenagerVerifyActivity
import com.galrator.tv.yst.ui.base.dialogTexts
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.base.viewWithText
import com.galrator.tv.yst.ui.base.withoutHomePopUps
import com.galrator.tv.yst.ui.main.MainActivity
import com.galrator.tv.yst.ui.main.content.IndividuationFragment
import com.galrator.tv.yst.util.KeyReduceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowViewRootImpl
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class SettingActivityTest {

    /** Opens the settings hub as [start] does from [from]; its window has the remote's focus, as a shown screen on a TV has. */
    private fun open(from: Activity, start: (Activity) -> Unit): SettingActivity {
        start(from)
        val hub = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        idle(1500)
        Shadow.extract<ShadowViewRootImpl>(hub.window.decorView.viewRootImpl).callWindowFocusChanged(true)
        return hub
    }

    /** Presses [keys] on the remote: each goes through the window as the system sends it. */
    private fun press(hub: Activity, vararg keys: Int) = keys.forEach {
        hub.window.decorView.viewRootImpl.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        hub.window.decorView.viewRootImpl.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        idle(300)
    }

    // The hub opens on its base page; the remote moves into the page and picks the screen ratio's second option, which
    // is saved: the hub opened again shows it chosen.
    @Test
    fun chosenRatioIsSavedAndReadBack() {
        StubServer.start().use {
            Host()
            val from = Robolectric.buildActivity(Activity::class.java).setup().get()
            val hub = open(from) { SettingActivity.start(it) }
            assertEquals(listOf("基础设置", "隐私设置", "高级设置", "分区管理"), texts(hub.findViewById<View>(R.id.activity_setting_recycler_view)!!))
            press(hub, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
            hub.finish()
            val ratios = open(from) { SettingActivity.start(it) }.findViewById<RecyclerView>(R.id.setting_rv_1)!!
            assertEquals(listOf(false, true), (0 until ratios.childCount).map { ratios.getChildAt(it).findViewById<View>(R.id.player_menu_second)!!.isSelected })
        }
    }

    // The remote's RIGHT takes the focus from the menu into the base page: the menu's chosen row keeps its pink
    // selected look while the page has the focus.
    @Test
    fun chosenMenuRowShowsPinkWhileThePageHasFocus() {
        StubServer.start().use {
            Host()
            val from = Robolectric.buildActivity(Activity::class.java).setup().get()
            val hub = open(from) { SettingActivity.start(it) }
            val row = hub.findViewById<RecyclerView>(R.id.activity_setting_recycler_view)!!.getChildAt(0)
            press(hub, KeyEvent.KEYCODE_DPAD_RIGHT)
            assertTrue(!row.hasFocus() && row.isSelected)
            assertEquals(0xFFFB7299.toInt(), (row.background as ColorDrawable).color)
        }
    }

    // The hub opened on its region page (as the home's region entry opens it) lists the server's home regions; a region
    // moved one place right with the remote (into the page, OK, right, OK) is saved on the server, and the page opened again reads the
    // new order back.
    @Test
    fun regionMovedRightIsSavedAndReadBack() {
        StubServer.start().use {
            Host()
            val from = Robolectric.buildActivity(Activity::class.java).setup().get()
            fun regions(hub: Activity): RecyclerView {
                val rows = hub.findViewById<RecyclerView>(R.id.rvCategoryManage)!!
                return (0 until rows.childCount).firstNotNullOf { rows.getChildAt(it).findViewById<RecyclerView>(R.id.rvActionSet) }
            }
            val hub = open(from) { SettingActivity.startRegionManagement(it) }
            val regions = regions(hub)
            val others = listOf("E-sports", "Films", "Explore", "Anime", "VIP", "Channels")
            assertEquals(listOf("Recommend", "For you", "Travel", "Food") + others, texts(regions))
            press(hub, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
            idle(1000)
            hub.finish()
            assertEquals(listOf("For you", "Recommend", "Travel", "Food") + others, texts(regions(open(from) { SettingActivity.startRegionManagement(it) })))
        }
    }

    // The advanced page shows the server's word on personalised recommendations; turning them off (right into the page,
    // down to off, OK) asks first, with the server's text, and once confirmed the choice is kept: the page opened again
    // has the off option chosen.
    @Test
    fun recommendationsTurnedOffAfterConfirmingStayOff() {
        StubServer.start().use {
            val app = Host().app
            val from = Robolectric.buildActivity(Activity::class.java).setup().get()
            val hub = open(from) { SettingActivity.startAtPosition(it, 2) }
            assertEquals("Recommendations are picked from what you watch.", hub.findViewById<TextView>(R.id.advance_setting_text)!!.text.toString())
            press(hub, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
            assertTrue(dialogTexts().contains("With them off, the home shows popular videos instead."))
            viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "关闭")!!.performClick()
            hub.finish()
            val again = open(from) { SettingActivity.startAtPosition(it, 2) }
            assertEquals(listOf(false, true), listOf(R.id.advanced_switch_open, R.id.advanced_switch_close).map { again.findViewById<View>(it)!!.isSelected })
            // The choice is kept a process: back to the default for the next test.
            TvPreferenceHelper.setSettingIndividuationSwitch(app, true)
        }
    }

    // In teenager mode the hub has the guardian's page: it lists the server's time limits; a limit picked with the remote
    // asks for the guardian's check (a QR code confirmed on the server) and, once that passes, is kept: the page opened
    // again has it chosen.
    @Test
    fun guardianPicksTheTeenagerTimeLimit() {
        StubServer.start().use { server ->
            val app = Host().app
            HomeModeStorage.getInstance().setCurrentAccountMode(app, HomeModeStorage.TEENAGR_MODE)
            val from = Robolectric.buildActivity(Activity::class.java).setup().get()
            val hub = open(from) { SettingActivity.startAtPosition(it, 2) }
            assertEquals(listOf("基础设置", "高级设置", "家长设置"), texts(hub.findViewById<View>(R.id.activity_setting_recycler_view)!!))
            assertEquals(listOf("40分钟", "60分钟", "120分钟"), texts(hub.findViewById<View>(R.id.fragment_teenager_admin_recycler)!!).filter { it.isNotEmpty() })
            press(hub, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
            val check = shadowOf(hub).nextStartedActivityForResult
            val verify = Robolectric.buildActivity(TeenagerVerifyActivity::class.java, check.intent).setup().get()
            val logins = server.answers().collection("qr_logins")
            repeat(100) { if (logins.isNotEmpty()) return@repeat; idle(100) }
            server.confirmLogin(logins.getJSONObject(0).getString("auth_code"))
            repeat(100) { if (verify.isFinishing) return@repeat; idle(100) }
            // The system hands the check's result back to the hub.
            shadowOf(hub).receiveResult(check.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
            hub.finish()
            val times = open(from) { SettingActivity.startAtPosition(it, 2) }.findViewById<RecyclerView>(R.id.fragment_teenager_admin_recycler)!!
            assertEquals(listOf(false, true, false), (0 until times.childCount).map { times.getChildAt(it).findViewById<View>(R.id.player_menu_second)!!.isSelected })
            // The mode store lives for the process.
            HomeModeStorage::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    // The feedback page (/feedback) shows its choices (they were empty views: no size, no focus) and the remote's ENTER
    // on the focused one sends a report to the server, after the one that the page sends when it opens.
    @Test
    fun feedbackChoiceIsSentWithTheRemote() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/feedback")
            val page = host.top!!
            assertEquals(FeedbackActivity::class.java, page.javaClass)
            assertTrue(texts(page.window.decorView).containsAll(listOf("Black or garbled picture", "Playback stutters", "Customer service")))
            fun sent() = server.answers().collection("reports").count { (it as JSONObject).getString("path") == "/x/tv/feed/feedback/add" }
            repeat(30) { if (sent() < 1) host.run(1000) }
            assertEquals(1, sent())
            // The page takes one report every 5 s of the wall clock.
            val next = System.currentTimeMillis() + 5000
            while (System.currentTimeMillis() < next) host.run(200)
            host.press("DPAD_DOWN")
            assertTrue(page.window.decorView.findFocus()!!.id == R.id.reprot2)
            host.press("ENTER")
            repeat(30) { if (sent() < 2) host.run(1000) }
            assertEquals(2, sent())
        }
    }

    // Edit tabs, from the home's tab strip: OK on a region starts its move, and BACK ends it: RIGHT then moves the focus
    // to the next region and leaves the order as it was.
    @Test
    fun backEndsARegionsMove() {
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            repeat(10) { host.press("DPAD_RIGHT") }
            host.press("ENTER")
            val hub = host.top as SettingActivity
            val rows = hub.findViewById<RecyclerView>(R.id.rvCategoryManage)!!
            fun regions() = (0 until rows.childCount).firstNotNullOf { rows.getChildAt(it).findViewById<RecyclerView>(R.id.rvActionSet) }
            val order = texts(regions())
            listOf("DPAD_RIGHT", "ENTER", "BACK", "DPAD_RIGHT").forEach { host.press(it) }
            assertEquals(hub, host.top)
            assertEquals(order, texts(regions()))
            assertEquals(listOf(order[1]), texts(hub.window.decorView.findFocus()!!.parent as View))
        }
    }

    // Edit tabs, from the home's tab strip: For you moved before Recommend (into the page, OK, RIGHT, OK), then BACK to
    // the menu and BACK to the home: the home has its tabs in the new order, its default page (Recommend) shown under its
    // focused tab, and LEFT goes to For you, which plays as its page.
    @Test
    fun forYouMovedFirstLeadsTheHomesTabs() {
        // The key throttle keeps the last key's time for the process, while each test's clock starts again; the live state
        // helper keeps its receiver's registration, made on an earlier test's app.
        KeyReduceHelper::class.java.getDeclaredField("lastReduceTime").run { isAccessible = true; setLong(KeyReduceHelper, 0L) }
        RecLiveStateHelper::class.java.getDeclaredField("registered").run { isAccessible = true; setBoolean(RecLiveStateHelper, false) }
        StubServer.start().use { server ->
            server.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            val home = host.top as MainActivity
            repeat(10) { host.press("DPAD_RIGHT") }
            listOf("ENTER", "DPAD_RIGHT", "ENTER", "DPAD_RIGHT", "ENTER", "BACK", "BACK").forEach { host.press(it) }
            host.run(3000)
            assertEquals(home, host.top)
            assertEquals(listOf("For you", "Recommend", "Travel"), texts(home.mainFragment!!.magicIndicator!!).take(3))
            assertEquals(listOf("Recommend"), texts(home.window.decorView.findFocus()!!))
            host.press("DPAD_LEFT")
            host.run(3000)
            assertTrue((home.getCurrentFragment() as IndividuationFragment).getCompactPlayer()!!.isPlaying())
        }
    }
}
