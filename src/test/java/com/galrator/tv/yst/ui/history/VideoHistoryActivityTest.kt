package com.galrator.tv.yst.ui.history

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSONObject
import com.bilibili.lib.account.BiliAccount
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.account.LoginActivity
import com.galrator.tv.yst.ui.base.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class VideoHistoryActivityTest {

    // The signed-in history lists the server's record; with the remote on it, MENU asks in a dialog over a backdrop (its
    // buttons were drawn over the card) and OK deletes it from the list and from the server.
    @Test
    fun aRecordIsListedThenDeleted() {
        StubServer.start().use { server ->
            val history = server.answers().collection("history")
            val video = server.answers().collection("videos").getJSONObject(0)
            history.add(JSONObject(LinkedHashMap(video)).fluentPutAll(mapOf("oid" to video["aid"], "kid" to video["aid"],
                "view_at" to 1700000500, "pro" to 30, "business" to "archive")))
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/video/history")
            // Up from the opening Series tab to Videos, then right onto its card.
            host.press("DPAD_UP")
            val pager = host.top!!.findViewById<ViewPager>(R.id.viewpager)!!
            val list = (pager.adapter as HistoryFragmentAdapter).fragments()[pager.currentItem].requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
            assertEquals(1, list.adapter!!.itemCount)
            host.press("DPAD_RIGHT")
            assertTrue(list.getChildAt(0).hasFocus())
            host.press("MENU")
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            assertTrue(dialog.findViewById<View>(R.id.exit_yes)!!.isFocused)
            assertNotNull(dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).background)
            host.press("DPAD_CENTER")
            host.run(2000)
            assertEquals(0, list.adapter!!.itemCount)
            assertEquals(0, history.size)
        }
    }
    // The history's tabs list their own business: the Series tab the season watched (its play's heartbeat), not the video.
    @Test
    fun theSeriesTabListsSeries() {
        StubServer.start().use { server ->
            val video = server.answers().collection("videos").getJSONObject(0)
            server.answers().collection("history").add(
                JSONObject(LinkedHashMap(video)).fluentPutAll(mapOf("oid" to video["aid"], "kid" to video["aid"], "business" to "archive")))
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/videoPlay?bundle_season_id=3001")
            assertTrue((0..20).any { server.answers().collection("history").any { (it as JSONObject)["business"] == "pgc" } || false.also { host.run(500) } })
            host.top!!.finish()
            host.run(1000)
            host.route("/video/history")
            val pager = host.top!!.findViewById<ViewPager>(R.id.viewpager)!!
            fun shown() = texts((pager.adapter as HistoryFragmentAdapter).fragments()[pager.currentItem].requireView())
            host.press("DPAD_UP")
            assertEquals("Videos", texts(host.top!!.window.decorView.findFocus()!!).single())
            assertTrue(shown().contains("Morning river walk") && !shown().contains("Star Harbour"))
            host.press("DPAD_DOWN")
            assertEquals("Series", texts(host.top!!.window.decorView.findFocus()!!).single())
            assertTrue(shown().contains("Star Harbour") && !shown().contains("Morning river walk"))
        }
    }

    // Signed out with no records every page is empty and right stays on the menu; up from the menu's top reaches "Sign
    // in" above it (it lay beside the menu, where no key led), and the centre key opens the QR sign-in.
    @Test
    fun signedOutTheMenuReachesSignIn() {
        StubServer.start().use { server ->
            val host = Host(server)
            // A new user: the account that the other tests signed in lives for the process.
            runCatching { BiliAccount.get(host.app).logoutNew(true, hashMapOf()) }
            host.route("/video/history")
            val history = host.top!!
            host.press("DPAD_RIGHT")
            assertEquals("Series", texts(history.window.decorView.findFocus()!!).single())
            repeat(3) { host.press("DPAD_UP") }
            assertEquals(R.id.play_history_button, history.window.decorView.findFocus()!!.id)
            host.press("ENTER")
            assertTrue(host.top is LoginActivity)
            assertTrue(server.answers().collection("qr_logins").isNotEmpty())
        }
    }
}
