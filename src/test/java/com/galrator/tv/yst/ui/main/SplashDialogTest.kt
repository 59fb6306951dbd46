package com.galrator.tv.yst.ui.main

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.dialogTexts
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.introduction.IntroductionActivity
import com.galrator.tv.yst.ui.transition.TransitionActivity
import com.galrator.tv.yst.ui.vip.VipActivity
import com.galrator.tv.yst.ui.base.withoutHomePopUps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class SplashDialogTest {

    // The home opened by an in-app link of type 1 (no splash step) takes over at once: the server's splash dialog shows
    // with its two buttons, the focused one looking focused; the centre key on its VIP button opens the VIP store.
    @Test
    fun serverDialogShowsWhenTheHomeTakesOver() {
        StubServer.start().use { server ->
            server.withoutHomePopUps("splash_dialogs")
            val host = Host()
            openHome(host)
            assertTrue(dialogTexts().containsAll(listOf("Join VIP", "Later")))
            // The focused button looks focused: right moves the focus look from the VIP button to the other one.
            val dialog = ShadowDialog.getLatestDialog()
            fun colour(id: Int) = (dialog.findViewById<View>(id)!!.background.current as GradientDrawable).color!!.defaultColor
            val focusedColour = colour(R.id.tv_positive)
            assertNotEquals(focusedColour, colour(R.id.tv_negative))
            host.press("DPAD_RIGHT")
            assertEquals(focusedColour, colour(R.id.tv_negative))
            assertNotEquals(focusedColour, colour(R.id.tv_positive))
            host.press("DPAD_LEFT")
            host.press("ENTER")
            assertTrue(host.top is VipActivity)
        }
    }

    // The home opened by a type 1 link takes over at once: the server's privacy pop-up (none agreed to yet on this device)
    // opens with its texts and its buttons' words, and Agree leaves it for the home.
    @Test
    fun privacyPopUpOpensWhenTheHomeTakesOver() {
        StubServer.start().use { server ->
            server.withoutHomePopUps("protocol_pops")
            val host = Host()
            openHome(host)
            val pop = host.top as IntroductionActivity
            assertEquals("We keep your history", pop.findViewById<TextView>(R.id.introduction_desc)!!.text.toString())
            assertTrue(texts(pop.window.decorView).containsAll(listOf("Agree", "Disagree")))
            // Agree holds the focus: the centre key agrees and the home shows.
            host.press("ENTER")
            assertTrue(host.top is MainActivity)
        }
    }

    /** The in-app link of type 1 (from=in: the dispatcher opens it at once) to the home. */
    private fun openHome(host: Host) {
        host.app.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("yst://com.galrator.tv.yst?type=1&from=in"))
            .setClass(host.app, TransitionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        host.run(3000)
    }
}
