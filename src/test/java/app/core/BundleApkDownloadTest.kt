package app.core

import com.bilibili.base.BiliContext
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.io.File

/**
 * A bundle APK is fetched through the app's download engine (DownloadEnvironment's request, the
 * task manager, the file downloader and its checksum check) from the servers' stand-in, as the
 * tribe bundle manager does.
 */
@RunWith(RobolectricTestRunner::class)
class BundleApkDownloadTest {
    private val server = StubServer.start()
    private val served = File(server.answers().dataDir(), "upgrade.apk").readBytes()

    @Before
    fun startApp() {
        val app = RuntimeEnvironment.getApplication()
        BiliContext.attachApplication(app)
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        ConnectivityMonitor.getInstance().startup(app)
    }

    @After
    fun stop() = server.close()

    private fun bundle(md5: String) =
        BundleInfo2("demo", 100, md5, "http://127.0.0.1:${server.httpPort()}/upgrade/yst.apk")

    @Test
    fun bundleApkIsDownloadedAndChecked() {
        val file = downloadApk(null, InstallTracker("download"), bundle(md5Of(served)))

        assertArrayEquals(served, file!!.readBytes())
    }

    @Test
    fun apkWithAnotherChecksumIsRefused() {
        assertNull(downloadApk(null, InstallTracker("download"), bundle("0123456789abcdef0123456789abcdef")))
    }

    private fun md5Of(bytes: ByteArray) =
        java.security.MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
