package com.galrator.tv.yst.ui.coupon

import android.content.Intent
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.signIn
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.base.viewWithText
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
class CouponActivityTest {

    // The signed-in wallet lists the server's VIP coupons.
    @Test
    fun walletListsTheServersCoupons() {
        StubServer.start().use { server ->
            val host = Host()
            signIn(server)
            val activity = Robolectric.buildActivity(CouponActivity::class.java).setup().get()
            host.run(3000)
            assertTrue(texts(activity.window.decorView).containsAll(listOf("Monthly plan", "5 off one month")))
        }
    }

    // The ticket tab lists the server's movie tickets; a ticket's rules open on their own half screen.
    @Test
    fun aTicketsRulesOpenFromTheTicketList() {
        StubServer.start().use { server ->
            val host = Host()
            signIn(server)
            val activity = Robolectric.buildActivity(CouponActivity::class.java,
                Intent(host.app, CouponActivity::class.java).putExtra("coupon_type", "1")).setup().get()
            host.run(3000)
            assertTrue(texts(activity.window.decorView).contains("Movie ticket"))
            viewWithText(activity.window.decorView, "Any paid film")!!.performClick()
            host.run(2000)
            val rules = host.top!!
            assertEquals(MovieCouponDescriptionHalfScreenActivity::class.java, rules.javaClass)
            assertTrue(texts(rules.window.decorView).contains("Any paid film"))
        }
    }
}
