/*
 * Opens a bidirectional stream that carries BroadcastFrame in both directions, using a MossService
 * built from the constructor arguments. unCreateTunnel hands the same descriptor to
 * MossBroadcast.unregister.
 */
package com.fenrafen.bilibili.broadcast.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class BroadcastTunnelMoss @JvmOverloads constructor (
        host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
        port: Int = 443,
        options: CallOptions = DEF_OPTIONS,
) {
    private val service = MossService(host, port, options)
    
    
    /**
     * Both handlers share the BroadcastFrame type but play opposite roles: the argument receives
     * frames and the returned one sends them.
     */
    fun createTunnel(handler: MossResponseHandler<in BroadcastFrame>?): MossResponseHandler<BroadcastFrame>? {
        return service.asyncBidiStreamingCall(createTunnelMethod, handler);
    }
    
    fun unCreateTunnel() {MossBroadcast.unregister(createTunnelMethod);}
    
    
    companion object {
        val createTunnelMethod: MethodDescriptor<BroadcastFrame, BroadcastFrame>
            get() = BroadcastTunnelGrpc.getCreateTunnelMethod()
        
        
    }
    
    
}
