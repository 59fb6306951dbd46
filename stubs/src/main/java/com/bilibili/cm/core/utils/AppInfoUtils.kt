// Stand-in for the ad SDK's client id source (com.bilibili.cm.core.utils.AppInfoUtils). The ad SDK is not rebuilt:
// it has no client id.
package com.bilibili.cm.core.utils

object AppInfoUtils {
    fun getClientId(): String = ""
}
