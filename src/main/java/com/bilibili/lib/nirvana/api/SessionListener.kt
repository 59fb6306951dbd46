/*
 * Callback handed each new session.
 */
package com.bilibili.lib.nirvana.api

interface SessionListener {
    fun onSession(session: NvaSession)

    /**
     * Listener that ignores sessions.
     */
    object NoOpSessionListener : SessionListener {
        override fun onSession(session: NvaSession) {
        }
    }

    companion object {
        @JvmField
        val DEFAULT = NoOpSessionListener
    }
}
