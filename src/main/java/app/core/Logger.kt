package app.core

/**
 * A tagged log: each call returns the logger so calls chain. The lazy forms build the message
 * only when it is printed.
 */
interface Logger {
    fun debug(message: String): Logger
    fun error(ex: Throwable?, message: String): Logger
    fun warn(ex: Throwable?, message: String): Logger
    fun warnLazy(lazyMessage: () -> Any?): Logger
    fun warnWithLazy(ex: Throwable?, lazyMessage: () -> Any?): Logger
}
