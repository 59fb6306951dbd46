package app.core

import android.os.Looper
import com.bilibili.api.BiliConfig
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.neuron.api.NeuronManager
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.report.NeuronConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The memory monitor that the start-up task starts samples every 30 s; when the app goes to the
 * background what it sampled is reported ("ott.app_mem.collect") with the app's threads, and too few
 * samples report nothing.
 */
@RunWith(RobolectricTestRunner::class)
class MemoryReportTest {
    private fun findLooper(thread: Thread): Looper? =
        org.robolectric.shadows.ShadowLooper.getAllLoopers().firstOrNull { it.thread == thread }

    private fun reports() = NeuronManager.getInstance().events().filter { it.mEventId == "ott.app_mem.collect" }

    @Test
    fun backgroundReportsWhatWasSampled() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        BiliConfig.init("stub-app-key", "stub-secret", "ua", 1, "test", "android_tv")
        Neurons.initialize(app, NeuronConfigProvider())
        AppRemoteConfig.createInstance(app)

        MemoryMonitor.start()
        val looper = findLooper(Thread.getAllStackTraces().keys.first { it.name == "mem-monitor" })!!
        shadowOf(looper).idle()
        VisibilityHelper.onAppBackground()
        shadowOf(looper).idle()
        assertEquals(0, reports().size)

        repeat(3) { shadowOf(looper).idleFor(Duration.ofSeconds(30)) }
        VisibilityHelper.onAppBackground()
        shadowOf(looper).idle()
        val report = reports().single()
        assertTrue(report.params["thread_count"]!!.toInt() > 0)
        assertTrue("visible_page" in report.params)
    }
}
