/*
 * Wraps one native session handle as an NvaSession. Getters read straight from NativeBridge. Send,
 * reply and every dispatch method post their work to the shared Handler, so message building and
 * listener callbacks run on that Handler's thread in posting order. SessionListener feeds native
 * events into the dispatch methods, which forward them to the single listener.
 */
package com.bilibili.lib.nirvana.core.internal.link

import android.os.Handler
import com.bilibili.lib.nirvana.api.NvaSession
import com.bilibili.lib.nirvana.api.NvaSession.NvaSessionEventListener
import com.bilibili.lib.nirvana.api.NvaSessionStatus
import com.bilibili.lib.nirvana.core.internal.bridge.AutoReleaseNativeObject
import com.bilibili.lib.nirvana.core.internal.bridge.NativeBridge

internal class NativeSession(
    private val handler: Handler,
    handle: Long
) : AutoReleaseNativeObject(handle), NvaSession {

    /**
     * Only one listener is kept, and addListener replaces any earlier one rather than adding to a
     * list.
     */
    private var listener: NvaSessionEventListener = NvaSessionEventListener.DEFAULT

    override fun getSessionId(): String {
        return NativeBridge.sessionGetId(nativeHandle)
    }

    override fun getName(): String {
        return NativeBridge.sessionGetName(nativeHandle)
    }

    override fun getKey(): String {
        return NativeBridge.sessionGetUuid(nativeHandle)
    }

    override val isClient: Boolean
        get() = NativeBridge.sessionIsClient(nativeHandle)

    override fun getEndPoint(): String {
        return NativeBridge.sessionGetEndPoint(nativeHandle)
    }

    override fun getStatus(): NvaSessionStatus {
        val status = NativeBridge.sessionGetStatus(nativeHandle)
        return status.toSessionStatus()
    }

    /**
     * Builds a fresh request on the Handler thread, copies every attribute and then the body into
     * it, and passes its handle to the native send; an empty map sets no attributes.
     */
    override fun send(attributes: Map<String, String>, body: ByteArray) {
        handler.post {
            val reqMsg = RequestMessage(NativeBridge.simpleReqMessageCreate())
            attributes.forEach { (key, value) ->
                reqMsg.setAttribute(key, value)
            }
            reqMsg.setBody(body)
            NativeBridge.sessionSend(nativeHandle, reqMsg.nativeHandle)
        }
    }

    override fun reply(seq: Int, attributes: Map<String, String>, body: ByteArray) {
        handler.post {
            // The caller's seq goes into the native response constructor; dispatchRequest passes
            // the incoming request's seq here.
            val respMsg = ResponseMessage(NativeBridge.simpleRespMessageCreate(seq))
            attributes.forEach { (key, value) ->
                respMsg.setAttribute(key, value)
            }
            respMsg.setBody(body)
            NativeBridge.sessionReply(nativeHandle, respMsg.nativeHandle)
        }
    }

    override fun close() {
        NativeBridge.sessionClose(nativeHandle)
    }

    override fun addListener(value: NvaSessionEventListener) {
        this.listener = value
    }

    override fun onRelease(handle: Long) {
        NativeBridge.sessionRelease(handle)
    }

    /**
     * Returns true as soon as the work is posted, because the listener check runs later on the
     * Handler thread and cannot affect this result.
     */
    fun dispatchRequest(reqMsg: RequestMessage): Boolean {
        handler.post {
            // Requests the listener does not handle get an empty reply.
            if (!listener.isRequestAllowed(reqMsg)) {
                reply(reqMsg.getSeq(), emptyMap(), ByteArray(0))
            }
        }
        return true
    }

    fun dispatchResponse(reqMsg: RequestMessage, respMsg: ResponseMessage) {
        handler.post {
            listener.onRequest(reqMsg, respMsg)
        }
    }

    fun dispatchSendFailure(reqMsg: RequestMessage, errorCode: Int) {
        handler.post {
            listener.onRequestStarted(reqMsg, errorCode)
        }
    }

    fun dispatchServeFailure(reqMsg: RequestMessage, errorCode: Int) {
        handler.post {
            listener.onRequestFailed(reqMsg, errorCode)
        }
    }

    fun dispatchStatus(status: NvaSessionStatus) {
        handler.post {
            listener.onStatusChanged(status)
            // The reset runs after the listener has received CLOSED, so the old listener sees that
            // final status before it is dropped.
            if (status == NvaSessionStatus.CLOSED) {
                listener = NvaSessionEventListener.DEFAULT
            }
        }
    }
}
