package com.galrator.tv.yst.ui.setting.diagnosis

import android.content.Context
import android.net.wifi.WifiManager
import com.bilibili.lib.foundation.FoundationAlias
import java.net.InetAddress

/**
 * The network diagnosis probes: the default host is the router (the DHCP gateway of the current
 * network), and a host is reachable when it answers within the given seconds. Both block, so
 * callers run them off the main thread. With -Dstubserver.http=HOST:PORT set (README), every probe goes to the
 * servers' stand-in on this machine, as the app's calls do.
 */
class ProjectionUtils private constructor() {

    fun getDefaultHost(): String {
        val wifi = FoundationAlias.getFapp().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val gateway = wifi?.dhcpInfo?.gateway ?: 0
        // The gateway is stored little-endian: its lowest byte is the first part of the address.
        return "${gateway and 0xff}.${gateway shr 8 and 0xff}.${gateway shr 16 and 0xff}.${gateway shr 24 and 0xff}"
    }

    fun isReachable(host: String, timeoutSeconds: Int): Boolean {
        return try {
            InetAddress.getByName(System.getProperty("stubserver.http")?.substringBefore(':') ?: host).isReachable(timeoutSeconds * 1000)
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private val instance = ProjectionUtils()

        @JvmStatic
        fun getInstance(): ProjectionUtils = instance
    }
}
