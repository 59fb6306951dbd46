package com.galrator.tv.yst.support.tracer

import android.content.Context

/**
 * Holds the session id that the server sends in the "session-id" response header. The id lives
 * until the app goes to the background (endSession); it is "" when none is held.
 */
class SessionTracer private constructor() {

    @Volatile
    var sessionId: String = ""

    fun sessionId(): String = sessionId

    fun endSession() {
        sessionId = ""
    }

    companion object {
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SessionTracer() }

        @JvmStatic
        fun getInstance(context: Context?): SessionTracer = instance
    }
}
