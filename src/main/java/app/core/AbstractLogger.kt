/*
 * Sends every debug, warn and error call through the single abstract log hook, with a fixed
 * numeric priority and the tag given at construction. The plain-string variants wrap the message
 * in a lambda, and each method returns this so calls can be chained.
 */
package app.core

abstract class AbstractLogger(private val tag: String) : Logger {
    open fun debugLazy(lazyMessage: () -> Any?): Logger {
        log(3, null, this.tag, lazyMessage)
        return this
    }

    open fun errorLazy(ex: Throwable?, lazyMessage: () -> Any?): Logger {
        log(6, ex, this.tag, lazyMessage)
        return this
    }

    override fun warnWithLazy(ex: Throwable?, lazyMessage: () -> Any?): Logger {
        log(5, ex, this.tag, lazyMessage)
        return this
    }

    override fun debug(message: String): Logger {
        return debugLazy { message }
    }

    override fun error(ex: Throwable?, message: String): Logger {
        return errorLazy(ex) { message }
    }

    override fun warn(ex: Throwable?, message: String): Logger {
        return warnWithLazy(ex) { message }
    }

    override fun warnLazy(lazyMessage: () -> Any?): Logger {
        return warnWithLazy(null, lazyMessage)
    }

    /**
     * Subclasses decide whether and when lazyMessage is invoked; this base class never calls it.
     */
    abstract fun log(priority: Int, ex: Throwable?, tag: String, lazyMessage: () -> Any?)
}
