package com.galrator.tv.yst.thirdparty

import android.content.Intent
import android.os.Looper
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
 * The projector's voice broadcasts ("com.xgimi.voice.control"): with the receiver registered on the player screen as
 * PlayerFragment registers it, pause, a relative seek and play reach the playing video; once unregistered none does.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class VoiceControlReceiverTest {
    @Test
    fun voiceBroadcastsDriveThePlayingVideo() {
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
            val container = PlayerContainer2(activity, PlayerParamsV2().apply { playerDataSource = source },
                mutableMapOf(ControlContainerType.LANDSCAPE_FULLSCREEN to ControlContainerConfig()))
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

            // As the player screen does on start, and as it marks itself full screen when it resumes.
            val registrar = VoiceReceiverRegistrar(activity).apply { setPlayerContainer(container); register() }
            CoocaaVoiceControlManager.isFullScreen = true
            fun say(command: String, time: Int = 0) =
                app.sendBroadcast(Intent("com.xgimi.voice.control").putExtra("cmd_ex", command).putExtra("time", time))

            say("pause_play")
            until { core.state == 5 }
            val at = core.currentPosition
            say("fast_forward", 30)
            until { core.currentPosition >= at + 30_000 }
            say("play")
            until { core.state == 4 }

            registrar.unregister()
            say("pause_play")
            until { true }
            assertEquals(4, core.state)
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
