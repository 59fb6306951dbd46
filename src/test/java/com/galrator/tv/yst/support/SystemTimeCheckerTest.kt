package com.galrator.tv.yst.support

import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.galrator.tv.yst.preference.TvPreferenceHelper
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The TV's clock is checked against the validity window of the servers' certificate (the stored
 * one, in seconds, else the built-in one): a clock outside it counts as wrong, which makes the
 * network set-up accept any certificate.
 */
@RunWith(RobolectricTestRunner::class)
class SystemTimeCheckerTest {

    @Test
    fun aClockOutsideTheCertificateWindowIsInvalid() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        val nowSeconds = System.currentTimeMillis() / 1000

        TvPreferenceHelper.setSSLCertificateStime(nowSeconds - 3600)
        TvPreferenceHelper.setSSLCertificateEtime(nowSeconds + 3600)
        assertFalse(SystemTimeChecker.isSystemTimeInvalid())

        TvPreferenceHelper.setSSLCertificateStime(nowSeconds + 3600)
        TvPreferenceHelper.setSSLCertificateEtime(nowSeconds + 7200)
        assertTrue(SystemTimeChecker.isSystemTimeInvalid())
    }
}
