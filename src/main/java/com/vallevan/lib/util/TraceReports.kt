package com.vallevan.lib.util

import androidx.annotation.Keep
import com.bilibili.lib.neuron.api.Neurons

@Keep
object TraceReports {

    private const val EVENT_ID = "ott.event.trace.report"

    @JvmStatic
    private fun generateTrace (): String {
        // The first frame outside TraceReports and this file's top-level class is the caller, e.g.
        // "HomeActivity.onResume(Line:42)".
        val ele = Throwable().stackTrace.find {
            it.className != TraceReports::class.java.name && it.className != traceReportsFileClass
        }
        return ele?.let {
            String.format(
                "%s.%s(Line:%d)",
                try {
                    // Drops the package; with no dot, lastIndexOf gives -1 and the whole name is
                    // kept.
                    it.className?.substring(it.className.lastIndexOf(".") + 1)
                } catch (e: Exception) {
                    ""
                },
                it.methodName,
                it.lineNumber
            )
        } ?: ""
    }

    @JvmStatic
    @JvmOverloads
    fun traceReport(msg: String?, ext: Any? = null, eventId: String? = EVENT_ID, force: Boolean = false) {
        var eId = eventId ?: ""
        // A null or empty eventId falls back to EVENT_ID.
        if (eId.isEmpty() == true) { eId = EVENT_ID }
        Neurons.trackT(
            force,
            eId,
            mapOf("trace" to generateTrace(), "msg" to msg.orEmpty(), "ext" to ext?.toString().orEmpty())
        ) {
            true
        }
    }
}

// Name of the class that holds this file's top-level functions; initialised in its static initializer.
private val traceReportsFileClass: String = Throwable().stackTrace.firstOrNull()?.className.orEmpty()

/**
 * Reports this message with ext, as TraceReports.traceReport does.
 */
fun String?.traceReport(ext: Any? = null) = TraceReports.traceReport(this, ext)
