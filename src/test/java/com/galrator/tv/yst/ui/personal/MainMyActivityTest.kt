package com.galrator.tv.yst.ui.personal

import android.graphics.Rect
import android.widget.TextView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.preference.storage.HomeModeStorage
import com.galrator.tv.yst.ui.account.AccountActivity
import com.galrator.tv.yst.ui.account.TeenagerHalfScreenActivity
import com.galrator.tv.yst.ui.attention.AttentionActivity
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.coupon.CouponActivity
import com.galrator.tv.yst.ui.favorite.FavoriteActivity
import com.galrator.tv.yst.ui.notification.NotificationCenterActivity
import com.galrator.tv.yst.ui.setting.SettingActivity
import com.galrator.tv.yst.ui.vip.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// Texts measured as drawn (the teenager row's widths).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class MainMyActivityTest {

    // Signed in on the QR page, each entry of /myinfo is reached with the remote and opens its screen (the cards and
    // buttons were empty, zero-size views): "Switch account" the account list, the privileges the card's VIP page, the watch-later card the favourites on
    // their watch-later tab, "Change mode" the mode change; signed out, the page shows no account's name. (One test: a route without a context opens over the first test's app of the process.)
    @Test
    fun everyEntryOpensItsScreen() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            val right = { n: Int -> List(n) { "DPAD_RIGHT" } }
            val entries = listOf(
                listOf("DPAD_DOWN") to AccountActivity::class.java,
                listOf("DPAD_DOWN") + right(1) to SettingActivity::class.java,
                listOf("DPAD_DOWN") + right(2) to NotificationCenterActivity::class.java,
                listOf("DPAD_DOWN") + right(3) to VipActivity::class.java,
                listOf("DPAD_DOWN") + right(4) to VipActivity::class.java,
                listOf("DPAD_DOWN") + right(5) to CouponActivity::class.java,
                listOf("DPAD_DOWN", "DPAD_DOWN") to FavoriteActivity::class.java,
                listOf("DPAD_DOWN", "DPAD_DOWN") + right(1) to AttentionActivity::class.java,
                // "Change mode" asks the account's mode (personal on the stand-in) and opens the mode change.
                listOf("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN") + right(1) to TeenagerHalfScreenActivity::class.java,
                listOf("DPAD_DOWN", "DPAD_DOWN") + right(2) to FavoriteActivity::class.java)
            for ((keys, screen) in entries) {
                host.route("/myinfo")
                (keys + "DPAD_CENTER").forEach { host.press(it) }
                assertEquals(keys.toString(), screen, host.top?.javaClass)
                if (screen == AccountActivity::class.java) assertTrue(texts(host.top!!.window.decorView).containsAll(listOf("tv-viewer", "Signed in", "Add an account")))
            }
            assertTrue(texts(host.top!!.window.decorView).containsAll(listOf("Watch later", "Piano cover: rain song", "River fishing basics")))
            // Signed out on the account list (its row, then the dialog's OK, where it opens), the page shows no account's name.
            host.route("/myinfo")
            listOf("DPAD_DOWN", "DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER").forEach { host.press(it) }
            host.run(2000)
            host.route("/myinfo")
            val shown = texts(host.top!!.window.decorView)
            assertTrue(shown.toString(), "Sign in" in shown && "tv-viewer" !in shown)
            // In teenager mode (chosen on the mode chooser) the top row's buttons each show their word on one line, on the
            // screen, and the mode stands apart from the guardian's name.
            host.route("/teenager_half_screen")
            listOf("DPAD_DOWN", "DPAD_CENTER").forEach { host.press(it) }
            host.route("/myinfo")
            val page = host.top!!
            fun box(id: Int) = page.findViewById<TextView>(id)!!.let { v ->
                IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
            }
            for (id in listOf(R.id.tvNotificationCenter, R.id.main_may_fragment_teenager_exit, R.id.privilege_button, R.id.coupon_button)) {
                val button = page.findViewById<TextView>(id)!!
                assertTrue(button.text.toString(), button.isShown && button.lineCount == 1 && box(id).right <= page.window.decorView.width)
            }
            assertEquals("Teenager mode", page.findViewById<TextView>(R.id.main_my_current_mode)!!.text.toString())
            assertTrue(!Rect.intersects(box(R.id.main_my_current_mode), box(R.id.main_my_admin_name)))
            // The mode store lives for the process; the next test reads its own app's.
            HomeModeStorage::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }
}
