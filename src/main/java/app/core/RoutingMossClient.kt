/*
 * Routes Moss requests without owning a network channel. callAsync() hands requests to
 * MossBroadcastManager.sendRequest. newRequestHandler() sends room methods to MossRoomService and
 * all other methods to MossBroadcastManager.openCall. Blocking call() and send() always throw
 * MossException.UNSUPPORTED. The constructor's host, port and options are not stored.
 */
package app.core

import androidx.annotation.AnyThread
import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor

class RoutingMossClient(host: String, port: Int, options: CallOptions) : MossClient {
    @Throws(MossException::class)
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> call(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT
    ): RespT? {
        // Blocking calls are not routed, so callers must use callAsync() or newRequestHandler().
        throw MossException.UNSUPPORTED
    }

    @AnyThread
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> callAsync(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT,
        handler: MossResponseHandler<in RespT>?
    ) {
        MossBroadcastManager.sendRequest(method, request, handler)
    }

    @AnyThread
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> newRequestHandler(
        method: MethodDescriptor<ReqT, RespT>,
        handler: MossResponseHandler<in RespT>?
    ): MossResponseHandler<ReqT>? {
        // The method descriptor alone decides the route. A room method registers only the handler,
        // while any other method opens a broadcast call for that method.
        return if (MossRoomService.isRoomMethod(method)) {
            MossRoomService.register(handler)
        } else {
            MossBroadcastManager.openCall(method, handler)
        }
    }

    @Throws(MossException::class)
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> send(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT,
        handler: MossResponseHandler<in RespT>?
    ) {
        // send() is rejected like call(); fire-and-forget requests go through callAsync().
        throw MossException.UNSUPPORTED
    }
}
