/*
 * Reads the net-monitor whitelist AB flag on each access, defaulting to false.
 */
package app.core

import com.bilibili.lib.blconfig.ConfigManager

class NetMonitorConfig {
    companion object {
        val isNetMonitorWhitelisted: Boolean
            get() = ConfigManager.ab().get("ff_net_monitor_wl", false)!!
    }
}
