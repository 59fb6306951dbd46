/*
 * Subclasses the com.tencent.smtt WebView and implements BHWebView, translating between that SDK's
 * callback types and the app.core abstractions the rest of the app uses. The caller supplies a
 * BiliWebView through setBiliWebView. Every forwarded page callback and interceptor call receives
 * that object rather than the SDK view. setWebViewClient and setWebChromeClient wrap app-level
 * adapters in inner bridge classes. The client bridge asks the optional WebViewHandler interceptor
 * before the adapter when serving requests, reports load, HTTP and SSL errors to WebMonitor, and
 * injects WebMonitor when a started page finishes. setBiliWebView must run before any such
 * callback, getWebView or intercepted loadUrl, because the lateinit field throws
 * UninitializedPropertyAccessException until then.
 */
package com.bilibili.app.comm.bh

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Message
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import app.core.ClientCertificateRequest
import app.core.WebDownloadListener
import app.core.WebJsResult
import app.core.GeolocationCallback
import app.core.LogLevelSource
import app.core.NestedScrollCallback
import app.core.SslError2
import app.core.TimeListener
import app.core.TypedValueCallback
import app.core.WebMonitor
import app.core.WebRequest
import app.core.WebResourceError2
import app.core.WebResponse
import app.core.WebViewHandler
import app.core.Cancellable
import app.core.WebHttpAuthHandler
import app.core.Serializer
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension
import com.tencent.smtt.export.external.interfaces.ClientCertRequest
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewCallbackClient
import com.tencent.smtt.sdk.WebViewClient

class BHWebViewX5 : WebView, BHWebView {

    /**
     * Two constructors mirror the SDK view's own: one for building in code and one for layout
     * inflation with attributes.
     */
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * The object handed to every adapter callback and to the interceptor. It is never read from
     * the SDK view, so it must be set explicitly through setBiliWebView.
     */
    private lateinit var biliWebView: BiliWebView
    /**
     * Holds the last non-null adapter given to setWebViewClient. setWebViewInterceptor reuses it
     * so that installing an interceptor keeps the caller's adapter instead of replacing it with a
     * default one.
     */
    private var webViewClient: WebViewClientAdapter? = null
    /**
     * Receives onLoadUrl from both loadUrl overloads before any interception. destroy nulls it so
     * that later loads are not reported.
     */
    private var webBehaviorObserver: WebBehaviorObserver? = null
    /**
     * The bridge reads this property on every request, not once at install time. Swapping or
     * nulling it therefore changes interception immediately without reinstalling the client.
     */
    var interceptor: WebViewHandler? = null
    /**
     * Calls the SDK loadUrl directly, so it skips both the observer and the interceptor. It logs
     * only while the shared debug flag is on.
     */
    fun loadUrlWithLog(url: String) {
        super.loadUrl(url)
        if (isDebugEnabled()) {
            WebLog.debug("[webview] load url $url")
        }
    }

    /**
     * WebLog.debuggable is global state, so setDebuggable on any instance switches logging for
     * every instance.
     */
    fun isDebugEnabled(): Boolean {
        return WebLog.debuggable
    }

    fun clearBehaviorObserver() {
        this.webBehaviorObserver = null
    }

