package com.galrator.tv.yst.ui.setting.auto

import android.content.Intent
import android.os.Looper
import app.core.FlagRouteIntentFactory
import com.bilibili.lib.blrouter.BLRouter
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.ui.base.startServer
import com.galrator.tv.yst.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The system's boot broadcast reaches the manifest's receiver: it opens the home, launched "with the system", only once auto-start is on. */
@RunWith(RobolectricTestRunner::class)
class AutoStartReceiverTest {
    @Test
    fun bootOpensTheHomeOnlyWhenAutoStartIsOn() {
        startServer().use { boot() }
    }

    private fun boot() {
        val app = RuntimeEnvironment.getApplication()
        runCatching { BLRouter.setUp(app) { it.setLauncher(FlagRouteIntentFactory()) } }

        TvPreferenceHelper.setAutoStart(app, -1)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)

        // The setting's "on" is stored as 0.
        TvPreferenceHelper.setAutoStart(app, 0)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        val home = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component?.className)
        assertEquals("1", home.getStringExtra(APP_LAUNCH_SOURCE_KEY))
    }
}
