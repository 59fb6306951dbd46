package app.core

import com.bilibili.lib.rpc.track.model.BizEvent
import com.galrator.tv.yst.report.api.consume.filter.HostFilter

/**
 * A failed business call (its network or transport failed, or the server answered a business
 * error) is recorded in the app's log, which the log upload carries.
 */
fun shouldRecordBizEvent(event: BizEvent): Boolean =
    !event.networkSuccess || !event.transportSuccess || event.bizCode != 0

/**
 * Every business call is reported ("infra.net.biz") but those to the report sink itself.
 */
fun shouldReportBizEvent(event: BizEvent): Boolean = !HostFilter.isFiltered(event.host)

object BizEventRecorder {
    private const val TAG = "moss.biz.event"

    fun record(event: BizEvent) {
        MossLog.error(
            TAG,
            "${event.tunnel} ${event.url} network=${event.networkSuccess}(${event.networkCode} ${event.networkMessage}) " +
                "transport=${event.transportSuccess} biz=${event.bizCode} ${event.bizMessage} " +
                "exception=${event.exception} cost=${event.cost}ms"
        )
    }
}
