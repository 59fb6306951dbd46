/*
 * Serves WebView requests from local mod files and redirects page loads by rule.
 * shouldOverrideUrlLoading records each navigation url. When a matching enabled rule rewrites that
 * url to a different one, it loads the rewritten url instead. shouldInterceptRequest asks the
 * lookup for a local file, passing the last navigation url along. On a hit it returns a response
 * that streams the file; on Lollipop and later the response has status 200 and, when the request
 * sent an Origin, CORS headers. Otherwise it returns null, so the WebView loads from the network.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web

import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.core.DebugConfig
import java.io.File
import java.net.HttpURLConnection

/**
 * Intercepts Android WebView's requests and provides file responses
 * resolved by a [ModResourceLookup].
 */
class ModResourceWebInterceptor @JvmOverloads constructor(private val config: ModResourceLookup = modResourceResolver) : WebRequestInterceptor {

    private val tag = "ModResourceInterceptor"
    private var hitUrls = mutableListOf<String>()
    /**
     * Set on every navigation before any rule is checked, and passed to the lookup with each
     * intercepted request.
     */
    private var lastUrl: String? = null

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        lastUrl = url
        val rule = config.findRule(url)
        if (rule == null || rule.isDisabled()) {
            return false
        }

        val redirect = rule.rewrite(url)
        // rewrite returns the url unchanged for ignored rules or rules without a target, so no
        // redirect is issued and the WebView loads the url itself.
        if (redirect == url) return false

        view.loadUrl(redirect)
        Log.i(tag, "[interceptor] redirect $url\n => $redirect")
        return true
    }

    override fun shouldInterceptRequest(view: WebView, url: Uri, headers: Map<String, String>?): WebResourceResponse? {
        val startTime = SystemClock.elapsedRealtime()

        // A lookup error is logged and counted as a miss, so the request falls back to the network
        // instead of failing.
        val mod: File? = try {
            config.resolveFile(view.context.applicationContext, url, lastUrl)
        } catch (e: Exception) {
            Log.w(tag, "error getting local file of \"$url\"", e)
            null
        }

        // A resolved file that does not exist on disk is also a miss.
        if (mod == null || !mod.exists()) {
            Log.d(tag, "request original \"$url\" ...")
            return null
        }

        if (url.toString() == lastUrl) {
            hitUrls.add(lastUrl!!)
        }

        // Index 0 is used as the MIME type and index 1 as the encoding.
        val mimeType = MimeTypes.getMimeTypes(mod.extension)
        val res = WebResourceResponse(mimeType[0], mimeType[1], FileResourceInputStream(mod))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // update status
            res.setStatusCodeAndReasonPhrase(HttpURLConnection.HTTP_OK, "OK")

            // add CORS headers for the request's 'Origin' header
            headers?.get("Origin")?.apply {
                Log.d(tag, "Add Origin headers for $this")
                // The request's origin is echoed back, and the default headers are merged in after
                // it.
                val headerWithOrigin = hashMapOf(
                        "Access-Control-Allow-Origin" to this)
                headerWithOrigin.putAll(defaultHeaders)
                res.responseHeaders = headerWithOrigin
            }
        }

        // Covers only the lookup and response setup; the WebView reads the file later through
        // FileResourceInputStream, which logs its own timing.
        val costTime = SystemClock.elapsedRealtime() - startTime
        if (DebugConfig.debug) {
            Log.i(tag, "[interceptor] hit \"$url\"\n => $mod\n"
                    + " mime = ${mimeType[0]}\n"
                    + " size = ${mod.length()}\n"
                    + " time = $costTime ms")
        }

        return res
    }

    companion object {
        // CORS headers added next to the request's origin
        private val defaultHeaders = mapOf(
                "Access-Control-Allow-Credentials" to "true",
                "Access-Control-Allow-Headers" to "Origin,No-Cache,X-Requested-With,If-Modified-Since," +
                        "Pragma,Last-Modified,Cache-Control,Expires,Content-Type,Access-Control-Allow-Credentials",
                "Timing-Allow-Origin" to "*"
        )

    }
}
