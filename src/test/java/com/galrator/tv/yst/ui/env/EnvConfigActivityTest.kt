package com.galrator.tv.yst.ui.env

import android.view.View
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import tv.danmaku.app.EnvConfig

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class EnvConfigActivityTest {

    // The start inits a release build: the environment page shows release, its rows and checks show their words (they
    // had none), the remote moves down to the UAT row and chooses it, release is kept, and back leaves without asking
    // to switch.
    @Test
    fun releaseBuildKeepsItsEnvironment() {
        StubServer.start().use {
            val host = Host()
            host.launch(EnvConfigActivity::class.java.name)
            val page = host.top!!
            assertEquals(listOf("Send reports to the test server", "IO monitor", "Lite danmaku engine", "Pre-release", "Release",
                "Test (UAT)"), texts(page.findViewById<View>(R.id.ll_uat)!!.parent as View))
            repeat(6) { if (page.currentFocus?.id != R.id.ll_uat) host.press("DPAD_DOWN") }
            assertEquals(R.id.ll_uat, page.currentFocus!!.id)
            host.press("ENTER")
            assertEquals(EnvConfig.ENV_RELEASE, EnvConfig.env)
            assertEquals(View.VISIBLE, page.findViewById<View>(R.id.dot_release)!!.visibility)
            assertEquals(View.GONE, page.findViewById<View>(R.id.dot_uat)!!.visibility)
            host.press("BACK")
            assertNull(ShadowDialog.getLatestDialog())
            assertTrue(page.isFinishing)
        }
    }
}
