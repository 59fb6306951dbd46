/*
 * Wraps a WebViewClient so each overridden callback is forwarded to an optional, swappable
 * delegate, while also feeding WebViewPerfTracker with page timing, errors and redirects. Page
 * start records the origin URL and start time and sets the loading flag; page finish records the
 * end time and clears it; a URL override seen while loading counts as a redirect. Error callbacks
 * tag the tracker and report at once, before the delegate runs. GET and plain-URL resource
 * requests go to the RequestInterceptor first, and the delegate is asked only when the interceptor
 * returns null.
 */
package com.bilibili.app.comm.bh

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import app.core.WebViewPerfTracker

internal class InterceptingWebViewClient(
        private val interceptor: RequestInterceptor,
        private var delegate: WebViewClient? = null) : WebViewClient() {

    // Set while a page load is in progress.
    private var loading = false

    /**
     * Replaces the forwarding target at any time; with null, each callback falls back to its
     * default: nothing, false, a null response, or super for SSL errors.
     */
    fun setDelegateClient(client: WebViewClient?) {
        delegate = client
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        delegate?.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        delegate?.onFormResubmission(view, dontResend, resend)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        delegate?.onLoadResource(view, url)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        delegate?.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // The end time is stamped before the delegate runs, so the delegate's own work is not
        // counted in the load time.
        WebViewPerfTracker.getInstance().setLoadEnd(System.currentTimeMillis())
        loading = false
        delegate?.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // As long as the tracker already holds a non-blank origin, later page starts leave it
        // unchanged; a null url is never stored.
        if (WebViewPerfTracker.getInstance().getOriginUrl().isBlank() && url != null) {
            WebViewPerfTracker.getInstance().setOriginUrl(url)
        }
        WebViewPerfTracker.getInstance().setLoadStart(System.currentTimeMillis())
        loading = true
        delegate?.onPageStarted(view, url, favicon)
    }

    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        delegate?.onReceivedClientCertRequest(view, request)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // Legacy error path: the raw code is recorded and the report is sent before the delegate
        // sees the error.
        WebViewPerfTracker.getInstance().setErrorFromCode(errorCode)
        WebViewPerfTracker.getInstance().report()
        delegate?.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // error may be null, in which case a null code is passed to the tracker.
        WebViewPerfTracker.getInstance().setErrorFromCode(error?.errorCode)
        WebViewPerfTracker.getInstance().report()
        delegate?.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        delegate?.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
        delegate?.onReceivedHttpError(view, request, response)
    }

    override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        delegate?.onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
        // primaryError goes into a string template, so a null SslError produces a type ending in
        // "null".
        WebViewPerfTracker.getInstance().setErrorType("error_ssl_${e?.primaryError}")
        WebViewPerfTracker.getInstance().report()
        // The elvis falls to super only when there is no delegate, because a present delegate's
        // call yields Unit, not null.
        delegate?.onReceivedSslError(view, handler, e) ?: super.onReceivedSslError(view, handler, e)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // With no delegate, false is returned, reporting the render process loss as not handled.
        return delegate?.onRenderProcessGone(view, detail) ?: false
    }

    override fun onSafeBrowsingHit(view: WebView?, request: WebResourceRequest?, threatType: Int, response: SafeBrowsingResponse?) {
        delegate?.onSafeBrowsingHit(view, request, threatType, response)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        delegate?.onScaleChanged(view, oldScale, newScale)
    }

    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        delegate?.onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        delegate?.onUnhandledKeyEvent(view, event)
    }

    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        // The view is cast to InterceptingWebView, so this client must only be attached to such
        // views or a ClassCastException is thrown. This path has no headers, so null is passed.
        return interceptor.intercept(view as InterceptingWebView, Uri.parse(url), null)
                ?: delegate?.shouldInterceptRequest(view, url)
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // Only GET reaches the interceptor, compared case-insensitively: "get" is intercepted,
        // while "POST" goes straight to the delegate.
        return if ("GET".equals(request.method, true)) {
            interceptor.intercept(view as InterceptingWebView, request.url, request.requestHeaders)
                    ?: delegate?.shouldInterceptRequest(view, request)
        } else delegate?.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        return delegate?.shouldOverrideKeyEvent(view, event) ?: false
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // An override that arrives between onPageStarted and onPageFinished is flagged as a
        // redirect; this class only ever sets the flag to true.
        if (loading) WebViewPerfTracker.getInstance().setRedirect(true)
        return delegate?.shouldOverrideUrlLoading(view, url) ?: false
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (loading) WebViewPerfTracker.getInstance().setRedirect(true)
        return delegate?.shouldOverrideUrlLoading(view, request) ?: false
    }
}
