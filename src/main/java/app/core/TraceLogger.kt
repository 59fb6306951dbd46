package app.core

/**
 * Records events, codes, statuses and timings of an operation.
 */
interface TraceLogger {

    /**
     * Logs an event.
     *
     * @param event Name of the event
     */
    fun logEvent(event: String)

    /**
     * Logs an event with a time.
     *
     * @param event Name of the event
     * @param time  Time to be logged
     */
    fun logEventTime(event: String, time: Long)

    /**
     * Logs a code.
     *
     * @param code Code to be logged
     */
    fun logCode(code: Int)

    /**
     * Logs a code with a time.
     *
     * @param code Code to be logged
     * @param time  Time to be logged
     */
    fun logCodeTime(code: Int, time: Long)

    /**
     * Logs a status with a message.
     *
     * @param status Status to be logged
     * @param message Message of the status
     */
    fun logStatus(status: Int, message: String)

    /**
     * Logs a status with a time.
     *
     * @param status Status to be logged
     * @param time  Time to be logged
     */
    fun logStatusTime(status: Int, time: Long)

    /**
     * Logs the timing of a block of code.
     *
     * @param key   key to label timing of the block of code
     * @param time  Time to be logged
     */
    fun logTiming(key: String, time: Long)

    /**
     * Finishes the operation.
     *
     * @param category Tag of the result
     * @param throwable Throwable that caused an error, can be null
     */
    fun finish(category: String, throwable: Throwable? = null)

    /**
     * Logs a count.
     *
     * @param counterId Id of the counter
     * @param count  Value to be added
     */
    fun logCount(counterId: Int, count: Long)

    /**
     * Flushes the logged data.
     */
    fun flush()

    /**
     * Factory to create TraceLogger instances.
     */
    fun interface LoggerFactory {
        /**
         * Creates a TraceLogger instance with specified name.
         *
         * @param name Name of the TraceLogger
         * @return A TraceLogger instance with [name]
         */
        fun create(name: String): TraceLogger
    }

    /**
     * This is an empty named companion. It lets extensions be declared on TraceLogger.NoopHolder
     * and called as TraceLogger.name.
     */
    companion object NoopHolder
}
