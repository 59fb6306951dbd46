package com.obbetia.angel.voice.api

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import com.obbetia.angel.voice.service.VoiceAssistantStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Voice commands drive playback: the assistant's command reaches the player's media handler and its reply is spoken. */
@RunWith(RobolectricTestRunner::class)
class VoiceScenesClientTest {
    private val app = RuntimeEnvironment.getApplication()
    private val assistant = VoiceAssistantStandIn()

    private fun awaitSpoken(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (assistant.received().size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun pauseAndSeekReachThePlayerOnlyWhileItIsTheActiveScreen() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = VoiceAssistantStandIn.PACKAGE })
        val intent = Intent("com.obbetia.angel.voice.service.start").setPackage(VoiceAssistantStandIn.PACKAGE)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(VoiceAssistantStandIn.PACKAGE, "VoiceService"), assistant)
        VoiceScenesClient.init(app)
        shadowOf(Looper.getMainLooper()).idle()

        val done = mutableListOf<String>()
        val player = object : MediaControlHandler() {
            override fun getComponentName() = ComponentName(app, "Player")
            override fun mediaNext() = "next"
            override fun mediaPrevious() = "previous"
            override fun mediaPause() = "paused".also { done += it }
            override fun mediaPlay() = "playing"
            override fun mediaSeek(pos: Long) = "seek $pos".also { done += it }
            override fun mediaSeekTo(pos: Long) = "seekTo $pos"
            override fun mediaNextPage() = "nextPage"
            override fun mediaPreviousPage() = "previousPage"
            override fun mediaGoToEpisode(episodeNum: Long) = "episode $episodeNum"
            override fun mediaGoToPage(page: Long) = "page $page"
        }
        VoiceScenesClient.getApi().registVoiceCallback(player)

        assistant.event(1, "")
        awaitSpoken(1)
        assistant.event(14, "30")
        awaitSpoken(2)
        assertEquals(listOf("paused", "seek 30"), done)
        assertEquals(listOf("paused", "seek 30"), assistant.received())

        // Another screen took the assistant: the player is not driven, the base client answers.
        assistant.registControlInterface("${app.packageName}/Other")
        assistant.event(1, "")
        awaitSpoken(3)
        assertEquals(listOf("paused", "seek 30"), done)
        assertEquals(3, assistant.received().size)
    }
}
