package com.galrator.tv.yst.ui.setting

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.signIn
import com.galrator.tv.yst.ui.base.stopSignedIn
import com.galrator.tv.yst.ui.base.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class VipMoveFragmentTest {

    // The VIP transfer page asks the server for both accounts; the guest account has no VIP days left, so the page
    // says there is nothing to move and offers no move button.
    @Test
    fun guestWithoutDaysHasNothingToMove() {
        StubServer.start().use {
            Host()
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val page = VipMoveFragment.newInstance()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            repeat(40) { if (page.canReload()) return@repeat; idle(100); Thread.sleep(50) }
            assertTrue(page.canReload())
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_no_move)!!.visibility)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_move)!!.visibility)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.scroll_view)!!.visibility)
        }
    }

    // Signed in, with 30 guest days to move onto the account's 100: the help screen's VIP transfer page shows the sum
    // and the remote reaches its move button, which opens the confirm page naming the account and the days after the move. There the
    // remote moves from cancel down to confirm: the page asks the server to move the days (the guest's go onto the
    // account), says so, and reloads to show that nothing is left to move.
    @Test
    fun signedInGuestDaysMoveThroughTheConfirmPage() {
        val server = StubServer.start()
        try {
            val host = Host()
            signIn(server)
            FaqActivity.startAtPosition(Robolectric.buildActivity(android.app.Activity::class.java).setup().get(), 4)
            host.run(3000)
            val faq = host.top as FaqActivity
            val move = faq.findViewById<TextView>(R.id.tv_move)!!
            assertEquals(faq.getString(R.string.make_sure_move), move.text.toString())
            assertEquals("tv-viewer", faq.findViewById<TextView>(R.id.tv_name_3)!!.text.toString())
            // The account as it is (2) and as it will be after the move (3) lie apart.
            fun box(id: Int) = faq.findViewById<View>(id)!!.let { v ->
                IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
            }
            assertTrue(!Rect.intersects(box(R.id.tv_name_2), box(R.id.tv_name_3)) && !Rect.intersects(box(R.id.iv_avatar_2), box(R.id.iv_avatar_3)))
            // Right enters the page on its account switch; down reaches the move button, which opens the confirm page.
            host.press("DPAD_RIGHT")
            assertTrue(faq.findViewById<View>(R.id.tv_account_switch)!!.isFocused)
            host.press("DPAD_DOWN")
            assertTrue(move.isFocused)
            host.press("DPAD_CENTER")
            val confirm = host.top as VipMoveConfirmActivity
            assertEquals("转移后账号 tv-viewer 超级大会员剩余时长 30天+100天=130天", confirm.findViewById<TextView>(R.id.tv_message)!!.text.toString())
            host.press("DPAD_DOWN")
            host.press("DPAD_CENTER")
            assertTrue(confirm.isFinishing)
            // The system hands the confirm page's result back to the help screen.
            shadowOf(faq).receiveResult(confirm.intent, shadowOf(confirm).resultCode, null)
            host.run(3000)
            val family = server.answers().collection("family_vip").getJSONObject(0)
            assertEquals(listOf(0, 130), listOf(family.getIntValue("guest_days"), family.getIntValue("vip_days")))
            assertEquals(listOf("转移成功"), texts(ShadowToast.getLatestToast().view!!))
            assertEquals(View.VISIBLE, faq.findViewById<View>(R.id.tv_no_move)!!.visibility)
            assertEquals(View.GONE, move.visibility)
        } finally {
            stopSignedIn(server)
        }
    }
}
