package com.galrator.tv.yst.ui.coupon

import android.app.Activity
import android.content.Intent
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startSignedIn
import com.galrator.tv.yst.ui.base.stopSignedIn
import com.galrator.tv.yst.ui.base.texts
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
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** A movie ticket used on an episode: the half screen shows the usable ticket, using it spends it; with none left it closes. */
@RunWith(RobolectricTestRunner::class)
class CouponViewingHalfScreenActivityTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = startSignedIn()
    }

    @After
    fun stop() = stopSignedIn(server)

    private fun open(): Activity = Robolectric.buildActivity(CouponViewingHalfScreenActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CouponViewingHalfScreenActivity::class.java)
            .putExtra("bundle_season_id", "20001").putExtra("bundle_epid", "30001")).setup().get().also { idle(3000) }

    @Test
    fun aTicketIsSpentOnTheEpisodeOnce() {
        server.answers().collection("ogv_coupons").removeIf { (it as JSONObject).getString("coupon_token") == "tk-2" }
        val page = open()
        assertFalse(page.isFinishing)
        assertTrue(texts(page.window.decorView).containsAll(listOf("Use a ticket", "Movie ticket", "Any paid film")))

        page.findViewById<View>(R.id.tv_free)!!.performClick()
        idle(3000)
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val ticket = server.answers().collection("ogv_coupons").getJSONObject(0)
        assertEquals(2, ticket.getIntValue("status"))
        assertEquals(30001, ticket.getIntValue("ep_id"))

        assertTrue(open().isFinishing)
    }
}
