/*
 * Session over which callers reply to requests or send messages, each made of a header map and a
 * byte body. Getters expose its name, key, endpoint, id, status and whether this side is the
 * client. Listeners added through addListener hear about status changes and about each request as
 * it starts, fails, is checked for permission and is handled.
 */
package com.bilibili.lib.nirvana.api

interface NvaSession {
    /**
     * Unlike send, reply also carries a status code.
     */
    fun reply(code: Int, headers: Map<String, String>, body: ByteArray)

    fun send(headers: Map<String, String>, body: ByteArray)

    fun getName(): String

    fun getKey(): String

    fun getEndPoint(): String

    fun close()

    fun getStatus(): NvaSessionStatus

    fun getSessionId(): String

    val isClient: Boolean

    fun addListener(listener: NvaSessionEventListener)

    interface NvaSessionEventListener {
        fun onStatusChanged(status: NvaSessionStatus)

        fun onRequestStarted(req: NvaRequest, requestId: Int)

        fun onRequestFailed(req: NvaRequest, reqId: Int)

        // A false result marks the request as not allowed.
        fun isRequestAllowed(req: NvaRequest): Boolean

        fun onRequest(req: NvaRequest, resp: NvaResponse)

        // Listener that ignores every event.
        object NoOpNvaSessionEventListener : NvaSessionEventListener {
            override fun onStatusChanged(status: NvaSessionStatus) {
            }

            override fun onRequest(req: NvaRequest, resp: NvaResponse) {
            }

            override fun onRequestFailed(req: NvaRequest, reqId: Int) {}

            override fun onRequestStarted(req: NvaRequest, requestId: Int) {}

            // Reports every request as not allowed, so it refuses anything put to it.
            override fun isRequestAllowed(req: NvaRequest): Boolean = false
        }

        // @JvmField makes DEFAULT a plain static field for Java callers.
        companion object {
            @JvmField
            val DEFAULT = NoOpNvaSessionEventListener
        }
    }
}
