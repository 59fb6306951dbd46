package com.galrator.tv.yst.ui.env

import android.view.View
import com.galrator.tv.yst.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import tv.danmaku.app.EnvConfig

@RunWith(RobolectricTestRunner::class)
class EnvConfigActivityTest {

    // The start inits a release build: the environment page shows release, choosing UAT keeps it, and back leaves
    // without asking to switch.
    @Test
    fun releaseBuildKeepsItsEnvironment() {
        EnvConfig.init(RuntimeEnvironment.getApplication(), "release")
        val page = Robolectric.buildActivity(EnvConfigActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.dot_release)!!.visibility)
        page.findViewById<View>(R.id.ll_uat)!!.performClick()
        assertEquals(EnvConfig.ENV_RELEASE, EnvConfig.env)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.dot_release)!!.visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.dot_uat)!!.visibility)
        page.onBackPressed()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(page.isFinishing)
    }
}
