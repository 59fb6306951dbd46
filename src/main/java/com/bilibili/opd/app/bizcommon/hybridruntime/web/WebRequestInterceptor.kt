package com.bilibili.opd.app.bizcommon.hybridruntime.web

import android.net.Uri
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * Lets a web view's loads be redirected and its requests be answered locally.
 */
interface WebRequestInterceptor {
    /** True when the load was handled here and the web view must not load url itself. */
    fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean

    /** A local answer for the request, or null to let it go to the network. */
    fun shouldInterceptRequest(view: WebView, url: Uri, headers: Map<String, String>?): WebResourceResponse?
}
