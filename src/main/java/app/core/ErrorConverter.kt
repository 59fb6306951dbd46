package app.core

import android.util.Log

/**
 * How the network reports write a failure and a call's address.
 */
object ErrorConverter {
    /** The failure in full: class, message and stack, with its causes. */
    fun convert(throwable: Throwable): String = Log.getStackTraceString(throwable)

    /** The failure's message, or its class name when it has none. */
    fun describe(throwable: Throwable): String = throwable.message ?: throwable.javaClass.name

    fun buildUrl(scheme: String, host: String, path: String): String = "$scheme://$host$path"
}
