package app.core

import com.bilibili.cm.protocol.BcmExtraInfo
import com.bilibili.cm.report.IReportInfo
import com.bilibili.cm.report.ReportInfoAdapter
import org.json.JSONObject

class ReportPayload {
    /**
     * 时间戳
     */
    var timestamp: String = System.currentTimeMillis().toString()
    /**
     * 重试次数
     */
    var retryCount: Int = -1
    /**
     * 基本数据对象
     */
    var baseInfo: BcmExtraInfo? = null
    /**
     * 广告数据对象
     */
    var adInfo: IReportInfo? = null
    /**
     * 额外数据对象
     */
    var extraInfo: JSONObject? = null

    /**
     * Missing base and ad fields are written as "" or 0, so the output keeps a fixed key set,
     * except for the keys noted below.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("ts", timestamp)
        json.put("retry_count", retryCount)

        val baseJson = JSONObject()
        // This is a constant that fromJson never reads back.
        baseJson.put("os", 0)
        baseJson.put("term", baseInfo?.term ?: "")
        baseJson.put("imei", baseInfo?.imei ?: "")
        // The "mid" key holds baseInfo.timestamp, and BaseInfoJson reads "mid" back into
        // timestamp, so both sides must change together. With no baseInfo the value is null, and
        // org.json drops the key instead of storing it, so a reread gives 0.
        baseJson.put("mid", baseInfo?.timestamp)
        baseJson.put("buvid", baseInfo?.buvid ?: "")
        baseJson.put("androidid", baseInfo?.androidId ?: "")
        baseJson.put("ua", baseInfo?.ua ?: "")
        baseJson.put("client_version", baseInfo?.clientVersion ?: "")
        baseJson.put("network", baseInfo?.network ?: "")
        baseJson.put("game_id", baseInfo?.gameId ?: "")
        baseJson.put("lng", baseInfo?.lng ?: "")
        baseJson.put("lat", baseInfo?.lat ?: "")
        baseJson.put("lbs_ts", baseInfo?.lbsTs ?: "")
        baseJson.put("operator_type", baseInfo?.operatorType ?: "")
        baseJson.put("ap_name", baseInfo?.apName ?: "")
        baseJson.put("ap_mac", baseInfo?.apMac ?: "")
        baseJson.put("screen_size", baseInfo?.screenSize ?: "")
        baseJson.put("mobi_app", baseInfo?.mobiApp ?: "")
        baseJson.put("build", baseInfo?.build() ?: 0)
        baseJson.put("mac", baseInfo?.mac ?: "")
        baseJson.put("oaid", baseInfo?.oaid ?: "")
        baseJson.put("model", baseInfo?.model ?: "")
        json.put("base_info", baseJson)

        val adJson = JSONObject()
        // Booleans are encoded as 1 or 0 here, and AdInfoJson.isAd treats only 1 as true.
        adJson.put("is_ad", if (adInfo?.isAd == true) 1 else 0)
        adJson.put("ad_cb", adInfo?.adCb ?: "")
        adJson.put("src_id", adInfo?.srcId ?: 0L)
        adJson.put("ip", adInfo?.ip ?: "")
        adJson.put("server_type", adInfo?.serverType ?: 0L)
        adJson.put("resource_id", adInfo?.resourceId ?: 0L)
        adJson.put("request_id", adInfo?.requestId ?: "")
        adJson.put("creative_id", adInfo?.creativeId ?: 0L)
        adJson.put("track_id", adInfo?.trackId ?: "")
        adJson.put("shop_id", adInfo?.shopId ?: 0L)
        adJson.put("up_mid", adInfo?.upMid ?: 0L)
        adJson.put("card_index", adInfo?.cardIndex ?: 0L)
        adJson.put("idx", adInfo?.adIndex ?: 0L)
        adJson.put("id", adInfo?.id ?: 0L)
        // With no adInfo this puts null, which removes "button_show". BaseInfoJson's counterpart,
        // AdInfoJson.isButtonShow, then falls back to false.
        adJson.put("button_show", adInfo?.isButtonShow)
        adJson.put("av_id", adInfo?.avId ?: 0L)
        json.put("ad_info", adJson)

        // A null extraInfo leaves "extra_info" out, and fromJson then restores null.
        json.put("extra_info", extraInfo)
        return json
    }

    companion object {
        fun fromJson(jsonObject: JSONObject): ReportPayload {
            val payload = ReportPayload()
            // A missing "ts" yields "" and a missing "retry_count" yields 0, not the current time
            // or -1 that a fresh payload starts with.
            payload.timestamp = jsonObject.optString("ts")
            payload.retryCount = jsonObject.optInt("retry_count")

            val baseJsonObject = jsonObject.optJSONObject("base_info")
            // The wrapper is built even when "base_info" is absent, so baseInfo is never null
            // after fromJson. Every getter then returns "" or 0.
            payload.baseInfo = BaseInfoJson(baseJsonObject)

            val adJsonObject = jsonObject.optJSONObject("ad_info")
            payload.adInfo = AdInfoJson(adJsonObject)

            payload.extraInfo = jsonObject.optJSONObject("extra_info")

            return payload
        }

        /**
         * This is a live view over the JSONObject, not a copy: each getter reads the key on every
         * call. Key names must stay identical to those toJson writes.
         */
        class BaseInfoJson(private val jsonObject: JSONObject?) : BcmExtraInfo {
            override fun build(): Int = jsonObject?.optInt("build") ?: 0
            override val mobiApp: String
                get() = jsonObject?.optString("mobi_app") ?: ""
            override val mac: String
                get() = jsonObject?.optString("mac") ?: ""
            override val androidId: String
                get() = jsonObject?.optString("androidid") ?: ""
            override val lng: String
                get() = jsonObject?.optString("lng") ?: ""
            override val apMac: String
                get() = jsonObject?.optString("ap_mac") ?: ""
            override val network: String
                get() = jsonObject?.optString("network") ?: ""
            override val lat: String
                get() = jsonObject?.optString("lat") ?: ""
            override val screenSize: String
                get() = jsonObject?.optString("screen_size") ?: ""
            override val term: String
                get() = jsonObject?.optString("term") ?: ""
            override val model: String
                get() = jsonObject?.optString("model") ?: ""
            override val imei: String
                get() = jsonObject?.optString("imei") ?: ""
            override val clientVersion: String
                get() = jsonObject?.optString("client_version") ?: ""
            override val apName: String
                get() = jsonObject?.optString("ap_name") ?: ""
            override val buvid: String
                get() = jsonObject?.optString("buvid") ?: ""
            override val lbsTs: String
                get() = jsonObject?.optString("lbs_ts") ?: ""
            override val oaid: String
                get() = jsonObject?.optString("oaid") ?: ""
            override val operatorType: String
                get() = jsonObject?.optString("operator_type") ?: ""
            override val ua: String
                get() = jsonObject?.optString("ua") ?: ""
            override val gameId: String
                get() = jsonObject?.optString("game_id") ?: ""
            override val timestamp: Long
                get() = jsonObject?.optLong("mid") ?: 0L
        }

