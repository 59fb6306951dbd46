package com.galrator.tv.yst.ui.personal

import com.bilibili.lib.account.BiliAccount
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.ui.base.signIn
import com.galrator.tv.yst.ui.base.texts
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

    // The personal centre of a signed-in account shows the account's name and its entries (settings, feedback, switch account).
    @Test
    fun accountAndEntriesAreShown() {
        StubServer.start().use { server ->
            val host = Host()
            signIn(server)
            // As the QR sign-in handler does once signed in: the account's info is fetched and cached.
            val account = BiliAccount.get(host.app)
            account.requestForAccountInfoByAccessKey(account.accessKey)
            val activity = Robolectric.buildActivity(MainMyActivity::class.java).setup().get()
            host.run(3000)
            assertTrue(texts(activity.window.decorView).containsAll(listOf("tv-viewer", "Settings", "Feedback", "Switch account")))
        }
    }
}
