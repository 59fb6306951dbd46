/*
 * Adds a binary Fawkes request header to each gRPC call made through this interceptor, and reads
 * the binary Fawkes response header the server sends back. interceptCall wraps the channel's call.
 * Its start writes the request header before delegating, then installs a listener that forwards
 * the initial headers and afterwards parses them into a FawkesReply for MossAppInfo.updateReply. A
 * header that is missing or fails to parse is skipped, so the call itself is never affected.
 */
package app.core

import com.fenrafen.bilibili.metadata.fawkes.FawkesReply
import com.bilibili.lib.moss.utils.MossAppInfo
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.ForwardingClientCallListener
import io.grpc.Metadata
import io.grpc.MethodDescriptor

class FawkesHeaderInterceptor : ClientInterceptor {
    private val requestHeaderKey =
        Metadata.Key.of("x-bili-fawkes-req-bin", Metadata.BINARY_BYTE_MARSHALLER)
    private val responseHeaderKey =
        Metadata.Key.of("x-bili-fawkes-resp-bin", Metadata.BINARY_BYTE_MARSHALLER)


    /**
     * Must run before super.start on the call, because headers put into the Metadata after start
     * are not sent with the request.
     */
    private fun writeRequestHeader(headers: Metadata) {
        headers.put(requestHeaderKey, MossRequestHeaders.fawkesReqBytes())
    }


    /**
     * Receives the server's initial headers from onHeaders despite the parameter name. Null
     * metadata and an absent key return early so that parseFrom never sees a null byte array.
     */
    private fun readResponseHeader(trailers: Metadata?) {
        if (trailers == null || !trailers.containsKey(responseHeaderKey)) {
            return
        }

        try {
            FawkesReply.parseFrom(trailers[responseHeaderKey])?.run {
                MossAppInfo.updateReply(this)
            }
        } catch (e: Exception) {
            MossLog.debug("moss.grpc.interceptor", "Exception in handle h2 fawkes header ${e.message}.")
        }
    }

    override fun <ReqT : Any?, RespT : Any?> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel
    ): ClientCall<ReqT, RespT> {
        val clientCall = next.newCall(method, callOptions)
        return object : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(clientCall) {
            override fun start(responseListener: ClientCall.Listener<RespT>?, headers: Metadata) {
                writeRequestHeader(headers)
                super.start(object : ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT>(responseListener) {
                    override fun onHeaders(headers: Metadata?) {
                        // The caller's listener sees the headers first, so app info is updated
                        // only after downstream code has handled them.
                        super.onHeaders(headers)
                        readResponseHeader(headers)
                    }

                    override fun onMessage(message: RespT) {
                        super.onMessage(message)
                    }
                }, headers)
            }
        }
    }

}
