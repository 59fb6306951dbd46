/*
 * Memory-timing variant of NetTimeReportBase that reports under the memory_time key with type 1
 * and tracks whether a start is still waiting for its stop.
 */
package app.core

class MemoryTimeReport : NetTimeReportBase() {
    /**
     * True from start until stop; a second start without a stop leaves it true.
     */
    private var started = false
    override fun start(key: String?, value: String?) {
        super.start(key, value)
        started = true
    }

    override fun stop() {
        super.stop()
        started = false
    }

    fun isStarted(): Boolean {
        return started
    }

    override fun eventKey(): String =
        "memory_time"
    override fun reportType(): String =
        "1"
}
