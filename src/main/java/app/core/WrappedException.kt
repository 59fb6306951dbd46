/*
 * Defines an open Exception subclass carrying an optional message and cause.
 */
package app.core

public open class WrappedException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
