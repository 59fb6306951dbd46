package com.bilibili.lib.passport

import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.AuthProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PassportStorageTest {
    @Test
    fun theTokenIsStoredEncryptedAndComesBackUntilCleared() {
        BiliConfig.init("stub-app-key", "stub-secret", "ua", 1, "test", "android_tv")
        val app = RuntimeEnvironment.getApplication()
        val token = AccessToken().apply {
            mMid = 9001
            mAccessKey = "stub-access-9001"
            mRefreshToken = "stub-refresh-9001"
            mExpires = 4_000_000_000L
        }
        PassportStorage("bili.passport.storage").writeToken(token, app)
        val file = PassportStorage("bili.passport.storage").getTokenFile(app)
        assertFalse(String(file.readBytes()).contains("stub-access-9001"))
        // The other processes read the stored token through the auth provider.
        fun shared() = app.contentResolver.query(AuthProvider.authUri(app), null, null, arrayOf(PassportStorage.tokenColumn), null)
            ?.use { it.moveToFirst(); it.getString(0) }
        assertFalse(shared().isNullOrEmpty())

        val read = PassportStorage("bili.passport.storage").readToken(app)!!
        assertEquals(token, read)
        assertEquals("stub-refresh-9001", read.mRefreshToken)
        assertEquals(4_000_000_000L, read.mExpires)

        PassportStorage("bili.passport.storage").clearToken(app)
        assertNull(PassportStorage("bili.passport.storage").readToken(app))
        assertNull(shared())
    }
}
