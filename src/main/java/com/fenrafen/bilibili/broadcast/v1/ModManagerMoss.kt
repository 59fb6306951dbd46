/*
 * Starts a server-streaming RPC that sends an Empty request and streams ModResourceResp messages
 * back to a handler. The MossService behind it is built once from the constructor arguments.
 */
package com.fenrafen.bilibili.broadcast.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import com.google.protobuf.Empty
import io.grpc.MethodDescriptor

class ModManagerMoss @JvmOverloads constructor (
        host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
        port: Int = 443,
        options: CallOptions = DEF_OPTIONS,
) {
    private val service = MossService(host, port, options)
    
    
    /**
     * Unregisters through MossBroadcast with the descriptor that watchResource streams on.
     */
    fun unWatchResource() {MossBroadcast.unregister(watchResourceMethod);}
    
    /**
     * The call returns at once. Responses, which may be many for one request, are delivered to
     * handler.
     */
    fun watchResource(request: Empty, handler: MossResponseHandler<in ModResourceResp>?) {
        service.asyncServerStreamingCall(watchResourceMethod, request, handler)
    }
    
    companion object {
        val watchResourceMethod: MethodDescriptor<Empty, ModResourceResp>
            get() = ModManagerGrpc.getWatchResourceMethod()
        
        
    }
    
    
}
