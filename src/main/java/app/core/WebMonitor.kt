/*
 * Reports web view open and error events and injects a load-report script into web views. All of
 * this is gated by a remote flag combined with the local isEnabled switch. trackOpen and
 * trackError build a string map and send it through ConfigProvider.service.report. inject opens
 * the script from a downloaded resource file, or from app assets when no file is returned, then
 * reads it on a background thread and evaluates it on the UI thread. The class is a singleton
 * reached through instance and held in a private holder object.
 */
package app.core

import android.os.Build
import android.text.TextUtils
import android.util.Log
import bolts.Continuation
import bolts.Task
import com.bilibili.app.comm.bh.BHWebView
import com.bilibili.commons.io.IOUtils
import com.bilibili.lib.foundation.Foundation
import com.tencent.smtt.sdk.WebView
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Callable

class WebMonitor private constructor() {

    companion object {

        /**
         * Works together with the remote flag, and both must be true for any tracking or injection
         * to happen.
         */
        private var isEnabled : Boolean = true

        /**
         * Check whether monitoring is available
         * @return [Boolean]
         */
        private val isMonitoringEnabled: Boolean
            get() = isFeatureEnabled() && isEnabled

        /**
         * Get instance
         * @return [WebMonitor]
         */
        @JvmStatic
        val instance: WebMonitor
            get() = SingletonHolder.instance

        /**
         * Whether monitoring feature flag is on
         * @return [Boolean]
         */
        private fun isFeatureEnabled(): Boolean {
            // Reads the flag with false as the default, and the !! throws if the config call still
            // yields null.
            return ConfigProvider.getConfig().invoke("ff_webview_monitor_enable", false)!!
        }

        /**
         * Track webview error
         * @param url
         * @param type webcore type
         * @param category
         * @param code
         * @param message
         */
        fun trackError(
            url: String,
            type: String,
            category: String,
            code: String,
            message: String
        ) {
            // Returns before building the map when monitoring is off, so no report is sent.
            if (!isMonitoringEnabled) {
                return
            }
            val reportMap = HashMap<String, String>()
            reportMap["event"] = "webview_error"
            reportMap["type"] = type
            reportMap["url"] = url
            reportMap["category"] = category
            reportMap["error_code"] = code
            reportMap["message"] = message
            ConfigProvider.service.report("public.webview.bhperformance.track", reportMap)
        }

        /**
         * Track web page opened
         * @param url
         * @param type webcore type
         */
        fun trackOpen(url: String, type: String) {
            if (!isMonitoringEnabled) {
                return
            }
            val reportMap = HashMap<String, String>()
            reportMap["event"] = "webview_open"
            reportMap["type"] = type
            reportMap["url"] = url
            // The core version is read only when isX5WebkitLoaded is true. Otherwise "0" is sent,
            // so the key is present in every open report.
            if (WebCoreController.isX5WebkitLoaded()) {
                reportMap["tbs_core_version"] =
                        WebView.getTbsCoreVersion(Foundation.instance().app).toString()
            } else {
                reportMap["tbs_core_version"] = "0"
            }
            ConfigProvider.service.report("public.webview.bhperformance.track", reportMap)
        }
    }

    fun onPageLoad(url: String?) {
    }

    /**
     * Open input stream for js-script
     * @return null if open input stream failed
     */
    private fun openScriptStream(): InputStream? {
        var inputStream: InputStream? = null
        try {
            val dst = ConfigProvider.service.getResourceFile("fe", "app-load-report", "app-load-report.js")
            // A null resource file falls back to the bundled asset. An exception while opening
            // either source is only logged and leaves the stream null.
            if (dst != null) {
                inputStream = FileInputStream(dst)
            } else {
                inputStream = Foundation.instance().app.assets.open("app-load-report.js")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("BiliWebMonitor", "get js input stream failed, " + e.localizedMessage)
        }

        return inputStream
    }

    private object SingletonHolder {
        /**
         * Holding the instance in a nested object defers construction until instance is first
         * read, and JVM class initialization creates it once.
         */
        val instance = WebMonitor()
    }

    /* ======= inject js ======= */

    /**
     * Inject javascript to given web view
     * @param webView
     */
    fun inject(webView: BHWebView) {
        if (!isMonitoringEnabled) {
            return
        }
        Log.d("BiliWebMonitor", "Inject, start")
        // A null stream from openScriptStream makes injectScript return without scheduling any
        // work.
        injectScript(webView, openScriptStream())
    }

    /**
     * Reads the script from [stream] in background and evaluates it in [webView]
     *
     * @param webView
     * @param stream
     */
    private fun injectScript(webView: BHWebView, stream: InputStream?) {
        if (stream == null) {
            return
        }
        // Reading runs off the UI thread. The stream is closed in finally whether or not reading
        // succeeds, and a read failure makes the task return null.
        val readTask = Task.callInBackground(object: Callable<String> {
            override fun call(): String? {
                var script: String? = null
                try {
                    script = IOUtils.toString(stream, "UTF-8")
                } catch (e: IOException) {
                    Log.e("BiliWebMonitor", "convert input stream to string failed, " + e.localizedMessage)
                } finally {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                    }

                }
                return script
            }
        })
        // The continuation runs on the UI thread executor, where the web view is touched.
        readTask.continueWith(object : Continuation<String, Void> {
            override fun then(t: Task<String>): Void? {
                val script = t.result
                // A null or empty script skips evaluation. evaluateJavascript is called only on
                // KitKat and later, so older devices do nothing here.
                if (!TextUtils.isEmpty(script)) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript(script!!, null)
                        }
                    } catch (e: Exception) {
                        Log.e("BiliWebMonitor", "evaluateJavascript fail!" + e.localizedMessage)
                        e.printStackTrace()
                    }

                }
                return null
            }
        }, Task.UI_THREAD_EXECUTOR)
    }
}
