package com.galrator.tv.yst.ui.coupon

import android.app.Activity
import android.view.KeyEvent
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.award.AwardHalfScreenActivity
import com.galrator.tv.yst.ui.base.signIn
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.base.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

    // A prize with its code opens the prize QR half screen showing the code; back closes it with the result the wallet reads.
    @Test
    fun aPrizesCodeOpensOnItsHalfScreen() {
        StubServer.start().use { server ->
            val host = Host()
            signIn(server)
            val activity = Robolectric.buildActivity(CouponActivity::class.java).setup().get()
            host.run(2000)
            viewWithText(activity.window.decorView, "奖品") { it.isFocusable }!!.requestFocus()
            host.run(2000)
            viewWithText(activity.window.decorView, "Film pass") { it.hasOnClickListeners() }!!.performClick()
            host.run(2000)
            val award = host.top!!
            assertEquals(AwardHalfScreenActivity::class.java, award.javaClass)
            assertTrue(texts(award.window.decorView).containsAll(listOf("Your film pass", "Scan to claim", "兑换码：GIFT-1")))
            award.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            award.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            assertTrue(award.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(award).resultCode)
        }
    }
}
