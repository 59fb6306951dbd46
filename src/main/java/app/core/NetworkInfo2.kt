package app.core

import com.bilibili.base.connectivity.ConnectivityMonitor

/**
 * The current network type, as the connectivity monitor numbers it (wifi, mobile, none, other,
 * ethernet).
 */
object NetworkInfo2 {
    @JvmStatic
    fun getNetworkType(): Int = ConnectivityMonitor.getInstance().network
}
