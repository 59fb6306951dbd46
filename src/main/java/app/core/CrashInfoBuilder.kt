/*
 * Collects process, thread, activity and error details into a flat string map for a crash report,
 * with each missing value stored as an empty string.
 */
package app.core

import com.bilibili.base.BiliContext

/**
 * Builds a map of crash diagnostic information.
 */
object CrashInfoBuilder {

    fun buildCrashParams(
        crashType: Int, errorType: String?, errorMsg: String?,
        errorStack: String?, randNum: Float
    ): Map<String, String> {
        val params = mutableMapOf<String, String>()
        params["process"] = BiliContext.currentProcessName()
        params["thread"] = Thread.currentThread().name
        params["crash_type"] = crashType.toString()
        params["error_type"] = errorType ?: ""
        params["error_msg"] = errorMsg ?: ""
        params["error_stack"] = errorStack ?: ""
        params["last_activity"] = BiliContext.lastActivityName()
        // Class name of the topmost activity, or empty when there is none.
        params["top_activity"] = BiliContext.topActivitiy()?.javaClass?.name ?: ""
        // The random number is stored as text, so 0.25f becomes "0.25".
        params["rate"] = randNum.toString()
        return params
    }
}
