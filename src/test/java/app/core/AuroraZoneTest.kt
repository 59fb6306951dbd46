package app.core

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blconfig.internal.TypedConfig
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.rpc.track.model.Header
import com.bilibili.lib.rpc.track.model.NetworkEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The zone a server names in its answer is sent back on later calls of that route (the HTTP
 * client's event listeners hand every finished call to RpcEventReporter), only while the aurora
 * switch is on and for hosts not skipped.
 */
@RunWith(RobolectricTestRunner::class)
class AuroraZoneTest {
    private fun answered(host: String, path: String, route: String, zone: String) = NetworkEvent.newBuilder()
        .setHost(host).setPath(path)
        .setHeader(Header.newBuilder().setAuroraPathRoute(route).setAuroraZone(zone))
        .build()

    @Test
    fun zoneOfAnAnsweredRouteIsSentBack() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        val ab = (ConfigManager.ab() as TypedConfig<*>).context.dataSp
        val config = (ConfigManager.config() as TypedConfig<*>).context.dataSp

        RpcEventReporter.onNetworkEvent(answered("api.example", "/x/tv/view", "/x/tv/", "sh001"))
        assertEquals("", RpcEventReporter.buildKey("api.example", "/x/tv/view"))

        ab.edit().putBoolean("net_aurora_route_enabled", true).commit()
        RpcEventReporter.onNetworkEvent(answered("api.example", "/x/tv/view", "/x/tv/", "sh001"))
        RpcEventReporter.onNetworkEvent(answered("api.example", "/x/tv/pgc/season", "", "sh002"))
        assertEquals("sh001", RpcEventReporter.buildKey("api.example", "/x/tv/region"))
        assertEquals("sh002", RpcEventReporter.buildKey("api.example", "/x/tv/pgc/season"))
        assertEquals("", RpcEventReporter.buildKey("api.example", "/x/web/nav"))
        assertEquals("", RpcEventReporter.buildKey("other.example", "/x/tv/region"))

        config.edit().putString("net.aurora_route_skip_hosts", "live.example, api.example").commit()
        assertEquals("", RpcEventReporter.buildKey("api.example", "/x/tv/region"))
    }
}
