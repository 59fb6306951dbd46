// Stand-in for the ad SDK's device identifier reader (com.bilibili.cm.core.utils.DeviceInfoUtils), which
// CachedBasicInfo falls back to when the app's provider has no value. The ad SDK is not rebuilt: it reads no
// identifier and answers none.
package com.bilibili.cm.core.utils

import android.content.Context

object DeviceInfoUtils {
    fun getChannel(): String? = null

    fun getDeviceId(context: Context): String? = null

    fun getImei(context: Context): String? = null

    fun getOaid(): String? = null

    fun getAndroidId(context: Context): String? = null

    fun getSerial(): String? = null

    fun getBuildId(): String? = null

    fun getWifiMac(context: Context): String? = null

    fun getScreenResolution(context: Context): String? = null

    fun getUuid(context: Context): String? = null

    fun getUserAgent(): String? = null
}
