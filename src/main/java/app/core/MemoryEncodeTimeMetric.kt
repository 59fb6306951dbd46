/*
 * Supplies the event key and report type for a timing report.
 */
package app.core

class MemoryEncodeTimeMetric : NetTimeReportBase() {
    override fun eventKey() = "memory_encode_time"

    override fun reportType() = "2"
}
