/*
 * Implements Reporter by turning each task result and each event into one text line, which it
 * sends to DownloaderLog's error method under a fixed tag. It keeps no state and reports nowhere
 * else.
 */
package app.core

import androidx.annotation.RestrictTo

import com.bilibili.lib.okdownloader.internal.spec.TaskSpec

/**
 * 主要用于debug
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class DebugReporter : Reporter {

    /**
     * The message holds the spec URL, the result flag, the execute count, the retry codes and the
     * throwable. Null collections or a null e show up as "null" through string concatenation.
     */
    override fun trackTaskResult(
        result: Boolean,
        spec: TaskSpec,
        executeCount: Int,
        retryCodes: Collection<Int>?,
        skipCodes: Collection<Int>?,
        e: Throwable?
    ) {
        DownloaderLog.getInstance()
            .error(
                TAG,
                "trackResult: " + spec.getUrl()
                        + " result = " + result
                        + "，retryCount = " + executeCount
                        + "，errorCodes = " + retryCodes
                        + ", throwable = " + e
            )
    }

    /**
     * The event and the extra map are printed through their toString, so a null extra is printed
     * as null.
     */
    override fun trackEvent(
        event: ReportEvent,
        spec: TaskSpec,
        extra: Map<String, String>?
    ) {
        DownloaderLog.getInstance()
            .error(
                TAG,
                "trackEvent: " + spec.getUrl()
                        + "，event = " + event
                        + "，extra = " + extra
            )
    }

    companion object {
        private const val TAG = "DebugReporter"
    }
}
