/*
 * Sends each Nirvana session event to every registered INvaSessionListener, wrapping the request
 * in an NvaRequestWrapper per listener. An exception thrown by any listener is logged and ends
 * that round, so later listeners miss the event. Listeners are kept in a plain HashMap under
 * string keys handed out by addListener.
 */
package app.core

import com.bilibili.lib.nirvana.api.NvaRequest
import com.bilibili.lib.nirvana.api.NvaResponse
import com.bilibili.lib.nirvana.api.NvaSession
import com.bilibili.lib.nirvana.api.NvaSessionStatus
import com.bilibili.lib.nirvana.dmr.link.INvaSessionListener
import tv.danmaku.android.log.BLog

class NvaSessionDispatcher: NvaSession.NvaSessionEventListener {

    private val listeners = HashMap<String, INvaSessionListener>()
    /**
     * Keys come from this counter, so they run 0, 1, 2 and are never reused after removal.
     */
    private var listenerIndex = 0

    override fun onRequest(req: NvaRequest, resp: NvaResponse) {
        try {
            listeners.entries.forEach {
                // Each listener gets its own request wrapper and response adapter.
                it.value.onRecvRespMessage(NvaRequestWrapper(req), NvaResponseAdapter(resp))
            }
        } catch (e: Throwable) {
            BLog.e("Nirvana", "Exception in safe call.", e)
        }
    }

    override fun onRequestStarted(req: NvaRequest, errorCode: Int) {
        try {
            listeners.entries.forEach {
                it.value.onSendReqFailed(NvaRequestWrapper(req), errorCode)
            }
        } catch (e: Throwable) {
            BLog.e("Nirvana", "Exception in safe call.", e)
        }
    }

    override fun onStatusChanged(status: NvaSessionStatus) {
        try {
            listeners.forEach {
                // Listeners get the status as its enum ordinal.
                it.value.onStatusChanged(status.ordinal)
            }
        } catch (e: Throwable) {
            BLog.e("Nirvana", "Exception in safe call.", e)
        }
    }

    override fun onRequestFailed(req: NvaRequest, errorCode: Int) {
        try {
            listeners.forEach {
                it.value.onServeReqFailed(NvaRequestWrapper(req), errorCode)
            }
        } catch (e: Throwable) {
            BLog.e("Nirvana", "Exception in safe call.", e)
        }
    }

    override fun isRequestAllowed(req: NvaRequest): Boolean {
        // The result is the answer of whichever listener the map visits last. With no listeners
        // the result is false, and an exception also yields false.
        var allowed = runCatching {
            var canAll = false
            listeners.forEach {
                canAll = it.value.onRecvReqMessage(NvaRequestWrapper(req))
            }
            return@runCatching canAll
        }.onFailure {
            BLog.e("Nirvana", "Exception in safe call.", it)
        }.getOrNull()

        if (allowed == null) {
            allowed = false
        }
        return allowed
    }

    fun addListener(listener: INvaSessionListener): String {
        val key = listenerIndex.toString()
        listeners[key] = listener
        listenerIndex++
        return key
    }

    fun removeListener(key: String) {
        listeners.remove(key)
    }
}
