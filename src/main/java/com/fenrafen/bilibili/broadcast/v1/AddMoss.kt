/*
 * Wraps one bidirectional streaming RPC that sends AddParams and receives AddResult, over a
 * MossService built from the constructor arguments. add opens the stream, and unAdd passes the
 * same descriptor to MossBroadcast.unregister.
 */
package com.fenrafen.bilibili.broadcast.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class AddMoss @JvmOverloads constructor (
        host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
        port: Int = 443,
        options: CallOptions = DEF_OPTIONS,
) {
    private val service = MossService(host, port, options)
    
    
    /**
     * Replies reach the given handler. The returned handler is typed for AddParams, so the caller
     * sends its messages through it.
     */
    fun add(handler: MossResponseHandler<in AddResult>?): MossResponseHandler<AddParams>? {
        return service.asyncBidiStreamingCall(addMethod, handler);
    }
    
    fun unAdd() {MossBroadcast.unregister(addMethod);}
    
    
    companion object {
        val addMethod: MethodDescriptor<AddParams, AddResult>
            get() = AddGrpc.getAddMethod()
        
        
    }
    
    
}
