/*
 * Receives native session callbacks and routes each one to the NativeSession registered for its
 * handle, which then posts the event to its Handler. Sessions are held through weak references, so
 * callbacks for unknown or collected sessions are dropped. attach must set the Handler before any
 * session is created.
 */
package com.bilibili.lib.nirvana.core.internal.link

import android.os.Handler
import com.bilibili.lib.nirvana.api.NvaSession
import com.bilibili.lib.nirvana.api.NvaSessionStatus
import com.bilibili.lib.nirvana.core.internal.bridge.NativeBridge
import com.bilibili.lib.nirvana.core.internal.bridge.NativeObject
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class SessionListener : NativeObject(), NativeNvaSessionListener {
    private var listener: com.bilibili.lib.nirvana.api.SessionListener = com.bilibili.lib.nirvana.api.SessionListener.DEFAULT
    private val sessions = ConcurrentHashMap<Long, WeakReference<NativeSession>>()
    private lateinit var handler: Handler

    /**
     * Synchronized so that two callbacks for the same session cannot both miss the map and create
     * two NativeSession objects.
     */
    @Synchronized
    private fun getOrCreateSession(handle: Long): NvaSession {
        val ref = NativeBridge.refAsPointer(handle)
        // An already known session keeps its object; the extra native reference is released.
        return sessions[ref]?.get()?.also {
            NativeBridge.sessionRelease(handle)
        } ?: NativeSession(handler, handle).also {
            sessions[ref] = WeakReference(it)
        }
    }

    override fun onNewSession(sessionHandle: Long) {
        getOrCreateSession(sessionHandle).also {
            listener.onSession(it)
        }
    }

    override fun onRecvReqMessage(sessionHandle: Long, reqMsgHandle: Long): Boolean {
        val reqMsg = RequestMessage(reqMsgHandle)
        // A missing or collected session makes this return false to the native caller.
        return sessions[sessionHandle]?.get()?.dispatchRequest(reqMsg) ?: false
    }

    override fun onRecvRespMessage(sessionHandle: Long, reqMsgHandle: Long, respMsgHandle: Long) {
        val reqMsg = RequestMessage(reqMsgHandle)
        val respMsg = ResponseMessage(respMsgHandle)
        sessions[sessionHandle]?.get()?.dispatchResponse(reqMsg, respMsg)
    }

    override fun onSendReqFailed(sessionHandle: Long, reqMsgHandle: Long, errorCode: Int) {
        val reqMsg = RequestMessage(reqMsgHandle)
        sessions[sessionHandle]?.get()?.dispatchSendFailure(reqMsg, errorCode)
    }

    override fun onServeReqFailed(sessionHandle: Long, reqMsgHandle: Long, errorCode: Int) {
        val reqMsg = RequestMessage(reqMsgHandle)
        sessions[sessionHandle]?.get()?.dispatchServeFailure(reqMsg, errorCode)
    }

    override fun onStatusChanged(sessionHandle: Long, status: NvaSessionStatus) {
        sessions[sessionHandle]?.get()?.dispatchStatus(status)
        // The session is notified before its entry is removed, so the CLOSED status still reaches
        // its listener.
        if (status == NvaSessionStatus.CLOSED) {
            sessions.remove(sessionHandle)
        }
    }

    fun attach(handle: Long, handler: Handler) {
        this.handle = handle
        this.handler = handler
    }

    /**
     * When replay is true, every session that is still reachable is passed to the new listener's
     * onSession. The map is walked under the same lock as getOrCreateSession, so no session is
     * created during the walk.
     */
    fun setListener(replay: Boolean, listener: com.bilibili.lib.nirvana.api.SessionListener) {
        this.listener = listener
        if (replay) {
            synchronized(this) {
                sessions.forEach {
                    it.value.get()?.let { listener.onSession(it) }
                }
            }
        }
    }
}
