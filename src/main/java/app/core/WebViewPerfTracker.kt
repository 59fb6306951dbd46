/*
 * Collects timing and error data for a WebView page load in one process-wide instance and sends it
 * as a single tracker event. Callers fill fields through the setters, then call report,
 * reportWithError or reportWithParams. Each report checks isReportable under the instance lock and
 * builds an ordered map of the fields with nulls turned into empty strings. It then sends that map
 * through Neurons and clears everything with reset. A report that finds the data incomplete leaves
 * the fields as they are for a later call.
 */
package app.core

import android.webkit.WebViewClient
import com.bilibili.lib.neuron.api.Neurons

/**
 * WebView打点
 */
class WebViewPerfTracker private constructor() {

    companion object {
        fun getInstance(): WebViewPerfTracker {
            return SingletonHolder.getInstance()
        }
    }

    /**
     * Lazy holder: the tracker is created on first access to this object, which JVM class
     * initialisation makes happen once.
     */
    private object SingletonHolder {
        private val tracker = WebViewPerfTracker()
        fun getInstance(): WebViewPerfTracker {
            return tracker
        }
    }

    /**
     * Set only after a send inside a report call and cleared again in the same locked block, so
     * between calls it is always false.
     */
    private var reported = false
    private var originUrl = ""
    private var isRedirect = false
    private var errorType: String? = null
    private var webviewType = 0
    private var containerInitStart = 0L
    private var containerInitEnd = 0L
    private var webviewInitStart = 0L
    private var webviewInitEnd = 0L
    private var loadStart = 0L
    private var loadEnd = 0L
    private var extra: String? = null
    private var logicStart = 0L
    private var logicEnd = 0L
    private var offlineFlag = 0

    /**
     * With no error recorded, a report needs both a URL and a load start time, so a page that
     * never started loading is held back. With an error, the URL alone is enough. Example:
     * originUrl set, loadStart 0 and errorType "error_io" is reportable.
     */
    private fun isReportable() = if (errorType.isNullOrBlank()) {
        //errorType为空时的上报条件
        !originUrl.isNullOrBlank() && loadStart != 0L
    } else {
        //errorType不为空时的上报条件
        !originUrl.isNullOrBlank()
    }

    fun getOriginUrl(): String {
        return originUrl;
    }

    fun report() {
        reportWithError(null)
    }

    fun reportWithError(errorCode: String?) {
        synchronized(this) {
            if (isReportable()) {
                val map: MutableMap<String, String?> = LinkedHashMap()
                map["origin_url"] = originUrl
                map["is_redirect"] = isRedirect.toString()
                // A non-blank errorCode overrides the stored type. Otherwise the template turns a
                // null errorType into the text "null", so report() with no error sends "null".
                map["error_type"] = if (errorCode.isNullOrBlank()) "$errorType" else errorCode
                map["webview_type"] = webviewType.toString()
                map["container_init_start"] = containerInitStart.toString()
                map["container_init_end"] = containerInitEnd.toString()
                map["webview_init_start"] = webviewInitStart.toString()
                map["webview_init_end"] = webviewInitEnd.toString()
                map["load_start"] = loadStart.toString()
                map["load_end"] = loadEnd.toString()
                map["logic_start"] = logicStart.toString()
                map["logic_end"] = logicEnd.toString()
                map["extra"] = extra
                map["is_offline"] = offlineFlag.toString()
                map["close_time"] = System.currentTimeMillis().toString()
                // Nullable values such as extra become empty strings, so the sent map holds no
                // nulls.
                Neurons.reportH5Tracker(false, "public.webview.bhperformance.track", map.mapValues { it.value ?: "" })
                reported = true
            }
            // reported is set back to false after the reset, so a later call that sends nothing
            // keeps the fields.
            if (reported) {
                reset()
                reported = false
            }
        }
    }

