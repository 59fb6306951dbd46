package com.galrator.tv.yst.ui.notification

import android.view.KeyEvent
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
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
}
