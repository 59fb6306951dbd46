/*
 * Records one timed step by name. Start and end stamp wall-clock milliseconds, an error text may
 * be attached, and optional string parameters go along with it. Start, end, endWithError, hasError
 * and reset lock on the node itself.
 */
package tv.danmaku.videoplayer.core.api

/**
 * As a data class with only name in the constructor, equals and hashCode compare names alone.
 */
data class PerfNode(val name: String) {
    var startTime: Long = 0L
        private set
    var endTime: Long = 0L
        private set
    var errorInfo: String? = null
        private set
    var extraParams: MutableMap<String, String>? = null

    fun start() {
        synchronized(this) {
            // Only the first start counts; call reset to time the step again.
            if (startTime == 0L) {
                startTime = System.currentTimeMillis()
            }
        }
    }

    fun end() {
        synchronized(this) {
            // Ignored until the node has started and after the first end.
            if (endTime == 0L && startTime > 0) {
                endTime = System.currentTimeMillis()
            }
        }
    }

    fun endWithError(value: String) {
        synchronized(this) {
            // Leaves endTime as it is, so an errored step may report zero consume.
            if (startTime > 0) {
                errorInfo = value
            }
        }
    }

    fun getConsume(): Long {
        // Example: a start at 1000 and an end at 1250 give 250, while a node that has not ended
        // gives 0.
        return if (endTime > startTime) {
            endTime - startTime
        } else 0L
    }

    fun hasError(): Boolean {
        synchronized(this) { return startTime > 0 && errorInfo != null && errorInfo!!.isNotEmpty() }
    }

    fun reset() {
        synchronized(this) {
            startTime = 0L
            endTime = 0L
            errorInfo = null
            extraParams?.clear()
            extraParams = null
        }
    }

    fun clone(): PerfNode {
        val result = PerfNode(name)
        result.startTime = startTime
        result.endTime = endTime
        result.errorInfo = errorInfo
        // Copies the entries into a new map, so the clone's parameters change independently.
        extraParams?.let {
            val params = mutableMapOf<String, String>()
            params.putAll(it)
            result.extraParams = params
        }
        return result
    }
}
