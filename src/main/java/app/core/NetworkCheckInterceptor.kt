/*
 * Wraps each gRPC call from the next channel so that a permission check runs at start.
 */
package app.core

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.MethodDescriptor

class NetworkCheckInterceptor : ClientInterceptor {
    override fun <ReqT, RespT> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel
    ): ClientCall<ReqT, RespT> {
        // Creating the call sends nothing, so the check waits until start.
        val call = next.newCall(method, callOptions)
        return NetworkCheckedCall(call, call)
    }
}
