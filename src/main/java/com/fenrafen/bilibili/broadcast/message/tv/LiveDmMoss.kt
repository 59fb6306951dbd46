/*
 * Subscribes to and cancels three server-streaming feeds that take an Empty request and push
 * DmLiveReply or DmLiveSwitchReload messages. Each subscribe method passes its companion
 * descriptor, the request and a handler to the MossService built at construction. Each matching un
 * method unregisters by that same descriptor through MossBroadcast, so a pair must name the same
 * feed.
 */
package com.fenrafen.bilibili.broadcast.message.tv

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import com.google.protobuf.Empty
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

class LiveDmMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER",  port: Int = 443,  options: CallOptions = DEF_OPTIONS)  {
   private val service: MossService

    
    init {
        this.service = MossService(host, port, options)
    }

    
    /**
     * Both this and dmLiveMsgDelay deliver DmLiveReply and differ only in the descriptor, so a
     * handler typed for DmLiveReply fits either.
     */
    fun dmLiveMsg(request: Empty, handler: MossResponseHandler<in DmLiveReply>?) {
        service.asyncServerStreamingCall(dmLiveMsgMethod, request, handler)
    }

    fun dmLiveMsgDelay(request: Empty, handler: MossResponseHandler<in DmLiveReply>?) {
        service.asyncServerStreamingCall(dmLiveMsgDelayMethod, request, handler)
    }

    fun dmLiveReloadSwitch(request: Empty, handler: MossResponseHandler<in DmLiveSwitchReload>?) {
        service.asyncServerStreamingCall(dmLiveReloadSwitchMethod, request, handler)
    }

    /**
     * Calls MossBroadcast statically with only the descriptor, so the call carries nothing tied to
     * this instance or to the handler passed earlier.
     */
    fun unDmLiveMsg() {
        MossBroadcast.unregister(dmLiveMsgMethod)
    }

    fun unDmLiveMsgDelay() {
        MossBroadcast.unregister(dmLiveMsgDelayMethod)
    }

    fun unDmLiveReloadSwitch() {
        MossBroadcast.unregister(dmLiveReloadSwitchMethod)
    }

    
    companion object {
        val dmLiveMsgMethod: MethodDescriptor<Empty, DmLiveReply>
            get() = LiveDmGrpc.getDmLiveMsgMethod()

        val dmLiveMsgDelayMethod: MethodDescriptor<Empty, DmLiveReply>
            get() = LiveDmGrpc.getDmLiveMsgDelayMethod()

        val dmLiveReloadSwitchMethod: MethodDescriptor<Empty, DmLiveSwitchReload>
            get() = LiveDmGrpc.getDmLiveReloadSwitchMethod()
    }

    
}
