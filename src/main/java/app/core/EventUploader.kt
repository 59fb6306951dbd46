/*
 * Builds event reports and sends them as HTTP POSTs. upload wraps one record and saveRecords wraps
 * a list, each into a JSON object whose "uploads" array holds one buildJson object per record.
 * buildRequest then compresses that text as config.contentEncodingType() selects, adds the default
 * headers and hands back a Request, which the base class's commit sends. Only upload passes a
 * success callback, which starts SdkState's retry task. Both entry points return false when no
 * request can be built.
 */
package app.core

import com.bilibili.cm.protocol.BcmExtraInfo
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * 上报处理。
 */
class EventUploader(client: OkHttpClient, config: UploadConfig, basicInfoProvider: BcmExtraInfo) : BaseCmReporter(client, config, basicInfoProvider) {

    private fun buildRequest(requestBody: String): Request? {
        // 此时的requestBody是原始json，config.contentEncodingType()为压缩方式，可能不压缩
        val compressed = when(config.contentEncodingType()) {
            // The encoder result is a pair: its first part becomes the Content-Encoding header
            // value and its second part the body bytes.
            1 -> BodyEncoder.encode(requestBody)
            2 -> BodyEncoder.encodeAlternate(requestBody)
            else -> null
        }
        // With any other encoding type, such as 0, or a null encoder result, the raw JSON is sent
        // as UTF-8 bytes with no encoding name.
        val res = compressed ?: (null to requestBody.toByteArray())
        val contentEncoding = res.first
        val compressContent = res.second
        ConfigHolder.getConfig().log("contentEncoding: $contentEncoding\n")
        ConfigHolder.getConfig().log("compressContent: $compressContent\n")

        val request = try {
            Request.Builder()
                .url(config.uploadUrl())
                .post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), compressContent))
                .also { builder ->
                    this.defaultHeaders().forEach { builder.addHeader(it.key, it.value) }
                    // The header is only added when a compression name exists, so an uncompressed
                    // body carries no Content-Encoding.
                    if (contentEncoding != null) {
                        builder.addHeader("Content-Encoding", contentEncoding)
                    }
                }
                .build()
        } catch (t: Throwable) {
            // Any throw while building, such as from an unparseable upload URL, reports that URL
            // with code -6 and yields null, which the callers turn into false.
            reportUrl(config.uploadUrl(), -6)
            return null
        }

        return request
    }

    override fun upload(record: ReportPayload): Boolean {
        val requestBody = JSONObject().also {
            it.put("uploads", JSONArray().also { arr -> arr.put(buildJson(record)) })
        }.toString()
        ConfigHolder.getConfig().log("单个上报,requestBody: \n$requestBody\n")

        return buildRequest(requestBody)?.run {
            // Only single uploads start the retry of kept UI records on success; batch saves commit
            // without it.
            commit(this, success = { SdkState.startSchedulingRetryTask() })
        } ?: false
    }

    /**
     * All records go into a single request, so an empty list still sends {"uploads":[]}.
     */
    override fun saveRecords(records: List<ReportPayload>): Boolean {
        val requestBody = JSONObject()
            .also {
                it.put("uploads", JSONArray().also { arr ->
                    records.forEach { arr.put(buildJson(it)) }
                })
            }.toString()
        ConfigHolder.getConfig().log("批量上报,requestBody: \n$requestBody\n")

        return buildRequest(requestBody)?.run {
            commit(this)
        } ?: false
    }

    /**
     * Fixed keys come first, with "" or 0 when baseInfo is null. Each extraInfo key is then put on
     * top, so an extra key named "ts" replaces the record timestamp already written.
     */
    open fun buildJson(record: ReportPayload): JSONObject {
        val obj = JSONObject()
        obj.put("ts", record.timestamp)
        obj.put("vendor", record.baseInfo?.vendor ?: "")
        obj.put("imei", record.baseInfo?.imei ?: "")
        obj.put("mid", record.baseInfo?.timestamp ?: 0)
        obj.put("buvid", record.baseInfo?.buvid ?: "")
        obj.put("android_id", record.baseInfo?.androidId ?: "")
        obj.put("model", record.baseInfo?.model ?: "")
        obj.put("network", record.baseInfo?.network ?: "")
        obj.put("operator_type", record.baseInfo?.operatorType ?: "")
        obj.put("build_id", record.baseInfo?.build() ?: 0)
        obj.put("oaid", record.baseInfo?.oaid ?: "")

        val extraInfo = record.extraInfo
        if (extraInfo != null) {
            val keys = extraInfo.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                obj.put(key, extraInfo.get(key))
            }
        }
        return obj
    }
}
