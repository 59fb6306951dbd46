/*
 * Turns a UI event into a ReportPayload and hands it to the inherited report. That report comes
 * from BaseReporter, which is built from the uploader, buffer, executor and network monitor given
 * to the constructor. Each step is also written to ConfigHolder's config log.
 */
package app.core

import com.bilibili.cm.protocol.BcmExtraInfo
import com.bilibili.cm.provider.network.NetworkMonitor
import com.bilibili.cm.report.EventReporter as ExtraParams
import org.json.JSONObject
import java.util.concurrent.ExecutorService

/**
 * 上报器
 *
 */
class UploadReporter(
    uploader: RecordUploader,
    persistence: ItemBuffer,
    executorService: ExecutorService,
    networkInfoProvider: NetworkMonitor,
    basicInfoProvider: BcmExtraInfo
) : BaseReporter(
    uploader, persistence, executorService, networkInfoProvider,
    basicInfoProvider
), EventReporter {
    override fun event(
        event: String,
        adCb: String?,
        src: String?,
        jsonParamsBuilder: ((ExtraParams) -> Unit)?
    ) {
        ConfigHolder.getConfig().log("开始UI上报,event:" + event + "，adCb：" + adCb + "，url：" + src)
        ConfigHolder.getConfig().log("构建RecordInfo:")
        val record = ReportPayload()
        record.baseInfo = basicInfo
        // JSONObject.put with a null value removes the key, so a null adCb or src leaves ad_cb or
        // url out of the payload.
        val extraInfo = JSONObject()
        extraInfo.put("event", event)
        extraInfo.put("ad_cb", adCb)
        extraInfo.put("url", src)
        record.extraInfo = extraInfo

        ConfigHolder.getConfig().log("ts：" + record.timestamp)
        ConfigHolder.getConfig().log("event：" + record.extraInfo?.opt("event"))
        val recordExtraInfo = record.extraInfo
        // The optional builder gets recordExtraInfo wrapped as ExtraParams and runs before report,
        // so anything it adds is in place when the record is sent.
        if (recordExtraInfo != null && jsonParamsBuilder != null) {
            ConfigHolder.getConfig().log("额外参数:")
            jsonParamsBuilder(ExtraParams(recordExtraInfo))
        }
        ConfigHolder.getConfig().log("开始上报.")
        report(record)
    }
}
