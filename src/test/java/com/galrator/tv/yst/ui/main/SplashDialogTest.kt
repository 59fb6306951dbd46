package com.galrator.tv.yst.ui.main

import android.widget.TextView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.dialogTexts
import com.galrator.tv.yst.ui.introduction.IntroductionActivity
import com.galrator.tv.yst.ui.vip.VipActivity
import com.galrator.tv.yst.ui.base.withoutHomePopUps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class SplashDialogTest {

    // Once the home takes over (behind the licence check), the server's splash dialog shows with its two buttons; the
    // centre key on its VIP button opens the VIP store.
    @Test
    fun serverDialogShowsWhenTheHomeTakesOver() {
        StubServer.start().use { server ->
            server.withoutHomePopUps("splash_dialogs")
            val host = Host()
            host.route("/main")
            (host.top as MainActivity).onEnterHome()
            host.run(2000)
            assertTrue(dialogTexts().containsAll(listOf("Join VIP", "Later")))
            host.press("ENTER")
            assertTrue(host.top is VipActivity)
        }
    }

    // Once the home takes over, the server's privacy pop-up (none agreed to yet on this device) opens with its texts.
    @Test
    fun privacyPopUpOpensWhenTheHomeTakesOver() {
        StubServer.start().use { server ->
            server.withoutHomePopUps("protocol_pops")
            val host = Host()
            host.route("/main")
            (host.top as MainActivity).onEnterHome()
            host.run(3000)
            val pop = host.top as IntroductionActivity
            assertEquals("We keep your history", pop.findViewById<TextView>(R.id.introduction_desc)!!.text.toString())
        }
    }
}
