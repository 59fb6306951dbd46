package app.core

import com.bilibili.lib.blconfig.ConfigManager

/**
 * Exposes the route switch from the AB store and the skip-host string from config, reread on every
 * access; either may be null.
 */
object AuroraRouteConfig {
  val auroraRouteEnabled: Boolean?
    get() = ConfigManager.ab().get("net_aurora_route_enabled")

  val auroraRouteSkipHosts: String?
    get() = ConfigManager.config().get("net.aurora_route_skip_hosts")
}
