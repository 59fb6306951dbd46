package com.bilibili.app.comm.bh

import android.net.Uri
import android.webkit.WebResourceResponse

/**
 * Lets InterceptingWebView's owner take over loads: a URL it handles itself, or a GET request it answers.
 */
interface RequestInterceptor {
    /** True when the interceptor handled [url], so the view does not load it. */
    fun shouldIntercept(view: InterceptingWebView, url: String): Boolean

    /** The answer to a GET request, or null to let the page load it. */
    fun intercept(view: InterceptingWebView, uri: Uri, headers: Map<String, String>?): WebResourceResponse?
}
