package com.bilibili.app.comm.bh

import android.net.Uri
import android.webkit.WebResourceResponse

/**
 * Lets BHWebView2's owner take over loads: a URL it handles itself, or a GET request it answers.
 */
interface RequestInterceptor2 {
    /** True when the interceptor handled [url], so the view does not load it. */
    fun shouldIntercept(view: BHWebView2, url: String): Boolean

    /** The answer to a GET request, or null to let the page load it. */
    fun intercept(view: BHWebView2, uri: Uri, headers: Map<String, String>?): WebResourceResponse?
}
