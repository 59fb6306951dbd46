package com.galrator.tv.yst.ui.setting

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.idle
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
}
