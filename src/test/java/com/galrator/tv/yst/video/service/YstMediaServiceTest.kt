package com.galrator.tv.yst.video.service

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.support.ChannelHelper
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
 * The media session that remote and voice commands drive: the player screen of the TCL build binds the service and
 * hands it its player and itself, and the session's commands reach the playing video.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class YstMediaServiceTest {
    // On the player screen that the video route opens (over the launcher's start-up), the session's pause, seek, speed
    // and play act on the playing video (the control bar's seek tip, which refuses them while it shows, starts hidden).
    @Test
    fun sessionCommandsDriveTheVideoOnThePlayerScreen() {
        // The TCL build: its channel (read from the package) makes the player screen bind the media service.
        ChannelHelper::class.java.getDeclaredField("channel").apply { isAccessible = true }.set(null, "tcl")
        StubServer.start().use {
            val host = Host()
            host.launch(null)
            host.route("/videoPlay?bundle_avid=10001")
            val fragment = (host.top as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
            val core = PlayerFragment.getPlayerContainer(fragment)!!.playerCoreService
            // The service that the player screen bound (a second bind reaches the same one).
            var service: YstMediaService? = null
            host.app.bindService(Intent(host.app, YstMediaService::class.java), object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, binder: IBinder) { service = (binder as YstMediaService.LocalBinder).getService() }
                override fun onServiceDisconnected(name: ComponentName) {}
            }, 0)
            host.run(100)
            // The session's callback, as the system's media session calls it (this host's session hands nothing on).
            val controls = YstMediaService::class.java.getDeclaredField("mediaSessionCallback")
                .apply { isAccessible = true }.get(service) as MediaSessionCompat.Callback
            controls.onPause().also { host.run(1000) }
            assertEquals(5, core.state)
            // A seek is given in seconds; the player seeks on its own work thread (waited for in real time).
            controls.onSeekTo(60)
            assertTrue((0 until 100).any { core.currentPosition in 60_000..61_000 || false.also { Thread.sleep(20) } })
            controls.onCommand("playbackSpeed", Bundle().apply { putFloat("playbackSpeed", 1.5f) }, null)
            controls.onPlay().also { host.run(1000) }
            assertEquals(4, core.state)
            assertEquals(1.5f, core.getPlaySpeed())
        }
    }
}