    /**
     * The nullable callback is wrapped rather than passed through. With a null callback, the SDK
     * still gets a non-null ValueCallback that simply discards the result.
     */
    override fun evaluateJavascript(script: String, resultCallback: TypedValueCallback<String>?) {
        super.evaluateJavascript(script, StringCallbackAdapter(resultCallback))
    }

    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        super.addJavascriptInterface(obj, interfaceName)
    }

    override fun canGoBack(): Boolean {
        return super.canGoBack()
    }

    override fun computeHorizontalScrollExtent(): Int {
        return super.computeHorizontalScrollExtent()
    }

    override fun computeHorizontalScrollOffset(): Int {
        return super.computeHorizontalScrollOffset()
    }

    override fun computeHorizontalScrollRange(): Int {
        return super.computeHorizontalScrollRange()
    }

    override fun computeVerticalScrollExtent(): Int {
        return super.computeVerticalScrollExtent()
    }

    override fun computeVerticalScrollOffset(): Int {
        return super.computeVerticalScrollOffset()
    }

    override fun computeVerticalScrollRange(): Int {
        return super.computeVerticalScrollRange()
    }

    /**
     * The SDK view is destroyed first and the observer is cleared afterwards. Any loadUrl issued
     * after destroy therefore no longer reaches the observer.
     */
    override fun destroy() {
        super.destroy()
        clearBehaviorObserver()
    }

    /**
     * A null hit-test result stays null. Otherwise it is wrapped freshly on each call, so wrappers
     * from separate calls are distinct objects.
     */
    override fun getBiliHitTestResult(): BiliWebView.HitTestResultWrapper? {
        val hitTestResult = super.getHitTestResult()
        return if (hitTestResult == null) null else BiliWebView.HitTestResultWrapper(hitTestResult)
    }

    /**
     * Builds a new wrapper each call around the same underlying settings object, so changes made
     * through any wrapper affect this view.
     */
    override fun getBiliWebSettings(): WebSettingsWrapper {
        return WebSettingsWrapper(settings)
    }

    override fun getInnerView(): View? {
        return super.getView()
    }

    override fun getUrl(): String? {
        return super.getUrl()
    }

    override fun getWebSettings(): Any? {
        return settings
    }

    /**
     * Returns the injected BiliWebView and throws if setBiliWebView has not been called yet.
     */
    fun getWebView(): BHWebView? {
        return biliWebView
    }

    override fun goBack() {
        if (isDebugEnabled()) {
            WebLog.debug("[webview] goBack..")
        }
        super.goBack()
    }

    /**
     * The observer hears about every URL, even ones the interceptor swallows. With interceptor
     * null, the safe call yields null, null == true is false, and the page loads. biliWebView is
     * not evaluated in that case. When the interceptor returns true, nothing is loaded.
     */
    override fun loadUrl(url: String) {
        webBehaviorObserver?.onLoadUrl(url)
        if (interceptor?.shouldOverrideUrl(biliWebView, url) == true) {
            // do nothing
        } else {
            loadUrlWithLog(url)
        }
    }

    /**
     * This overload notifies the observer but neither asks the interceptor nor logs, so URLs
     * loaded with extra headers are never overridden by shouldOverrideUrl.
     */
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        webBehaviorObserver?.onLoadUrl(url)
        super.loadUrl(url, additionalHttpHeaders)
    }

    /**
     * The detach notice is sent to WebLog only while debugging is enabled.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isDebugEnabled()) {
            WebLog.onViewDetached()
        }
    }

    /**
     * Size changes are reported to WebLog with this view only in debug mode, after the SDK has
     * handled them.
     */
    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh)
        if (isDebugEnabled()) {
            WebLog.onViewSizeChanged(this)
        }
    }

    /**
     * Scrolls the SDK's inner view returned by getView() rather than this container.
     */
    override fun scrollBy(x: Int, y: Int) {
        getView().scrollBy(x, y)
    }

    /**
     * When a first child exists, it is scrolled instead of the container. The container only
     * scrolls itself when it has no children.
     */
    override fun scrollTo(x: Int, y: Int) {
        val firstChild = getChildAt(0)
        if (firstChild != null) {
            firstChild.scrollTo(x, y)
        } else {
            super.scrollTo(x, y)
        }
    }

    override fun setBiliWebView(webview: BiliWebView){
        biliWebView = webview
    }

    override fun setDebuggable(debuggable: Boolean) {
        WebLog.debuggable = debuggable
    }

    fun setDestroy(destroy: Boolean){}

    /**
     * An adapter is installed even for a null listener. In that case download events reach the SDK
     * listener and are dropped there.
     */
    override fun setDownloadListener(listener: WebDownloadListener?) {
        super.setDownloadListener(DownloadListenerAdapter(listener))
    }

    /**
     * This and the three setters below act only through the SDK extension. When x5WebViewExtension
     * is null the call has no effect, and the base View setter is not invoked.
     */
    override fun setHorizontalScrollBarEnabled(enabled: Boolean) {
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setHorizontalScrollBarEnabled(enabled)
        }
    }

    override fun setHorizontalTrackDrawable(drawable: Drawable?) {
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setHorizontalTrackDrawable(drawable)
        }
    }

    fun setPageRedirected(pageRedirected: Boolean){}

    override fun setVerticalScrollBarEnabled(enabled: Boolean) {
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setVerticalScrollBarEnabled(enabled)
        }
    }

    override fun setVerticalTrackDrawable(drawable: Drawable?) {
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setVerticalTrackDrawable(drawable)
        }
    }

    override fun setWebBehaviorObserver(observer: WebBehaviorObserver?) {
        this.webBehaviorObserver = observer
    }

    /**
     * A null client is ignored, so the previously installed chrome bridge, if any, stays active.
     */
    override fun setWebChromeClient(client: WebChromeClientAdapter?) {
        if (client == null) {
            return
        }
        super.setWebChromeClient(WebChromeClientBridge(client))
    }

    /**
     * The same callback is installed twice: once as the SDK callback client, and again as a client
     * extension whenever the extension object is available.
     */
    override fun setWebViewCallbackClient(webViewCallbackClient: NestedScrollCallback) {
        super.setWebViewCallbackClient(WebViewCallbackClientAdapter(webViewCallbackClient))
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setWebViewClientExtension(WebViewCallbackExtension(webViewCallbackClient))
        }
    }

    /**
     * A null client is ignored and the old bridge keeps running. Each non-null call creates a
     * fresh bridge, which resets that bridge's page-state flags to their initial values.
     */
    override fun setWebViewClient(client: WebViewClientAdapter?) {
        if (client == null) {
            return
        }
        webViewClient = client
        super.setWebViewClient(WebViewClientBridge(client))
    }

    /**
     * A non-null interceptor forces a bridge to be installed, so the request hooks exist even if
     * no client was ever set. A default WebViewClientAdapter() is used in that case. Setting null
     * leaves the bridge in place, and the bridge then falls back to the adapter alone.
     */
    override fun setWebViewInterceptor(interceptor: WebViewHandler?) {
        this.interceptor = interceptor
        if (interceptor != null) {
            setWebViewClient(webViewClient ?: WebViewClientAdapter())
        }
    }

    /**
     * Forwards download starts unchanged and drops them when no listener was given.
     */
    private class DownloadListenerAdapter(private val listener: WebDownloadListener?) :
        DownloadListener {
        override fun onDownloadStart(
            url: String?,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long
        ) {
            listener?.onDownloadStart(
                url,
                userAgent,
                contentDisposition,
                mimetype,
                contentLength
            )
        }
    }

    /**
     * Maps each SDK callback-client hook onto a fixed NestedScrollCallback method. Boolean results
     * are returned to the SDK as the callback gives them, so the callback decides whether the
     * event counts as consumed.
     */
    private class WebViewCallbackClientAdapter(private val client: NestedScrollCallback) :
        WebViewCallbackClient {
        override fun overScrollBy(
            deltaX: Int,
            deltaY: Int,
            scrollX: Int,
            scrollY: Int,
            scrollRangeX: Int,
            scrollRangeY: Int,
            maxOverScrollX: Int,
            maxOverScrollY: Int,
            isTouchEvent: Boolean,
            webView: View?
        ): Boolean {
            // The SDK's over-scroll request, including range and touch flag, is routed to
            // onNestedFling.
            return client.onNestedFling(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, webView)
        }

        override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int, webView: View?) {
            // Scroll position changes are reported as onNestedScrollDone with the new and old
            // offsets.
            client.onNestedScrollDone(left, top, oldLeft, oldTop, webView)
        }

        override fun onInterceptTouchEvent(motionEvent: MotionEvent?, webView: View?): Boolean {
            return client.onTouchIntercept(motionEvent, webView)
        }

        /**
         * SDK invalidation is surfaced as onReset.
         */
        override fun invalidate() {
            client.onReset()
        }

        /**
         * The SDK's computeScroll hook is surfaced as onAttach with the view it was computed for.
         */
        override fun computeScroll(webView: View?) {
            client.onAttach(webView)
        }

        /**
         * The clamped flags tell the callback whether the scroll hit an edge on each axis.
         */
        override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean, webView: View?) {
            client.onNestedScroll(scrollX, scrollY, clampedX, clampedY, webView)
        }

        /**
         * Touch events arriving through onTouchEvent are forwarded as onTouchStart, and its return
         * value decides consumption.
         */
        override fun onTouchEvent(motionEvent: MotionEvent?, webView: View?): Boolean {
            return client.onTouchStart(motionEvent, webView)
        }

        /**
         * Touch dispatch is forwarded as onTouchEnd, and its return value is passed back as the
         * dispatch result.
         */
        override fun dispatchTouchEvent(motionEvent: MotionEvent?, webView: View?): Boolean {
            return client.onTouchEnd(motionEvent, webView)
        }

    }

    private class WebViewCallbackExtension(callback: NestedScrollCallback) :
        ProxyWebViewClientExtension()

    /**
     * Adapts the app's typed callback to the SDK ValueCallback used by evaluateJavascript. A null
     * callback turns results into no-ops.
     */
    private class StringCallbackAdapter(private val callback: TypedValueCallback<String>?) :
        ValueCallback<String> {
        override fun onReceiveValue(value: String?) {
            callback?.onReceiveValue(value)
        }
    }

    /**
     * Lets an app-side TimeListener push a new quota into the SDK: the tick value is passed
     * straight to updateQuota.
     */
    class QuotaUpdaterAdapter(private val updater: WebStorage.QuotaUpdater?) :
        TimeListener {
        override fun onTick(time: Long) {
            updater?.updateQuota(time)
        }
    }

    /**
     * Works in the opposite direction from StringCallbackAdapter. It exposes an SDK ValueCallback
     * as a TypedValueCallback so the adapter can answer getVisitedHistory.
     */
    class StringArrayCallbackAdapter(private val callback: ValueCallback<Array<String>>?) :
        TypedValueCallback<Array<String>> {
        override fun onReceiveValue(value: Array<String>?) {
            callback?.onReceiveValue(value)
        }
    }

    /**
     * An inner class, so every hook reads the outer interceptor and biliWebView at call time. Each
     * hook hands biliWebView, not the SDK view argument, to the adapter.
     */
    private inner class WebViewClientBridge(private val adapter: WebViewClientAdapter) : WebViewClient() {
        /**
         * Starts true and is set again by every onPageStarted. The first onPageFinished after that
         * injects WebMonitor and clears it. Start A then finish A injects once, and a second
         * finish with no new start does not. A finish seen before any start also injects.
         */
        private var firstLoadPending = true
        /**
         * True from onPageStarted until onPageFinished. It is read when a URL override is
         * requested during that window.
         */
        private var pageLoading = false
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            adapter.onDoUpdateVisitedHistory(
                biliWebView,
                url,
                isReload
            )
        }

        override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
            adapter.onFormResubmission(
                biliWebView,
                dontResend,
                resend
            )
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            adapter.onLoadResource(
                biliWebView,
                url
            )
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (firstLoadPending) {
                WebMonitor.instance.inject(this@BHWebViewX5)
                firstLoadPending = false
            }
            pageLoading = false
            adapter.onPageFinished(
                biliWebView,
                url
            )
        }

        /**
         * Null or blank URLs are not reported to WebMonitor. The flags are reset for every start
         * regardless of the URL.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            if (!url.isNullOrBlank()) {
                WebMonitor.instance.onPageLoad(url)
            }
            firstLoadPending = true
            pageLoading = true
            if (interceptor != null) {

                // These info logs are not gated by the debug flag, so they are written on every
                // page start.
                WebLog.info("Offline Status: ${interceptor!!.getOrder()}")
                WebLog.info("Mod name: ${interceptor!!.getName()}")
                WebLog.info("Mod version: ${interceptor!!.getTitle()}")

            } else {
                WebLog.info("BH disabled")
            }
            adapter.onPageStarted(
                biliWebView,
                url,
                favicon
            )
        }

        override fun onReceivedClientCertRequest(view: WebView, clientCertRequest: ClientCertRequest) {
            adapter.onReceivedClientCertRequest(
                biliWebView,
                ClientCertRequestAdapter(clientCertRequest)
            )
        }

        /**
         * The error is tagged with the view's current URL, not failingUrl. Kotlin's toString on a
         * null String yields "null", so a missing URL or description is still reported as text.
         */
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            WebMonitor.trackError(
                this@BHWebViewX5.url.toString(),
                "x5",
                "common",
                errorCode.toString(),
                description.toString()
            )
            adapter.onReceivedErrorCode(
                biliWebView,
                errorCode,
                description,
                failingUrl
            )
        }

        /**
         * With a null error, the safe calls give null, and both code and description are reported
         * as the text "null".
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            WebMonitor.trackError(
                this@BHWebViewX5.url.toString(),
                "x5",
                "common",
                error?.errorCode.toString(),
                error?.description.toString()
            )
            adapter.onReceivedResourceError(
                biliWebView,
                WebRequestAdapter(request),
                WebResourceErrorInfo(error)
            )
        }

        override fun onReceivedHttpAuthRequest(
            view: WebView,
            http: HttpAuthHandler,
            host: String,
            realm: String
        ) {
            adapter.onReceivedHttpAuthRequest(
                biliWebView,
                HttpAuthHandlerAdapter(http),
                host,
                realm
            )
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            webResponse: WebResourceResponse?
        ) {
            // Every HTTP error is tracked, with the status code and reason phrase as its detail.
            WebMonitor.trackError(
                this@BHWebViewX5.url.toString(),
                "x5",
                "http",
                webResponse?.statusCode.toString(),
                webResponse?.reasonPhrase.toString()
            )
            // The adapter is told only when a response object exists. A null webResponse converts
            // to null, so only the tracking above happens.
            val interceptedResponse = webResponse.toInterceptedResponse()
            if (interceptedResponse != null) {
                adapter.onReceivedHttpError(
                    biliWebView,
                    WebRequestAdapter(request),
                    interceptedResponse
                )
            }
        }

        override fun onReceivedLoginRequest(
            view: WebView,
            realm: String,
            account: String?,
            args: String
        ) {
            adapter.onReceivedLoginRequest(
                biliWebView,
                realm,
                account,
                args
            )
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // The detail field carries the certificate's string form, and the code field carries
            // the primary error.
            WebMonitor.trackError(
                this@BHWebViewX5.url.toString(),
                "x5",
                "ssl",
                error?.primaryError.toString(),
                error?.certificate.toString()
            )
            // The adapter receives a handler wrapper that can only cancel, plus an info object
            // whose primary error is -1 when the SDK passed none.
            adapter.onReceivedSslError(
                biliWebView,
                SslErrorHandlerAdapter(handler),
                SslErrorInfo(error)
            )
        }

        override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
            adapter.onScaleChanged(
                biliWebView,
                oldScale,
                newScale
            )
        }

        override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
            adapter.onTooManyRedirects(
                biliWebView,
                cancelMsg,
                continueMsg
            )
        }

        override fun onUnhandledKeyEvent(view: WebView, keyEvent: KeyEvent) {
            adapter.onUnhandledKeyEvent(
                biliWebView,
                keyEvent
            )
        }

        /**
         * Only GET requests, compared case-insensitively so "get" also qualifies, are offered to
         * the interceptor, and the request headers are passed along. A null interceptor result
         * falls back to the adapter. For example, POST with an interceptor set, or GET with none,
         * goes straight to adapter.interceptRequest.
         */
        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            // supports GET method only
            val currentInterceptor = interceptor
            return if ("GET".equals(request.method, ignoreCase = true) && currentInterceptor != null) {
                currentInterceptor.interceptRequest(
                    biliWebView,
                    request.url,
                    request.requestHeaders
                )?.toWebResourceResponse() ?: adapter.interceptRequest(
                    biliWebView,
                    WebRequestAdapter(request)
                ).toWebResourceResponse()
            } else {
                adapter.interceptRequest(
                    biliWebView,
                    WebRequestAdapter(request)
                ).toWebResourceResponse()
            }
        }

        /**
         * The URL-only variant has no method to check. Every URL goes to the interceptor when one
         * exists, with null headers and the string parsed by Uri.parse, then falls back to
         * adapter.interceptUrl on a null result.
         */
        override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                val currentInterceptor = interceptor
                return if (currentInterceptor != null) {
                    currentInterceptor.interceptRequest(
                        biliWebView,
                        Uri.parse(url),
                        null
                    )?.toWebResourceResponse() ?: adapter.interceptUrl(biliWebView, url)
                        .toWebResourceResponse()
                } else {
                    adapter.interceptUrl(biliWebView, url).toWebResourceResponse()
                }
        }

        override fun shouldOverrideKeyEvent(view: WebView, keyEvent: KeyEvent): Boolean {
            return adapter.shouldOverrideKeyEvent(
                biliWebView,
                keyEvent
            )
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            setPageRedirected(pageLoading)
            // The adapter's boolean is returned unchanged, and true stops the SDK from loading the
            // request.
            return  adapter.shouldOverrideRequest(
                biliWebView,
                WebRequestAdapter(request)
            )
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            setPageRedirected(pageLoading)
            // The string-URL variant defers to the adapter in the same way, with true meaning the
            // load is handled elsewhere.
            return adapter.shouldOverrideUrlLoading(
                biliWebView,
                url
            )
        }

        /**
         * Null maps to null, and null tells the SDK to load normally. The full constructor
         * carrying status, reason and headers is used only on API 21 or later with statusCode >=
         * 100. Status 200 keeps its headers, while status 0 falls back to the three-argument form,
         * so only MIME type, encoding and body survive.
         */
        private fun WebResponse?.toWebResourceResponse(): WebResourceResponse? {
            if (this == null) {
                return null
            }
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.statusCode >= 100) {
                WebResourceResponse(
                    mimeType,
                    encoding,
                    statusCode,
                    reasonPhrase,
                    responseHeaders,
                    data
                )
            } else {
                WebResourceResponse(
                    mimeType,
                    encoding,
                    data
                )
            }
        }

        /**
         * The reverse conversion copies status, reason and headers only on API 21 or later.
         * Earlier devices yield a response with MIME type, encoding and body alone.
         */
        private fun WebResourceResponse?.toInterceptedResponse(): WebResponse? {
            if (this == null) {
                return null
            }
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WebResponse(
                    this.mimeType,
                    this.encoding,
                    this.statusCode,
                    this.reasonPhrase,
                    this.responseHeaders,
                    this.data
                )
            } else {
                WebResponse(
                    this.mimeType,
                    this.encoding,
                    this.data
                )
            }
        }

        /**
         * Tolerates a null SDK request: every getter then returns null, and isForMainFrame returns
         * false.
         */
        private inner class WebRequestAdapter(private val request: WebResourceRequest?) :
            WebRequest {
            override fun isForMainFrame(): Boolean {
                return request?.isForMainFrame ?: false
            }

            override fun getRequestHeaders(): Map<String, String>? {
                return request?.requestHeaders
            }

            override fun getMethod(): String? {
                return request?.method
            }

            override fun getUrl(): Uri? {
                return request?.url
            }
        }

        private inner class WebResourceErrorInfo(error: WebResourceError?) :
            WebResourceError2()

        /**
         * Exposes only cancellation of the SDK's HTTP authentication handler.
         */
        private inner class HttpAuthHandlerAdapter(private val handler: HttpAuthHandler) : WebHttpAuthHandler  {
            override fun cancel() {
                handler.cancel()
            }
        }

        private inner class ClientCertRequestAdapter(private val request: ClientCertRequest) :
            ClientCertificateRequest() {
            /**
             * Cancelling here cancels the SDK's client-certificate request directly.
             */
            override fun cancel() {
                request.cancel()
            }
        }

        /**
         * Reports -1 as the primary error when the SDK supplied no SslError.
         */
        private inner class SslErrorInfo(private val error: SslError?) :
            SslError2 {
            override fun getPrimaryError(): Int {
                return error?.primaryError ?: -1
            }
        }

        /**
         * Cancelling with a null handler does nothing.
         */
        private inner class SslErrorHandlerAdapter(private val handler: SslErrorHandler?) :
            Cancellable {
            override fun cancel() {
                handler?.cancel()
            }
        }
    }

    /**
     * Forwards chrome events to the app adapter. Page-level events carry biliWebView. Custom-view,
     * storage-quota, geolocation and console events carry no view, and the custom-view events
     * receive the SDK-supplied View itself.
     */
    private inner class WebChromeClientBridge(private val adapter: WebChromeClientAdapter) :
        WebChromeClient() {

        override fun onCreateWindow(
            webView: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            message: Message?
        ): Boolean {
            // The adapter's result is returned to the SDK, and it decides whether a new window is
            // created.
            return adapter.onCreateWindow(
                biliWebView,
                isDialog,
                isUserGesture,
                message
            )
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            adapter.onProgressChanged(
                biliWebView,
                newProgress
            )
        }

        override fun onReceivedTouchIconUrl(
            webView: WebView?,
            url: String?,
            precomposed: Boolean
        ) {
            adapter.onReceivedTouchIconUrl(
                biliWebView,
                url,
                precomposed
            )
        }

        override fun onReceivedTitle(webView: WebView?, title: String?) {
            adapter.onReceivedTitle(
                biliWebView,
                title
            )
        }

        override fun onCloseWindow(view: WebView?) {
            adapter.onCloseWindow(biliWebView)
        }

        override fun onReceivedIcon(webView: WebView?, bitmap: Bitmap?) {
            adapter.onReceivedIcon(
                biliWebView,
                bitmap
            )
        }

        inner class JsPromptResultAdapter(jsPromptResult: JsPromptResult?) :
            Serializer

        override fun onJsPrompt(
            webView: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            jsPromptResult: JsPromptResult?
        ): Boolean {
            return adapter.onJsPrompt(
                biliWebView,
                url,
                message,
                defaultValue,
                JsPromptResultAdapter(jsPromptResult)
            )
        }

        inner class JsResultAdapter(jsResult: JsResult?) : WebJsResult
        override fun onJsBeforeUnload(
            webView: WebView?,
            url: String?,
            message: String?,
            jsResult: JsResult?
        ): Boolean {
            return adapter.onJsBeforeUnload(
                biliWebView,
                url,
                message,
                JsResultAdapter(jsResult)
            )
        }

        override fun onJsConfirm(webView: WebView?, url: String?, message: String?, jsResult: JsResult?): Boolean {
            return adapter.onJsConfirm(
                biliWebView,
                url,
                message,
                JsResultAdapter(jsResult)
            )
        }

        override fun onJsAlert(webView: WebView?, url: String?, message: String?, jsResult: JsResult?): Boolean {
            return adapter.onJsAlert(
                biliWebView,
                url,
                message,
                JsResultAdapter(jsResult)
            )
        }

        override fun onShowCustomView(view: View?, customViewCallback: IX5WebChromeClient.CustomViewCallback?) {
            // The fullscreen view supplied by the SDK is handed over as is, together with a
            // wrapped callback.
            adapter.onShowCustomView(view, CustomViewCallbackAdapter(customViewCallback))
        }

        override fun onShowFileChooser(
            webView: WebView?,
            valueCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            return adapter.onShowFileChooser(
                biliWebView,
                UriArrayCallbackAdapter(valueCallback),
                FileChooserParamsAdapter(fileChooserParams)
            )
        }

        override fun onShowCustomView(
            view: View?,
            requestedOrientation: Int,
            customViewCallback: IX5WebChromeClient.CustomViewCallback?
        ) {
            // The variant carrying a requested orientation is routed to a separate adapter method,
            // onShowCustomViewLegacy.
            adapter.onShowCustomViewLegacy(view, requestedOrientation, CustomViewCallbackAdapter(customViewCallback))
        }

        override fun onHideCustomView() {
            adapter.onHideCustomView()
        }

        override fun getDefaultVideoPoster(): Bitmap? {
            return adapter.getDefaultVideoPoster()
        }

        override fun getVideoLoadingProgressView(): View? {
            return adapter.getVideoLoadingProgressView()
        }

        override fun getVisitedHistory(valueCallback: ValueCallback<Array<String>>?) {
            adapter.getVisitedHistory(StringArrayCallbackAdapter(valueCallback))
        }

        override fun onRequestFocus(webView: WebView?) {
            adapter.onRequestFocus(
                biliWebView
            )
        }

        override fun onReachedMaxAppCacheSize(requiredStorage: Long, quota: Long, quotaUpdater: WebStorage.QuotaUpdater?) {
            // The adapter raises the quota through the wrapper's onTick. A null SDK updater makes
            // that call a no-op.
            adapter.onReachedMaxAppCacheSize(requiredStorage, quota, QuotaUpdaterAdapter(quotaUpdater))
        }

        override fun onExceededDatabaseQuota(
            url: String?,
            databaseIdentifier: String?,
            quota: Long,
            estimatedDatabaseSize: Long,
            totalQuota: Long,
            quotaUpdater: WebStorage.QuotaUpdater?
        ) {
            adapter.onExceededDatabaseQuota(
                url,
                databaseIdentifier,
                quota,
                estimatedDatabaseSize,
                totalQuota,
                QuotaUpdaterAdapter(quotaUpdater)
            )
        }

        override fun onGeolocationPermissionsHidePrompt() {
            adapter.onGeolocationPermissionsHidePrompt()
        }

        override fun onGeolocationPermissionsShowPrompt(origin: String?, geolocationPermissionsCallback: GeolocationPermissionsCallback?) {
            adapter.onGeolocationPermissionsShowPrompt(
                origin,
                GeolocationCallbackAdapter(geolocationPermissionsCallback)
            )
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            return adapter.onConsoleMessage(
                ConsoleMessageAdapter(
                    consoleMessage
                )
            )
        }

        override fun onJsTimeout(): Boolean {
            // The SDK's onJsTimeout result is whatever adapter.allowsDefaultLoad() returns.
            return adapter.allowsDefaultLoad()
        }

        /**
         * The level is matched purely by enum constant name through valueOf. That call throws
         * IllegalArgumentException whenever the SDK reports a level name that LogLevelSource.Level
         * does not declare.
         */
        private inner class ConsoleMessageAdapter(private val message: ConsoleMessage) :
            LogLevelSource {
            override val level: LogLevelSource.Level get() {
                return LogLevelSource.Level.valueOf(
                    message.messageLevel().name
                )
            }
        }

        private inner class GeolocationCallbackAdapter(private val callback: GeolocationPermissionsCallback?) :
            GeolocationCallback {
            /**
             * The origin and the allow and retain choices pass to the SDK callback unchanged. With
             * no callback the decision is dropped.
             */
            override fun invoke(origin: String?, allow: Boolean, retain: Boolean) {
                callback?.invoke(origin, allow, retain)
            }
        }

        private inner class CustomViewCallbackAdapter(callback: IX5WebChromeClient.CustomViewCallback?) :
            WebChromeClientAdapter.CustomViewCallback {
        }

        private inner class FileChooserParamsAdapter(private val params: WebChromeClient.FileChooserParams) :
            WebChromeClientAdapter.FileChooserParams() {
            override fun createIntent(): Intent {
                // Builds the chooser Intent from the SDK's own parameters, so its content follows
                // the page's file-input attributes as the SDK reads them.
                return params.createIntent()
            }
        }

        private inner class UriArrayCallbackAdapter(private val callback: ValueCallback<Array<Uri>>?) :
            TypedValueCallback<Array<Uri>> {
            /**
             * The chosen URIs, or null, reach the SDK callback unchanged.
             */
            override fun onReceiveValue(value: Array<Uri>?) {
                callback?.onReceiveValue(value)
            }
        }

    }
}
