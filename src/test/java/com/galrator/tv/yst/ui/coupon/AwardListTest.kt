package com.galrator.tv.yst.ui.coupon

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.signIn
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.base.viewWithText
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
class AwardListTest {

    // The wallet's prize tab, once focused, lists the prizes the server holds for the account.
    @Test
    fun prizesAreListed() {
        StubServer.start().use { server ->
            server.answers().collection("prizes").add(JSONObject(mapOf("award_id" to "a1", "name" to "Gift box",
                "activity_name" to "Spring event", "task_name" to "Watch 3 videos", "award_status" to 1)))
            val host = Host()
            signIn(server)
            val activity = Robolectric.buildActivity(CouponActivity::class.java).setup().get()
            host.run(2000)
            var tab: View? = viewWithText(activity.window.decorView, "奖品")
            while (tab != null && !tab.isFocusable) tab = tab.parent as? View
            tab!!.requestFocus()
            host.run(2000)
            assertTrue(texts(activity.window.decorView).contains("Gift box"))
        }
    }
}
