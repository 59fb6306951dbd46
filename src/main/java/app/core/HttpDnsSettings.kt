package app.core

import com.bilibili.lib.blconfig.ConfigManager

/**
 * The DNS-over-HTTP switch: off until the net_httpdns_enabled flag is on.
 */
object HttpDnsSettings {
    object Switch {
        @JvmStatic
        fun isEnabled(): Boolean = ConfigManager.ab().get("net_httpdns_enabled", false) == true
    }
}
