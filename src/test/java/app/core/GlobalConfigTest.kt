package app.core

import com.bilibili.api.BiliConfig
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.lib.blkv.BLKV
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.startServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The global config that the start fetches (SessionConfigHelper, from the splash and transition screens) is kept:
 * before any fetch the new full-screen style is on; once the server's play style 1 is stored the next start's
 * local config turns it off; the server's privacy version is kept for the introduction screen and its certificate
 * window for the clock check.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalConfigTest {
    @Test
    fun fetchedConfigIsKeptForTheNextStart() {
        val server = startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            SessionConfigHelper.updateLocalConfig()
            assertEquals(true, BiliConfig.isNewFullScreenStyle)

            SessionConfigHelper.fetchGlobalConfig(app)
            val kept = BLKV.getBLSharedPreferences(app, "global_config")
            // The answer comes on the main thread once the request is through (up to 5 s).
            repeat(100) {
                if (!kept.contains("play_style")) {
                    Thread.sleep(50)
                    idle(100)
                }
            }

            assertEquals(1, kept.getInt("play_style", 0))
            SessionConfigHelper.updateLocalConfig()
            assertEquals(false, BiliConfig.isNewFullScreenStyle)
            assertEquals(1, SharedPreferencesHelper(app, "introduction_sp", true).optInteger("introduction_privacy_version_online", 0))
            assertEquals(1638144000L to 1893427200L, TvPreferenceHelper.getSSLCertificateStime() to TvPreferenceHelper.getSSLCertificateEtime())
        } finally {
            // The style is process-wide: later tests start with its default.
            BiliConfig.isNewFullScreenStyle = true
            server.close()
        }
    }
}
