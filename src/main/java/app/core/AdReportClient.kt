/*
 * Sends third-party ad reports as plain GET requests. upload reads a url from the record's
 * extraInfo and fills its macros from the ad info, touch and size values, base info and timestamp.
 * It then builds the request with a User-Agent header and hands it to the inherited commit, whose
 * callbacks log a success or failure event carrying the ad's adCb and the final url.
 */
package app.core

import com.bilibili.cm.CmServices
import com.bilibili.cm.MacroReplacer
import com.bilibili.cm.bean.MotionParams
import com.bilibili.cm.protocol.BcmExtraInfo
import okhttp3.OkHttpClient
import okhttp3.Request

class AdReportClient(
    client: OkHttpClient,
    config: UploadConfig,
    basicInfoProvider: BcmExtraInfo,
) : BaseCmReporter(client, config, basicInfoProvider) {

    override fun defaultHeaders(): MutableMap<String, String> {
        // A null user agent becomes an empty header value; the header itself is still sent.
        return mutableMapOf("User-Agent" to (basicInfoProvider.userAgent ?: ""))
    }

    override fun hasJsonCode(): Boolean = false

    private fun buildRequest(url: String): Request? {
        return try {
            val request = Request.Builder().url(url).get()
            defaultHeaders().forEach {
                request.addHeader(it.key, it.value)
            }
            request.build()
        } catch (e: Throwable) {
            reportUrl(url, -6)
            null
        }
    }

    override fun upload(record: ReportPayload): Boolean {
        val url = record.extraInfo?.optString("url")
        if (url.isNullOrBlank()) {
            return false
        }
        // Touch and size values missing from extraInfo are passed as -999, and a null result from
        // the replacer ends the upload with false.
        val revisedUrl = MacroReplacer.instance.replaceMacros(
            url,
            record.adInfo,
            MotionParams(
                record.extraInfo?.optInt("__width__", -999),
                record.extraInfo?.optInt("__height__", -999),
                record.extraInfo?.optInt("__downx__", -999),
                record.extraInfo?.optInt("__downy__", -999),
                record.extraInfo?.optInt("__upx__", -999),
                record.extraInfo?.optInt("__upy__", -999)
            ),
            record.baseInfo,
            record.timestamp
        ) ?: return false
        ConfigHolder.getConfig().log("三方上报宏替换后的url:$revisedUrl")
        val request = buildRequest(revisedUrl) ?: return false
        return commit(
            request,
            success = {
                AdLogger.logEvent()
                CmServices.tertiary.event(
                    "mma_submit_success",
                    record.adInfo?.adCb ?: "",
                    revisedUrl
                )
            },
            error = { _, _ ->
                CmServices.tertiary.event(
                    "mma_submit_failed",
                    record.adInfo?.adCb ?: "",
                    revisedUrl
                )
            }
        )
    }
}
