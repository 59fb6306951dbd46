package com.galrator.tv.yst.ui.vip

import android.content.Intent
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.dialogTexts
import com.galrator.tv.yst.ui.base.signIn
import com.galrator.tv.yst.ui.base.stopSignedIn
import com.galrator.tv.yst.ui.base.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class VipHalfScreenActivityTest {

    // The half-screen cashier shows the server's first plan and orders it for its pay QR code (the order stays unpaid).
    @Test
    fun firstPlanIsShownAndOrdered() {
        StubServer.start().use { server ->
            val host = Host()
            val activity = Robolectric.buildActivity(VipHalfScreenActivity::class.java,
                Intent(host.app, VipHalfScreenActivity::class.java).putExtra("from", "test")).setup().get()
            host.run(3000)
            assertTrue(texts(activity.window.decorView).containsAll(listOf("1 month", "25")))
            val orders = server.answers().collection("orders")
            assertEquals(1, orders.size)
            assertEquals(101, orders.getJSONObject(0).getIntValue("pid"))
            assertEquals(0, orders.getJSONObject(0).getIntValue("status"))
        }
    }

    // The campaign cashier shows its plan's price to a signed-in account and orders it for the pay QR code (unpaid);
    // signed out it closes.
    @Test
    fun campaignCashierOrdersItsPlanOnlyWhenSignedIn() {
        val server = StubServer.start()
        try {
            val host = Host()
            val intent = Intent(host.app, ParamizedVipHalfScreenActivity::class.java).putExtra("pid", "101")
            assertTrue(Robolectric.buildActivity(ParamizedVipHalfScreenActivity::class.java, intent).setup().get().isFinishing)

            signIn(server)
            val activity = Robolectric.buildActivity(ParamizedVipHalfScreenActivity::class.java, intent).setup().get()
            host.run(3000)
            assertTrue(texts(activity.window.decorView).contains("25"))
            val orders = server.answers().collection("orders")
            assertEquals(101, orders.getJSONObject(0).getIntValue("pid"))
            assertEquals(0, orders.getJSONObject(0).getIntValue("status"))
        } finally {
            stopSignedIn(server)
        }
    }

    // The cashier's order stays unpaid until the test marks it paid; then the
    // account is a member and the cashier says so.
    @Test
    fun membershipIsConfirmedOnlyOnceThePlanIsPaid() {
        val server = StubServer.start()
        try {
            val host = Host()
            signIn(server)
            Robolectric.buildActivity(VipHalfScreenActivity::class.java,
                Intent(host.app, VipHalfScreenActivity::class.java).putExtra("from", "test")).setup()
            host.run(4000)
            // The cashier's orders (it polls the first it made) are paid by the test's own call.
            val orders = server.answers().collection("orders")
            assertFalse(dialogTexts().contains("开通成功"))
            (0 until orders.size).forEach { assertTrue(server.markPaid(orders.getJSONObject(it).getString("order_no"))) }
            repeat(150) { if (!dialogTexts().contains("开通成功")) { host.run(200); Thread.sleep(100) } }
            assertTrue(dialogTexts().contains("开通成功"))
        } finally {
            stopSignedIn(server)
        }
    }
}
