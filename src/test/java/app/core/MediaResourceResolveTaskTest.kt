package app.core

import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.media.ResolveConfig
import com.bilibili.lib.media.resolver.resolve.MediaResolveProvider
import com.galrator.tv.yst.report.LuaBlReporter
import com.galrator.tv.yst.report.VipQualityProvider
import com.galrator.tv.yst.support.DeviceInfoProvider
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.ui.base.startServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.danmaku.biliplayerv2.service.resolve.ResolveTaskParams

/** The player's resolve step: a UGC item's play address comes from the playurl of the servers' stand-in. */
@RunWith(RobolectricTestRunner::class)
class MediaResourceResolveTaskTest {
    @Test
    fun resolvesTheItemsPlayAddressAndFailsForAnUnknownOne() {
        startServer().use {
            val app = RuntimeEnvironment.getApplication()
            // The router is set up once a process, as the app does at its start.
            runCatching { BLRouter.setUp(app) { it.setLauncher(FlagRouteIntentFactory()) } }
            // The resolver's delegates, as the app's start gives them.
            MediaResolveProvider.init(app, ResolveConfig.Builder().setDebug(false).setUserAgent("ua")
                .setReportDelegate(LuaBlReporter::class.java).setDeviceInfoDelegate(DeviceInfoProvider::class.java)
                .setResolverDelegate(VipQualityProvider::class.java).build())
            fun resolve(cid: Long) = TvPlayableParams().apply { avid = 10001; this.cid = cid; from = "vupload" }.let { params ->
                VipResolveTaskProvider(params.getPlayerBusinessType()).provideMediaSourceResolveTask(app, params, ResolveTaskParams())
                    .apply { run() }
            }
            val ok = resolve(20001)
            assertEquals("http://media.example/20001.mp4", ok.result!!.playIndex!!.mSegmentList[0].mUrl)
            val missing = resolve(99999)
            assertTrue(missing.result == null && missing.error != null)
        }
    }
}
