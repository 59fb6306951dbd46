/*
 * Hands out loggers bound to a tag. Each one forwards the priority, throwable, tag and lazy
 * message to one shared LogSink, which starts as an AndroidLogPrinter.
 */
package app.core

object LoggerFactory {

    private var logger: LogSink = AndroidLogPrinter()
    @JvmStatic
    fun forTag(tag: String): Logger {
        return object : AbstractLogger(tag) {
            override fun log(priority: Int, t: Throwable?, tag: String, lazyMessage: () -> Any?) {
                logger.log(priority, t, tag, lazyMessage)
            }
        }
    }

}
