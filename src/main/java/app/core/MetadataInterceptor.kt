/*
 * A gRPC client interceptor. When HassanUtils.isHassanEnabled is true for the call options, it
 * copies every HassanUtils.getMossHeaders entry into the outgoing metadata. Every call's response
 * listener is then wrapped in a HeadersListener.
 */
package app.core

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.Metadata
import io.grpc.MethodDescriptor

class MetadataInterceptor : ClientInterceptor {
    override fun <ReqT, RespT> interceptCall(
        methodDescriptor: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        channel: Channel
    ): ClientCall<ReqT, RespT> {
        val clientCall = channel.newCall(methodDescriptor, callOptions)
        return object : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(clientCall) {
            // Headers have to be added before super.start, because gRPC sends the metadata when
            // the call starts.
            override fun start(responseListener: ClientCall.Listener<RespT>?, metadata: Metadata) {
                if (HassanUtils.isHassanEnabled(callOptions)) {
                    putDefaultHeaders(metadata)
                }
                // The cast is unchecked because HeadersListener is typed on Any?, but it still
                // forwards to responseListener.
                @Suppress("UNCHECKED_CAST")
                super.start(
                    HeadersListener(responseListener, responseListener) as ClientCall.Listener<RespT>,
                    metadata
                )
            }
        }

    }

    /**
     * Metadata.put appends, so a key that is already present ends up with two values. An ASCII key
     * whose name ends in -bin is rejected by Key.of.
     */
    private fun putDefaultHeaders(metadata: Metadata) {
        for (entry in HassanUtils.getMossHeaders()) {
            metadata.put(Metadata.Key.of(entry.key, Metadata.ASCII_STRING_MARSHALLER), entry.value)
        }
    }
}
