/*
 * Declares a client for protobuf-lite RPCs described by a gRPC MethodDescriptor. call returns the
 * response directly, or null. send and callAsync deliver the response to a MossResponseHandler.
 * newRequestHandler returns a handler that accepts the method's request type, or null.
 */
package app.core

import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor

interface MossClient {
    fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> newRequestHandler(method: MethodDescriptor<ReqT, RespT>, handler: MossResponseHandler<in RespT>?): MossResponseHandler<ReqT>?
    fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> send(method: MethodDescriptor<ReqT, RespT>, request: ReqT, handler: MossResponseHandler<in RespT>?)
    /**
     * Only call and callAsync declare MossException, so Java callers must handle it for those two
     * methods.
     */
    @Throws(MossException::class)
    fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> call(method: MethodDescriptor<ReqT, RespT>, request: ReqT): RespT?
    @Throws(MossException::class)
    fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> callAsync(method: MethodDescriptor<ReqT, RespT>, request: ReqT, handler: MossResponseHandler<in RespT>?)
}
