/*
 * Gives overridable defaults for page-load callbacks on BiliWebView, written in the app's own
 * request, response and error types. Most hooks do nothing. The client-certificate, HTTP-auth and
 * SSL hooks cancel the request instead of leaving it pending, and the boolean hooks return false.
 * Both interception entry points go through a private interceptUri that always returns null, so no
 * response is supplied unless a subclass overrides one. shouldOverrideRequest delegates to the URL
 * form, so overriding the URL variant covers both.
 */
package com.bilibili.app.comm.bh

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.KeyEvent
import android.webkit.RenderProcessGoneDetail

import app.core.Cancellable
import app.core.WebHttpAuthHandler
import app.core.ClientCertificateRequest
import app.core.SslError2
import app.core.WebRequest
import app.core.WebResourceError2
import app.core.WebResponse

open class WebViewClientAdapter {

    open fun onDoUpdateVisitedHistory(view: BiliWebView?, url: String?, isReload: Boolean) {
        // NOOP
    }

    open fun onFormResubmission(view: BiliWebView?, dontResend: Message?, resend: Message?) {
        // NOOP
    }

    open fun onLoadResource(view: BiliWebView?, url: String?) {
        // NOOP
    }

    open fun onPageCommitVisible(view: BiliWebView?, url: String?) {
        // NOOP
    }

    open fun onPageFinished(view: BiliWebView?, url: String?) {
        // NOOP
    }

    open fun onPageStarted(view: BiliWebView?, url: String?, favicon: Bitmap?) {
        // NOOP
    }

    open fun onReceivedClientCertRequest(view: BiliWebView?, clientCertRequest: ClientCertificateRequest) {
        // Unlike the nullable handlers below, clientCertRequest is non-null, so cancel runs
        // unconditionally.
        clientCertRequest.cancel()
    }

    open fun onReceivedErrorCode(view: BiliWebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // NOOP
    }

    open fun onReceivedHttpAuthRequest(view: BiliWebView?, handler: WebHttpAuthHandler?, host: String?, realm: String?) {
        handler?.cancel()
    }

    open fun onReceivedResourceError(view: BiliWebView?, request: WebRequest?, error: WebResourceError2?) {
        // NOOP
    }

    open fun onReceivedHttpError(view: BiliWebView?, request: WebRequest?, errorResponse: WebResponse?) {
        // NOOP
    }

    open fun onReceivedLoginRequest(view: BiliWebView?, realm: String?, account: String?, args: String?) {
        // NOOP
    }

    open fun onReceivedSslError(view: BiliWebView?, handler: Cancellable?, error: SslError2?) {
        handler?.cancel()
    }

    open fun onRenderProcessGone(view: BiliWebView?, detail: RenderProcessGoneDetail?) = false

    open fun onScaleChanged(view: BiliWebView?, oldScale: Float, newScale: Float) {
        // NOOP
    }

    open fun onTooManyRedirects(view: BiliWebView?, cancelMsg: Message?, continueMsg: Message?) {
        // NOOP
    }

    open fun onUnhandledKeyEvent(view: BiliWebView?, event: KeyEvent?) {
        // NOOP
    }

    /**
     * Both entry points first reduce to a Uri: the request form takes request.url, and the string
     * form parses with Uri.parse.
     */
    open fun interceptRequest(view: BiliWebView, request: WebRequest): WebResponse? = interceptUri(view, request.url)

    open fun interceptUrl(view: BiliWebView, url: String): WebResponse? = interceptUri(view, Uri.parse(url))

    open fun shouldOverrideKeyEvent(view: BiliWebView?, event: KeyEvent?) = false

    open fun shouldOverrideUrlLoading(view: BiliWebView?, url: String?) = false

    /**
     * A null request reaches the URL variant as the string "null", because toString on a null Uri?
     * yields that text.
     */
    open fun shouldOverrideRequest(view: BiliWebView?, request: WebRequest?): Boolean = shouldOverrideUrlLoading(view, request?.url.toString())

    /**
     * Being private, this cannot be overridden; subclasses change interception through the two
     * open entry points instead.
     */
    private fun interceptUri(view: BiliWebView, uri: Uri): WebResponse? = null
}
