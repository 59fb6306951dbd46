/*
 * Wraps a gRPC response listener. The listener passed as proxy goes to
 * SimpleForwardingClientCallListener, so onHeaders, onMessage and every other callback reach it
 * unchanged.
 */
package app.core

import io.grpc.ClientCall
import io.grpc.ForwardingClientCallListener
import io.grpc.Metadata

class MetadataForwardingListener<RespT>(
    delegate: ClientCall.Listener<RespT>?,
    proxy: ClientCall.Listener<RespT>?,
) : ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT>(proxy) {

    override fun onHeaders(metadata: Metadata?) {
        super.onHeaders(metadata)
    }

    override fun onMessage(message: RespT) {
        super.onMessage(message)
    }
}
