package app.core

class MemoryEncodeTimeMetric : NetTimeReportBase() {
    /**
     * Reported under this name with version 2.
     */
    override fun getName() = "memory_encode_time"

    override fun getVersion() = "2"
}
