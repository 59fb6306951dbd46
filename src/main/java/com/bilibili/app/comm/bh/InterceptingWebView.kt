/*
 * A WebView that can send loadUrl calls through a RequestInterceptor and wraps any client set on
 * it. Setting a non-null interceptor installs an InterceptingWebViewClient; after that,
 * setWebViewClient passes the given client to the wrapper as its delegate. Navigation and view
 * events are logged only while the global WebLog debug flag is on.
 */
package com.bilibili.app.comm.bh

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.WebViewPerfTracker

class InterceptingWebView : WebView {


    private var interceptingClient: InterceptingWebViewClient? = null

    /**
     * Setting null leaves any wrapper already installed in place. A client set before the first
     * non-null interceptor went straight to the WebView and is not passed to the new wrapper.
     */
    var interceptor: RequestInterceptor? = null
        set(value) {
            field = value
            if (value != null) {
                val client = InterceptingWebViewClient(value)
                super.setWebViewClient(client.also { interceptingClient = it })
            }
        }

    fun setDestroy(des: Boolean) {
    }

    /**
     * Reads and writes the global WebLog flag, so it affects every instance.
     */
    var isDebuggable: Boolean
        get() = WebLog.debuggable
        set(value) {
            WebLog.debuggable = value
        }

    /**
     * Skips both the interceptor and the performance tracker.
     */
    fun loadUrlDirect(url: String) {
        super.loadUrl(url)
        if (isDebuggable) {
            WebLog.debug("[webview] load url $url")
        }
    }

    constructor(context: Context) : super(context) {}


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun destroy() {
        super.destroy()
    }

    override fun goBack() {
        if (isDebuggable) {
            WebLog.debug("[webview] goBack..")
        }
        super.goBack()
    }

    override fun goForward() {
        if (isDebuggable) {
            WebLog.debug("[webview] goForward..")
        }
        super.goForward()
    }

    override fun loadUrl(url: String) {
        // Blank URLs are neither reported nor recorded as the origin URL.
        if (!url.isBlank()) {
            WebViewPerfTracker.getInstance().report()
            WebViewPerfTracker.getInstance().setOriginUrl(url)
        }
        // Loads when there is no interceptor or when it returns false; a true result leaves the
        // load to the interceptor.
        if (!(interceptor?.shouldIntercept(this, url) ?: false)) {
            loadUrlDirect(url)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isDebuggable) {
            WebLog.onViewDetached()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh)
        if (isDebuggable) {
            WebLog.onViewSizeChanged(this)
        }
    }

    override fun reload() {
        if (isDebuggable) {
            WebLog.debug("[webview] reload..")
        }
        super.reload()
    }

    override fun setWebViewClient(delegate: WebViewClient) {
        // Once the wrapper exists it stays the installed client, and later clients only become its
        // delegate.
        val client = interceptingClient
        if (client != null) {
            client.setDelegateClient(delegate)
        } else {
            super.setWebViewClient(delegate)
        }
    }
}
