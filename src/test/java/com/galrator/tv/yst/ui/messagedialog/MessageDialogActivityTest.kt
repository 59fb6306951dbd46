package com.galrator.tv.yst.ui.messagedialog

import com.alibaba.fastjson.JSON
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.main.MainActivity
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
class MessageDialogActivityTest {

    // Paging the home asks the server for its message pop-ups: the first one that may show opens with its texts, and
    // each is stored in message_pop.db (which the once-a-day limit reads).
    @Test
    fun pagingTheHomeShowsTheServersMessageAndStoresIt() {
        StubServer.start().use { server ->
            server.answers().collection("notify_pops").add(JSON.parseObject(
                """{"id":"42","style":2,"frequency":1,"expire":30,"text_top":"New season tonight","text_bottom":"Tap to watch"}"""))
            val host = Host()
            host.route("/main")
            (host.top as MainActivity).mainFragment!!.viewPager!!.setCurrentItem(1, false)
            host.run(3000)
            val dialog = host.top as MessageDialogActivity
            assertTrue(texts(dialog.window.decorView).toString(), texts(dialog.window.decorView).contains("New season tonight"))
            MessagePopDbHelper(host.app).readableDatabase.rawQuery("select count(*) from message_pop where message_id = ?", arrayOf("42")).use {
                it.moveToFirst()
                assertEquals(1, it.getInt(0))
            }
        }
    }
}
