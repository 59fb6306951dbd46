package app.core

/**
 * Sends ad report records: one at a time, or a batch kept while offline. Each returns whether the
 * records were taken, so the caller knows whether to keep or drop them.
 */
interface RecordUploader {
    fun upload(record: ReportPayload): Boolean

    fun saveRecords(records: List<ReportPayload>): Boolean
}
