package com.galrator.tv.yst

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bilibili.lib.account.BiliAccount
import com.galrator.tv.bst.R
import com.galrator.tv.yst.ui.main.MainActivity
import com.galrator.tv.yst.ui.messagedialog.ChannelReturnVisitDialog
import com.galrator.tv.yst.ui.setting.FeedbackActivity
import com.galrator.tv.yst.ui.splash.SplashActivity
import com.galrator.tv.yst.ui.transition.TransitionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.galrator.tv.yst.ui.base.withoutHomePopUps
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/** The start: from the launcher, and from behind the licence check, the licence server's refusal shows; /main behind the check builds its tabs. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class StartTest {
    private fun texts(v: View): List<String> =
        ((v as? TextView)?.text?.toString()?.let { listOf(it) } ?: emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun launcherEndsOnTheLicenceRefusal() {
        StubServer.start().use {
            val host = Host()
            assertTrue(host.app is MainApplication)
            assertEquals(host.app, MainApplication.getInstance())
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(host.app.packageName)
            assertEquals(SplashActivity::class.java.name, host.app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name)
            host.launch(null)
            val refusal = host.app.getString(R.string.bst_finish_app_tips)
            assertTrue(host.roots().flatMap { texts(it) }.contains(refusal))
        }
    }

    @Test
    fun aStartBehindTheLicenceCheckEndsOnItsRefusal() {
        StubServer.start().use {
            val host = Host()
            host.launch(TransitionActivity::class.java.name)
            assertEquals(TransitionActivity::class.java, host.top?.javaClass)
            val refusal = host.app.getString(R.string.bst_finish_app_tips)
            assertTrue(host.roots().flatMap { texts(it) }.contains(refusal))
        }
    }

    @Test
    fun mainShowsTheRegionTabs() {
        StubServer.start().use {
            it.withoutHomePopUps()
            val host = Host()
            host.route("/main")
            assertEquals(MainActivity::class.java, host.top?.javaClass)
            // the regions the servers' stand-in answers (stubs/server/data/session.json)
            val shown = host.roots().flatMap { texts(it) }
            assertTrue(shown.toString(), shown.containsAll(listOf("Recommend", "For you", "Travel", "Food")))
        }
    }

    /**
     * The launcher's start-up fetches the remote config that asks for the exit guide, which leaving the home (back, then Exit in
     * its exit window) shows when the home is the task's root: the start-up's home is left (its licence refusal confirmed), then the route opens the home.
     */
    @Test
    fun backOnTheHomeShowsTheExitGuide() {
        StubServer.start().use {
            it.withoutHomePopUps()
            val host = Host()
            host.launch(null)
            host.press("ENTER")
            assertEquals(null, host.top)
            host.route("/main")
            host.press("BACK")
            host.press("ENTER")
            assertEquals(ChannelReturnVisitDialog::class.java, host.top?.javaClass)
        }
    }

    /** The QR sign-in page signs in once the phone scans its code; the feedback page's storage request is allowed. */
    @Test
    fun thePhonesScanSignsInAndFeedbackGetsItsStorage() {
        StubServer.start().use { server ->
            val host = Host(server)
            host.route("/login")
            assertFalse(BiliAccount.get(host.app).isLogin)
            host.key("SCAN")
            assertTrue(BiliAccount.get(host.app).isLogin)
            host.route("/feedback")
            assertEquals(FeedbackActivity::class.java, host.top?.javaClass)
            assertEquals(PackageManager.PERMISSION_GRANTED, host.app.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }
}
