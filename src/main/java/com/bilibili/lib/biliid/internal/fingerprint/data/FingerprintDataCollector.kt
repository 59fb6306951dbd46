package com.bilibili.lib.biliid.internal.fingerprint.data

import android.os.Build
import app.core.ConfigMaps
import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.api.EnvironmentManager
import com.bilibili.lib.biliid.utils.BiliIdManager

/**
 * The device and app facts that the fingerprint is made of, under the keys that the buvid and the
 * upload read. System properties and settings are not read here.
 */
internal object FingerprintDataCollector {
    fun collect(): ConfigMaps {
        val ids = BiliIdManager.getInstance()!!
        val env = EnvironmentManager.getInstance()
        val metrics = BiliContext.application()?.resources?.displayMetrics
        val main = hashMapOf(
            "app_id" to ids.appId.toString(),
            "app_version" to ids.appVersion,
            "app_version_code" to ids.appVersionCode.toString(),
            "mid" to ids.mid,
            "chid" to ids.channel,
            "fts" to env.firstRunTime.toString(),
            "guid" to env.guid,
            "t" to System.currentTimeMillis().toString(),
            "os" to "android",
            "osver" to Build.VERSION.RELEASE,
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "band" to (Build.getRadioVersion() ?: ""),
            "cpuCount" to Runtime.getRuntime().availableProcessors().toString(),
            "screen" to (metrics?.let { "${it.widthPixels},${it.heightPixels},${it.densityDpi}" } ?: "")
        )
        return ConfigMaps(main, emptyMap(), emptyMap())
    }
}
