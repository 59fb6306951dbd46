package com.galrator.tv.yst.ui.main

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.notification.HomeRedDotReply
import org.junit.Assert.assertEquals
import com.galrator.tv.yst.ui.base.withoutHomePopUps
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/** The home's red dot: the unread-flag broadcast reaches the home's receiver, which shows the dot for this account's flag and hides it for another's;
 *  the home's own request on resuming shows the server's flag. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class RedDotReceiverTest {
    @Test
    fun unreadFlagShowsTheDotForThisAccountOnly() {
        StubServer.start().use {
            it.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            val home = host.top as FragmentActivity
            val fragment = home.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
            fun dot() = fragment.requireView().findViewById<View>(R.id.ivRedDot)!!.visibility
            fun push(mid: Long) {
                home.sendBroadcast(Intent("intent.action.home.red.dot.coming").putExtra("data", HomeRedDotReply(mid, 1)))
                host.run(500)
            }
            // Signed out, the account's mid is 0: this account's flag shows the dot, another account's hides it.
            push(0)
            assertEquals(View.VISIBLE, dot())
            push(9001)
            assertEquals(View.GONE, dot())
            // Back on the home, it asks the server (GET /x/tv/home/reddot), whose unread messages show the dot again.
            home.startActivity(Intent(home, FragmentActivity::class.java))
            host.run(500)
            host.top!!.finish()
            host.run(2000)
            assertEquals(View.VISIBLE, dot())
        }
    }
}
