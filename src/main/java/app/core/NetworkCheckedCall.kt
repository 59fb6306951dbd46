/*
 * Forwards every gRPC client operation to the wrapped call unchanged, except start, which throws
 * NetworkException before anything is sent if network permission is not granted.
 */
package app.core

import com.bilibili.lib.moss.api.NetworkException
import io.grpc.ClientCall
import io.grpc.ForwardingClientCall
import io.grpc.Metadata

class NetworkCheckedCall<ReqT, RespT>(
    call: ClientCall<ReqT, RespT>,
    delegate: ClientCall<ReqT, RespT>
) : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(delegate) {

    override fun start(responseListener: ClientCall.Listener<RespT>?, headers: Metadata?) {
        // Refuse to start the call until network permission has been granted
        if (!NetworkPermission.isGranted()) {
            // The exception reaches the caller of start directly, and since the delegate is never
            // started, the listener gets no callbacks.
            throw NetworkException("Network perrmission not granted", Throwable("Network perrmission not granted"))
        }
        super.start(responseListener, headers)
    }
}
