package com.galrator.tv.yst.video.service

import android.content.Intent
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import app.core.FlagRouteIntentFactory
import app.core.VipResolveTaskProvider
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.media.ResolveConfig
import com.bilibili.lib.media.resolver.resolve.MediaResolveProvider
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.report.LuaBlReporter
import com.galrator.tv.yst.report.VipQualityProvider
import com.galrator.tv.yst.support.DeviceInfoProvider
import com.galrator.tv.yst.support.moss.MossHelper
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceControlManager
import com.galrator.tv.yst.ui.base.startServer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import tv.danmaku.biliplayerimpl.PlayerContainer2
import tv.danmaku.biliplayerv2.ControlContainerConfig
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.service.PlayerDataSource
import tv.danmaku.biliplayerv2.service.Video

/**
 * The media session that remote and voice commands drive: once the player screen has handed the bound service its
 * player (as PlayerFragment's connection does), the session's pause, play and seek reach the playing video; while the
 * player is not full screen they are refused. (The session of this host hands nothing on: the test calls the callback
 * that the service registered with its session, as the system session would.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class YstMediaServiceTest {
    @Test
    fun sessionCommandsDriveThePlayingVideo() {
        // Frames come only as the clock advances: the danmaku engine (on when an earlier test left it on) draws on
        // every frame and would keep each idle of the looper busy for ever.
        ShadowChoreographer.setPaused(true)
        startServer().use {
            val app = RuntimeEnvironment.getApplication()
            runCatching { BLRouter.setUp(app) { it.setLauncher(FlagRouteIntentFactory()) } }
            MossHelper.init(app)
            MediaResolveProvider.init(app, ResolveConfig.Builder().setDebug(false).setUserAgent("ua")
                .setReportDelegate(LuaBlReporter::class.java).setDeviceInfoDelegate(DeviceInfoProvider::class.java)
                .setResolverDelegate(VipQualityProvider::class.java).build())
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val video = Video().apply { id = "10001" }
            val item = TvPlayableParams().apply { avid = 10001; cid = 20001; from = "vupload" }
            val source = object : PlayerDataSource() {
                override fun getVideoCount() = 1
                override fun getVideo(position: Int) = video
                override fun getVideoItemCount(video: Video) = 1
                override fun getVideoItem(video: Video, position: Int): Video.PlayableParams = item
            }
            val params = PlayerParamsV2().apply { playerDataSource = source }
            val container = PlayerContainer2(activity, params, mutableMapOf(ControlContainerType.LANDSCAPE_FULLSCREEN to ControlContainerConfig()))
            container.onCreate(null)
            val view = container.onCreateView(LayoutInflater.from(activity), null, null)
            activity.setContentView(view)
            container.onViewCreated(view, null)
            container.onStart()
            container.onResume()
            container.videoPlayDirectorService.setResolveTaskProvider(VipResolveTaskProvider(item.getPlayerBusinessType()))
            container.videoPlayDirectorService.setPlayerDataSource(source)
            container.videoPlayDirectorService.play(0, 0)
            val core = container.playerCoreService
            until { core.state == 4 }

            val bind = Intent(app, YstMediaService::class.java)
            val service = Robolectric.buildService(YstMediaService::class.java, bind).create().get()
            (service.onBind(bind) as YstMediaService.LocalBinder).getService().setPlayerContainer(container)
            // The session's callback, as the system's media session calls it (this host's session hands nothing on).
            val controls = YstMediaService::class.java.getDeclaredField("mediaSessionCallback")
                .apply { isAccessible = true }.get(service) as MediaSessionCompat.Callback

            // Not full screen (the player screen sets it as it resumes): the command is refused.
            CoocaaVoiceControlManager.isFullScreen = false
            controls.onPause()
            until { true }
            assertEquals(4, core.state)

            CoocaaVoiceControlManager.isFullScreen = true
            controls.onPause()
            until { core.state == 5 }
            // A seek is given in seconds.
            controls.onSeekTo(60)
            until { core.currentPosition in 60_000..61_000 }
            controls.onPlay()
            until { core.state == 4 }
        }
    }

    private fun until(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }
}
