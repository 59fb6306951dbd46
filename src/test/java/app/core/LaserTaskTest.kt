package app.core

import android.os.Looper
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.neuron.NeuronsTest
import tv.danmaku.android.log.BLog
import tv.danmaku.android.log.LogSetting
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.common.bili.laser.internal.LaserRuntime
import com.common.bili.laser.internal.LaserUposCallback
import com.common.bili.laser.model.LaserBody
import java.io.File
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * A laser task from the server runs its action or uploads the logs, and its outcome is reported
 * back to the laser server (here the servers' stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class LaserTaskTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        BLog.initialize(LogSetting.b(app).a())
        // The event filter is read once a process: every test gives the same runtime.
        Neurons.initialize(app, NeuronsTest.Runtime())
        ConnectivityMonitor.getInstance().startup(app)
        LaserManager.init(app, object : LaserRuntime.Provider {
            override fun getActionClasses(): Map<String, Class<out ReportProvider>> = emptyMap()
            override fun getAppKey() = "key"
            override fun encodeParams(map: Map<String, String>) = map.toString()
            override fun getTimestamp() = 0L
            override fun signRequest(request: Request) = request
        })
    }

    @After
    fun stop() = server.close()

    private fun reports(taskId: Int, status: Int) =
        server.answers().collection("laser_reports").map { it as com.alibaba.fastjson.JSONObject }
            .filter { it.getIntValue("task_id") == taskId && it.getIntValue("status") == status }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun actionRunsOnceAndLogUploadOutcomeIsReported() {
        val body = LaserBody().apply {
            taskid = "71"
            actionName = "KVAction"
            actionParams = """{"name":"laser_test","key":"k","value":"5","valueType":"int"}"""
        }
        LaserManager.dispatchAction(body)
        LaserManager.dispatchAction(body)
        await { reports(71, 3).isNotEmpty() }
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("laser_test", 0)
        assertEquals(5, prefs.getInt("k", 0))
        assertEquals("(k: k, v: null) => (k: k, v: 5)", reports(71, 3).single().getString("result"))
        // the repeated task id ran nothing and reported nothing more
        assertEquals(1, reports(71, 4).size)

        val app = RuntimeEnvironment.getApplication()
        val log = File(app.filesDir, "player.log").apply { writeBytes(kotlin.random.Random(1).nextBytes(4096)) }
        var uploaded: String? = null
        LaserManager.handleBodyWithFiles(LaserBody().apply { taskid = "72" }, 11, listOf(log), object : LaserUposCallback {
            override fun onSuccess(code: Int, url: String) {
                uploaded = url
            }
            override fun onFailed(errorCode: Int, msg: String) {}
        })
        await { uploaded != null && reports(72, 3).isNotEmpty() }
        // pre-upload, init, the file in chunks, complete: the stored file's URL is reported back
        val file = server.answers().collection("upos_files").map { it as com.alibaba.fastjson.JSONObject }.single()
        assertEquals("done", file.getString("state"))
        val parts = server.answers().collection("upos_parts").map { it as com.alibaba.fastjson.JSONObject }
        assertEquals(file.getLongValue("size"), parts.sumOf { it.getLongValue("size") })
        assertEquals(file.getIntValue("chunks"), parts.size)
        assertEquals(uploaded, reports(72, 3).single().getString("url"))
        assertEquals(1, reports(72, 4).size)
    }
}
