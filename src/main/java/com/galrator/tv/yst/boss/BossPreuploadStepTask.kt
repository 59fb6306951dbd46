/*
 * First step of the upload chain, step number 1. It sends a GET to the fixed playerlab upload
 * endpoint with only account and device parameters, because no key exists yet. It then reads
 * data.key and data.url from the reply and writes them into the shared UploadTaskInfo. The upload
 * and callback steps built on the same task info depend on those values.
 */
package com.galrator.tv.yst.boss

import android.content.Context
import androidx.collection.ArrayMap
import app.core.AbstractUploadStep
import com.common.bili.upload.UploadTaskInfo
import app.core.BossRuntime
import app.core.UrlUtils
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.okhttp.RequestParams
import com.galrator.tv.yst.support.TvUtils
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import tv.danmaku.android.log.BLog

class BossPreuploadStepTask(context: Context, taskInfo: UploadTaskInfo) :
    AbstractUploadStep(context, 1, taskInfo) {

    /**
     * This shares its path prefix with the callback endpoint and differs only in the last segment.
     */
    private fun getUploadUrl(): String {
        return "https://api.bilibili.com/x/tv/boss_storage/playerlab/upload"
    }

    /**
     * This matches the callback step's parameter set, and every nullable value is replaced by an
     * empty string.
     */
    private fun addCommonParams(context: Context, params: MutableMap<String, String>) {
        params.put("access_key", BiliAccount.get(context).accessKey ?: "")
        params.put("appkey", BiliConfig.getAppKey() ?: "")
        params.put("mid", BiliAccount.get(context).mid().toString() + "")
        params.put("profile", task.getProfile())
        params.put("build", UrlUtils.getBuild(context) ?: "")
        params.put("mobi_app", BiliConfig.getMobiApp() ?: "")
        params.put("buvid", TvUtils.getBuvid())
        params.put("platform", "android")
        params.put("channel", BiliConfig.getChannel() ?: "")
    }

    /**
     * The url argument is ignored. No "key" parameter is sent, because the key is what this
     * request returns.
     */
    override fun createCall(url: String?): Call? {
        val client: OkHttpClient = BossRuntime.getInstance(context).getHttpClient()
        val builder: Request.Builder = Request.Builder().tag(RequestParams.create())
        val params: MutableMap<String, String> = ArrayMap()
        addCommonParams(context, params)
        builder.url(UrlUtils.buildUrl(getUploadUrl(), params))
        return client.newCall(builder.build())
    }

    /**
     * Checks run in order: body, code, data, key, url. Any failure returns false before task
     * is touched, so key and url are stored together or not at all.
     */
    override fun handleResponse(response: String?): Boolean {
        BLog.i("BossPreuploadStepTask", "parseResponse(), response: $response")
        if (response == null || response.isEmpty()) {
            BLog.e("BossPreuploadStepTask", "parseResponse(), error: empty response")
            return false
        }
        val json: JSONObject = JSONObject(response)
        // A missing code defaults to -1 and is rejected like any other nonzero code.
        val code: Int = json.optInt("code", -1)
        if (code != 0) {
            BLog.e("BossPreuploadStepTask", "parseResponse(), request failed, code: $code")
            return false
        }
        val data: JSONObject? = json.optJSONObject("data")
        if (data == null) {
            BLog.e("BossPreuploadStepTask", "parseResponse(), error: empty data")
            return false
        }
        // With the "" fallback, a missing key yields an empty string, and the isEmpty check below
        // catches it.
        val key: String? = data.optString("key", "")
        if (key == null || key.isEmpty()) {
            BLog.e("BossPreuploadStepTask", "parseResponse(), error: empty key")
            return false
        }
        // The same fallback applies to url: {"code":0,"data":{"key":"k"}} ends here with "empty
        // url".
        val url: String? = data.optString("url", "")
        if (url == null || url.isEmpty()) {
            BLog.e("BossPreuploadStepTask", "parseResponse(), error: empty url")
            return false
        }
        // Hand the upload key and target URL on to the following steps
        task.setKey(key)
        task.addUploadUrl(url)
        // Only once both key and url are stored: the chain has no step 2, so the step advanced after
        // this one is the upload (3).
        task.setCurrentStep(2)
        // True is reached only after key, url and step are all written to the task.
        return true
    }

    companion object
}
