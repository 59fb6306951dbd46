package com.galrator.tv.yst.ui.personal

import com.bilibili.lib.account.BiliAccount
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.account.AccountActivity
import com.galrator.tv.yst.ui.account.LoginActivity
import com.galrator.tv.yst.ui.base.signIn
import com.galrator.tv.yst.ui.base.texts
import com.galrator.tv.yst.ui.base.viewWithText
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
class MainMyActivityTest {

    /** Signs in and opens the personal centre once the account's info is fetched and cached, as the QR sign-in handler does. */
    private fun openSignedIn(host: Host, server: StubServer): MainMyActivity {
        signIn(server)
        val account = BiliAccount.get(host.app)
        account.requestForAccountInfoByAccessKey(account.accessKey)
        return Robolectric.buildActivity(MainMyActivity::class.java).setup().get().also { host.run(3000) }
    }

    // The personal centre of a signed-in account shows the account's name and its entries (settings, feedback, switch account).
    @Test
    fun accountAndEntriesAreShown() {
        StubServer.start().use { server ->
            val host = Host()
            val activity = openSignedIn(host, server)
            assertTrue(texts(activity.window.decorView).containsAll(listOf("tv-viewer", "Settings", "Feedback", "Switch account")))
        }
    }

    // The personal centre's "Switch account" entry opens the account switch (route /account) with the signed-in account;
    // its add row opens the QR sign-in page (route /login).
    @Test
    fun switchAccountOpensTheAccountList() {
        StubServer.start().use { server ->
            val host = Host()
            val activity = openSignedIn(host, server)
            viewWithText(activity.window.decorView, "Switch account") { it.hasOnClickListeners() }!!.performClick()
            host.run(2000)
            val accounts = host.top!!
            assertTrue(accounts is AccountActivity)
            assertTrue(texts(accounts.window.decorView).containsAll(listOf("tv-viewer", "Signed in", "Add an account")))
            viewWithText(accounts.window.decorView, "Add an account") { it.hasOnClickListeners() }!!.performClick()
            host.run(2000)
            assertTrue(host.top is LoginActivity)
        }
    }
}
