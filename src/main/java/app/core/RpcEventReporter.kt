package app.core

import com.bilibili.lib.rpc.track.model.NetworkEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * The aurora (zone) routing: the zone a server named in its answer (x-bili-aurora-zone, for the
 * path route of x-bili-aurora-path-route, else the call's path) is kept per host and route, and
 * later calls on that route send it back. Off while net_aurora_route_enabled is not on; the hosts
 * of net.aurora_route_skip_hosts (comma separated) are never routed.
 */
object RpcEventReporter : AuroraRoute {
    private val zones = ConcurrentHashMap<String, String>()

    private fun routed(host: String): Boolean = AuroraRouteConfig.auroraRouteEnabled == true &&
            AuroraRouteConfig.auroraRouteSkipHosts?.split(',')?.none { it.trim() == host } != false

    override fun onNetworkEvent(event: NetworkEvent) {
        val zone = event.header.auroraZone
        if (zone.isEmpty() || !routed(event.host)) return
        zones[event.host + event.header.auroraPathRoute.ifEmpty { event.path }] = zone
    }

    /**
     * The zone kept for the longest route of [host] that [path] starts with; "" when none.
     */
    fun buildKey(host: String, path: String): String {
        if (!routed(host)) return ""
        return zones.entries.filter { (host + path).startsWith(it.key) }.maxByOrNull { it.key.length }?.value ?: ""
    }
}
