package app.core

/**
 * Where the shared pieces' log lines go, by level; the app hands one to LogBridge at start.
 */
interface LogDelegate {
    fun isLoggable(level: Int): Boolean

    fun v(tag: String, msg: String)

    fun d(tag: String, msg: String)

    fun d(tag: String, msg: String, tr: Throwable?)

    fun w(tag: String, msg: String)

    fun w(tag: String, msg: String, tr: Throwable?)

    fun e(tag: String, msg: String)

    fun e(tag: String, msg: String, tr: Throwable?)

    fun wtf(tag: String, msg: String)

    fun wtf(tag: String, msg: String, t: Throwable?)
}
