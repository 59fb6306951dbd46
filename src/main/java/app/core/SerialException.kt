/*
 * Carries only an optional cause, which it hands to WrappedException.
 */
package app.core

class SerialException(cause: Throwable? = null) : WrappedException(cause = cause)
