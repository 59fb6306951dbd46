package app.core

import com.bilibili.lib.okdownloader.internal.spec.TaskSpec

/** Where the download library reports a task's end and the events of [ReportEvent]. */
interface Reporter {
    fun trackTaskResult(
        result: Boolean,
        spec: TaskSpec,
        retryCount: Int,
        errorCodes: Collection<Int>? = null,
        httpCodes: Collection<Int>? = null,
        throwable: Throwable? = null
    )

    fun trackEvent(event: ReportEvent, spec: TaskSpec, map: Map<String, String>? = null)
}
