package app.core

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blconfig.internal.TypedConfig
import com.galrator.tv.yst.ui.base.startServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.danmaku.danmaku.DanmakuFetcher

/**
 * With the "grpc-danmaku" switch off, the player's danmaku segment comes over HTTP (seg.so) instead of moss,
 * parsed into the same reply message (the moss path is the player's own: PlayerContainerPlaybackTest).
 */
@RunWith(RobolectricTestRunner::class)
class DanmakuSegmentFallbackTest {
    @Test
    fun segmentComesOverHttpWhenGrpcIsSwitchedOff() {
        val server = startServer()
        val ab = (ConfigManager.ab() as TypedConfig<*>).context.dataSp
        try {
            ab.edit().putBoolean("grpc-danmaku", false).commit()

            val document = DanmakuFetcher.fetchDanmaku(10001, 20001, 1, 0)

            assertEquals(listOf("Lovely morning light", "Where is this river?"), document.getDanmakuSegment(0)!!.elemsList.map { it.content })
            assertEquals(20001L, document.cid)
        } finally {
            ab.edit().remove("grpc-danmaku").commit()
            server.close()
        }
    }
}
