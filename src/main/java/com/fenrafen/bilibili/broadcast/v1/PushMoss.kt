/*
 * Starts a server-streaming RPC whose Empty request yields a stream of PushMessageResp messages
 * for the caller's handler. unWatchMessage passes that descriptor to MossBroadcast.unregister.
 */
package com.fenrafen.bilibili.broadcast.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import com.google.protobuf.Empty
import io.grpc.MethodDescriptor

class PushMoss @JvmOverloads constructor (
        host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
        port: Int = 443,
        options: CallOptions = DEF_OPTIONS,
) {
    private val service = MossService(host, port, options)
    
    
    fun unWatchMessage() {MossBroadcast.unregister(watchMessageMethod);}
    
    /**
     * The request carries no fields. The only input that varies is which handler receives the
     * streamed messages.
     */
    fun watchMessage(request: Empty, handler: MossResponseHandler<in PushMessageResp>?) {
        service.asyncServerStreamingCall(watchMessageMethod, request, handler)
    }
    
    /**
     * The getter asks PushGrpc for the descriptor on every read rather than caching it in the
     * companion.
     */
    companion object {
        val watchMessageMethod: MethodDescriptor<Empty, PushMessageResp>
            get() = PushGrpc.getWatchMessageMethod()
        
        
    }
    
    
}
