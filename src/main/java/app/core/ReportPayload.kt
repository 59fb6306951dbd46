/*
 * Holds one report record and converts it to and from JSON. toJson flattens the timestamp, the
 * retry count and the two source objects into "base_info" and "ad_info" objects with fixed keys.
 * fromJson reads that same layout back by wrapping each nested object in BaseInfoJson or
 * AdInfoJson, whose getters look up their key on every call. The keys written here must match the
 * keys those getters read, or a round trip loses data.
 */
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
     * Builds a new JSONObject on every call. A null baseInfo yields empty strings and a build of
     * 0. A null adInfo yields empty strings, zeros and an is_ad of 0.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("ts", timestamp)
        json.put("retry_count", retryCount)

        val baseJson = JSONObject()
        // The os value is fixed at 0 for every payload.
        baseJson.put("os", 0)
        baseJson.put("term", baseInfo?.term ?: "")
        baseJson.put("imei", baseInfo?.imei ?: "")
        // When baseInfo is null this value is null, and org.json's put removes the key, so "mid"
        // is left out rather than given a default.
        baseJson.put("mid", baseInfo?.timestamp)
        baseJson.put("buvid", baseInfo?.buvid ?: "")
        baseJson.put("androidid", baseInfo?.androidId ?: "")
        baseJson.put("ua", baseInfo?.userAgent ?: "")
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
        // The flag is written as a number: true gives 1, while false or a null adInfo gives 0.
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
        // No default is given here, so with a null adInfo the null value makes org.json drop
        // "button_show".
        adJson.put("button_show", adInfo?.isButtonShow)
        adJson.put("av_id", adInfo?.avId ?: 0L)
        json.put("ad_info", adJson)

        // A null extraInfo likewise leaves "extra_info" out. Otherwise the same JSONObject
        // instance is nested, so later changes to it show in the result.
        json.put("extra_info", extraInfo)
        return json
    }

    companion object {
        /**
         * Missing keys fall back to org.json defaults. For example, parsing {} gives a timestamp
         * of "" and a retryCount of 0, not the -1 that a new payload starts with.
         */
        fun fromJson(jsonObject: JSONObject): ReportPayload {
            val payload = ReportPayload()
            payload.timestamp = jsonObject.optString("ts")
            payload.retryCount = jsonObject.optInt("retry_count")

            val baseJsonObject = jsonObject.optJSONObject("base_info")
            // optJSONObject returns null when the key is absent or not an object, yet the wrapper
            // is still created. So baseInfo and adInfo are never null after fromJson, and a later
            // toJson writes full default blocks, with "mid" as 0.
            payload.baseInfo = BaseInfoJson(baseJsonObject)

            val adJsonObject = jsonObject.optJSONObject("ad_info")
            payload.adInfo = AdInfoJson(adJsonObject)

            payload.extraInfo = jsonObject.optJSONObject("extra_info")

            return payload
        }

        /**
         * Adapts a nested "base_info" object to BcmExtraInfo. Each getter falls back to "" or 0
         * when the object is null, and optString also gives "" for a missing key.
         */
        class BaseInfoJson(private val jsonObject: JSONObject?) : BcmExtraInfo {
            override fun build(): Int = jsonObject?.optInt("build") ?: 0
            override fun getMobiApp(): String =
                jsonObject?.optString("mobi_app") ?: ""
            override fun getMac(): String =
                jsonObject?.optString("mac") ?: ""
            override fun getAndroidId(): String =
                jsonObject?.optString("androidid") ?: ""
            override fun getLng(): String =
                jsonObject?.optString("lng") ?: ""
            override fun getApMac(): String =
                jsonObject?.optString("ap_mac") ?: ""
            override fun getNetwork(): String =
                jsonObject?.optString("network") ?: ""
            override fun getLat(): String =
                jsonObject?.optString("lat") ?: ""
            override fun getScreenSize(): String =
                jsonObject?.optString("screen_size") ?: ""
            override fun getTerm(): String =
                jsonObject?.optString("term") ?: ""
            override fun getModel(): String =
                jsonObject?.optString("model") ?: ""
            override fun getImei(): String =
                jsonObject?.optString("imei") ?: ""
            override fun getClientVersion(): String =
                jsonObject?.optString("client_version") ?: ""
            override fun getApName(): String =
                jsonObject?.optString("ap_name") ?: ""
            override fun getBuvid(): String =
                jsonObject?.optString("buvid") ?: ""
            override fun getLbsTs(): String =
                jsonObject?.optString("lbs_ts") ?: ""
            override fun getOaid(): String =
                jsonObject?.optString("oaid") ?: ""
            override fun getOperatorType(): String =
                jsonObject?.optString("operator_type") ?: ""
            override fun getUserAgent(): String =
                jsonObject?.optString("ua") ?: ""
            override fun getGameId(): String =
                jsonObject?.optString("game_id") ?: ""
            /**
             * Reads the "mid" key, which toJson fills from getTimestamp, so the two stay paired.
             */
            override fun getTimestamp(): Long =
                jsonObject?.optLong("mid") ?: 0L
        }

        /**
         * Overrides the getters of ReportInfoAdapter so they read from a nested "ad_info" object.
         * Long getters fall back to 0L and String getters to "" when the object or key is missing.
         */
        class AdInfoJson(private val jsonObject: JSONObject?) : ReportInfoAdapter() {
            override fun getAdCb(): String =
                jsonObject?.optString("ad_cb") ?: ""
            override fun getAdIndex(): Long =
                jsonObject?.optLong("idx") ?: 0L
            override fun getAvId(): Long =
                jsonObject?.optLong("av_id") ?: 0L
            override fun getCardIndex(): Long =
                jsonObject?.optLong("card_index") ?: 0L
            override fun getCreativeId(): Long =
                jsonObject?.optLong("creative_id") ?: 0L
            override fun getId(): Long =
                jsonObject?.optLong("id") ?: 0L
            override fun getIp(): String =
                jsonObject?.optString("ip") ?: ""
            /**
             * Only a stored value of 1 counts as true. A 0, a missing key or a null object gives
             * false.
             */
            override fun getIsAd(): Boolean =
                jsonObject?.optInt("is_ad") == 1
            /**
             * The explicit false default makes a missing "button_show" key, as toJson produces for
             * a null adInfo, read as false.
             */
            override fun getIsButtonShow(): Boolean =
                jsonObject?.optBoolean("button_show", false) ?: false
            override fun getRequestId(): String =
                jsonObject?.optString("request_id") ?: ""
            override fun getResourceId(): Long =
                jsonObject?.optLong("resource_id") ?: 0L
            override fun getServerType(): Long =
                jsonObject?.optLong("server_type") ?: 0L
            override fun getShopId(): Long =
                jsonObject?.optLong("shop_id") ?: 0L
            override fun getSrcId(): Long =
                jsonObject?.optLong("src_id") ?: 0L
            override fun getTrackId(): String =
                jsonObject?.optString("track_id") ?: ""
            override fun getUpMid(): Long =
                jsonObject?.optLong("up_mid") ?: 0L
        }
    }
}
