package com.obbetia.angel.voice.api

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.obbetia.angel.voice.service.VoiceAssistantStandIn
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The voice job's entry: the app binds the assistant, registers itself and gets what the user says. */
@RunWith(RobolectricTestRunner::class)
class VoiceServiceManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val assistant = VoiceAssistantStandIn()

    private fun installAssistant() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = VoiceAssistantStandIn.PACKAGE })
        val intent = Intent("com.obbetia.angel.voice.service.start").setPackage(VoiceAssistantStandIn.PACKAGE)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(VoiceAssistantStandIn.PACKAGE, "VoiceService"), assistant)
    }

    @Test
    fun boundAppReceivesWhatTheAssistantPipesAndAnswersIt() {
        installAssistant()
        val manager = VoiceServiceManager(app, "${app.packageName}/Player")
        val piped = CountDownLatch(1)
        var value: String? = null
        manager.setEventListener(object : VoicePipeListener {
            override fun onVoiceEvent(code: Int, v: String?) {}
            override fun onPipeCallback(v: String?) { value = v; piped.countDown() }
        })
        manager.bindVoiceService()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("${app.packageName}/Player", manager.remoteStackInfo)
        assistant.pipe("{\"key\":\"triggerEvent\",\"data\":\"1\"}")
        assertTrue(piped.await(5, TimeUnit.SECONDS))
        assertEquals("{\"key\":\"triggerEvent\",\"data\":\"1\"}", value)
        manager.sendData("SCENES_INFO")
        assertEquals(listOf("SCENES_INFO"), assistant.received())
    }

    @Test
    fun aQueuedReplyIsSpoken() {
        installAssistant()
        val manager = VoiceServiceManager(app, "${app.packageName}/Player")
        manager.bindVoiceService()
        shadowOf(Looper.getMainLooper()).idle()

        // The reply waits in its slot until the timer hands it to the assistant.
        manager.queueTts("OK", null, "reply")
        val end = System.currentTimeMillis() + 5000
        while (assistant.received().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(listOf("OK"), assistant.received())
    }

    @Test
    fun withoutAnAssistantNothingIsBoundAndCallsAreQuiet() {
        // As on a device without the assistant, the bind finds no service.
        shadowOf(app).declareActionUnbindable("com.obbetia.angel.voice.service.start")
        val manager = VoiceServiceManager(app, "${app.packageName}/Player")
        manager.bindVoiceService()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("", manager.remoteStackInfo)
        manager.sendData("SCENES_INFO")
        assertTrue(assistant.received().isEmpty())
    }
}
