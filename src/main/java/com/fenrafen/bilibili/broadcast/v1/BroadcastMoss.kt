/*
 * Exposes five unary RPCs: auth, heartbeat, message acknowledgement, subscribe and unsubscribe.
 * Each comes in an asynchronous form that hands the reply to a MossResponseHandler and a blocking
 * form that returns it. Both forms of a call go through one private MossService and the same
 * companion descriptor, so a pair differs only in how the result is delivered.
 */
package com.fenrafen.bilibili.broadcast.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import com.google.protobuf.Empty
import io.grpc.MethodDescriptor

class BroadcastMoss @JvmOverloads constructor (
        host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
        port: Int = 443,
        options: CallOptions = DEF_OPTIONS,
) {
    private val service = MossService(host, port, options)
    
    
    @Throws(MossException::class)
    fun auth(request: AuthReq, handler: MossResponseHandler<in AuthResp>?) {
        service.asyncUnaryCall(authMethod, request, handler);
    }

    @Throws(MossException::class)
    fun heartbeat(request: HeartbeatReq, handler: MossResponseHandler<in HeartbeatResp>?) {
        service.asyncUnaryCall(heartbeatMethod, request, handler);
    }

    @Throws(MossException::class)
    fun messageAck(request: MessageAckReq, handler: MossResponseHandler<in Empty>?) {
        service.asyncUnaryCall(messageAckMethod, request, handler);
    }

    @Throws(MossException::class)
    fun subscribe(request: TargetPath, handler: MossResponseHandler<in Empty>?) {
        service.asyncUnaryCall(subscribeMethod, request, handler);
    }

    @Throws(MossException::class)
    fun unsubscribe(request: TargetPath, handler: MossResponseHandler<in Empty>?) {
        service.asyncUnaryCall(unsubscribeMethod, request, handler);
    }
    
    /**
     * This blocking counterpart of auth uses the same descriptor and returns the response, which
     * its type allows to be null.
     */
    @Throws(MossException::class)
    fun auth(request: AuthReq): AuthResp? {
        return service.blockingUnaryCall(authMethod, request);
    }

    @Throws(MossException::class)
    fun heartbeat(request: HeartbeatReq): HeartbeatResp? {
        return service.blockingUnaryCall(heartbeatMethod, request);
    }

    @Throws(MossException::class)
    fun messageAck(request: MessageAckReq): Empty? {
        return service.blockingUnaryCall(messageAckMethod, request);
    }

    @Throws(MossException::class)
    fun subscribe(request: TargetPath): Empty? {
        return service.blockingUnaryCall(subscribeMethod, request);
    }

    @Throws(MossException::class)
    fun unsubscribe(request: TargetPath): Empty? {
        return service.blockingUnaryCall(unsubscribeMethod, request);
    }
    
    
    /**
     * Each getter calls BroadcastGrpc on every read instead of storing a value. subscribe and
     * unsubscribe share the TargetPath and Empty types, so only their descriptors tell them apart.
     */
    companion object {
        val authMethod: MethodDescriptor<AuthReq, AuthResp>
            get() = BroadcastGrpc.getAuthMethod()

        val heartbeatMethod: MethodDescriptor<HeartbeatReq, HeartbeatResp>
            get() = BroadcastGrpc.getHeartbeatMethod()

        val messageAckMethod: MethodDescriptor<MessageAckReq, Empty>
            get() = BroadcastGrpc.getMessageAckMethod()

        val subscribeMethod: MethodDescriptor<TargetPath, Empty>
            get() = BroadcastGrpc.getSubscribeMethod()

        val unsubscribeMethod: MethodDescriptor<TargetPath, Empty>
            get() = BroadcastGrpc.getUnsubscribeMethod()
        
        
    }
    
    
}
