package com.galrator.tv.yst.ui.redeem

import android.view.View
import android.widget.EditText
import com.alibaba.fastjson.JSONObject
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.dialogTexts
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startSignedIn
import com.galrator.tv.yst.ui.base.stopSignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Redeeming a code on the VIP redeem page: a valid code is used up and confirmed; the same code again is refused. */
@RunWith(RobolectricTestRunner::class)
class VipRedeemActivityTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = startSignedIn()
    }

    @After
    fun stop() = stopSignedIn(server)

    @Test
    fun aCodeIsRedeemedOnceThenRefused() {
        val codes = server.answers().collection("redeem_codes")
        codes.add(JSONObject(mapOf<String, Any>("code" to "TV-GIFT-1", "used" to 0)))
        val page = Robolectric.buildActivity(VipRedeemActivity::class.java).setup()
        val activity = page.get()
        idle()
        val code = activity.findViewById<EditText>(R.id.coupon_text)!!
        val captcha = activity.findViewById<EditText>(R.id.captcha_text)!!
        fun redeem() {
            code.setText("TV-GIFT-1")
            captcha.setText("abcd")
            activity.findViewById<View>(R.id.coupon_button)!!.performClick()
            idle()
        }

        redeem()
        assertEquals(1, codes.getJSONObject(0).getIntValue("used"))
        assertTrue(dialogTexts().contains("The code was redeemed."))

        ShadowDialog.getLatestDialog().dismiss()
        ShadowDialog.reset()
        redeem()
        // Refused: no result dialog; the code stays typed and only the captcha is cleared for another try.
        assertTrue(dialogTexts().isEmpty())
        assertEquals("TV-GIFT-1", code.text.toString())
        assertEquals("", captcha.text.toString())
        page.pause().stop().destroy() // its account listener is dropped (the helper lives for the process)
    }
}
