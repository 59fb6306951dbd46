/*
 * Adapts the platform WebView to the BHWebView interface. It forwards calls to the platform view
 * and converts every platform callback into the app's adapter and wrapper types. setBiliWebView
 * must run before loading or any callback, because each callback reports the stored BiliWebView
 * instead of the platform view. setWebChromeClient and setWebViewClient wrap the app adapters in
 * anonymous platform clients. A WebViewHandler set through setWebViewInterceptor gets the first
 * chance at URL loads and resource requests, and the client adapter is the fallback. When a
 * NestedScrollCallback is set, it takes over touch, scroll and fling handling.
 */
package com.bilibili.app.comm.bh

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.ConsoleMessage
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.HttpAuthHandler
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import app.core.Cancellable
import app.core.WebHttpAuthHandler
import app.core.ClientCertificateRequest
import app.core.WebDownloadListener
import app.core.WebJsResult
import app.core.GeolocationCallback
import app.core.LogLevelSource
import app.core.NestedScrollCallback
import app.core.Serializer
import app.core.SslError2
import app.core.TimeListener
import app.core.TypedValueCallback
import app.core.WebMonitor
import app.core.WebRequest
import app.core.WebResourceError2
import app.core.WebResponse
import app.core.WebViewHandler

class BHWebViewNative : WebView, BHWebView {

    /**
     * Optional handler that is asked first in loadUrl(url) and in both shouldInterceptRequest
     * overrides. When it is null, those paths go straight to normal loading or to the client
     * adapter. It is public, so assigning it directly skips the client reinstall that
     * setWebViewInterceptor performs.
     */
    var interceptor: WebViewHandler? = null

    /**
     * The outer view passed to adapters and to the interceptor. It is lateinit, so reading it
     * before setBiliWebView throws UninitializedPropertyAccessException.
     */
    private lateinit var biliWebView: BiliWebView
    private var webBehaviorObserver: WebBehaviorObserver? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Remembers the last non-null adapter given to setWebViewClient, so that setWebViewInterceptor
     * can reinstall the platform client around the same adapter.
     */
    private var webViewClientDelegate: WebViewClientAdapter? = null
    /**
     * When non-null, this takes over the touch, scroll and invalidate overrides below. The
     * platform behaviour then runs only when this is null or its call yields null.
     */
    private var webViewCallbackClient: NestedScrollCallback? = null

