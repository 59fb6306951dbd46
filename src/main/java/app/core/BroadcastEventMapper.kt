package app.core

import com.bilibili.lib.rpc.track.model.broadcast.BroadcastEvent

/**
 * A broadcast connection's event as the extras of its "ops.misaka.app-broadcast" report.
 */
object BroadcastEventMapper {
    fun toExtras(event: BroadcastEvent, sampleRate: Float): Map<String, String> = mapOf(
        "event" to BroadcastEventNames.toName(event.action),
        "source" to event.source.name,
        "target_path" to event.targetPath,
        "session_id" to event.sessionId,
        "connection_id" to event.connectionId,
        "trace_id" to event.traceId,
        "seq" to event.seq.toString(),
        "start" to event.start.toString(),
        "duration" to event.duration.toString(),
        "network" to event.network,
        "process" to event.process,
        "thread" to event.thread,
        "message_id" to event.messageId,
        "status_code" to event.statusCode,
        "status_message" to event.statusMessage,
        "exception_name" to event.exceptionName,
        "exception_details" to event.exceptionDetails,
        "time_gap" to event.timeGap,
        "guest" to event.guest,
        "retry_req_size" to event.retryReqSize,
        "retry_info" to event.retryInfo,
        "restart_req_size" to event.restartReqSize,
        "restart_info" to event.restartInfo,
        "stats" to event.stats,
        "enabled_wan" to event.enabledWan.toString(),
        "enabled_wifi" to event.enabledWifi.toString(),
        "enabled_bg" to event.enabledBg.toString(),
        "biz_wan" to event.bizWan.toString(),
        "biz_wifi" to event.bizWifi.toString(),
        "biz_bg" to event.bizBg.toString(),
        "sample_rate" to sampleRate.toString(),
    )
}
