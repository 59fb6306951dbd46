package com.galrator.tv.yst.ui.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.account.AccountHistory
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.okhttp.OkHttpClientWrapper
import com.bilibili.lib.passport.BiliPassport
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.dialogTexts
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startServer
import com.galrator.tv.yst.ui.base.stopSignedIn
import com.galrator.tv.yst.ui.base.texts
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Sign-in on the QR page, then the saved accounts: sign out keeping the account, switch back into it, delete it. */
@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {
    private lateinit var server: StubServer
    private val account get() = BiliAccount.get(RuntimeEnvironment.getApplication())

    @Before
    fun start() {
        server = startServer()
        reset()
    }

    @After
    fun stop() {
        // The sign-in's and sign-out's open id fetches are answered while this test's app is current (delivered in the
        // next test, they re-made the account on this app's finished context): until the app's calls are done, and
        // their answers, posted to the main looper, delivered.
        runCatching { account.logoutNew(true, hashMapOf()) }
        repeat(20) { idle(100); Thread.sleep(50) }
        waitFor { OkHttpClientWrapper.get().dispatcher().runningCallsCount() == 0 }
        idle(100)
        stopSignedIn(server)
        reset()
    }

    // The account, its passport and the saved accounts live for the process, on the files of the app that made them
    // first: each test makes its own.
    private fun reset() {
        AccountHelper.clearTvVipInfoListener() // of screens that earlier tests left open
        listOf(BiliAccount::class.java to "sInstance", BiliPassport::class.java to "instance",
            AccountHistory::class.java to "instance").forEach { (c, f) -> c.getDeclaredField(f).apply { isAccessible = true }.set(null, null) }
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) { if (done()) return; idle(100); Thread.sleep(50) }
    }

    /** Signs in on the QR page (/login) as the phone confirms its code; the page finishes with RESULT_OK. */
    private fun signInOnTheQrPage() {
        val page = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val logins = server.answers().collection("qr_logins")
        waitFor { logins.isNotEmpty() }
        idle(4000)
        assertFalse(account.isLogin)
        server.confirmLogin(logins.getJSONObject(0).getString("auth_code"))
        waitFor { page.isFinishing }
        assertTrue(account.isLogin)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    private fun row(list: RecyclerView) = list.getChildAt(0)

    @Test
    fun signOutKeepsTheAccountToSwitchBackInto() {
        signInOnTheQrPage()
        val screen = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv)!!
        idle()
        assertEquals(listOf("tv-viewer", "Signed in"), texts(row(list)).take(2))

        row(list).performClick()
        waitFor { dialogTexts().isNotEmpty() || ShadowDialog.getLatestDialog() != null }
        idle()
        val dialog = ShadowDialog.getLatestDialog()!!.window!!.decorView
        dialog.findViewById<View>(R.id.sign_out_sure)!!.performClick()
        waitFor { !account.isLogin }
        idle()
        assertFalse(account.isLogin)
        assertEquals(listOf("tv-viewer", "Saved"), texts(row(list)).take(2))

        row(list).performClick()
        waitFor { account.isLogin }
        assertEquals(9001L, account.mid())
    }

    @Test
    fun theDialogDeletesTheCurrentAccountInEditMode() {
        signInOnTheQrPage()
        val dialog = Robolectric.buildActivity(AccountChooseDialog::class.java).setup().get()
        val list = dialog.findViewById<RecyclerView>(R.id.rv)!!
        idle()
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Manage accounts" in texts(it) }.performClick()
        idle()
        row(list).performClick()
        idle()
        assertTrue(dialogTexts().isNotEmpty())
        viewWithText(ShadowDialog.getLatestDialog()!!.window!!.decorView, "Confirm")!!.performClick()
        fun rows() = (0 until list.childCount).map { texts(list.getChildAt(it)).first() }
        // The list is redrawn once the deleted account has left the saved ones.
        waitFor { !account.isLogin && rows() == listOf("Add an account", "Done") }
        assertFalse(account.isLogin)
        assertEquals(listOf("Add an account", "Done"), rows())
    }

    // After "Manage accounts", chosen with the remote, the focus stays in the dialog's list (it fell onto the full-screen
    // backdrop, from which no key led back): down moves along the rows again.
    @Test
    fun theDialogsListKeepsTheFocusAfterManageAccounts() {
        val host = Host(server)
        host.launch(LoginActivity::class.java.name)
        host.key("SCAN")
        assertTrue(account.isLogin)
        host.launch(AccountChooseDialog::class.java.name)
        val list = host.top!!.findViewById<RecyclerView>(R.id.rv)!!
        host.press("DPAD_DOWN")
        host.press("DPAD_DOWN")
        assertEquals("Manage accounts", texts(list.findFocus()).first())
        host.press("DPAD_CENTER")
        assertTrue(list.hasFocus())
        host.press("DPAD_DOWN")
        assertEquals("Add an account", texts(list.findFocus()).first())
    }

    // The sign-out dialog, opened with the remote from the account list, opens on its OK (it opened on the switch
    // above it), and a confirm there signs out.
    @Test
    fun theSignOutDialogOpensOnItsOk() {
        val host = Host(server)
        host.launch(LoginActivity::class.java.name)
        host.key("SCAN")
        assertTrue(account.isLogin)
        host.launch(AccountActivity::class.java.name)
        host.press("DPAD_CENTER")
        val dialog = ShadowDialog.getLatestDialog()!!.window!!.decorView
        assertEquals(R.id.sign_out_sure, dialog.findFocus()?.id)
        host.press("DPAD_CENTER")
        waitFor { !account.isLogin }
        assertFalse(account.isLogin)
    }
}
