package com.galrator.tv.yst.ui.coupon

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.egLive.onScreenApart
import com.galrator.tv.yst.util.KeyReduceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class CouponActivityTest {
    // The wallet's key throttle keeps the last key's time for the process, while each test's clock starts again.
    @Before
    fun keyClock() = KeyReduceHelper::class.java.getDeclaredField("lastReduceTime").run { isAccessible = true; setLong(KeyReduceHelper, 0L) }

    // Signed in on the QR page, /coupon lists the server's usable VIP coupons; right moves from the left menu onto the
    // first coupon's button, which says what it does, beside the coupon's texts (the list had no width, the button no
    // size or word, the texts lay on each other, and choosing the sub option rebuilt the menu's rows under the focus,
    // which threw).
    @Test
    fun walletListsTheServersCoupons() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/coupon")
            val wallet = host.top!!
            val list = wallet.findViewById<View>(R.id.fragment_container)!!
            assertTrue(list.width > 0 && texts(list).containsAll(listOf("5 off one month", "10 off twelve months", "Yearly plan")))
            host.press("DPAD_RIGHT")
            val button = wallet.window.decorView.findFocus()!!
            assertEquals(R.id.unuse_button, button.id)
            val row = generateSequence(button) { it.parent as? View }.first { it.id == R.id.coupon_fl }
            assertTrue(button.width > 0 && "5 off one month" in texts(row) && texts(button) == listOf("Use"))
            textsApart(row)
        }
    }

    // Down the sub options, the used and the expired coupons' and tickets' rows say so beside their texts (the stand-in
    // gave the coupons the states of locked and used ones, which left the button without a word, and the expired
    // tickets a usable one's; the rows' texts lay on each other).
    @Test
    fun usedAndExpiredRowsSaySo() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/coupon")
            for (word in listOf("Used", "Expired")) {
                host.press("DPAD_DOWN")
                val rows = shown(host.top!!.window.decorView, R.id.coupon_fl)
                assertEquals(listOf(word, word), rows.map { it.findViewById<TextView>(R.id.unuse_button)!!.text.toString() })
                rows.forEach { textsApart(it) }
            }
            host.route("/coupon?coupon_type=1")
            host.press("DPAD_DOWN")
            host.press("DPAD_DOWN")
            val words = shown(host.top!!.window.decorView, R.id.used_text)
            assertEquals(listOf("Expired", "Expired"), words.map { (it as TextView).text.toString() })
            words.forEach { w -> onScreenApart(*listOf(R.id.tv_title, R.id.tv_subtitle, R.id.expiry_date).map { (w.parent as View).findViewById<View>(it)!! }.plus(w).toTypedArray()) }
        }
    }

    private fun shown(v: View, id: Int): List<View> = if (v.id == id && v.isShown) listOf(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it), id) } }.orEmpty()

    private fun textsApart(row: View) = onScreenApart(*listOf(R.id.coupon_price, R.id.amount_des, R.id.tv_title,
        R.id.tv_subtitle, R.id.expiry_date, R.id.unuse_button).map { row.findViewById<View>(it)!! }.toTypedArray())

    // /coupon opens every time: focus reached a main option while the sub column laid out, and its listener changed
    // the sub column's rows inside that layout (IllegalStateException), on some openings.
    @Test
    fun walletOpensEachTime() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            repeat(8) {
                host.route("/coupon")
                val wallet = host.top!!
                assertTrue(texts(wallet.findViewById<View>(R.id.fragment_container)!!).contains("5 off one month"))
                host.press("BACK")
                assertTrue(wallet.isFinishing)
            }
        }
    }

    // The ticket tab lists the server's movie tickets; right moves onto a ticket's rules, which open on their own half
    // screen (/couponDescription_half_screen).
    @Test
    fun aTicketsRulesOpenFromTheTicketList() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/coupon?coupon_type=1")
            assertEquals(2, texts(host.top!!.findViewById<View>(R.id.fragment_container)!!).count { it == "Movie ticket" })
            host.press("DPAD_RIGHT")
            host.press("DPAD_CENTER")
            val rules = host.top!!
            assertEquals(MovieCouponDescriptionHalfScreenActivity::class.java, rules.javaClass)
            assertTrue(texts(rules.window.decorView).contains("Any paid film"))
        }
    }

    // The viewing page (/coupon_viewing_half_screen) offers the usable ticket; down moves onto "Use the ticket" (its
    // buttons had no text and no width) and the centre key spends it on the episode.
    @Test
    fun aTicketIsChosenOnTheViewingPage() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/coupon_viewing_half_screen?bundle_season_id=20001&bundle_epid=30001")
            assertEquals(CouponViewingHalfScreenActivity::class.java, host.top?.javaClass)
            host.press("DPAD_DOWN")
            host.press("DPAD_CENTER")
            val ticket = server.answers().collection("ogv_coupons").getJSONObject(0)
            assertEquals(listOf(2, 30001), listOf(ticket.getIntValue("status"), ticket.getIntValue("ep_id")))
        }
    }
}
