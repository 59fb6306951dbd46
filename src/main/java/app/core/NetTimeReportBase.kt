package app.core

import android.os.SystemClock

/**
 * Times one image pipeline producer for one request, from its start to its end, and gives the
 * attributes it adds to the request's report: its time under [eventKey] ("-2" when it never
 * finished) and what a subclass adds in [buildParams].
 */
abstract class NetTimeReportBase {
    private var startTime = -1L
    private var endTime = -1L

    /** The report key of this producer's time. */
    abstract fun eventKey(): String

    /** The producer's code in the report's origin. */
    abstract fun reportType(): String

    open fun start(key: String?, value: String?) {
        startTime = SystemClock.elapsedRealtime()
        endTime = -1L
    }

    open fun stop() {
        if (startTime >= 0) {
            endTime = SystemClock.elapsedRealtime()
        }
    }

    fun onProducerStart(requestId: String, producerName: String) {
        start(requestId, producerName)
    }

    fun onProducerFinishWithSuccess(requestId: String, producerName: String, extras: Map<String, String>?) {
        stop()
        onFinishWithSuccess(requestId, producerName, extras)
    }

    fun onProducerFinishWithFailure(requestId: String, producerName: String, error: Throwable, extras: Map<String, String>?) {
        stop()
        onFinishWithFailure(requestId, producerName, error, extras)
    }

    open fun onFinishWithSuccess(requestId: String?, producerName: String?, extras: Map<String, String>?) {
    }

    open fun onFinishWithFailure(requestId: String?, producerName: String?, error: Throwable?, extras: Map<String, String>?) {
    }

    open fun buildParams(): MutableMap<String, String?> {
        val time = if (startTime >= 0 && endTime >= 0) endTime - startTime else -2L
        return linkedMapOf(eventKey() to time.toString())
    }

    /** What this producer adds to the report (entries without a value left out). */
    val extraAttributes: Map<String, String>
        get() {
            val map = LinkedHashMap<String, String>()
            for ((key, value) in buildParams()) {
                if (value != null) map[key] = value
            }
            return map
        }

    /** The request no longer needs this producer's timing. */
    fun detach() {
        startTime = -1L
        endTime = -1L
    }
}
