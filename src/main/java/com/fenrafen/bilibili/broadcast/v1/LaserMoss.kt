/*
 * Starts a server-streaming RPC that takes one Empty request and delivers LaserLogUploadResp
 * messages to the caller's handler, through a MossService built from the constructor arguments.
 */
package com.fenrafen.bilibili.broadcast.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import com.google.protobuf.Empty
import io.grpc.MethodDescriptor

class LaserMoss @JvmOverloads constructor (
        host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
        port: Int = 443,
        options: CallOptions = DEF_OPTIONS,
) {
    private val service = MossService(host, port, options)
    
    
    /**
     * Reads the same descriptor that watchLogUploadEvent uses, so both refer to one RPC when it is
     * passed to MossBroadcast.unregister.
     */
    fun unWatchLogUploadEvent() {MossBroadcast.unregister(watchLogUploadEventMethod);}
    
    /**
     * Nothing is returned. With a single request sent at the start there is no outgoing handler,
     * unlike the bidirectional wrappers.
     */
    fun watchLogUploadEvent(request: Empty, handler: MossResponseHandler<in LaserLogUploadResp>?) {
        service.asyncServerStreamingCall(watchLogUploadEventMethod, request, handler)
    }
    
    companion object {
        val watchLogUploadEventMethod: MethodDescriptor<Empty, LaserLogUploadResp>
            get() = LaserGrpc.getWatchLogUploadEventMethod()
        
        
    }
    
    
}
