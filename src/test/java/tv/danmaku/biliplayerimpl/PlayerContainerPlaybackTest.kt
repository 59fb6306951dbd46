package tv.danmaku.biliplayerimpl

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.core.DanmakuView2
import master.flame.danmaku.ui.widget.DanmakuView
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
import com.galrator.tv.yst.ui.base.startServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import tv.danmaku.app.EnvConfig
import tv.danmaku.biliplayerv2.ControlContainerConfig
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.service.PlayerDataSource
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask
import tv.danmaku.biliplayerv2.service.resolve.IResolveTaskProvider
import tv.danmaku.biliplayerv2.service.resolve.ResolveTaskParams
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.lib.media.resource.PlayIndex
import com.bilibili.lib.media.resource.Segment
import java.time.Duration

/** The player container plays a video that the servers' stand-in resolves, with its danmaku. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class PlayerContainerPlaybackTest {

    private fun play(provider: IResolveTaskProvider? = null): PlayerContainerImpl {
        val app = RuntimeEnvironment.getApplication()
        runCatching { BLRouter.setUp(app) { it.setLauncher(FlagRouteIntentFactory()) } }
        MossHelper.init(app)
        MediaResolveProvider.init(app, ResolveConfig.Builder().setDebug(false).setUserAgent("ua")
            .setReportDelegate(LuaBlReporter::class.java).setDeviceInfoDelegate(DeviceInfoProvider::class.java)
            .setResolverDelegate(VipQualityProvider::class.java).build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val video = Video().apply { id = "10001" }
        val item = TvPlayableParams().apply { avid = 10001; cid = 20001; from = "vupload" }
        val params = PlayerParamsV2().apply {
            playerDataSource = object : PlayerDataSource() {
                override fun getVideoCount() = 1
                override fun getVideo(position: Int) = video
                override fun getVideoItemCount(video: Video) = 1
                override fun getVideoItem(video: Video, position: Int): Video.PlayableParams = item
            }
        }
        val container = PlayerContainerImpl(activity, params, mutableMapOf(ControlContainerType.LANDSCAPE_FULLSCREEN to ControlContainerConfig()))
        container.onCreate(null)
        val view = container.onCreateView(LayoutInflater.from(activity), null, null)
        activity.setContentView(view)
        container.onViewCreated(view, null)
        container.onStart()
        container.onResume()
        container.videoPlayDirectorService.setResolveTaskProvider(provider ?: VipResolveTaskProvider(item.getPlayerBusinessType()))
        container.videoPlayDirectorService.setPlayerDataSource(params.playerDataSource!!)
        container.videoPlayDirectorService.play(0, 0)
        until { container.playerCoreService.state == 4 }
        return container
    }

    @Test
    fun videoPlaysToCompletion() {
        startServer().use {
            val core = play().playerCoreService
            // The stand-in's video is 245 s long: the clock goes on half a second a turn until it ends.
            until(1000, 500) { core.state == 6 }
            // Played again from the end, it plays once more.
            core.play()
            until { core.state == 4 }
        }
    }

    @Test
    fun liteDanmakuOfTheVideoShowsAsItPlays() {
        // The engine draws on every frame: frames come as a screen's would, 60 a second of the clock.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        EnvConfig.saveDFMSwitch(RuntimeEnvironment.getApplication(), true)
        startServer().use {
            val container = play(oneMinute)
            val view = find<DanmakuView2>(container.onCreateView(LayoutInflater.from(container.context), null, null))!!
            // The stand-in's first comment for the video (at 3 s) scrolls in from the right as it plays.
            until(2000) { view.flowDanmakuQueue.any { it.finished && it.positionX < view.width } }
        }
    }

    @Test
    fun danmakuOfTheVideoShowsAtItsTime() {
        startServer().use {
            val container = play(oneMinute)
            val view = find<DanmakuView>(container.onCreateView(LayoutInflater.from(container.context), null, null))!!
            // The stand-in's comments for the video are at 3 s and 15 s: the first shows once the video passes 3 s.
            until(500, 50) { view.shownDanmakus.any { it.text == "Lovely morning light" } }
        }
    }

    @Test
    fun sentDanmakuIsStoredForTheVideo() {
        ShadowChoreographer.setPaused(true)
        startServer().use { server ->
            val container = play(oneMinute)
            fun sent() = server.answers().collection("danmaku").map { it as com.alibaba.fastjson.JSONObject }
                .filter { it.getString("content") == "Hello there" }
            // Empty text goes nowhere and the player's toast says so for 5 s; a comment goes to the server with the
            // video's page and the play time.
            assertFalse(container.danmakuService.sendDanmaku(container.context, "\n", 1, 25, 0xFFFFFF, "0", null, false))
            val root = container.onCreateView(LayoutInflater.from(container.context), null, null)
            val empty = container.context.getString(tv.danmaku.biliplayerv2.R.string.player_danmaku_input_empty)
            fun toastShown() = views(root).any { it is android.widget.TextView && it.isShown && it.text.toString() == empty }
            until(20, 50) { toastShown() }
            until(200, 50) { !toastShown() }
            assertTrue(container.danmakuService.sendDanmaku(container.context, "Hello there", 1, 25, 0xFFFFFF, "0", null, false))
            until(200, 50) { sent().isNotEmpty() }
            assertEquals(20001L, sent().single().getLongValue("oid"))
        }
    }

    @Test
    fun twoFingerDoubleTapTogglesTheDanmaku() {
        startServer().use {
            val container = play(oneMinute)
            val gestures = find<tv.danmaku.biliplayerimpl.gesture.PlayerGestureWidget>(
                container.onCreateView(LayoutInflater.from(container.context), null, null))!!
            // A second finger put down twice within 300 ms.
            fun secondFingerDown(at: Long) = MotionEvent.obtain(0L, at,
                MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2,
                arrayOf(MotionEvent.PointerProperties().apply { id = 0 }, MotionEvent.PointerProperties().apply { id = 1 }),
                arrayOf(MotionEvent.PointerCoords().apply { x = 100f; y = 100f }, MotionEvent.PointerCoords().apply { x = 300f; y = 100f }),
                0, 0, 1f, 1f, 0, 0, 0, 0)
            val shown = container.danmakuService.isShown()
            gestures.dispatchTouchEvent(secondFingerDown(1000))
            gestures.dispatchTouchEvent(secondFingerDown(1100))
            until(20) { container.danmakuService.isShown() != shown }
            // Two taps far apart are not a double tap.
            gestures.dispatchTouchEvent(secondFingerDown(2000))
            gestures.dispatchTouchEvent(secondFingerDown(2500))
            until(20) { true }
            assertEquals(!shown, container.danmakuService.isShown())
        }
    }

    @Test
    fun qualitySwitchKeepsPlayingFromThePosition() {
        startServer().use {
            // The resolver gives the quality asked for (480P when none is), each at its own address.
            val container = play(object : IResolveTaskProvider {
                override fun provideMediaSourceResolveTask(context: Context, playableParams: Video.PlayableParams,
                                                           taskParams: ResolveTaskParams) = object : AbsMediaResourceResolveTask() {
                    private val qn = playableParams.expectedQuality.takeIf { it > 0 } ?: 32
                    private val resource = MediaResource(PlayIndex().apply {
                        mFrom = "vupload"; mQuality = qn
                        mSegmentList.add(Segment().apply { mUrl = "http://media.example/20001-$qn.mp4"; mDuration = 60_000 })
                    })
                    override fun run() { notifyStart(); notifySucceed() }
                    override fun getResult() = resource
                    override fun getError(): ErrorInfo? = null
                }
            })
            val core = container.playerCoreService
            until { core.currentPosition >= 2000 }
            val at = core.currentPosition
            container.videoPlayDirectorService.switchQuality(64)
            until { core.currentQuality == 64 && core.state == 4 }
            assertTrue(core.currentPosition >= at)
        }
    }

    /** A minute of video, resolved here rather than by the stand-in. */
    private val oneMinute = object : IResolveTaskProvider {
        override fun provideMediaSourceResolveTask(context: Context, playableParams: Video.PlayableParams,
                                                   taskParams: ResolveTaskParams) = object : AbsMediaResourceResolveTask() {
            private val resource = MediaResource(PlayIndex().apply {
                mFrom = "vupload"; mQuality = 32
                mSegmentList.add(Segment().apply { mUrl = "http://media.example/20001.mp4"; mDuration = 60_000 })
            })
            override fun run() { notifyStart(); notifySucceed() }
            override fun getResult() = resource
            override fun getError(): ErrorInfo? = null
        }
    }

    private inline fun <reified T : View> find(v: View): T? = views(v).filterIsInstance<T>().firstOrNull()

    private fun views(v: View): Sequence<View> = sequenceOf(v) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    private fun until(times: Int = 500, stepMs: Long = 16, done: () -> Boolean) {
        repeat(times) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }
}
