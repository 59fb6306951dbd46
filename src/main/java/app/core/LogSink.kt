/*
 * Logging contract taking a priority, an optional throwable, a tag and a lazily built message.
 */
package app.core

interface LogSink {
    fun log(priority: Int, throwable: Throwable?, tag: String, message: () -> Any?): Int
}
