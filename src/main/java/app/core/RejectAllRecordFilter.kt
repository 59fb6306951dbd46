package app.core

/**
 * Record filter that rejects all incoming records.
 */
class RejectAllRecordFilter : RecordUploader {
    /**
     * Always false, for single records and for batches alike.
     */
    override fun upload(record: ReportPayload): Boolean = false
    override fun saveRecords(records: List<ReportPayload>): Boolean = false
}
