package com.galrator.tv.yst.ui.favorite

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.ui.continuous.playerOf
import com.galrator.tv.yst.ui.base.signIn
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.base.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class FavoriteActivityTest {

    // Signed in on the QR page, /favorite shows the server's folder and the two videos kept in it. The focused folder's
    // title reads on its light box (it was white on it).
    @Test
    fun folderAndItsVideoAreShown() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/favorite")
            assertTrue(texts(host.top!!.window.decorView).containsAll(listOf("Default", "Morning river walk", "Home noodle recipe")))
            val folder = viewWithText(host.top!!.window.decorView, "Default") as TextView
            val row = folder.parent as View
            val contrast = Color.luminance((row.background as ColorDrawable).color) - Color.luminance(folder.currentTextColor)
            assertTrue(row.isFocused && contrast > 0.5f)
        }
    }

    // ENTER on the folder's second video plays that video in the folder's continuous play (asked for from it): its play
    // address is asked and the player plays.
    @Test
    fun theSecondFavouritePlaysItself() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/favorite")
            host.press("DPAD_RIGHT")
            host.press("DPAD_RIGHT")
            host.press("ENTER")
            host.run(3000)
            val playing = playerOf(host).videoPlayDirectorService.currentPlayableParamsV2 as TvPlayableParams
            assertEquals("Home noodle recipe", playing.title)
            assertEquals(10002L, playing.avid)
            assertEquals(4, playerOf(host).playerCoreService.state)
        }
    }

    // Watch later lists the server's videos; a long press and its confirmation delete one here and on the server.
    @Test
    fun watchLaterDeletesAVideo() {
        StubServer.start().use { server ->
            val host = Host()
            signIn(server)
            val intent = Intent(host.app, FavoriteActivity::class.java)
                .putExtra("bundle_show_watchlater", "1").putExtra("bundle_later_view", "true")
            val activity = Robolectric.buildActivity(FavoriteActivity::class.java, intent).setup().get()
            host.run(3000)
            var card = viewWithText(activity.window.decorView, "Piano cover: rain song")
            while (card != null && !card.isLongClickable) card = card.parent as? View
            card!!.performLongClick()
            host.run(500)
            viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "Delete")!!.performClick()
            host.run(2000)
            assertEquals(listOf(10004), server.answers().collection("watch_later").map { (it as JSONObject).getIntValue("aid") })
            assertFalse(viewWithText(activity.window.decorView, "Piano cover: rain song")?.isShown == true)
        }
    }

    // Watch later opened as the personal page opens it: ENTER on its first video plays that video.
    @Test
    fun aWatchLaterVideoPlaysItself() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/favorite?bundle_show_watchlater=1&bundle_later_view=true")
            host.press("DPAD_RIGHT")
            host.press("ENTER")
            host.run(3000)
            val playing = playerOf(host).videoPlayDirectorService.currentPlayableParamsV2 as TvPlayableParams
            assertEquals(10003L, playing.avid)
            assertEquals(4, playerOf(host).playerCoreService.state)
        }
    }

    // The paid-collections tab lists the serials the account bought.
    @Test
    fun boughtSerialsShowInTheirTab() {
        StubServer.start().use { server ->
            server.answers().collection("bought").add(JSONObject(mapOf<String, Any>("card_type" to 2, "card_id" to 3002, "title" to "Paid Lessons")))
            val host = Host()
            signIn(server)
            val activity = Robolectric.buildActivity(FavoriteActivity::class.java, Intent(host.app, FavoriteActivity::class.java)
                .putExtra("bundle_show_collection", "1").putExtra("folder_id", -16)).setup().get()
            host.run(3000)
            assertTrue(viewWithText(activity.window.decorView, "Paid Lessons")!!.isShown)
        }
    }

    // The followed-seasons tab lists a season followed on the server.
    @Test
    fun followedSeasonsShowInTheirTab() {
        StubServer.start().use { server ->
            server.answers().collection("bangumi_follows").add(JSONObject(mapOf<String, Any>("season_id" to 3001, "title" to "Star Harbour")))
            val host = Host()
            signIn(server)
            val activity = Robolectric.buildActivity(FavoriteActivity::class.java, Intent(host.app, FavoriteActivity::class.java)
                .putExtra("bundle_show_bangumi", "1").putExtra("folder_id", -2)).setup().get()
            host.run(3000)
            assertTrue(viewWithText(activity.window.decorView, "Star Harbour")!!.isShown)
        }
    }
}
