/*
 * Final step of the upload chain. It sends a GET to the fixed playerlab callback endpoint with the
 * key that the preupload step stored on the shared task, plus account and device parameters. It
 * passes 4 to the base class as its step number. It succeeds only when the JSON reply carries code
 * 0.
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

class BossCallbackStepTask(context: Context, taskInfo: UploadTaskInfo) :
    AbstractUploadStep(context, 4, taskInfo) {

    /**
     * Nullable config and account values fall back to empty strings, so the map never holds a null
     * value. This is the same parameter set the preupload step sends.
     */
    private fun addCommonParams(context: Context, params: MutableMap<String, String>) {
        params.put(
            "access_key", BiliAccount.get(context).getAccessKey() ?: ""
        )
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
     * The url argument is only logged, because the endpoint is fixed here. "key" is put first, and
     * addCommonParams never writes "key", so it is not overwritten.
     */
    override fun createCall(url: String?): Call? {
        BLog.i("BossCallbackStepTask", "newStepCall(): url= $url")
        val client: OkHttpClient = BossRuntime.getInstance(context).getHttpClient()
        val builder: Request.Builder = Request.Builder().tag(RequestParams.create())
        val params: MutableMap<String, String> = ArrayMap<String, String>()
        params.put("key", task.getKey())
        addCommonParams(context, params)
        builder.url(
            UrlUtils.buildUrl(
                "https://api.bilibili.com/x/tv/boss_storage/playerlab/callback", params
            )
        )
        return client.newCall(builder.build())
    }

    /**
     * A null or empty body fails. A body that is not a JSON object makes the JSONObject
     * constructor throw JSONException, which this method does not catch. For example, {"code":0}
     * returns true, while {"message":"x"} reads code -1 and logs it.
     */
    override fun handleResponse(response: String?): Boolean {
        var code: Int
        BLog.i("BossCallbackStepTask", "parseResponse(): response= $response")
        return if (response == null || response.isEmpty()) {
            BLog.e("BossCallbackStepTask", "parseResponse(), error: empty response")
            false
        } else if (JSONObject(response).optInt("code", -1).also { code = it } == 0) {
            true
        } else {
            BLog.e("BossCallbackStepTask", "parseResponse(), error: code= $code")
            false
        }
    }

    companion object
}
