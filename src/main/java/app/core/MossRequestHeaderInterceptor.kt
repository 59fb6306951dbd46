/*
 * Adds fixed request headers to every outgoing gRPC call on the channel it intercepts. The headers
 * hold binary metadata, device, network and restriction blobs plus an optional authorization
 * string, all taken from MossRequestHeaders each time a call starts.
 */
package app.core

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.Metadata
import io.grpc.MethodDescriptor

class MossRequestHeaderInterceptor : ClientInterceptor {
    /**
     * gRPC requires keys used with BINARY_BYTE_MARSHALLER to end in "-bin", and Key.of rejects
     * them otherwise. The ASCII authorization key must not carry that suffix.
     */
    private val metadataKey: Metadata.Key<ByteArray> =
        Metadata.Key.of("x-bili-metadata-bin", Metadata.BINARY_BYTE_MARSHALLER)
    private val authorizationKey: Metadata.Key<String> =
        Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER)
    private val deviceKey: Metadata.Key<ByteArray> =
        Metadata.Key.of("x-bili-device-bin", Metadata.BINARY_BYTE_MARSHALLER)
    private val networkKey: Metadata.Key<ByteArray> =
        Metadata.Key.of("x-bili-network-bin", Metadata.BINARY_BYTE_MARSHALLER)
    private val restrictionKey: Metadata.Key<ByteArray> =
        Metadata.Key.of("x-bili-restriction-bin", Metadata.BINARY_BYTE_MARSHALLER)

    private fun addRequestHeaders(metadata: Metadata) {
        metadata.put(metadataKey, MossRequestHeaders.metaBytes())
        val authorization = MossRequestHeaders.authHeader()
        // A blank authorization value is left out entirely rather than sent as an empty header.
        if (authorization.isNotBlank()) {
            metadata.put(authorizationKey, authorization)
        }
        metadata.put(deviceKey, MossRequestHeaders.deviceBytes())
        metadata.put(networkKey, MossRequestHeaders.networkBytes())
        metadata.put(restrictionKey, MossRequestHeaders.restrictionBytes())
    }

    override fun <ReqT, RespT> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel
    ): ClientCall<ReqT, RespT> = object : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(next.newCall(method, callOptions)) {
        // Headers must be filled in before super.start, because the underlying call sends the
        // metadata when it starts.
        override fun start(responseListener: ClientCall.Listener<RespT>?, headers: Metadata) {
                addRequestHeaders(headers)
                // The caller's listener is passed to the wrapper as both arguments, and the
                // wrapper forwards every response callback to it.
                super.start(MetadataForwardingListener(responseListener, responseListener), headers)
        }
    }
}
