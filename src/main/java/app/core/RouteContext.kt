/*
 * Bundles a router configuration, a route call and a ModuleCentral into one value.
 */
package app.core

import com.bilibili.lib.blrouter.RouterConfig
import com.bilibili.lib.blrouter.internal.module.ModuleCentral

data class RouteContext(
    val config: RouterConfig,
    val call: RouteCall,
    val central: ModuleCentral
)
