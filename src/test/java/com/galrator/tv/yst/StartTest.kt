package com.galrator.tv.yst

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrator.tv.bst.R
import com.galrator.tv.yst.ui.splash.SplashActivity
import com.galrator.tv.yst.ui.transition.TransitionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/** The start: the manifest's application starts the app and the launcher comes up; a start behind the licence check ends on its refusal. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class StartTest {
    private fun texts(v: View): List<String> =
        ((v as? TextView)?.text?.toString()?.let { listOf(it) } ?: emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theAppStartsAndTheLauncherComesUp() {
        StubServer.start().use {
            val host = Host()
            assertTrue(host.app is MainApplication)
            assertEquals(host.app, MainApplication.getInstance())
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(host.app.packageName)
            val name = host.app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
            assertEquals(SplashActivity::class.java.name, name)
            val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
            assertFalse(splash.isFinishing)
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
}
