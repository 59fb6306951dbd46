/*
 * Sends a url and its response code as a JSON POST to config.uploadUrl(), using OkHttpClient's
 * blocking execute on the calling thread. report is the only public entry point and hands straight
 * to postReport. postReport builds the body, adds the headers from buildHeaders, and closes the
 * response without reading it. Every Throwable is swallowed, so callers get no sign of failure.
 */
package app.core

import com.bilibili.cm.protocol.BcmExtraInfo
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 上报器
 *
 */
class ReportUploaderImpl(
    private val client: OkHttpClient,
    private val config: UploadConfig, // 上报配置
    private val basicInfoProvider: BcmExtraInfo // 基本参数提供者
) : ConfigData {

    /**
     * 上报 url 及其响应码
     */
    private fun postReport(url: String, code: Int) {
        val jsonParams = JSONObject()
        jsonParams.put("url", url)
        // The code is sent as a string, so 404 becomes "404".
        jsonParams.put("code", code.toString())
        try {
            val requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonParams.toString()) // post 参数
            val reportRequest = Request.Builder().url(config.uploadUrl()).post(requestBody)
            // 请求头
            val basicInfoParams = buildHeaders()
            for (infoItem in basicInfoParams.entries) {
                reportRequest.addHeader(infoItem.key, infoItem.value)
            }
            val request = reportRequest.build()
            client.newCall(request).execute().close()
        } catch (ignore: Throwable) {
        }
    }

    private fun buildHeaders(): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        headers["Content-Type"] = "application/json"
        // A null user agent is sent as an empty header value.
        headers["User-Agent"] = basicInfoProvider.userAgent ?: ""
        return headers
    }

    override fun report(url: String, code: Int) {
        postReport(url, code)
    }
}
