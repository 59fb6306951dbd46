package tv.danmaku.videoplayer.coreV2

import android.graphics.PixelFormat
import android.media.ImageReader
import android.os.Looper
import com.bilibili.base.BiliContext
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.lib.media.resource.PlayIndex
import com.bilibili.lib.media.resource.Segment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPausedLooper
import tv.danmaku.biliplayerimpl.core.MediaItemTransformerDispatcher
import tv.danmaku.biliplayerv2.service.core.MediaItemParams
import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext
import tv.danmaku.videoplayer.core.api.IMediaPlayParams
import tv.danmaku.videoplayer.core.api.VideoDisplay
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaPlayContextTest {

    @Test
    fun resolvedVideoPlaysThroughTheEngineToCompletion() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        AppRemoteConfig.createInstance(app)
        BiliContext.attachApplication(app)
        val index = PlayIndex().apply {
            mFrom = "vupload"
            mQuality = 32
            mSegmentList.add(Segment().apply { mUrl = "http://media.example/1.mp4"; mDuration = 3000 })
        }
        val item = MediaItemTransformerDispatcher.createMediaItem(
            null, MediaResource(index), MediaItemParams.Builder().setId("1").build(), null)!!
        val context = AsyncMediaPlayContextImpl()
        context.init(object : IMediaPlayParams {
            override fun externalRender() = false
            override fun mediaPlayAdapterFactory() = DefaultMediaPlayAdapterFactory()
        })
        var prepared = false
        var completed = false
        var seeked = false
        // The context holds its listeners weakly: these locals keep them.
        val onPrepared = object : IMediaPlayControlContext.OnPreparedListener {
            override fun onPrepared(player: IMediaPlayControlContext?) { prepared = true }
        }
        val onCompletion = object : IMediaPlayControlContext.OnCompletionListener {
            override fun onCompletion(player: IMediaPlayControlContext?) { completed = true }
        }
        val onSeekComplete = object : IMediaPlayControlContext.OnSeekCompleteListener {
            override fun onSeekComplete(player: IMediaPlayControlContext?) { seeked = true }
        }
        context.setOnPreparedListener(onPrepared)
        context.setOnSeekComplete(onSeekComplete)
        context.setOnCompletionListener(onCompletion)

        context.setVideoDisPlay(VideoDisplay(ImageReader.newInstance(16, 16, PixelFormat.RGBA_8888, 2).surface, null, 2))
        context.setMediaItem(item)
        until(context) { prepared }
        assertEquals(3000L, context.getDuration())

        context.resume()
        until(context) { context.isPlaying() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(1000L, context.getCurrentPosition())
        assertFalse(completed)

        context.seekTo(2500)
        // The context answers the seek's target before the engine has taken it: wait for the engine's answer too, or
        // the clock below would run before the engine's seek and the engine would end only after it.
        until(context) { seeked && context.getCurrentPosition() == 2500L }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        until(context) { completed }
    }

    /**
     * The player's thread hands its events to the main thread and waits for it: run the main looper until [done],
     * waiting between runs for the player's next post, for as long as the player works (a loaded machine only makes it
     * slower). It fails once the player has stood still short of [done] for a second: its thread idle with nothing due
     * on the looper's clock and nothing posted to the main thread (longer than the 300 ms of the wall clock for which
     * the context keeps a position it has read).
     */
    private fun until(context: AsyncMediaPlayContextImpl, done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
        val player = shadowOf(context.getWorkLooper())
        var still = Long.MAX_VALUE
        while (true) {
            val now = System.nanoTime()
            main.idle()
            if (done()) return
            if (!player.isIdle() || !main.isIdle()) still = Long.MAX_VALUE
            else if (still == Long.MAX_VALUE) still = System.nanoTime()
            else if (now - still > 1_000_000_000L) fail("the player stopped")
            main.poll(10)
        }
    }
}
