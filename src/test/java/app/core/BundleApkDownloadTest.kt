package app.core

import com.bilibili.base.BiliContext
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.neuron.NeuronsTest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.io.File

/**
 * Files fetched through the app's download engine from the servers' stand-in: a bundle APK as the
 * tribe bundle manager fetches it (DownloadEnvironment's request, the task manager, the file
 * downloader and its checksum check), and a package in blocks as the chronos package loader
 * fetches it (newTask: size asked first, blocks fetched on the task manager's threads,
 * joined) that ends before execute returns, as the loader reads it right after.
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
        // The engine reports through neuron, which the start sets up first (its filter fails for the process otherwise).
        Neurons.initialize(app, NeuronsTest.Runtime())
    }

    @After
    fun stop() = server.close()

    private fun bundle(md5: String) =
        RemoteBundleInfo("demo", 100, md5, "http://127.0.0.1:${server.httpPort()}/upgrade/yst.apk")

    @Test
    fun bundleApkIsDownloadedAndChecked() {
        val file = downloadApk(null, InstallTracker("download"), bundle(md5Of(served)))

        assertArrayEquals(served, file!!.readBytes())
    }

    @Test
    fun apkWithAnotherChecksumIsRefused() {
        assertNull(downloadApk(null, InstallTracker("download"), bundle("0123456789abcdef0123456789abcdef")))
    }

    @Test
    fun blockTaskRunsToItsEnd() {
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "blocks")
        var completed: String? = null
        val result = DownloadEnvironment.getInstance(RuntimeEnvironment.getApplication())
            .newTask("http://127.0.0.1:${server.httpPort()}/upgrade/yst.apk")
            .setQuery(dir.absolutePath).setPath("pkg.apk").setLabel(md5Of(served)).setFilter(ListenerDispatcher.UNCONFINED)
            .setPayload(object : DownloadTaskListener {
                override fun onComplete(taskId: String, dir: String?, fileName: String?) {
                    completed = fileName
                }
            })
            .build().execute()

        assertTrue(result.isSuccess())
        assertEquals("pkg.apk", completed)
        assertArrayEquals(served, File(dir, "pkg.apk").readBytes())
    }

    private fun md5Of(bytes: ByteArray) =
        java.security.MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
