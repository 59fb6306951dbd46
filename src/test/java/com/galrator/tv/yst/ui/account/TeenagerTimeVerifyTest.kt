package com.galrator.tv.yst.ui.account

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.R
import com.galrator.tv.yst.preference.storage.HomeModeStorage
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startSignedIn
import com.galrator.tv.yst.ui.base.stopSignedIn
import com.galrator.tv.yst.ui.base.viewWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Teenager mode's time is up: only the guardian's QR check (confirmed on the server) lifts it; back or cancel close the app. */
@RunWith(RobolectricTestRunner::class)
class TeenagerTimeVerifyTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = startSignedIn()
    }

    @After
    fun stop() {
        stopSignedIn(server)
        // The mode store lives for the process; the next test reads its own app's.
        HomeModeStorage::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) { if (done()) return; idle(100); Thread.sleep(50) }
    }

    @Test
    fun theLimitLiftsOnlyOnceTheGuardianConfirms() {
        val blocked = Robolectric.buildActivity(TeenagerTimeVerifyActivity::class.java).setup().get()
        blocked.onBackPressed()
        assertTrue(blocked.isFinishing)

        // The remote confirms the focused "verify" button; the guardian's QR check opens over the limit.
        val host = Host(server)
        host.launch(TeenagerTimeVerifyActivity::class.java.name)
        host.press("DPAD_CENTER")
        assertEquals(TeenagerVerifyActivity::class.java, host.top?.javaClass)
        host.run(4000)
        assertEquals(TeenagerVerifyActivity::class.java, host.top?.javaClass)

        // The guardian's phone confirms: the check hands its result back and the limit closes.
        host.key("SCAN")
        assertEquals(HomeModeStorage.PERSONAL_MODE, HomeModeStorage.getInstance().getCurrentAccountMode())
        assertEquals(null, host.top)
    }

    private fun chooser() = Robolectric.buildActivity(TeenagerHalfScreenActivity::class.java).setup().get()

    private fun choose(page: Activity, title: String) {
        val list = page.findViewById<RecyclerView>(R.id.activity_teenager_recyclerview)!!
        (0 until list.childCount).map { list.getChildAt(it) }.first { viewWithText(it, title) != null }.performClick()
    }

    @Test
    fun theChooserEntersTeenagerModeAndLeavesItOnlyAfterTheGuardiansCheck() {
        val enter = chooser()
        choose(enter, "Teenager mode")
        waitFor { enter.isFinishing }
        assertEquals(HomeModeStorage.TEENAGR_MODE, HomeModeStorage.getInstance().getCurrentAccountMode())

        val logins = server.answers().collection("qr_logins")
        val before = logins.size
        val leave = chooser()
        choose(leave, "Personal mode")
        val check = shadowOf(leave).nextStartedActivityForResult
        assertEquals(ModeChangeVerifyActivity::class.java.name, check.intent.component!!.className)
        assertFalse(leave.isFinishing)
        val verify = Robolectric.buildActivity(ModeChangeVerifyActivity::class.java, check.intent).setup().get()
        waitFor { logins.size > before }
        server.confirmLogin(logins.getJSONObject(0).getString("auth_code"))
        waitFor { verify.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(verify).resultCode)
        assertEquals(HomeModeStorage.TEENAGR_MODE, HomeModeStorage.getInstance().getCurrentAccountMode())

        shadowOf(leave).receiveResult(check.intent, Activity.RESULT_OK, null)
        waitFor { leave.isFinishing }
        assertEquals(HomeModeStorage.PERSONAL_MODE, HomeModeStorage.getInstance().getCurrentAccountMode())
    }
}
