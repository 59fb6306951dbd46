package com.bilibili.app.comm.bh

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import app.core.WebDownloadListener
import app.core.NestedScrollCallback
import app.core.TypedValueCallback
import app.core.WebViewHandler

/**
 * What BiliWebView asks of the web view it wraps, whichever core (system or X5) draws it.
 */
interface BHWebView {
    fun evaluateJavascript(script: String, resultCallback: TypedValueCallback<String>?)
    fun addJavascriptInterface(obj: Any, interfaceName: String)
    fun canGoBack(): Boolean
    fun clearHistory()
    fun computeHorizontalScrollExtent(): Int
    fun computeHorizontalScrollOffset(): Int
    fun computeHorizontalScrollRange(): Int
    fun computeVerticalScrollExtent(): Int
    fun computeVerticalScrollOffset(): Int
    fun computeVerticalScrollRange(): Int
    fun destroy()
    fun getBiliHitTestResult(): BiliWebView.HitTestResultWrapper?
    fun getBiliWebSettings(): WebSettingsWrapper
    fun getContentHeight(): Int
    fun getFavicon(): Bitmap?
    fun getInnerView(): View?
    fun getOriginalUrl(): String?
    fun getProgress(): Int
    fun getScale(): Float
    fun getTitle(): String?
    fun getUrl(): String?
    fun getWebScrollX(): Int
    fun getWebScrollY(): Int
    fun getWebSettings(): Any?
    fun goBack()
    fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, failUrl: String?)
    fun loadUrl(url: String)
    fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>)
    fun removeJavascriptInterface(name: String)
    fun setBiliWebView(webView: BiliWebView)
    fun setDebuggable(isDebuggable: Boolean)
    fun setDownloadListener(listener: WebDownloadListener?)
    fun setHorizontalScrollBarEnabled(horizontalScrollBarEnabled: Boolean)
    fun setHorizontalTrackDrawable(drawable: Drawable?)
    fun setInitialScale(scaleInPercent: Int)
    fun setLayerType(layerType: Int, paint: Paint?)
    fun setVerticalScrollBarEnabled(verticalScrollBarEnabled: Boolean)
    fun setVerticalTrackDrawable(drawable: Drawable?)
    fun setWebBehaviorObserver(observer: WebBehaviorObserver?)
    fun setWebChromeClient(chromeClient: WebChromeClientAdapter?)
    fun setWebViewCallbackClient(webViewCallbackClient: NestedScrollCallback)
    fun setWebViewClient(client: WebViewClientAdapter?)
    fun setWebViewInterceptor(handler: WebViewHandler?)
}