    /**
     * Unlike reportWithError, errorCode here picks the event id rather than the error_type field.
     * paramMap is merged last, so its keys replace same-named fields, and no close_time is added.
     */
    fun reportWithParams(errorCode: String?, paramMap: Map<String, String>) {
        synchronized(this) {
            if (isReportable()) {
                val map: MutableMap<String, String?> = LinkedHashMap()
                map["origin_url"] = originUrl
                map["is_redirect"] = isRedirect.toString()
                // toString on a null errorType also yields "null".
                map["error_type"] = errorType.toString()
                map["webview_type"] = webviewType.toString()
                map["container_init_start"] = containerInitStart.toString()
                map["container_init_end"] = containerInitEnd.toString()
                map["webview_init_start"] = webviewInitStart.toString()
                map["webview_init_end"] = webviewInitEnd.toString()
                map["load_start"] = loadStart.toString()
                map["load_end"] = loadEnd.toString()
                map["logic_start"] = logicStart.toString()
                map["logic_end"] = logicEnd.toString()
                map["extra"] = extra
                map["is_offline"] = offlineFlag.toString()
                map.putAll(paramMap)
                val eventId = if (errorCode.isNullOrBlank()) "public.webview.bhperformance.track" else errorCode
                Neurons.reportH5Tracker(false, eventId, map.mapValues { it.value ?: "" })
                reported = true
            }
            if (reported) {
                reset()
                reported = false
            }
        }
    }

    /**
     * Restores every data field to its initial value; it leaves reported alone, which the report
     * methods manage.
     */
    fun reset() {
        originUrl = ""
        isRedirect = false
        errorType = null
        webviewType = 0
        containerInitStart = 0L
        containerInitEnd = 0L
        webviewInitStart = 0L
        webviewInitEnd = 0L
        loadStart = 0L
        loadEnd = 0L
        extra = null
        logicStart = 0L
        logicEnd = 0L
        offlineFlag = 0
    }

    /**
     * Description: WebViewClient.onReceivedError() 回调到的errorCode对应的errorType
     * @param errorCode WebViewClient 的错误码
     */
    fun setErrorFromCode(errorCode: Int?) {
        // Codes not listed, and a null argument, clear any earlier error type rather than keeping
        // it.
        val errorType = when (errorCode) {
            WebViewClient.ERROR_UNKNOWN -> "error_unknown"
            WebViewClient.ERROR_HOST_LOOKUP -> "error_host_lookup"
            WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME -> "error_unsupported_auth_scheme"
            WebViewClient.ERROR_AUTHENTICATION -> "error_authentication"
            WebViewClient.ERROR_PROXY_AUTHENTICATION -> "error_proxy_authentication"
            WebViewClient.ERROR_CONNECT -> "error_connect"
            WebViewClient.ERROR_IO -> "error_io"
            WebViewClient.ERROR_TIMEOUT -> "error_timeout"
            WebViewClient.ERROR_REDIRECT_LOOP -> "error_redirect_loop"
            WebViewClient.ERROR_UNSUPPORTED_SCHEME -> "error_unsupported_scheme"
            WebViewClient.ERROR_FAILED_SSL_HANDSHAKE -> "error_failed_ssl_handshake"
            WebViewClient.ERROR_BAD_URL -> "error_bad_url"
            WebViewClient.ERROR_FILE -> "error_file"
            WebViewClient.ERROR_FILE_NOT_FOUND -> "error_file_not_found"
            WebViewClient.ERROR_TOO_MANY_REQUESTS -> "error_too_many_requests"
            WebViewClient.ERROR_UNSAFE_RESOURCE -> "error_unsafe_resource"
            else -> null // 其他错误码返回null
        }

        this.errorType = errorType
    }

    fun setErrorType(errorType: String?) {
        this.errorType = errorType
    }

    fun setLoadEnd(loadEnd: Long) {
        this.loadEnd = loadEnd
    }

    fun setLoadStart(loadStart: Long) {
        this.loadStart = loadStart
    }

    /**
     * A blank URL here keeps isReportable false, so reports send nothing until a real URL is set.
     */
    fun setOriginUrl(originUrl: String) {
        this.originUrl = originUrl
    }

    fun setRedirect(redirect: Boolean) {
        isRedirect = redirect
    }
}
