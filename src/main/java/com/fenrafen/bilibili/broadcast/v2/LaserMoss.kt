/*
 * Wraps one server-streaming gRPC method behind a MossService built from the constructor's host,
 * port and options. watchEvent opens the stream with an Empty request, and unWatchEvent passes the
 * same descriptor to MossBroadcast to unregister it.
 */
package com.fenrafen.bilibili.broadcast.v2

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import com.google.protobuf.Empty
import io.grpc.MethodDescriptor

class LaserMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER", port: Int = 443, options: CallOptions = DEF_OPTIONS) {
    private val service: MossService = MossService(host, port, options)

    fun watchEvent(request: Empty, handler: MossResponseHandler<in LaserEventResp>?) = service.asyncServerStreamingCall(
        watchEventMethod, request, handler)

    /**
     * Takes no handler or request: the watchEvent descriptor alone is what
     * MossBroadcast.unregister receives.
     */
    fun unWatchEvent() = MossBroadcast.unregister(watchEventMethod)

    companion object {
        val watchEventMethod: MethodDescriptor<Empty, LaserEventResp> get() = LaserGrpc.getWatchEventMethod()
    }
}
