package com.galrator.tv.yst.ui.messagedialog

import android.widget.Button
import android.widget.TextView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.R
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.galrator.tv.yst.ui.base.withoutHomePopUps
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class MessageDialogActivityTest {

    // Changing the home's tab by the remote asks the server for its message pop-ups: the first one that may show opens
    // with its texts, one under the other, and each is stored in message_pop.db (which the once-a-day limit reads); its
    // button holds the focus, and the centre key opens its link (a video).
    @Test
    fun pagingTheHomeShowsTheServersMessageAndStoresIt() {
        StubServer.start().use {
            it.withoutHomePopUps("notify_pops")
            val host = Host()
            host.route("/main")
            host.press("DPAD_RIGHT")
            host.run(2000)
            val dialog = host.top as MessageDialogActivity
            assertTrue(texts(dialog.window.decorView).toString(), texts(dialog.window.decorView).contains("New season tonight"))
            MessagePopDbHelper(host.app).readableDatabase.rawQuery("select count(*) from message_pop where message_id = ?", arrayOf("42")).use {
                it.moveToFirst()
                assertEquals(1, it.getInt(0))
            }
            val top = dialog.findViewById<TextView>(R.id.tv_info)!!
            val bottom = dialog.findViewById<TextView>(R.id.tv_title)!!
            assertTrue(bottom.top >= top.bottom)
            val button = dialog.findViewById<Button>(R.id.btn)!!
            assertEquals("Watch now", button.text.toString())
            assertTrue(button.isFocused && button.width > 0)
            host.press("ENTER")
            assertTrue(host.top is VideoPlayActivity)
        }
    }
}
