package com.galrator.tv.yst.memory.oom

import android.content.Intent
import android.os.Looper
import app.core.FlagRouteIntentFactory
import com.bilibili.api.BiliConfig
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.neuron.NeuronsTest
import com.bilibili.lib.neuron.api.Neurons
import com.kwai.koom.javaoom.common.KGlobalConfig
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A heap dump asked for by broadcast (another process's dumpJavaHeap): the registered receiver
 * starts KOOM and dumps the heap once, as a manual dump.
 */
@RunWith(RobolectricTestRunner::class)
class KoomDumpReceiverTest {

    @Test
    fun dumpBroadcastDumpsTheHeap() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        Neurons.initialize(app, NeuronsTest.Runtime())
        BiliConfig.init("key", "secret", "ua", 1, "test", "android_tv")
        // The router may already be set up by another test in this JVM.
        runCatching { BLRouter.setUp(app) { it.setLauncher(FlagRouteIntentFactory()) } }
        KoomServiceImpl().registerDumpReceiver()

        app.sendBroadcast(Intent("com.galrator.tv.yst.action.dump.heap").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()

        // The dump itself goes to the uploader; its report stays as the record of a manual dump.
        val reports = File(KGlobalConfig.getReportDir()).listFiles()!!.map { it.readText() }
        assertEquals(1, reports.size)
        assertTrue(reports[0], "MANUAL_TRIGGER" in reports[0])
    }
}
