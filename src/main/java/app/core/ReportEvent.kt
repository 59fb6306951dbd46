package app.core

/** Download events worth a report beside a task's end. */
enum class ReportEvent {
    MOBILE_DATA_CONSUMED,
    TASK_URL_EMPTY,
    TOO_MANY_RETRIES,
    TASK_ADDED_FREQUENTLY,
}
