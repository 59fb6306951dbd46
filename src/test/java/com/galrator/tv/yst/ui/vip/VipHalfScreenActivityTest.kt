package com.galrator.tv.yst.ui.vip

import android.content.Intent
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.texts
import org.junit.Assert.assertEquals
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
}
