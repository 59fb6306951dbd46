package app.core

import android.os.Looper
import com.alibaba.fastjson.JSONObject
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.galrator.tv.yst.boss.BossUploadHelper
import com.galrator.tv.yst.boss.IBossUploadListener
import com.galrator.tv.yst.ui.base.startServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * A report file (the player self-test's) goes up through the BOSS storage: asked for a key and
 * URL, put there, then confirmed, and the caller hears of the outcome.
 */
@RunWith(RobolectricTestRunner::class)
class BossUploadTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = startServer()
        ConnectivityMonitor.getInstance().startup(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() = server.close()

    @Test
    fun reportIsStoredAndConfirmed() {
        val app = RuntimeEnvironment.getApplication()
        val report = File(app.cacheDir, "player_detection.txt").apply { writeText("H.264=ok\n") }
        var outcome: String? = null
        BossUploadHelper.uploadFiles(app, app.cacheDir.absolutePath, listOf(report), object : IBossUploadListener {
            override fun onFailed() {
                outcome = "failed"
            }

            override fun onSuccess(url: String?) {
                outcome = "done $url"
            }
        })
        val end = System.currentTimeMillis() + 15_000
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val upload = server.answers().collection("uploads").single() as JSONObject
        assertEquals("done", upload.getString("state"))
        assertEquals("done ${upload.getString("key")}", outcome)
        // the zip made for the upload is gone once it is done
        assertFalse(app.cacheDir.listFiles()!!.any { it.name.endsWith(".zip") })
    }
}
