package com.bilibili.lib.account

import com.bilibili.api.BiliConfig
import com.bilibili.lib.passport.BiliPassportApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class QrSignInTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        BiliConfig.init("stub-app-key", "stub-secret", "ua", 1, "test", "android_tv")
    }

    @After
    fun stop() {
        server.close()
    }

    @Test
    fun theQrCodeSignsInOnceTheServerConfirmsIt() {
        val account = BiliAccount.get(RuntimeEnvironment.getApplication())
        val qr = BiliPassportApi.arAuthUrlNew(hashMapOf(), "tv")
        try {
            account.callQRQuerySignIn(qr.authCode, "", "", "", hashMapOf())
            fail()
        } catch (e: AccountException) {
            assertEquals(86039, e.code())
        }
        assertFalse(account.isLogin)

        server.confirmLogin(qr.authCode)
        assertEquals("stub-access-9001", account.callQRQuerySignIn(qr.authCode, "", "", "", hashMapOf()))
        assertTrue(account.isLogin)
        assertEquals(9001L, account.mid())
        assertEquals("tv-viewer", account.requestForMyAccountInfo().userName)
    }
}
