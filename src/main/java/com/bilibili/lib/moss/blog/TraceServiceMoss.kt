/*
 * Wraps a MossService for the trace service's log stream. receiveLog opens a bidirectional
 * streaming call on the receiveLog method descriptor, and unReceiveLog unregisters that same
 * descriptor from MossBroadcast. Each read of a descriptor property fetches it again from
 * TraceServiceGrpc.
 */
package com.bilibili.lib.moss.blog

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class TraceServiceMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
                            port: Int = 443, options: CallOptions = DEF_OPTIONS) {

    private val service = MossService(host, port, options)

    /**
     * The returned handler is typed on LogReq, so it is the side used to send requests, while
     * LogResp messages reach the given handler.
     */
    fun receiveLog(handler: MossResponseHandler<LogResp>?): MossResponseHandler<LogReq>? {
        return service.asyncBidiStreamingCall(receiveLogMethod, handler)
    }

    fun unReceiveLog() {
        MossBroadcast.unregister(receiveLogMethod)
    }

    companion object {

        val receiveLogMethod: MethodDescriptor<LogReq, LogResp>
            get() = TraceServiceGrpc.getReceiveLogMethod()

        val receiveTraceMethod: MethodDescriptor<TraceReq, TraceResp>
            get() = TraceServiceGrpc.getReceiveTraceMethod()
    }

}
