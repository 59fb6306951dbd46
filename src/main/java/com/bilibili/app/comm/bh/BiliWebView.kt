/*
 * Hosts one web view engine inside a FrameLayout and chooses it at construction time: the Tencent
 * X5 core (`BHWebViewX5`) or the platform core (`BHWebViewNative`). Every constructor runs `init`,
 * which reads style attributes, picks the core, creates the child view and adds it full size. It
 * then reports the core type and records start and end timestamps. After that, most `BHWebView`
 * calls are forwarded to `mWebView`, while scrolling, touch and long-click go to `contentView`,
 * which is the same child object. The interceptor is kept only when bh is enabled, and page loads
 * are reported to `WebMonitor` with the core type string.
 */
package com.bilibili.app.comm.bh

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi

import app.core.ConfigProvider
import app.core.WebDownloadListener
import app.core.NestedScrollCallback
import app.core.TypedValueCallback
import app.core.WebCoreController
import app.core.WebMonitor
import app.core.WebViewHandler

import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.tencent.smtt.sdk.WebView

import tv.danmaku.android.log.BLog

open class BiliWebView : FrameLayout, BHWebView {

    private var useX5 = false
    // 1: X5, 2: system WebView, 3: X5 downgraded to the system WebView
    private var webViewType = 0
    /**
     * Both init timestamps come from `elapsedRealtime`, so end minus start gives the init time in
     * milliseconds, unaffected by wall-clock changes.
     */
    private var webViewInitStartTs:Long = 0
    private var webViewInitEndTs:Long = 0

