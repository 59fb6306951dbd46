package app.core

import com.bilibili.app.comm.dynamicview.DisplayConfig
import tv.danmaku.android.log.BLog

/**
 * Reports a failure of the dynamic views (template parse, script load, so load, crash) through the
 * same reporter as their performance events; errorDomain names the failure.
 */
object DynamicErrorReporter {
    private const val EVENT_ID = "ogv.pgc-video-detail.dynamic.error"

    @JvmStatic
    @JvmOverloads
    fun reportDynamicError(domain: String, description: String?, error: Throwable? = null) {
        val extras = mutableMapOf("errorDomain" to domain, "errorDescription" to (description ?: ""))
        error?.let { extras["errorStack"] = it.stackTraceToString() }
        reportDynamicError(extras)
    }

    @JvmStatic
    fun reportDynamicError(extras: Map<String, String>) {
        BLog.w("DynamicView", "error->$extras")
        DisplayConfig.Companion.performanceReporter()?.invoke(false, EVENT_ID, extras)
    }

    @JvmStatic
    fun reportDynamicErrorWithExtras(extras: Map<String, String>) = reportDynamicError(extras)
}

fun reportDynamicErrorWithExtras(extras: Map<String, String>) = DynamicErrorReporter.reportDynamicError(extras)
