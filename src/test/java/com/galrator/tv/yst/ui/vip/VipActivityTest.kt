package com.galrator.tv.yst.ui.vip

import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.texts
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
}