        /**
         * This mirrors the ad_info keys written by toJson, including "idx" for adIndex. A null
         * object makes every field default.
         */
        class AdInfoJson(private val jsonObject: JSONObject?) : ReportInfoAdapter() {
            override val adCb: String
                get() = jsonObject?.optString("ad_cb") ?: ""
            override val adIndex: Long
                get() = jsonObject?.optLong("idx") ?: 0L
            override val avId: Long
                get() = jsonObject?.optLong("av_id") ?: 0L
            override val cardIndex: Long
                get() = jsonObject?.optLong("card_index") ?: 0L
            override val creativeId: Long
                get() = jsonObject?.optLong("creative_id") ?: 0L
            override val id: Long
                get() = jsonObject?.optLong("id") ?: 0L
            override val ip: String
                get() = jsonObject?.optString("ip") ?: ""
            override val isAd: Boolean
                get() = jsonObject?.optInt("is_ad") == 1
            override val isButtonShow: Boolean
                get() = jsonObject?.optBoolean("button_show", false) ?: false
            override val requestId: String
                get() = jsonObject?.optString("request_id") ?: ""
            override val resourceId: Long
                get() = jsonObject?.optLong("resource_id") ?: 0L
            override val serverType: Long
                get() = jsonObject?.optLong("server_type") ?: 0L
            override val shopId: Long
                get() = jsonObject?.optLong("shop_id") ?: 0L
            override val srcId: Long
                get() = jsonObject?.optLong("src_id") ?: 0L
            override val trackId: String
                get() = jsonObject?.optString("track_id") ?: ""
            override val upMid: Long
                get() = jsonObject?.optLong("up_mid") ?: 0L
        }
    }
}
