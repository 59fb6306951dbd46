package com.galrator.tv.yst.thirdparty

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.video.controller.PlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/**
 * The projector's voice broadcasts ("com.xgimi.voice.control"), which the player screen's receiver (registered as the
 * video is prepared) hands to the playing video.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class VoiceControlReceiverTest {
    // On the player screen that the video route opens (over the launcher's start-up), the voice assistant's pause,
    // 30 s forward and play act on the playing video (the control bar's seek tip, which refuses them while it shows,
    // starts hidden).
    @Test
    fun voiceDrivesTheVideoOnThePlayerScreen() {
        StubServer.start().use {
            val host = Host().apply { launch(null) }
            host.route("/videoPlay?bundle_avid=10001")
            val fragment = (host.top as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
            val core = PlayerFragment.getPlayerContainer(fragment)!!.playerCoreService
            fun say(command: String, time: Int = 0) = host.app.sendBroadcast(Intent("com.xgimi.voice.control")
                .putExtra("cmd_ex", command).putExtra("time", time)).also { host.run(1000) }
            say("pause_play")
            assertEquals(5, core.state)
            val at = core.currentPosition
            say("fast_forward", 30)
            // The player seeks on its own work thread: waited for in real time (the screen's clock stands).
            assertTrue((0 until 100).any { core.currentPosition >= at + 30_000 || false.also { Thread.sleep(20) } })
            say("play")
            assertEquals(4, core.state)
        }
    }
}
