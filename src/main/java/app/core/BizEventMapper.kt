package app.core

import com.bilibili.lib.rpc.track.model.BizEvent

/**
 * A business call's event as the extras of its "infra.net.biz" report.
 */
object BizEventMapper {
    fun toExtras(event: BizEvent, sampleRate: Float): Map<String, String> = mapOf(
        "tunnel" to event.tunnel.name,
        "trace_id" to event.traceId,
        "url" to event.url,
        "scheme" to event.scheme,
        "host" to event.host,
        "path" to event.path,
        "request_time" to event.requestTime.toString(),
        "response_time" to event.responseTime.toString(),
        "cost" to event.cost.toString(),
        "network_success" to event.networkSuccess.toString(),
        "transport_success" to event.transportSuccess.toString(),
        "network_code" to event.networkCode.toString(),
        "network_message" to event.networkMessage,
        "exception" to event.exception,
        "exception_detail" to event.exceptionDetail,
        "serialize_exception" to event.serializeException,
        "biz_code" to event.bizCode.toString(),
        "biz_message" to event.bizMessage,
        "finished" to event.finished.toString(),
        "sample_rate" to sampleRate.toString(),
    )
}
