// Stand-in for the ad SDK's log (app.core.AdLog, its `log` on the SDK's config, AdLogger): the ad SDK is not rebuilt.
// Each line goes to the log handler the app hands in through AdSdk's config (ProtocolLogger), and before AdSdk.init
// to android.util.Log under the tag "cm". AdLogger.logEvent() (a sent third-party report) counts nothing.
package app.core

import android.util.Log

object AdLog {
    private const val TAG = "cm"

    @JvmStatic
    fun log(config: ConfigData?, msg: String) = write(Log.DEBUG, msg)

    @JvmStatic
    fun b(config: ConfigData?, msg: String) = write(Log.INFO, msg)

    @JvmStatic
    fun e(config: ConfigData?, msg: String) = write(Log.ERROR, msg)

    private fun write(priority: Int, msg: String) {
        val handler = runCatching { CmManager.globalConfig.handler }.getOrNull()
        if (handler != null) handler.a(priority, TAG, msg, null) else Log.println(priority, TAG, msg)
    }
}

fun ConfigData.log(msg: String) = AdLog.log(this, msg)

object AdLogger {
    @JvmStatic
    fun logEvent() {}
}
