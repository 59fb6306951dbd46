package com.galrator.tv.yst.ui.vip

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.redeem.VipRedeemActivity
import com.galrator.tv.yst.ui.web.ScrollableWebViewActivity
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
class VipActivityTest {

    // The VIP store shows the server's plans with their prices.
    @Test
    fun showsThePlans() {
        StubServer.start().use {
            val host = Host()
            val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
            host.run(3000)
            assertTrue(texts(activity.window.decorView).containsAll(listOf("1 month", "25", "12 months", "248")))
        }
    }

    // Signed in on the QR page, /vip shows the plans and orders the first for its pay QR code (it read the account's
    // VIP state, which the stand-in's account lacked); its orders stay unpaid (no purchase without a payment).
    @Test
    fun signedInTheStoreOrdersThePlan() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/vip")
            val store = host.top!!
            assertEquals(VipActivity::class.java, store.javaClass)
            assertTrue(texts(store.window.decorView).containsAll(listOf("12 months", "248", "Scan with the phone app to pay")))
            // A focus that comes again before the first answer asks again (the page keeps the first code it gets).
            val orders = server.answers().collection("orders").map { it as JSONObject }
            assertTrue(orders.isNotEmpty())
            assertEquals(setOf(101 to "PAYING"), orders.map { it.getIntValue("pid") to it.getString("state") }.toSet())
        }
    }

    // The store's buttons open the membership agreement (the fixed web page) and the redeem-code page.
    @Test
    fun agreementAndRedeemOpenFromTheStore() {
        StubServer.start().use {
            val host = Host()
            val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
            host.run(1000)
            activity.findViewById<View>(R.id.btn_service_agreement)!!.performClick()
            val agreement = shadowOf(activity).nextStartedActivity
            assertEquals(ScrollableWebViewActivity::class.java.name, agreement.component!!.className)
            assertTrue(agreement.getStringExtra(ScrollableWebViewActivity.EXTRA_URL)!!.startsWith("https://vip-pages.example/"))
            activity.findViewById<View>(R.id.tv_redeem_code)!!.performClick()
            assertEquals(VipRedeemActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    // Signed in, the store's redeem button opens the redeem page, whose submit button shows its word (a blank grey box)
    // and takes the remote's focus below the code and captcha fields.
    @Test
    fun redeemPagesSubmitShowsItsWord() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            host.key("SCAN")
            host.route("/vip")
            val store = host.top!!
            host.press("DPAD_UP")
            repeat(4) { if (store.window.decorView.findFocus()?.id != R.id.tv_redeem_code) host.press("DPAD_RIGHT") }
            host.press("ENTER")
            val redeem = host.top!!
            assertEquals(VipRedeemActivity::class.java, redeem.javaClass)
            repeat(4) { if (redeem.window.decorView.findFocus()?.id != R.id.coupon_button) host.press("DPAD_DOWN") }
            val submit = redeem.window.decorView.findFocus()!!
            assertEquals(R.id.coupon_button, submit.id)
            assertEquals(listOf("Redeem"), texts(submit))
        }
    }
}
