package com.galrator.tv.yst.memory.oom

import android.os.Looper
import app.core.FlagRouteIntentFactory
import com.bilibili.api.BiliConfig
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.neuron.NeuronsTest
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.memory.IKoomService
import com.kwai.koom.javaoom.common.KGlobalConfig
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication

/**
 * A heap dump asked for in another process of the app (the projection screen's, where the laser server's memory
 * command arrives): its dumpJavaHeap broadcasts to the app's own package, where the receiver that the main process
 * registers starts KOOM and dumps the heap once, as a manual dump. One process stands for both here (run in a
 * process of its own: the process name is read once a process).
 */
@RunWith(RobolectricTestRunner::class)
class KoomDumpReceiverTest {

    @Test
    fun anotherProcessesDumpReachesTheAppsReceiver() {
        val app = RuntimeEnvironment.getApplication()
        ShadowApplication.setProcessName("${app.packageName}:projection_screen")
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        Neurons.initialize(app, NeuronsTest.Runtime())
        BiliConfig.init("key", "secret", "ua", 1, "test", "android_tv")
        runCatching { BLRouter.setUp(app) { it.setLauncher(FlagRouteIntentFactory()) } }
        val koom = IKoomService.getInstance()!!
        // As the main process's start-up (KoomManager) registers it.
        koom.registerDumpReceiver()

        // The laser command's dump, in the projection screen's process.
        koom.dumpJavaHeap()
        shadowOf(Looper.getMainLooper()).idle()

        // This host delivers a broadcast whatever package it names; the system delivers it only to that package.
        val sent = shadowOf(app).broadcastIntents.single { it.action == "com.galrator.tv.yst.action.dump.heap" }
        assertEquals(app.packageName, sent.`package`)
        // The dump itself goes to the uploader; its report stays as the record of a manual dump.
        val reports = File(KGlobalConfig.getReportDir()).listFiles()!!.map { it.readText() }
        assertEquals(1, reports.size)
        assertTrue(reports[0], "MANUAL_TRIGGER" in reports[0])
    }
}
