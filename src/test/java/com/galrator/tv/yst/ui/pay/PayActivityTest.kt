package com.galrator.tv.yst.ui.pay

import android.content.Intent
import com.galrator.tv.yst.ui.base.dialogTexts
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startSignedIn
import com.galrator.tv.yst.ui.base.stopSignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/** Buying one season: the order's QR code shows and the page polls; the order stays unpaid until the test marks it paid, then the purchase is confirmed. */
@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = startSignedIn()
    }

    @After
    fun stop() = stopSignedIn(server)

    @Test
    fun theOrderIsConfirmedOnlyOnceItIsPaid() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java)
            .putExtra("bundle_season_id", "20001").putExtra("bundle_season_title", "Stub Season")
        val page = Robolectric.buildActivity(PayActivity::class.java, intent).setup()
        idle(4000)
        val order = server.answers().collection("orders").getJSONObject(0)
        assertEquals("PAYING", order.getString("state"))
        assertFalse(dialogTexts().contains("购买成功"))

        assertTrue(server.markPaid(order.getString("order_no")))
        idle(4000)
        assertTrue(dialogTexts().contains("购买成功"))
        page.pause().stop().destroy() // its account listener is dropped (the helper lives for the process)
    }
}
