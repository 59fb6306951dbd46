package app.core

import com.bilibili.lib.rpc.track.model.NetworkEvent

/**
 * A finished HTTP call's event as the extras of its "infra.net" (or "infra.webimage") report:
 * the call, its timings and the headers the server answered with.
 */
object NetEventConverter {
    fun convert(event: NetworkEvent, sampleRate: Float): Map<String, String> {
        val m = event.metrics
        val h = event.header
        return mapOf(
            "url" to event.url,
            "scheme" to event.scheme,
            "host" to event.host,
            "path" to event.path,
            "real_url" to event.realUrl,
            "method" to event.method,
            "protocol" to event.protocol,
            "call_type" to event.callType.name,
            "tunnel" to event.tunnel.name,
            "trace_id" to event.traceId,
            "xtrace_id" to event.xtraceId,
            "zone" to event.zone,
            "downgrade" to event.downgrade.toString(),
            "http_code" to event.httpCode.toString(),
            "net_exception_name" to event.netExceptionName,
            "net_exception_message" to event.netExceptionMessage,
            "request_time" to event.requestTime.toString(),
            "total_time" to event.totalTime.toString(),
            "dns_cost" to m.dnsCost.toString(),
            "connect_cost" to m.connectCost.toString(),
            "secure_connect_cost" to m.secureConnectCost.toString(),
            "reused_connection" to m.reusedConnection.toString(),
            "remote_ip" to m.remoteIp,
            "request_size" to m.requestSize.toString(),
            "response_cost" to m.responseCost.toString(),
            "response_body_size" to m.responseBodySize.toString(),
            "x_cache" to h.xCache,
            "via" to h.via,
            "idc" to h.idc,
            "bili_status_code" to h.biliStatusCode,
            "grpc_status" to h.grpcStatus,
            "sample_rate" to sampleRate.toString(),
        )
    }
}