    /**
     * Assigned only inside `init`; any forwarding method called before that throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var mWebView: BHWebView
    /**
     * The same object as `mWebView`, cast to `ViewGroup` in `init`, so the chosen implementation
     * must be a `ViewGroup` or `init` throws `ClassCastException`.
     */
    private lateinit var contentView: ViewGroup
    /**
     * Each constructor passes mode 0, so the mode comes from the styleable attribute; the two
     * shorter constructors use the platform `webViewStyle` as the default style.
     */
    @Suppress("unused")
    constructor(context: Context) : super(context) { init(context, null, android.R.attr.webViewStyle, 0) }
    @Suppress("unused")
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) { init(context, attributeSet, android.R.attr.webViewStyle, 0)}
    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context, attrs, defStyleAttr, 0) }

    companion object {
        /**
         * Read once, when the companion object is first initialised, from the "global_bh_flag"
         * key; a missing or null value counts as true.
         */
        private var globalBhEnabled: Boolean = BLKV.getBLSharedPreferences(Foundation.instance().app, "BiliWebView", true).get("global_bh_flag", true) ?: true
        /**
         * Applied at the end of `init`, which paints the inner view opaque black when this flag is
         * set.
         */
        private var paintInnerViewBackground = true
        @ColorInt
        private var innerViewBackgroundColor: Int = 0xFF000000.toInt()

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.KITKAT)
        fun setWebContentsDebuggingEnabled(enabled: Boolean) {

        }

    }

    class HitTestResultWrapper {
        constructor(result: WebView.HitTestResult)

        constructor(result: android.webkit.WebView.HitTestResult)
    }

    /**
     * Starts as true but is overwritten in `readStyleAttributes` before the core is chosen.
     */
    private var bhEnabled = true
    /**
     * Non-null only while bh is enabled; the GSR and offline getters below return 0, null or -1
     * when it is null.
     */
    private var webViewInterceptor: WebViewHandler? = null
    private var webBehaviorObserver : WebBehaviorObserver? = null

    /**
     * A nonzero `mode` argument wins over the attribute: mode 2 gives `webViewMode` 2 whatever the
     * XML says, while mode 0 reads the attribute, defaulting to 0. `bhEnabled` needs the global
     * flag and the attribute both true, and the attribute defaults to the "webview_bh_enable"
     * config value.
     */
    private fun readStyleAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, mode:Int) {
        val typedArray = context.obtainStyledAttributes(attrs, BiliWebViewStyleable.attrs, defStyleAttr, 0)
        webViewMode = if (mode == 0) {
            typedArray.getInt(BiliWebViewStyleable.mode, 0)
        } else {
            mode
        }
        bhEnabled = globalBhEnabled && typedArray.getBoolean(BiliWebViewStyleable.bhEnable,
            ConfigProvider.getConfig().invoke("webview_bh_enable", true) as Boolean
        )
        // The `TypedArray` is recycled only after both values are read, so nothing may use it past
        // this line.
        typedArray.recycle()
    }

    /**
     * Produces the label passed to `WebMonitor.trackOpen`; `webViewType` stays 0 until `init`
     * calls `setWebViewType`, which would give "unknown".
     */
    private fun getWebViewTypeString(): String {
        return when (getWebViewType()) {
            2 -> "native"
            3 -> "native-downgrade"
            1 -> "x5"
            else -> "unknown"
        }
    }

    /**
     * An X5 `WebView` instance whose `x5WebViewExtension` is null is counted as downgraded (3).
     * Any other class counts as system (2). The matching core type is reported once per `init`.
     */
    private fun setWebViewType(view: BHWebView) {
        webViewType = if (view is com.tencent.smtt.sdk.WebView) {
            if (view.x5WebViewExtension != null) {
                ConfigProvider.getReporter().reportCoreType("X5")
                1
            } else {
                ConfigProvider.getReporter().reportCoreType("DOWNGRADE_TO_SYSTEM")
                3
            }
        } else {
            ConfigProvider.getReporter().reportCoreType("SYSTEM")
            2
        }
    }


    override fun evaluateJavascript(script: String, resultCallback: TypedValueCallback<String>?) {
        mWebView.evaluateJavascript(script, resultCallback)
    }

    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        mWebView.addJavascriptInterface(obj, interfaceName)
    }

    override fun canGoBack(): Boolean = mWebView.canGoBack()

    override fun clearHistory() {
        mWebView.clearHistory()
    }

    override fun computeHorizontalScrollExtent(): Int = mWebView.computeHorizontalScrollExtent()

    override fun computeHorizontalScrollOffset(): Int = mWebView.computeHorizontalScrollOffset()

    override fun computeHorizontalScrollRange(): Int = mWebView.computeHorizontalScrollRange()

    override fun computeVerticalScrollExtent(): Int = mWebView.computeVerticalScrollExtent()

    override fun computeVerticalScrollOffset(): Int = mWebView.computeVerticalScrollOffset()

    override fun computeVerticalScrollRange(): Int = mWebView.computeVerticalScrollRange()

    override fun destroy() {
        mWebView.destroy()
    }

    override fun getBiliHitTestResult(): HitTestResultWrapper? = mWebView.getBiliHitTestResult()

    override fun getBiliWebSettings(): WebSettingsWrapper = mWebView.getBiliWebSettings()

    override fun getContentHeight(): Int = mWebView.getContentHeight()

    override fun getFavicon(): Bitmap? = mWebView.getFavicon()

    fun getGSR() : Int {
        return webViewInterceptor?.getId() ?: 0
    }

    fun getGSRHash() : String? {
        return webViewInterceptor?.getTag()
    }

    override fun getInnerView(): View? = mWebView.getInnerView()

    fun getOfflineModName() : String? {
        return webViewInterceptor?.getName()
    }

    fun getOfflineModVersion() : String? {
        return webViewInterceptor?.getTitle()
    }

    /**
     * Returns -1 rather than 0 when no interceptor is set, so a caller can tell "no interceptor"
     * apart from any order the handler reports.
     */
    fun getOfflineStatus() : Int {
        return webViewInterceptor?.getOrder() ?: -1
    }

    override fun getOriginalUrl(): String? = mWebView.getOriginalUrl()

    override fun getProgress(): Int = mWebView.getProgress()

    override fun getScale(): Float = mWebView.getScale()

    override fun getTitle(): String? = mWebView.getTitle()

    override fun getUrl(): String? = mWebView.getUrl()

    override fun getWebScrollX(): Int = mWebView.getWebScrollX()

    override fun getWebScrollY(): Int = mWebView.getWebScrollY()

    override fun getWebSettings(): Any? = mWebView.getWebSettings()

    open fun getWebView(): BHWebView = mWebView

    fun getWebViewInitEndTs(): Long = webViewInitEndTs

    fun getWebViewInitStartTs(): Long = webViewInitStartTs

    fun getWebViewType(): Int = webViewType

    override fun goBack() {
        mWebView.goBack()
    }

    override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, failUrl: String?) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, failUrl)
    }

    /**
     * Only the page load goes to the child; the open event is reported with the current core
     * label.
     */
    override fun loadUrl(url: String) {
        mWebView.loadUrl(url)
        WebMonitor.trackOpen(url, getWebViewTypeString())
    }

    override fun removeJavascriptInterface(name: String) {
        mWebView.removeJavascriptInterface(name)
    }

    /**
     * Scrolls the hosted child rather than this frame, so the frame itself never moves its
     * content.
     */
    override fun scrollBy(x: Int, y: Int) {
        contentView.scrollBy(x, y)
    }

    override fun scrollTo(x: Int, y: Int) {
        contentView.scrollTo(x, y)
    }

    override fun setBiliWebView(webView: BiliWebView) {
        mWebView.setBiliWebView(webView)
    }

    override fun setDebuggable(isDebuggable: Boolean) {
        mWebView.setDebuggable(isDebuggable)
    }

    override fun setDownloadListener(listener: WebDownloadListener?) {
        mWebView.setDownloadListener(listener)
    }

    override fun setHorizontalScrollBarEnabled(horizontalScrollBarEnabled: Boolean) {
        mWebView.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled)
    }

    override fun setHorizontalTrackDrawable(drawable: Drawable?) {
        mWebView.setHorizontalTrackDrawable(drawable)
    }

    override fun setInitialScale(scaleInPercent: Int) {
        mWebView.setInitialScale(scaleInPercent)
    }

    /**
     * The listener is installed on the child view, which is the view receiving the events, not on
     * this frame.
     */
    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        contentView.setOnLongClickListener(listener)
    }

    override fun setOnTouchListener(listener: OnTouchListener?) {
        contentView.setOnTouchListener(listener)
    }

    /**
     * Unlike the other overrides, this calls the frame's own implementation and does not touch
     * `mWebView`. Exceptions whose stack trace mentions a missing package, an unloadable WebView
     * or no installed WebView provider are logged and dropped; any other exception is rethrown.
     */
    override fun setOverScrollMode(overScrollMode: Int) {
        try {
            super.setOverScrollMode(overScrollMode)
        } catch (e: Exception) {
            val errorMsg = Log.getStackTraceString(e)
            if (errorMsg.contains("android.content.pm.PackageManager\$NameNotFoundException")
                    || errorMsg.contains("java.lang.RuntimeException: Cannot load WebView")
                    || errorMsg.contains("android.webkit.WebViewFactory\$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                BLog.e("BiliWebView", e)
            } else {
                throw e
            }
        }

    }

    override fun setVerticalScrollBarEnabled(verticalScrollBarEnabled: Boolean) {
        mWebView.setVerticalScrollBarEnabled(verticalScrollBarEnabled)
    }

    override fun setVerticalTrackDrawable(drawable: Drawable?) {
        mWebView.setVerticalTrackDrawable(drawable)
    }

    override fun setWebBehaviorObserver(observer: WebBehaviorObserver?) {
        // The observer is also kept locally before being forwarded to the child.
        webBehaviorObserver = observer
        mWebView.setWebBehaviorObserver(observer)
    }

    override fun setWebChromeClient(chromeClient: WebChromeClientAdapter?) {
        mWebView.setWebChromeClient(chromeClient)
    }

    override fun setWebViewCallbackClient(webViewCallbackClient: NestedScrollCallback) {
        mWebView.setWebViewCallbackClient(webViewCallbackClient)
    }

    override fun setWebViewClient(client: WebViewClientAdapter?) {
        mWebView.setWebViewClient(client)
    }

    override fun setWebViewInterceptor(handler: WebViewHandler?) {
        // With bh disabled, a non-null handler is released and neither stored nor forwarded; the
        // interceptor is cleared instead.
        if (!bhEnabled && handler != null) {
            handler.release()
        }
        webViewInterceptor = if (bhEnabled) handler else null
        // The gated value is forwarded, so with bh off the child receives null and loses any
        // interceptor it held.
        mWebView.setWebViewInterceptor(webViewInterceptor)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        // Unlike the one-argument `loadUrl`, this reports the open event before starting the load.
        WebMonitor.trackOpen(url, getWebViewTypeString())
        mWebView.loadUrl(url, additionalHttpHeaders)
    }

    /**
     * The config key defaults to true, which keeps hardware acceleration; only an explicit false
     * switches the child to a software layer.
     */
    private fun disableHardwareAccelerateIfNeeded() {
        if ((ConfigProvider.getConfig().invoke("enable_webview_hardware_accelerate_new", true)) as Boolean) {
            return
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            BLog.i("BiliWebView", "Disable hardware accelerate")
        }
    }

    // 1 prefers X5, 2 prefers the system WebView, 0 leaves the choice to the core controller
    private var webViewMode = 0

    /**
     * The order matters: attributes must be read before the core choice because `webViewMode`
     * feeds it. The child must exist before the layer type, background, linking and type report.
     * The end timestamp is taken last so it covers the whole setup.
     */
    fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, mode: Int) {
        webViewInitStartTs = SystemClock.elapsedRealtime()
        readStyleAttributes(context, attrs, defStyleAttr, mode)
        // core type 1 forces X5, 2 forces the system WebView
        useX5 = when (WebCoreController.getCoreType(context)) {
            1 -> {
                true
            }
            2 -> false
            else -> {
                if (webViewMode == 1) {
                    true
                } else if (webViewMode == 2) {
                    false
                } else if (WebCoreController.isX5LoaderProcess()) {
                    true
                } else if (WebCoreController.shouldLoadX5() && WebCoreController.isSdkReady) {
                    true
                } else {
                    false
                }
            }
        }
        if (useX5) {
            Log.i("BiliWebView", "webview init: X5")
            mWebView = BHWebViewX5(context)
        } else {
            Log.i("BiliWebView", "webview init: NA")
            mWebView = BHWebViewNative(context)
        }
        disableHardwareAccelerateIfNeeded()
        contentView = mWebView as ViewGroup
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Copies whatever background the frame's constructor applied from attributes onto the
            // child, on API 16 and above.
            contentView.background = background
        }
        // Calls the frame's own `addView` so the child fills this frame with `MATCH_PARENT` in
        // both directions.
        super.addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mWebView.setBiliWebView(this)
        // Installs a default chrome client adapter, so the child has one before any caller sets
        // its own.
        mWebView.setWebChromeClient(WebChromeClientAdapter())
        setWebViewType(mWebView)
        if (paintInnerViewBackground) {
            getInnerView()?.setBackgroundColor(innerViewBackgroundColor)
        }
        webViewInitEndTs = SystemClock.elapsedRealtime()
    }
}
