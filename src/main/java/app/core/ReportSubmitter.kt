package app.core

/**
 * Takes an ad report record to be sent off the caller's thread.
 */
interface ReportSubmitter {
    fun submit(data: ReportPayload)
}
