package app.core

import android.util.Base64
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.neuron.api.NeuronManager
import com.galrator.tv.yst.ui.base.startServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A player overlay (chronos) package is loaded only when its RSA signature verifies against the app's key: one
 * whose signature doesn't is refused after the download, reported as -102, and the fetched file is dropped.
 */
@RunWith(RobolectricTestRunner::class)
class ChronosPackageSignTest {
    @Test
    fun packageWithABadSignatureIsRefused() {
        val server = startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            ConnectivityMonitor.getInstance().startup(app)
            val target = File(app.cacheDir, "chronos_pkg/demo.pkg")
            val before = NeuronManager.getInstance().events().size

            val pkg = PackageDownloader.newRequest("http://127.0.0.1:${server.httpPort()}/upgrade/yst.apk")
                .setTarget(target).setSign(Base64.encodeToString(ByteArray(256), Base64.NO_WRAP)).build().loadPackage()

            assertNull(pkg)
            val report = NeuronManager.getInstance().events().drop(before).single { it.params["command"] == "chronos.native.pkg.download" }
            assertEquals("-102", report.params["status_code"])
            assertFalse(target.exists())
        } finally {
            server.close()
        }
    }
}
