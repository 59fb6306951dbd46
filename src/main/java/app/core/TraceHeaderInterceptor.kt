/*
 * Adds tracing and routing headers to every outgoing gRPC call. interceptCall wraps the next
 * channel's call, so start() first derives the host from the channel authority and the path from
 * the full method name. It resolves a zone for them and writes the eid and zone headers before
 * forwarding. When the call options carry an RpcExtra, its trace id is sent too, and the resolved
 * zone is stored back onto it. The response listener wrapper passes headers and messages through
 * unchanged.
 */
package app.core

import com.bilibili.lib.moss.utils.MossAppInfo
import com.bilibili.lib.rpc.track.model.RpcExtra
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.ForwardingClientCallListener
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.cronet.f

class TraceHeaderInterceptor : ClientInterceptor {
    private val traceIdKey = Metadata.Key.of("x-bili-trace-id", Metadata.ASCII_STRING_MARSHALLER)
    private val auroraEidKey = Metadata.Key.of("x-bili-aurora-eid", Metadata.ASCII_STRING_MARSHALLER)
    private val auroraZoneKey = Metadata.Key.of("x-bili-aurora-zone", Metadata.ASCII_STRING_MARSHALLER)

    override fun <ReqT, RespT> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel
    ): ClientCall<ReqT, RespT> {
        val clientCall = next.newCall(method, callOptions)
        return object : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(clientCall) {
            override fun start(responseListener: ClientCall.Listener<RespT>?, headers: Metadata) {
                val authority = next.authority()
                // Drops any port, so "a.b:443" gives "a.b"; an authority without a colon is used
                // whole.
                val host = authority.split(":").firstOrNull().orEmpty()
                val path = "/${method.fullMethodName}"
                addTraceHeaders(host, path, callOptions, headers)
                super.start(object : ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT>(responseListener) {
                    override fun onHeaders(headers: Metadata?) {
                        super.onHeaders(headers)
                    }

                    override fun onMessage(message: RespT) {
                        super.onMessage(message)
                    }
                }, headers)
            }
        }
    }

    private fun addTraceHeaders(host: String, path: String, callOptions: CallOptions, rpcRequestHeaders: Metadata) {
        rpcRequestHeaders.put(auroraEidKey, MossAppInfo.getSecret())
        val zone = MossAppInfo.delegate.resolveZone(host, path)
        rpcRequestHeaders.put(auroraZoneKey, zone)
        val rpcExtras = f.a(callOptions)
        // Only the first RpcExtra is used; null extras, or none of that type, skip the trace
        // header and leave the zone unset.
        val rpcExtra = rpcExtras?.firstOrNull { it is RpcExtra } as? RpcExtra
        if (rpcExtra != null) {
            rpcRequestHeaders.put(traceIdKey, rpcExtra.xtraceId)
            rpcExtra.zone = zone
        }
    }
}
