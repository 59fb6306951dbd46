package com.galrator.tv.yst.support.bilow

import com.bilibili.api.BiliConfig
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.config.BLRemoteConfig
import com.galrator.tv.yst.support.NetworkInitializer
import com.galrator.tv.yst.support.OnlineParamsHelper
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.base.startServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Signed out, a call that the server answers with bili-status-code -101 (no account for the key) is made again with
 * the guest key, which the app gets once from the guest login.
 */
@RunWith(RobolectricTestRunner::class)
class GuestAccessKeyTest {

    @Test
    fun aCallWithoutAnAccountIsRetriedWithTheGuestKey() {
        val server = startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            // The start's set-up of the network: remote params (read by its interceptors), then the client.
            BLRemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            OnlineParamsHelper.initialize(app)
            // One monitor a process: an earlier test's app may have started it.
            ConnectivityMonitor::class.java.getDeclaredField("context").apply { isAccessible = true }.set(ConnectivityMonitor.getInstance(), null)
            ConnectivityMonitor.getInstance().startup(app)
            NetworkInitializer.init(app)
            BiliConfig.touristAccessKey = ""
            val info = AccountHelper.requestForAccountInfoByTvVip(BiliAccount.get(app), "")
            assertEquals("stub-guest-880001", BiliConfig.touristAccessKey)
            assertNotNull(info)
        } finally {
            server.close()
        }
    }
}
