package app.core

import com.bilibili.lib.okdownloader.internal.spec.TaskSpec

/** The download library's reports (a task's end, and the events of [ReportEvent]); they go to the log. */
object ReporterHolder {
    private const val TAG = "BiliDownloader"

    @JvmStatic
    fun get(): ReporterHolder = this

    fun report(event: ReportEvent, spec: TaskSpec, extras: Map<String, String> = emptyMap()) {
        Logger5.get().info(TAG, "report $event $spec $extras")
    }

    fun report(
        success: Boolean,
        spec: TaskSpec,
        requestCount: Int,
        errorCodes: List<Int>? = null,
        warningCodes: Collection<Int>? = null,
        throwable: Throwable? = null
    ) {
        Logger5.get().info(TAG, "report success=$success $spec requests=$requestCount errors=$errorCodes warnings=$warningCodes", throwable)
    }
}
