/*
 * Opens a bidirectional stream that sends RoomReq and receives RoomResp through a MossService
 * built from the constructor arguments. unEnter passes the same descriptor to
 * MossBroadcast.unregister.
 */
package com.fenrafen.bilibili.broadcast.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class BroadcastRoomMoss @JvmOverloads constructor (
        host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
        port: Int = 443,
        options: CallOptions = DEF_OPTIONS,
) {
    private val service = MossService(host, port, options)
    
    
    /**
     * RoomResp messages arrive at the given handler. The returned handler accepts RoomReq
     * messages, and its type allows it to be null.
     */
    fun enter(handler: MossResponseHandler<in RoomResp>?): MossResponseHandler<RoomReq>? {
        return service.asyncBidiStreamingCall(enterMethod, handler);
    }
    
    fun unEnter() {MossBroadcast.unregister(enterMethod);}
    
    
    companion object {
        val enterMethod: MethodDescriptor<RoomReq, RoomResp>
            get() = BroadcastRoomGrpc.getEnterMethod()
        
        
    }
    
    
}
