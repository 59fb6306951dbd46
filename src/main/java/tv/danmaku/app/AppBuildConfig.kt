/*
 * Holds mutable app-wide build settings with defaults, and identifies the running app variant from
 * the MOBI_APP metadata entry obtained through getFapps.
 */
package tv.danmaku.app

import android.content.Context
import com.bilibili.lib.foundation.getFapps
import kotlin.jvm.JvmStatic

object AppBuildConfig {
    var DEBUG: Boolean = false
    var buvid: String = ""
    var APPLICATION_ID: String = "com.galrator.tv.bst"
    var VERSION_CODE: Int = 1
    var VERSION_NAME: String = "1.0"
    var DEFAULT_CHANNEL: String = "master"
    var topSpeed: Boolean = false
    var topSpeedStatus: Int = 0
    var isSuperSpeedTakeEffect: Int = -1
    var topSpeedChangeByUser: Int = -1
    var btraceEnabled: Boolean = false

    @JvmStatic
    fun getMobiApp(context: Context): String? {
        return getFapps().getMetaData().getString("MOBI_APP")
    }

    @JvmStatic
    fun isBstApp(context: Context): Boolean {
        // A missing MOBI_APP value is null, so it compares unequal and this returns false.
        return "android_tv_bst" == getMobiApp(context)
    }

    @JvmStatic
    fun isYstApp(context: Context): Boolean {
        return "android_tv_yst" == getMobiApp(context)
    }
}
