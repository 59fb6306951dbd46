package tv.danmaku.android.log

/**
 * Log writer used to process log, support level and tags.
 *
 */
interface LogWriter {
    fun log(level: Int, tag: String?, msg: String, tr: Throwable?)

    fun isLoggable(level: Int, tag: String?): Boolean

    fun print(tag: String?, msg: String)

    fun flush()
}
