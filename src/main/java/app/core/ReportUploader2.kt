/*
 * Turns report records into a JSON body with an "uploads" array and posts it to the configured
 * upload URL through the inherited commit. toJson flattens each record into one object built from
 * its base device info, its ad info and any extra keys. Both upload and saveRecords go through
 * buildRequest. buildRequest may encode the body according to config, adds the default headers,
 * and returns null on failure, in which case the caller returns false without sending anything.
 */
package app.core

import com.bilibili.cm.protocol.BcmExtraInfo
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class ReportUploader2(
    client: OkHttpClient,
    config: UploadConfig,
    basicInfoProvider: BcmExtraInfo,
) : BaseCmReporter(client, config, basicInfoProvider) {

    /**
     * Chooses the body bytes by contentEncodingType: 1 uses BodyEncoder.encode, 2 uses
     * encodeAlternate, and any other value sends plain UTF-8 JSON.
     */
    private fun buildRequest(json: String): Request? {
        var encoding: String? = null
        var bodyBytes: ByteArray? = null

        // 根据 contentEncoding 类型进行编码
        when (config.contentEncodingType()) {
            1 -> {
                val pair = BodyEncoder.encode(json)
                encoding = pair?.first
                bodyBytes = pair?.second
            }

            2 -> {
                val pair = BodyEncoder.encodeAlternate(json)
                encoding = pair?.first
                bodyBytes = pair?.second
            }

            // 默认不开启
            else -> {

            }
        }

        // This covers both an encoder that returned null and the default branch. It falls back to
        // the raw UTF-8 bytes and clears encoding, so a Content-Encoding header is never sent with
        // an unencoded body.
        if (bodyBytes == null) {
            bodyBytes = json.toByteArray(Charsets.UTF_8)
            encoding = null
        }

        AdLog.log(ConfigHolder.getConfig(), "contentEncoding: $encoding\n")

        // An exception while building the request, such as OkHttp rejecting a malformed upload
        // URL, is reported with code -6 and turns into a null request.
        try {
            val body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), bodyBytes)
            val builder = Request.Builder()
                .url(config.uploadUrl())
                .post(body)
            // 添加公用头
            defaultHeaders().forEach { (k, v) -> builder.addHeader(k, v) }

            // 添加 Content-Encoding
            encoding?.let {
                builder.addHeader("Content-Encoding", it)
            }

            return builder.build()
        } catch (t: Throwable) {
            reportUrl(config.uploadUrl(), -6)
            return null
        }
    }

    /**
     * A single record is still wrapped in an "uploads" array, so the body has the same shape as a
     * batch. Only this path starts AdReportFeeStore's retry of kept records on success.
     */
    override fun upload(record: ReportPayload): Boolean {
        val jo = JSONObject()
        jo.put("uploads", JSONArray().put(toJson(record)))

        val requestBody = jo.toString()
        AdLog.log(ConfigHolder.getConfig(), "单个上报,requestBody: \n$requestBody")

        // A null request has already been reported through reportUrl, so commit is skipped and
        // false is returned.
        val request = buildRequest(requestBody) ?: return false
        return commit(
            request,
            success = {
                AdReportFeeStore.startSchedulingRetryTask()
            })
    }

    /**
     * This is the batch path. Each record becomes one element of "uploads" in list order. An empty
     * list still posts {"uploads":[]}. Unlike upload, commit gets no success callback here.
     */
    override fun saveRecords(records: List<ReportPayload>): Boolean {
        val jsonArray = JSONArray()
        val recordArray = records.map { toJson(it) }
        recordArray.forEach {
            jsonArray.put(it)
        }
        val jsonBody = JSONObject()
        jsonBody.put("uploads", jsonArray)
        val requestBody = jsonBody.toString()
        AdLog.log(ConfigHolder.getConfig(), "批量上报,requestBody: \n$requestBody")

        val request = buildRequest(requestBody) ?: return false
        return commit(request)
    }

    /**
     * A missing baseInfo or adInfo never throws. Each field falls back to "" or 0, booleans fall
     * back to false, and os, server_type and ua_web are fixed values.
     */
    fun toJson(record: ReportPayload): JSONObject {
        val baseInfo = record.baseInfo
        val adInfo = record.adInfo
        val jo = JSONObject()
        jo.put("ts", record.timestamp)
        jo.put("os", 0)
        jo.put("term", record.baseInfo?.getTerm() ?: "")
        jo.put("imei", record.baseInfo?.getImei() ?: "")
        jo.put("mid", record.baseInfo?.getTimestamp() ?: 0L)
        jo.put("buvid", record.baseInfo?.getBuvid() ?: "")
        jo.put("androidid", record.baseInfo?.getAndroidId() ?: "")
        jo.put("ua", record.baseInfo?.getUserAgent() ?: "")
        jo.put("ua_sys", record.baseInfo?.getUserAgent() ?: "")
        jo.put("ua_web", "")
        jo.put("client_version", record.baseInfo?.getClientVersion() ?: "")
        jo.put("network", record.baseInfo?.getNetwork() ?: "")
        jo.put("game_id", record.baseInfo?.getGameId() ?: "")
        jo.put("lng", record.baseInfo?.getLng() ?: "")
        jo.put("lat", record.baseInfo?.getLat() ?: "")
        jo.put("lbs_ts", record.baseInfo?.getLbsTs() ?: "")
        jo.put("operator_type", record.baseInfo?.getOperatorType() ?: "")
        jo.put("ap_name", record.baseInfo?.getApName() ?: "")
        jo.put("ap_mac", record.baseInfo?.getApMac() ?: "")
        jo.put("screen_size", record.baseInfo?.getScreenSize() ?: "")
        jo.put("mobi_app", record.baseInfo?.getMobiApp() ?: "")
        jo.put("build", record.baseInfo?.build() ?: 0)
        jo.put("mac", record.baseInfo?.getMac() ?: "")
        jo.put("oaid", record.baseInfo?.getOaid() ?: "")

        // is_ad is 1 only when isAd is exactly true; a null or false value both give 0.
        jo.put("is_ad", if (record.adInfo?.isAd == true) 1 else 0)
        jo.put("ad_cb", record.adInfo?.adCb ?: "")
        jo.put("src_id", record.adInfo?.srcId ?: 0L)
        jo.put("ip", record.adInfo?.ip ?: "")
        jo.put("server_type", -1)
        jo.put("resource_id", record.adInfo?.resourceId ?: 0L)
        jo.put("request_id", record.adInfo?.requestId ?: "")
        jo.put("creative_id", record.adInfo?.creativeId ?: 0L)
        jo.put("card_index", record.adInfo?.cardIndex ?: 0L)
        jo.put("idx", record.adInfo?.adIndex ?: 0L)
        jo.put("id", record.adInfo?.id ?: 0L)
        jo.put("button_show", record.adInfo?.isButtonShow ?: false)
        jo.put("av_id", record.adInfo?.avId ?: 0L)

        // Extra keys are copied last, so one that shares a name with a fixed field overwrites it.
        // For example, extra {"ts": 5} replaces record.timestamp with 5.
        record.extraInfo?.let { extra ->
            val iterator = extra.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                jo.put(key, extra.get(key))
            }
        }
        return jo
    }
}
