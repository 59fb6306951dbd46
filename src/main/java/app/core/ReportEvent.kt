package app.core

/** Download events worth a report beside a task's end, with their code and description. */
enum class ReportEvent(val event: Int, val msg: String) {
    MOBILE_DATA_CONSUMED(1, "over 100 MB downloaded on mobile data"),
    TASK_URL_EMPTY(2, "download task without url"),
    TOO_MANY_RETRIES(3, "download task retried over 20 times"),
    TASK_ADDED_FREQUENTLY(4, "download task added over 10 times"),
}
