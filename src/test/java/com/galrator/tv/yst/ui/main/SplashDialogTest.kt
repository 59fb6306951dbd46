package com.galrator.tv.yst.ui.main

import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.galrator.tv.yst.R
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.dialogTexts
import com.galrator.tv.yst.ui.introduction.IntroductionActivity
import com.galrator.tv.yst.ui.vip.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class SplashDialogTest {

    // Once the home takes over (behind the licence check), the server's splash dialog shows with its two buttons; the
    // VIP button opens the VIP store.
    @Test
    fun serverDialogShowsWhenTheHomeTakesOver() {
        StubServer.start().use { server ->
            server.answers().collection("splash_dialogs").add(JSON.parseObject(
                """{"id":7,"type":1,"rate":2,"duration":0,"image":"http://img.example/cover/10001.png","left_bt":{"message":"Join VIP","type":1},"right_bt":{"message":"Later","type":0}}"""))
            val host = Host()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            host.run(500)
            activity.onEnterHome()
            host.run(2000)
            assertTrue(dialogTexts().containsAll(listOf("Join VIP", "Later")))
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_positive)!!.performClick()
            host.run(500)
            assertTrue(host.top is VipActivity)
        }
    }

    // Once the home takes over, the server's privacy pop-up (none agreed to yet on this device) opens with its texts.
    @Test
    fun privacyPopUpOpensWhenTheHomeTakesOver() {
        StubServer.start().use { server ->
            server.answers().collection("protocol_pops").add(JSON.parseObject("""{"id":1,"title":"Privacy","desc":"We keep your history"}"""))
            val host = Host()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            host.run(500)
            activity.onEnterHome()
            host.run(3000)
            val pop = host.top as IntroductionActivity
            assertEquals("We keep your history", pop.findViewById<TextView>(R.id.introduction_desc)!!.text.toString())
        }
    }
}