    override fun evaluateJavascript(script: String, resultCallback: TypedValueCallback<String>?) {
        super.evaluateJavascript(script, resultCallback)
    }

    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        super.addJavascriptInterface(obj, interfaceName)
    }

    override fun loadUrl(url: String) {
        // 对于没有 headers 的 loadUrl，直接用 shouldOverrideUrl 做拦截，如果拦截那就不加载，其他情况都是 loadUrl
        webBehaviorObserver?.onLoadUrl(url)
        // A missing interceptor counts as "not intercepted", so the URL loads normally.
        val isIntercepted = interceptor?.shouldOverrideUrl(biliWebView, url) ?: false
        if (isIntercepted) {
            return
        }

        loadUrlDirect(url)
    }

    /**
     * Loads without consulting the interceptor or the observer. This is also the path loadUrl(url)
     * takes once the interceptor declines.
     */
    fun loadUrlDirect(url: String) {
        super.loadUrl(url)
        // The debug log is written only while the process-wide WebLog.debuggable flag, set through
        // setDebuggable, is true.
        if (isDebugEnabled()) {
            WebLog.debug("[webview] load url $url")
        }
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        // Unlike the single-argument form, this skips the interceptor and notifies the observer
        // after the platform load has been started.
        super.loadUrl(url, additionalHttpHeaders)
        webBehaviorObserver?.onLoadUrl(url)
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

    override fun computeScroll() {
        // With a callback client set, onAttach runs in place of the platform computeScroll. The
        // Elvis operator falls back to super only when the client is null or the call yields null.
        webViewCallbackClient?.onAttach(this) ?: super.computeScroll()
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

    override fun getInnerView(): View? {
        // The platform view is itself the inner view, so callers get this instance back.
        return this
    }

    fun isDebugEnabled() = WebLog.debuggable

    override fun destroy() {
        super.destroy()
        // The observer is dropped after the platform destroy, so it holds no reference to this
        // view afterwards.
        clearWebBehaviorObserver()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Touch dispatch is delegated to onTouchEnd when a client exists. Its result becomes the
        // consumed flag, and super dispatch then does not run unless that result is null.
        return webViewCallbackClient?.onTouchEnd(ev, this) ?: super.dispatchTouchEvent(ev)
    }

    fun clearWebBehaviorObserver() {
        webBehaviorObserver = null
    }

    override fun flingScroll(vx: Int, vy: Int) {
        super.flingScroll(vx, vy)
    }

    /**
     * Wraps the platform hit test result, and returns null when the platform has none.
     */
    override fun getBiliHitTestResult(): BiliWebView.HitTestResultWrapper? {
        super.getHitTestResult()?.let {
            return BiliWebView.HitTestResultWrapper(it)
        }
        return null
    }

    override fun getBiliWebSettings(): WebSettingsWrapper {
        // A new WebSettingsWrapper is built around the platform settings on every call.
        return WebSettingsWrapper(settings)
    }

    override fun getUrl(): String? {
        return super.getUrl()
    }

    override fun getWebScrollX(): Int {
        // These return the view's own scroll offsets in pixels, taken from View.getScrollX and
        // View.getScrollY.
        return super.getScrollX()
    }

    override fun getWebScrollY(): Int {
        return super.getScrollY()
    }

    override fun getWebSettings() = settings

    /**
     * Reads the lateinit field, so this throws if setBiliWebView has not run yet.
     */
    fun getWebView(): BHWebView? = biliWebView

    override fun goBack() {
        if (isDebugEnabled()) {
            WebLog.debug("[webview] goBack..")
        }
        super.goBack()
    }

    override fun goForward() {
        if (isDebugEnabled()) {
            WebLog.debug("[webview] goForward..")
        }
        super.goForward()
    }

    override fun invalidate() {
        // Invalidation is routed to onReset when a client exists. The platform invalidate is
        // skipped unless the client is null or its call yields null.
        webViewCallbackClient?.onReset() ?: super.invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isDebugEnabled()) {
            // Detachment is logged only in debug mode. The platform detach always runs first.
            WebLog.onViewDetached()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return webViewCallbackClient?.onTouchIntercept(ev, this) ?: super.onInterceptTouchEvent(ev)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // Over-scroll and scroll-change notifications go to the nested scroll client. The platform
        // handler is called only without a client or on a null result.
        webViewCallbackClient?.onNestedScroll(scrollX, scrollY, clampedX, clampedY, this)
                ?: super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        webViewCallbackClient?.onNestedScrollDone(l, t, oldl, oldt, this)
                ?: super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh)
        if (isDebugEnabled()) {
            WebLog.onViewSizeChanged(this)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Focus is requested before the touch is handled, so the view holds focus for the event
        // that follows.
        if (!hasFocus()) {
            requestFocus()
        }
        // With a client, onTouchStart decides the result. Without one, any exception from the
        // platform handler is printed and the event is reported as not consumed (false).
        return webViewCallbackClient?.onTouchStart(event, this)
                ?: try {
                    super.onTouchEvent(event)
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
    }

    override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int,
                              scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean): Boolean {
        // All nine scroll arguments plus this view go to onNestedFling. Its Boolean result
        // replaces the platform overScrollBy result whenever it is non-null.
        return webViewCallbackClient?.onNestedFling(deltaX, deltaY,
                scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent,
                this)
                ?: super.overScrollBy(deltaX, deltaY,
                        scrollX, scrollY, scrollRangeX, scrollRangeY,
                        maxOverScrollX, maxOverScrollY, isTouchEvent)
    }

    override fun reload() {
        if (isDebugEnabled()) {
            WebLog.debug("[webview] reload..")
        }
        super.reload()
    }

    override fun setBiliWebView(webView: BiliWebView) {
        biliWebView = webView
    }

    override fun setDebuggable(isDebuggable: Boolean) {
        // This sets a shared flag on WebLog, so it switches debug logging for every instance that
        // reads isDebugEnabled, not just this one.
        WebLog.debuggable = isDebuggable
    }

    fun setDestroy(destroy: Boolean) {}

    override fun setDownloadListener(listener: WebDownloadListener?) {
        // A wrapper is installed even for a null listener. The wrapper then ignores download
        // starts instead of forwarding them.
        super.setDownloadListener(DownloadListenerWrapper(listener))
    }

    override fun setHorizontalTrackDrawable(drawable: Drawable?) {}

    override fun setWebBehaviorObserver(observer: WebBehaviorObserver?) {
        this.webBehaviorObserver = observer
    }

    override fun setWebChromeClient(chromeAdapter: WebChromeClientAdapter?) {
        // A null adapter returns early and leaves any previously installed chrome client in place.
        if (chromeAdapter == null) return
        // Each override below swaps the platform WebView argument for the stored BiliWebView via
        // requireBiliWebView. Platform callback objects are wrapped in the app's interface types
        // before being handed on.
        setWebChromeClient(object : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap? {
                return chromeAdapter.getDefaultVideoPoster()
            }

            override fun getVideoLoadingProgressView(): View? {
                return chromeAdapter.getVideoLoadingProgressView()
            }

            override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
                chromeAdapter.getVisitedHistory(StringArrayCallback(callback))
            }

            override fun onCloseWindow(window: WebView?) {
                chromeAdapter.onCloseWindow(requireBiliWebView(this@BHWebViewNative))
            }

            override fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
                // The legacy console callback carries no level, so LogConsoleMessage always
                // reports Level.LOG.
                chromeAdapter.onConsoleMessage(LogConsoleMessage(message, sourceID, lineNumber))
            }

            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                return chromeAdapter.onCreateWindow(requireBiliWebView(this@BHWebViewNative), isDialog, isUserGesture, resultMsg)
            }

            override fun onExceededDatabaseQuota(url: String?, databaseIdentifier: String?, quota: Long,
                                                 estimatedDatabaseSize: Long, totalQuota: Long,
                                                 quotaUpdater: WebStorage.QuotaUpdater?) {
                chromeAdapter.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, QuotaUpdaterWrapper(quotaUpdater))
            }

            override fun onGeolocationPermissionsHidePrompt() {
                chromeAdapter.onGeolocationPermissionsHidePrompt()
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                chromeAdapter.onGeolocationPermissionsShowPrompt(origin, GeolocationCallbackWrapper(callback))
            }

            override fun onHideCustomView() {
                chromeAdapter.onHideCustomView()
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return chromeAdapter.onJsAlert(requireBiliWebView(this@BHWebViewNative), url, message, JsResultWrapper(result))
            }

            override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return chromeAdapter.onJsBeforeUnload(requireBiliWebView(this@BHWebViewNative), url, message, JsResultWrapper(result))
            }

            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return chromeAdapter.onJsConfirm(requireBiliWebView(this@BHWebViewNative), url, message, JsResultWrapper(result))
            }

            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                return chromeAdapter.onJsPrompt(requireBiliWebView(this@BHWebViewNative), url, message, defaultValue, JsPromptResultWrapper(result))
            }

            override fun onJsTimeout(): Boolean {
                // The JS timeout answer is whatever the adapter's allowsDefaultLoad returns.
                return chromeAdapter.allowsDefaultLoad()
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                chromeAdapter.onProgressChanged(requireBiliWebView(this@BHWebViewNative), newProgress)
            }

            override fun onReachedMaxAppCacheSize(requiredStorage: Long, quota: Long, quotaUpdater: WebStorage.QuotaUpdater?) {
                chromeAdapter.onReachedMaxAppCacheSize(requiredStorage, quota, QuotaUpdaterWrapper(quotaUpdater))
            }

            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                chromeAdapter.onReceivedIcon(requireBiliWebView(this@BHWebViewNative), icon)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                chromeAdapter.onReceivedTitle(requireBiliWebView(this@BHWebViewNative), title)
            }

            override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
                chromeAdapter.onReceivedTouchIconUrl(requireBiliWebView(this@BHWebViewNative), url, precomposed)
            }

            override fun onRequestFocus(view: WebView?) {
                chromeAdapter.onRequestFocus(requireBiliWebView(this@BHWebViewNative))
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                chromeAdapter.onShowCustomView(view, CustomViewCallbackWrapper(callback))
            }

            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams): Boolean {
                // The file chooser gets a callback wrapper for the selected Uris and a provider
                // that builds the platform chooser Intent on demand.
                return chromeAdapter.onShowFileChooser(requireBiliWebView(this@BHWebViewNative), UriArrayCallback(filePathCallback), FileChooserIntentProvider(fileChooserParams))
            }

            @TargetApi(21)
            override fun onPermissionRequest(request: PermissionRequest) {}

            @TargetApi(21)
            override fun onPermissionRequestCanceled(request: PermissionRequest) {}

            @TargetApi(19)
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // The level is mapped by enum name in ConsoleMessageWrapper, so every platform
                // level name must exist in LogLevelSource.Level.
                return chromeAdapter.onConsoleMessage(ConsoleMessageWrapper(consoleMessage))
            }

            @Deprecated("")
            override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: CustomViewCallback?) {
                chromeAdapter.onShowCustomViewLegacy(view, requestedOrientation, CustomViewCallbackWrapper(callback))
            }
        })
    }

    override fun setWebViewCallbackClient(webViewCallbackClient: NestedScrollCallback) {
        this.webViewCallbackClient = webViewCallbackClient
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setWebViewClient(clientAdapter: WebViewClientAdapter?) {
        if (clientAdapter == null) return
        // The adapter is stored before installation so that a later setWebViewInterceptor call can
        // rebuild this client around it.
        webViewClientDelegate = clientAdapter
        // Each call creates a new platform client whose flags start fresh: pageLoading false,
        // injectPending true.
        setWebViewClient(object : WebViewClient() {

            // True from onPageStarted until onPageFinished. It is passed to setPageRedirected when
            // a navigation is overridden.
            private var pageLoading = false
            // Limits the monitor injection to once per page start. For example, start, finish,
            // finish, start, finish injects twice: once after each start.
            private var injectPending = true

            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                clientAdapter.onDoUpdateVisitedHistory(requireBiliWebView(this@BHWebViewNative), url, isReload)
            }

            override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
                clientAdapter.onFormResubmission(requireBiliWebView(this@BHWebViewNative), dontResend, resend)
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                clientAdapter.onLoadResource(requireBiliWebView(this@BHWebViewNative), url)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                clientAdapter.onPageCommitVisible(requireBiliWebView(this@BHWebViewNative), url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                if (injectPending) {
                    // The injection happens before the adapter hears about the finished page.
                    WebMonitor.instance.inject(this@BHWebViewNative)
                    injectPending = false
                }
                pageLoading = false
                clientAdapter.onPageFinished(requireBiliWebView(this@BHWebViewNative), url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Null or blank URLs are not reported to the monitor. The page start is still
                // forwarded to the adapter.
                if (!url.isNullOrBlank()) {
                    WebMonitor.instance.onPageLoad(url)
                }
                injectPending = true
                pageLoading = true
                // The interceptor is read once per page start to log its order, name and title, or
                // to log that it is absent.
                if (interceptor != null) {
                    WebLog.info("Offline Status: ${interceptor!!.getOrder()}")
                    WebLog.info("Mod name: ${interceptor!!.getName()}")
                    WebLog.info("Mod version: ${interceptor!!.getTitle()}")
                } else {
                    WebLog.info("BH disabled")
                }
                clientAdapter.onPageStarted(requireBiliWebView(this@BHWebViewNative), url, favicon)
            }

            override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
                clientAdapter.onScaleChanged(requireBiliWebView(this@BHWebViewNative), oldScale, newScale)
            }

            @TargetApi(12)
            override fun onReceivedLoginRequest(view: WebView, realm: String, account: String?, args: String) {
                clientAdapter.onReceivedLoginRequest(requireBiliWebView(this@BHWebViewNative), realm, account, args)
            }

            override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
                clientAdapter.onTooManyRedirects(requireBiliWebView(this@BHWebViewNative), cancelMsg, continueMsg)
            }

            @TargetApi(21)
            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                return clientAdapter.onRenderProcessGone(requireBiliWebView(this@BHWebViewNative), detail)
            }

            @TargetApi(21)
            override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) {
                clientAdapter.onReceivedClientCertRequest(requireBiliWebView(this@BHWebViewNative), ClientCertRequestCanceller(request))
            }

            @TargetApi(11)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Both shouldOverrideUrlLoading forms pass the current pageLoading flag first. The
                // adapter's Boolean then decides whether the platform skips the navigation.
                setPageRedirected(pageLoading)
                return clientAdapter.shouldOverrideRequest(requireBiliWebView(this@BHWebViewNative), WebResourceRequestWrapper(request))
            }

            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                clientAdapter.onReceivedHttpAuthRequest(requireBiliWebView(this@BHWebViewNative), HttpAuthHandlerWrapper(handler), host, realm)
            }

            @TargetApi(11)
            override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent): Boolean {
                return clientAdapter.shouldOverrideKeyEvent(requireBiliWebView(this@BHWebViewNative), event)
            }

            @TargetApi(11)
            override fun onUnhandledKeyEvent(view: WebView, event: KeyEvent) {
                clientAdapter.onUnhandledKeyEvent(requireBiliWebView(this@BHWebViewNative), event)
            }

            @TargetApi(23)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Errors are recorded before being forwarded. A null request or error becomes the
                // text "null", because Kotlin's toString on a null receiver yields that string.
                WebMonitor.trackError(request?.url.toString(), "native", "common", error?.errorCode.toString(), error?.description.toString())
                clientAdapter.onReceivedResourceError(requireBiliWebView(this@BHWebViewNative), WebResourceRequestWrapper(request), WebResourceErrorInfo(error))
            }

            @TargetApi(23)
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                // The legacy error form is tracked under the same "native"/"common" labels, with
                // the numeric code converted to text.
                WebMonitor.trackError(failingUrl.toString(), "native", "common", errorCode.toString(), description.toString())
                clientAdapter.onReceivedErrorCode(requireBiliWebView(this@BHWebViewNative), errorCode, description, failingUrl)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // SSL errors are tracked against the view's current URL from getUrl(), not the
                // failing resource. The primary error code and certificate are recorded as
                // strings.
                WebMonitor.trackError(getUrl().toString(), "native", "ssl", error?.primaryError.toString(), error?.certificate.toString())
                // The adapter gets a handler wrapper that can only cancel, plus an error wrapper
                // that exposes the primary error code.
                clientAdapter.onReceivedSslError(requireBiliWebView(this@BHWebViewNative), SslErrorHandlerWrapper(handler), SslErrorWrapper(error))
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                setPageRedirected(pageLoading)
                return clientAdapter.shouldOverrideUrlLoading(requireBiliWebView(this@BHWebViewNative), url)
            }

            @TargetApi(21)
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                // The method check ignores case, so "get" and "GET" both reach the interceptor.
                // Other methods go straight to the client adapter.
                if ("GET".equals(request.method, true)) {
                    // A non-null interceptor response ends the lookup and is converted to a
                    // platform response. A null response falls through to the adapter.
                    interceptor?.let { webViewHandler ->
                        webViewHandler.interceptRequest(biliWebView, request.url, request.requestHeaders)?.let { biliResponse ->
                            return toWebResourceResponse(biliResponse)
                        }
                    }
                }
                return toWebResourceResponse(clientAdapter.interceptRequest(requireBiliWebView(this@BHWebViewNative), WebResourceRequestWrapper(request)))
            }

            @Suppress("DEPRECATION")
            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                // The URL-only form has no request headers, so the interceptor receives null
                // headers. Both the declining-interceptor branch and the no-interceptor branch end
                // in the adapter's interceptUrl.
                interceptor?.let { webViewHandler ->
                    webViewHandler.interceptRequest(biliWebView, Uri.parse(url), null)?.let { biliResponse ->
                        return toWebResourceResponse(biliResponse)
                    }
                    return toWebResourceResponse(clientAdapter.interceptUrl(requireBiliWebView(this@BHWebViewNative), url))
                }
                return toWebResourceResponse(clientAdapter.interceptUrl(requireBiliWebView(this@BHWebViewNative), url))
            }

            @TargetApi(21)
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                // The tracking call is guarded to API 21+, while the adapter is told only when the
                // platform response converts to a non-null WebResponse. A null errorResponse
                // therefore skips the adapter.
                if (Build.VERSION.SDK_INT >= 21) WebMonitor.trackError(getUrl().toString(), "native", "http", errorResponse?.statusCode.toString(), errorResponse?.reasonPhrase.toString())
                toBiliResponse(errorResponse)?.let {
                    clientAdapter.onReceivedHttpError(requireBiliWebView(this@BHWebViewNative),
                            WebResourceRequestWrapper(request), it)
                }
            }
        })
    }

    override fun setWebViewInterceptor(interceptor: WebViewHandler?) {
        this.interceptor = interceptor
        // A non-null interceptor reinstalls the platform client so the intercept hooks are active.
        // If no adapter was stored yet, a default WebViewClientAdapter is used. Clearing the
        // interceptor leaves the current client in place.
        if (interceptor != null) setWebViewClient(webViewClientDelegate ?: WebViewClientAdapter())
    }

    fun setPageRedirected(redirected: Boolean) {}

    override fun setVerticalTrackDrawable(drawable: Drawable?) {}

    /**
     * This is the reverse of toBiliResponse. A null response yields null, which tells the platform
     * to load the resource itself.
     */
    private fun toWebResourceResponse(response: WebResponse?): WebResourceResponse? {
        return if (response == null) null
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && response.statusCode >= 100) {
            WebResourceResponse(
                    response.mimeType, response.encoding, response.statusCode,
                    response.reasonPhrase!!, response.responseHeaders, response.data
            )
        } else {
            WebResourceResponse(
                    response.mimeType, response.encoding, response.data
            )
        }
    }

    private fun toBiliResponse(response: WebResourceResponse?): WebResponse? {
        // Status, reason and headers are copied only on API 21+. Older versions keep just the MIME
        // type, encoding and data.
        return if (response == null) null
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebResponse(
                    response.mimeType, response.encoding, response.statusCode,
                    response.reasonPhrase, response.responseHeaders, response.data
            )
        } else {
            WebResponse(response.mimeType, response.encoding, response.data)
        }
    }

    private class JsPromptResultWrapper(result: JsPromptResult?) : Serializer

    /**
     * Only cancel is exposed to the adapter, forwarded to the platform handler.
     */
    private class HttpAuthHandlerWrapper(private val handler: HttpAuthHandler) : WebHttpAuthHandler {
        override fun cancel() {
            handler.cancel()
        }
    }

    private class ClientCertRequestCanceller(private val request: ClientCertRequest) : ClientCertificateRequest() {
        @TargetApi(21)
        override fun cancel() {
            request.cancel()
        }
    }

    private class JsResultWrapper(result: JsResult?) : WebJsResult

    /**
     * Calls are forwarded with their arguments unchanged, and silently dropped when no listener
     * was given.
     */
    private class DownloadListenerWrapper(private val listener: WebDownloadListener?) : DownloadListener {
        override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
            listener?.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength)
        }
    }

    private class CustomViewCallbackWrapper(callback: WebChromeClient.CustomViewCallback?) : WebChromeClientAdapter.CustomViewCallback

    private class FileChooserIntentProvider(private val params: WebChromeClient.FileChooserParams) : WebChromeClientAdapter.FileChooserParams() {
        @TargetApi(21)
        override fun createIntent(): Intent {
            return params.createIntent()
        }
    }

    @Suppress("DEPRECATION")
    private class WebResourceRequestWrapper(private var request: WebResourceRequest?) : WebRequest {
        @TargetApi(21)
        override fun isForMainFrame(): Boolean {
            return request?.isForMainFrame ?: false
        }

        @TargetApi(21)
        override fun getRequestHeaders(): Map<String, String>? {
            return request?.requestHeaders
        }

        @TargetApi(21)
        override fun getMethod(): String? {
            return request?.method
        }

        @TargetApi(21)
        override fun getUrl(): Uri? {
            return request?.url
        }
    }


    private class LogConsoleMessage(message: String?, sourceId: String?, lineNumber: Int) :
            LogLevelSource {
        override val level: LogLevelSource.Level
            get() = LogLevelSource.Level.LOG
    }

    private class StringArrayCallback(private val callback: ValueCallback<Array<String>>?) : TypedValueCallback<Array<String>> {
        override fun onReceiveValue(values: Array<String>?) {
            callback?.onReceiveValue(values)
        }
    }

    private class WebResourceErrorInfo(error: WebResourceError?) : WebResourceError2()

    private class UriArrayCallback(private val callback: ValueCallback<Array<Uri>>?) : TypedValueCallback<Array<Uri>> {
        override fun onReceiveValue(values: Array<Uri>?) {
            callback?.onReceiveValue(values)
        }
    }

    /**
     * Each onTick value is passed to updateQuota as the new quota. Nothing happens when the
     * platform gave no updater.
     */
    private class QuotaUpdaterWrapper(private val quotaUpdater: WebStorage.QuotaUpdater?) : TimeListener {
        @SuppressLint("NewApi")
        override fun onTick(time: Long) {
            quotaUpdater?.updateQuota(time)
        }
    }

    private class ConsoleMessageWrapper(private val message: ConsoleMessage) :
        LogLevelSource {
        override val level: LogLevelSource.Level
            @TargetApi(19) get() {
            // valueOf throws IllegalArgumentException for a name with no matching Level constant.
            // A platform level such as WARNING maps only if Level declares the same name.
            return LogLevelSource.Level.valueOf(message.messageLevel().name)
        }
    }

    private class GeolocationCallbackWrapper(private val callback: GeolocationPermissions.Callback?) : GeolocationCallback {
        @TargetApi(5)
        override fun invoke(origin: String?, allow: Boolean, retain: Boolean) {
            // The origin, allow and retain flags are passed through unchanged, and ignored when
            // the platform callback is null.
            callback?.invoke(origin, allow, retain)
        }
    }

    private class SslErrorHandlerWrapper(private val handler: SslErrorHandler?) : Cancellable {
        @TargetApi(8)
        override fun cancel() {
            handler?.cancel()
        }
    }

    private class SslErrorWrapper(private val error: SslError?) : SslError2 {
        @TargetApi(14)
        override fun getPrimaryError(): Int {
            // A missing SslError is reported as primary error -1.
            return error?.primaryError ?: -1
        }
    }

    companion object {

        /**
         * Every client callback reaches the outer view through here. It reads the lateinit field
         * and so throws if setBiliWebView has not run before the first callback.
         */
        private fun requireBiliWebView(bhWebViewNative: BHWebViewNative): BiliWebView {
            return bhWebViewNative.biliWebView
        }
    }
}
