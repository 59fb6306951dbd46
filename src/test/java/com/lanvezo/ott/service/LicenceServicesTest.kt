package com.lanvezo.ott.service

import android.content.Intent
import app.core.AppContext
import com.bilibili.base.BiliContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The licence partner's daemon and auto-login services, started as the licence client starts them. */
@RunWith(RobolectricTestRunner::class)
class LicenceServicesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun attach() {
        BiliContext.attachApplication(app)
        AuthenDaemonTask.instance = null
    }

    @Test
    fun daemonStartedByTheClientRunsItsTaskOnEachPass() {
        AppContext.getInstance().refreshServices()
        val started = shadowOf(app).nextStartedService
        assertEquals(AuthenDaemonService::class.java.name, started.component?.className)

        Robolectric.buildService(AuthenDaemonService::class.java, started).create().startCommand(0, 1)
        val task = AuthenDaemonTask.getInstance()
        val deadline = System.currentTimeMillis() + 5000
        while (task.runCount < 1 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // The refused logout and query are swallowed by the task; the pass still counts.
        assertEquals(1, task.runCount)
    }

    @Test
    fun autoLoginIsRefusedAndStartsNothing() {
        Robolectric.buildIntentService(AutoLoginService::class.java, Intent(app, AutoLoginService::class.java))
            .create().handleIntent()
        // No login: no "logged in" broadcast and no licence daemon.
        assertFalse(shadowOf(app).broadcastIntents.any { it.action == "bestv.ott.action.logined" })
        assertNull(shadowOf(app).nextStartedService)
    }
}
