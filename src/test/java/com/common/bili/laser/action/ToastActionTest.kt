package com.common.bili.laser.action

import android.os.Looper
import android.widget.TextView
import app.core.LaserIds
import app.core.LaserManager
import app.core.ReportProvider
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.neuron.NeuronsTest
import com.bilibili.lib.neuron.api.Neurons
import com.common.bili.laser.internal.LaserRuntime
import com.common.bili.laser.model.LaserBody
import java.io.File
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import tv.danmaku.android.log.BLog
import tv.danmaku.android.log.LogSetting

/** A laser "ShowToast" command from the server opens the message dialog with its title and text; its close button closes it. */
@RunWith(RobolectricTestRunner::class)
class ToastActionTest {
    @Test
    fun toastCommandShowsTheMessageDialog() {
        StubServer.start().use {
            val app = RuntimeEnvironment.getApplication()
            Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
            BLog.initialize(LogSetting.b(app).a())
            Neurons.initialize(app, NeuronsTest.Runtime())
            // One laser client a process: another test's keeps that test's application.
            for (name in listOf("appContext", "laserClient")) LaserManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            (LaserManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.get(null) as java.util.concurrent.atomic.AtomicBoolean).set(false)
            LaserManager.init(app, object : LaserRuntime.Provider {
                override fun getActionClasses(): Map<String, Class<out ReportProvider>> = emptyMap()
                override fun getAppKey() = "key"
                override fun encodeParams(map: Map<String, String>) = map.toString()
                override fun getTimestamp() = 0L
                override fun signRequest(request: Request) = request
            })

            LaserManager.dispatchAction(LaserBody().apply {
                taskid = "81"
                actionName = "ShowToast"
                actionParams = """{"name":"Notice","detail":"Please update the app"}"""
            })
            var intent = shadowOf(app).nextStartedActivity
            val end = System.currentTimeMillis() + 5000
            while (intent == null && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
                intent = shadowOf(app).nextStartedActivity
            }
            assertEquals(ToastAction.DialogActivity::class.java.name, intent!!.component?.className)

            val dialog = Robolectric.buildActivity(ToastAction.DialogActivity::class.java, intent).setup().get()
            assertEquals("Notice", dialog.findViewById<TextView>(LaserIds.title)!!.text.toString())
            assertEquals("Please update the app", dialog.findViewById<TextView>(LaserIds.detail)!!.text.toString())
            dialog.findViewById<android.view.View>(LaserIds.close)!!.performClick()
            assertEquals(true, dialog.isFinishing)
        }
    }
}
