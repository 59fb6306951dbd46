package com.galrator.tv.yst.ui.notification

import android.view.KeyEvent
import android.view.View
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

    // The system notices list the server's messages; moving onto one with the remote marks it read on the server.
    @Test
    fun focusedMessageIsMarkedRead() {
        StubServer.start().use { server ->
            val host = Host()
            host.launch(NotificationCenterActivity::class.java.name)
            val activity = host.top!!
            assertTrue(texts(activity.window.decorView).contains("Welcome"))
            val welcome = server.answers().collection("messages").getJSONObject(0)
            assertEquals(601, welcome.getIntValue("id"))
            assertEquals(0, welcome.getIntValue("is_read"))
            // The first tab holds the focus; right moves it into the list, onto the first message.
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
            host.run(1000)
            assertEquals(1, welcome.getIntValue("is_read"))
        }
    }

    // Up from the first message reaches "Read all"; choosing it marks every system notice read on the server and
    // clears the rows' red dots, while the appointment reminders stay unread.
    @Test
    fun readAllMarksEverySystemNoticeRead() {
        StubServer.start().use { server ->
            val messages = server.answers().collection("messages")
            // A notice with a link comes first: moving onto it does not mark it read (opening it would). Moving onto one
            // without a link marks it read and rebinds the row as the app has it: the next key's layout re-focuses the
            // row, whose focus listener notifies the adapter inside that layout (IllegalStateException, not mended).
            messages.add(0, JSONObject(mapOf("id" to 603, "type" to 1, "title" to "New season", "content" to "Open it.",
                "jump_url" to "yst://com.galrator.tv.yst/bangumi/timeline", "is_read" to 0)))
            val host = Host()
            host.launch(NotificationCenterActivity::class.java.name)
            val page = (host.top as NotificationCenterActivity).supportFragmentManager.fragments
                .filterIsInstance<SystemNotificationFragment>().single().requireView()
            val readAll = page.findViewById<View>(R.id.tvReadAll)!!
            host.press("DPAD_RIGHT")
            host.press("DPAD_UP")
            assertTrue(readAll.isFocused)
            assertEquals(0, messages.getJSONObject(0).getIntValue("is_read"))
            host.press("DPAD_CENTER")
            val byId = messages.associateBy { (it as JSONObject).getIntValue("id") }
            assertEquals(1, (byId[603] as JSONObject).getIntValue("is_read"))
            assertEquals(1, (byId[601] as JSONObject).getIntValue("is_read"))
            assertEquals(0, (byId[602] as JSONObject).getIntValue("is_read"))
            val rows = page.findViewById<RecyclerView>(R.id.rvNotificationList)!!
            assertEquals(2, rows.childCount)
            for (i in 0 until rows.childCount) {
                assertFalse(rows.getChildAt(i).findViewById<View>(R.id.viewRedDot)!!.isShown)
            }
        }
    }
}
