package com.galrator.tv.yst.ui.notification

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.galrator.tv.yst.R
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class NotificationCenterActivityTest {

    // Signed in on the QR page, the system notices list the server's messages. Moving onto one with the remote marks it
    // read on the server (one with a link only when opened); the next arrow key rebound that row in a new holder
    // inside the layout, whose focus refreshed it again (it threw). Up from the first row reaches "Read all", which
    // marks every system notice read and clears the rows' red dots, while the appointment reminders stay unread.
    // The focused tab is marked by its fill.
    @Test
    fun focusedNoticesAndReadAllAreMarkedRead() {
        StubServer.start().use { server ->
            val messages = server.answers().collection("messages")
            messages.add(0, JSONObject(mapOf("id" to 603, "type" to 1, "title" to "New season", "content" to "Open it.",
                "jump_url" to "yst://com.galrator.tv.yst/bangumi/timeline", "is_read" to 0)))
            fun read(id: Int) = messages.map { it as JSONObject }.single { it.getIntValue("id") == id }.getIntValue("is_read")
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.launch(NotificationCenterActivity::class.java.name)
            // The focused tab's fill stands apart from the other tab's, and its (dark) title reads on it.
            val tabs = host.top!!.findViewById<RecyclerView>(R.id.rvNotificationTab)!!
            fun fill(tab: View) = (tab.background.current as GradientDrawable).color!!.defaultColor
            val (focusedTab, otherTab) = tabs.getChildAt(0) to tabs.getChildAt(1)
            assertTrue(focusedTab.isFocused)
            assertTrue(fill(focusedTab) != fill(otherTab) && fill(focusedTab) != focusedTab.findViewById<TextView>(R.id.btvTitle)!!.currentTextColor)
            val page = (host.top as NotificationCenterActivity).supportFragmentManager.fragments
                .filterIsInstance<SystemNotificationFragment>().single().requireView()
            assertTrue(texts(page).containsAll(listOf("New season", "Welcome", "New sign-in", "2023-11-14 22:13")))
            // Each unread notice shows its dot (an empty 0x0 view before).
            val unread = page.findViewById<RecyclerView>(R.id.rvNotificationList)!!
            assertTrue((0 until unread.childCount).all { unread.getChildAt(it).findViewById<View>(R.id.viewRedDot)!!.let { dot -> dot.isShown && dot.width > 0 } })
            host.press("DPAD_RIGHT")
            host.press("DPAD_DOWN")
            assertEquals(listOf(0, 1, 0), listOf(603, 601, 604).map { read(it) })
            host.press("DPAD_DOWN")
            assertEquals(1, read(604))
            listOf("DPAD_UP", "DPAD_UP", "DPAD_UP").forEach { host.press(it) }
            assertTrue(page.findViewById<View>(R.id.tvReadAll)!!.isFocused)
            host.press("DPAD_CENTER")
            assertEquals(listOf(1, 0, 0), listOf(603, 602, 605).map { read(it) })
            val rows = page.findViewById<RecyclerView>(R.id.rvNotificationList)!!
            assertEquals(3, rows.childCount)
            for (i in 0 until rows.childCount) {
                assertFalse(rows.getChildAt(i).findViewById<View>(R.id.viewRedDot)!!.isShown)
            }
        }
    }

    // Left from a notice gives the focus back to its tab (the tab's rebind asked for it in a holder not yet attached).
    @Test
    fun leftFromANoticeReturnsToItsTab() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.launch(NotificationCenterActivity::class.java.name)
            val tabs = host.top!!.findViewById<RecyclerView>(R.id.rvNotificationTab)!!
            host.press("DPAD_RIGHT")
            assertFalse(tabs.hasFocus())
            host.press("DPAD_LEFT")
            assertTrue(tabs.getChildAt(0).isFocused)
        }
    }
}
