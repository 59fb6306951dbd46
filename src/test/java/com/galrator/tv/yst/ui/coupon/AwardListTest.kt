package com.galrator.tv.yst.ui.coupon

import android.app.Activity
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.award.AwardHalfScreenActivity
import com.galrator.tv.yst.ui.base.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class AwardListTest {

    // Signed in on the QR page, the wallet's prize tab (/coupon, type 2) lists the two prizes the server holds.
    @Test
    fun prizesAreListed() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/coupon?coupon_type=2")
            assertTrue(texts(host.top!!.window.decorView).containsAll(listOf("Gift box", "Film pass")))
        }
    }

    // Each prize shows what it is, until when, and its button's word (the rows showed only their names); right moves
    // along the prizes and ENTER on the one with a code opens its half screen with the code; back closes it with the
    // result the wallet reads.
    @Test
    fun aPrizesCodeOpensOnItsHalfScreen() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/coupon?coupon_type=2")
            val wallet = host.top!!
            assertTrue(texts(wallet.window.decorView).containsAll(listOf("Sent to your address", "Ships by 2023-06-30",
                "Delivery", "One paid film", "Valid until 2023-12-31", "Show code")))
            host.press("DPAD_RIGHT")
            host.press("DPAD_RIGHT")
            assertTrue(texts(wallet.window.decorView.findFocus()).contains("Film pass"))
            host.press("ENTER")
            val award = host.top!!
            assertEquals(AwardHalfScreenActivity::class.java, award.javaClass)
            assertTrue(texts(award.window.decorView).containsAll(listOf("Your film pass", "Scan to claim", "兑换码：GIFT-1")))
            host.press("BACK")
            assertTrue(award.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(award).resultCode)
        }
    }
}
