package com.bilibili.lib.nirvana.core.internal.link

import com.bilibili.lib.nirvana.api.NvaSessionStatus

/**
 * The native link stack's session callbacks, by native handles.
 */
interface NativeNvaSessionListener {
    fun onNewSession(sessionHandle: Long)

    /** True when the request was taken. */
    fun onRecvReqMessage(sessionHandle: Long, reqMsgHandle: Long): Boolean

    fun onRecvRespMessage(sessionHandle: Long, reqMsgHandle: Long, respMsgHandle: Long)

    fun onSendReqFailed(sessionHandle: Long, reqMsgHandle: Long, errorCode: Int)

    fun onServeReqFailed(sessionHandle: Long, reqMsgHandle: Long, errorCode: Int)

    fun onStatusChanged(sessionHandle: Long, status: NvaSessionStatus)
}
