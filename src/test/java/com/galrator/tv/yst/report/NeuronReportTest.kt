package com.galrator.tv.yst.report

import com.bilibili.api.BiliConfig
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.neuron.api.NeuronManager
import com.bilibili.lib.neuron.api.Neurons
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A click the app reports goes out with the login state and the device extras the app's Neuron provider supplies. */
@RunWith(RobolectricTestRunner::class)
class NeuronReportTest {

    @Test
    fun aReportedClickCarriesLoginStateAndDeviceExtras() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        BiliConfig.init("stub-app-key", "stub-secret", "ua", 1, "test", "android_tv")
        Neurons.initialize(app, NeuronConfigProvider())
        val before = NeuronManager.getInstance().events().size

        NeuronReportHelper.reportClick("ott-platform.home.card.click")

        val event = NeuronManager.getInstance().events().drop(before).single()
        assertEquals("ott-platform.home.card.click", event.mEventId)
        assertEquals("0", event.params["login"])
        assertEquals(android.os.Build.VERSION.SDK_INT.toString(), event.params["sdk_int"])
        assertTrue("mpi_type" in event.params)
    }
}
