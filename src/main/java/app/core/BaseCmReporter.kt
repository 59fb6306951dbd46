/*
 * An abstract uploader base that sends prepared OkHttp requests synchronously and reduces each
 * outcome to a Boolean. commit treats a successful HTTP response as success when hasJsonCode is
 * false, and otherwise only when the JSON body's "code" is 0. Every other outcome passes the URL
 * and a status code to the error callback, which by default forwards them to reportUrl. Thrown
 * exceptions are turned into the negative codes held in the companion object.
 */
package app.core

import com.bilibili.cm.protocol.BcmExtraInfo
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

abstract class BaseCmReporter(
    private val client: OkHttpClient,
    protected val config: UploadConfig,
    protected val basicInfoProvider: BcmExtraInfo
) : RecordUploader {
    protected val cmClient by lazy { CmManager.globalConfig }
    /**
     * This base version always returns false.
     */
    override fun saveRecords(records: List<ReportPayload>): Boolean {
        return false
    }

    protected open fun hasJsonCode() = true
    /**
     * A null userAgent from the provider becomes an empty User-Agent value.
     */
    protected open fun defaultHeaders(): Map<String, String> = mutableMapOf<String, String>().apply {
        this["Content-Type"] = "application/json"
        this["User-Agent"] = basicInfoProvider.userAgent ?: ""
    }

    protected fun reportUrl(url: String, statusCode: Int) {
        ConfigHolder.getConfig().report(url, statusCode)
    }

    protected fun commit(request: Request, success: (() -> Unit)? = {},
                         error: ((url: String, statusCode: Int) -> Unit)?
                         = { url, statusCode -> reportUrl(url, statusCode) }): Boolean {
        val url = request.url().toString()
        return kotlin.runCatching {
            client.newCall(request).execute().use {
                if (it.isSuccessful) {
                    if (!hasJsonCode()) {
                        success?.invoke(); true
                    } else {
                        // a missing body counts as code -1
                        val code = it.body()?.string()?.let { body -> JSONObject(body).optInt("code") } ?: -1
                        // The body is read once. For example, {"code":0} succeeds and {"code":7}
                        // calls error(url, 7); a body without "code" yields 0 through optInt and
                        // so counts as success.
                        if (code == 0) {
                            success?.invoke(); true
                        } else {
                            error?.invoke(url, code); false
                        }
                    }
                } else {
                    // Non-2xx responses pass the HTTP status, for example 500, instead of a JSON
                    // code.
                    error?.invoke(url, it.code()); false
                }
            }
        }.onFailure {
            // ConnectException and SocketTimeoutException are IOException subclasses, so they must
            // be matched before IOException or they would be reported as -2.
            error?.invoke(url, when (it) {
                is ConnectException -> CONNECT_EXCEPTION
                is JSONException -> JSON_EXCEPTION
                is SocketTimeoutException -> TIMEOUT_EXCEPTION
                is IOException -> IO_EXCEPTION
                else -> UNKNOWN_EXCEPTION
            })
        }.getOrElse { false }
    }

    companion object {
        private const val IO_EXCEPTION = -2
        private const val TIMEOUT_EXCEPTION = -3
        private const val JSON_EXCEPTION = -4
        private const val CONNECT_EXCEPTION = -5
        private const val UNKNOWN_EXCEPTION = -999
    }
}
