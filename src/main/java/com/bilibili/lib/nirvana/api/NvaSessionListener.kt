package com.bilibili.lib.nirvana.api

/**
 * Told of every new link session.
 */
fun interface NvaSessionListener {
    fun onSession(session: NvaSession)

    companion object {
        @JvmField
        val DEFAULT = NvaSessionListener { }
    }
}
