/*
 * Sends ad billing events (show, click or any named event) for ad-location report info, optionally
 * suppressing repeats. The public report methods all funnel into dispatch, which validates the
 * info, checks and records the dedup key, builds a ReportPayload and hands it to the inherited
 * report. Dedup state lives in sentKeys for the lifetime of this reporter instance.
 */
package app.core

import com.bilibili.cm.protocol.BcmExtraInfo
import com.bilibili.cm.provider.network.NetworkMonitor
import com.bilibili.cm.report.EventReporter
import com.bilibili.cm.report.IReportInfo
import org.json.JSONObject
import java.util.concurrent.ExecutorService

class AdEventReporter constructor(
    uploader: RecordUploader,
    persistence: ItemBuffer,
    executorService: ExecutorService,
    networkInfoProvider: NetworkMonitor,
    basicInfoProvider: BcmExtraInfo,
) : BaseReporter(uploader, persistence, executorService, networkInfoProvider, basicInfoProvider),
    AdReporter {

    // 集合：用于存放已经上报过计费的广告，key=requestId,creativeId,srcId,uniqueKey
    private val sentKeys = mutableSetOf<String>()

    /**
     * Returns early, sending nothing, when reportInfo is null, is not an ad location, or is a
     * unique report whose key was already sent.
     */
    private fun dispatch(
        reportInfo: IReportInfo?,
        event: String?,
        isUnique: Boolean,
        uniqueKey: String?,
        config: (EventReporter.() -> Unit)?
    ) {
        if (reportInfo == null || !reportInfo.isAdLoc) {
            ConfigHolder.getConfig().log(
                "结束:" + if (reportInfo == null) "ReportInfo is null" else "ReportInfo.isAdLoc=false"
            )
            return
        }
        ConfigHolder.getConfig().log(
            "开始计费上报,event=" + event + ",isUnique=" + isUnique + ",uniqueKey=" + uniqueKey
        )
        if (isUnique) {
            // Example: requestId "r1", creativeId 7, srcId 3 and a null uniqueKey give "r1,7,3,",
            // so a null and an empty uniqueKey produce the same key.
            val uKey = StringBuilder().apply {
                append(reportInfo.requestId).append(',')
                append(reportInfo.creativeId).append(',')
                append(reportInfo.srcId).append(',')
                append(uniqueKey ?: "")
            }.toString()
            ConfigHolder.getConfig().log("需要去重，key=" + uKey + ", 开始检测...")
            if (sentKeys.contains(uKey)) {
                ConfigHolder.getConfig().log("已经上报了，不再执行上报")
                return
            }
            // The key is recorded before the payload is built and reported.
            sentKeys.add(uKey)
        }

        ConfigHolder.getConfig().log("构建RecordInfo:")
        val adRecord = ReportPayload()
        adRecord.baseInfo = basicInfo
        adRecord.adInfo = reportInfo
        // Extra info starts with only the event name; the optional config block can add more
        // fields below.
        JSONObject().apply {
            put("event", event)
        }.let {
            adRecord.extraInfo = it
            ConfigHolder.getConfig().log("ts:" + adRecord.timestamp)
            ConfigHolder.getConfig().log("event:" + adRecord.extraInfo?.opt("event"))
        }

        adRecord.extraInfo?.let { extInfo ->
            extInfo.run {
                config?.let {
                    ConfigHolder.getConfig().log("额外参数:")
                    // EventReporter wraps the payload's extra-info JSON object, so whatever the
                    // caller's block sets on it travels in the same payload passed to report.
                    EventReporter(this).apply(config)
                }
            }
        }

        ConfigHolder.getConfig().log("开始上报.")
        report(adRecord)
    }

    /**
     * Generic entry point; reportShow and reportClick are the same call with the event fixed to
     * "show" or "click".
     */
    override fun reportEvent(
        event: String,
        reportInfo: IReportInfo?,
        isUnique: Boolean,
        uniqueKey: String?,
        config: (EventReporter.() -> Unit)?
    ) {
        dispatch(
            reportInfo = reportInfo,
            event = event,
            isUnique = isUnique,
            uniqueKey = uniqueKey,
            config = config
        )
    }

    override fun reportShow(
        reportInfo: IReportInfo?,
        isUnique: Boolean,
        uniqueKey: String?,
        config: (EventReporter.() -> Unit)?
    ) {
        dispatch(
            reportInfo = reportInfo,
            event = "show",
            isUnique = isUnique,
            uniqueKey = uniqueKey,
            config = config,
        )
    }

    override fun reportClick(
        reportInfo: IReportInfo?,
        isUnique: Boolean,
        uniqueKey: String?,
        config: (EventReporter.() -> Unit)?
    ) {
        dispatch(
            reportInfo = reportInfo,
            event = "click",
            isUnique = isUnique,
            uniqueKey = uniqueKey,
            config = config,
        )
    }
}
