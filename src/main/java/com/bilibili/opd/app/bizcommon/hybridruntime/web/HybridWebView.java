/*
 * A WebView subclass that sets itself up when constructed. It gets a chained page client with a
 * resource interceptor, a chained chrome client, a named HybridBridge and a JavaScript object
 * under "biliSpInject" that reports page-view info back. A host must be passed to attach before
 * getHybridContext works, and the bridge receives that same host. loadUrl first decides whether
 * the bridge may inject for the URL. It then either lets the interceptor claim the navigation or
 * passes it to the platform. The inner client keeps a load-state code and collects errors, and a
 * preloaded view reports finished or failed URLs to the preload pool.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.core.DebugConfig;
import app.core.HostEventListener;
import app.core.HybridContext;
import app.core.HybridHost;
import app.core.PvInfo;
import app.core.PvInfoBridge;

import com.bilibili.lib.ui.webview2.JsBridge;
import com.bilibili.opd.app.bizcommon.hybridruntime.preload.PreloadWebViewPool;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * WebView的高级封装, 主要负责WebView与HybridWebHost, HybridBridge的连接问题.
 */
public class HybridWebView extends WebView implements PvInfoBridge.PvInfoCallback {
    /**
     * Set only when the Context given to a constructor implements HybridHost; when null, attach
     * skips forwarding the host.
     */
    @Nullable
    private HybridHost hostContext = null;
    @Nullable
    private BaseHybridWebHost hybridContext = null;
    private HybridBridge hybridBridge;
    private HybridWebChromeClient chromeClientDelegate;
    private ChainedWebViewClient clientDelegate;
    /**
     * Set by preload and never cleared here; while true, finish and error callbacks notify the
     * preload pool.
     */
    private boolean preloading = false;
    private long createTime;
    // -1为未加载，1为加载中，2为加载结束，3为加载错误
    private int loadState = -1;
    /**
     * Raw list that mixes SslError and WebResourceError objects from the client with console
     * errors appended by getErrors.
     */
    private List errors = new ArrayList();
    @Nullable
    private WebRequestInterceptor urlInterceptor = null;
    private PvInfo pvInfo;
    private boolean destroyed;
    private String webViewName;

    public HybridWebView(Context context) {
        super(context);
        if (context instanceof HybridHost) {
            this.hostContext = (HybridHost) context;
        }
        initialize();
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof HybridHost) {
            this.hostContext = (HybridHost) context;
        }
        initialize();
    }

    public HybridWebView(Context context, AttributeSet attrs, int defRes) {
        super(context, attrs, defRes);
        if (context instanceof HybridHost) {
            this.hostContext = (HybridHost) context;
        }
        initialize();
    }

    /**
     * webViewName is assigned before initialize so the bridge is created with it; the other
     * constructors end up with "default".
     */
    public HybridWebView(Context applicationContext, String webViewName) {
        super(applicationContext);
        if (applicationContext instanceof HybridHost) {
            this.hostContext = (HybridHost) applicationContext;
        }
        this.webViewName = webViewName;
        initialize();
    }

    /**
     * Order matters: setWebViewClient and setWebChromeClient run while the delegate fields are
     * still null, so the overrides below fall through to super and install these clients directly.
     * Only after the fields are assigned do later calls chain onto them.
     */
    private void initialize() {
        createTime = SystemClock.elapsedRealtime();
        WebViewSetup.configureWebView(this);
        HybridWebViewClient client = new HybridWebViewClient();
        ModResourceWebInterceptor interceptor = new ModResourceWebInterceptor();
        client.setInterceptor(interceptor);
        this.urlInterceptor = interceptor;
        setWebViewClient(client);
        clientDelegate = client;
        HybridWebChromeClient chromeClient = new HybridWebChromeClient();
        setWebChromeClient(chromeClient);
        chromeClientDelegate = chromeClient;

        if (TextUtils.isEmpty(webViewName)) {
            webViewName = "default";
        }
        hybridBridge = new HybridBridge(this, webViewName);
        // Removing the name first keeps a single PvInfoBridge registered under it.
        removeJavascriptInterface("biliSpInject");
        this.addJavascriptInterface(new PvInfoBridge(this), "biliSpInject");
    }

    /**
     * The host is handed both to the Activity-level HybridHost, if any, and to the bridge.
     */
    public void attach(@NonNull BaseHybridWebHost hybridContext) {
        this.hybridContext = hybridContext;
        if (hostContext != null) {
            hostContext.attachHybridContext(hybridContext);
        }
        hybridBridge.attach(hybridContext);
    }

    @Override
    public void destroy() {
        if (DebugConfig.DEBUG) {
            Log.d("kfc_hybridwebview", "destroy");
        }
        // The bridge is torn down only on the first destroy; view detachment and super.destroy
        // still run on every call.
        if (!destroyed) {
            destroyed = true;
            hybridBridge.onDestroy();
        }
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        removeAllViews();
        super.destroy();
    }

    public void clearErrors() {
        errors.clear();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isPreloading() {
        return preloading;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Console errors are appended to the same list on each call, so entries build up until
     * clearErrors empties it.
     */
    public List getErrors() {
        if (chromeClientDelegate != null) {
            errors.addAll(chromeClientDelegate.getConsoleErrors());
        }
        return errors;
    }

    public HybridBridge getHybridBridge() {
        return hybridBridge;
    }

    /**
     * Fails fast when attach has not run yet.
     */
    public HybridContext getHybridContext() {
        if (hybridContext == null) {
            throw new IllegalStateException("please call HybridWebView.attach(HybridWebContext) first!");
        }
        return hybridContext;
    }

    public int getLoadState() {
        return loadState;
    }

    public PvInfo getPvInfo() {
        return pvInfo;
    }

    public boolean isBridgeReady() {
        return hybridBridge.isReady();
    }

    public void releaseBridge() {
        hybridBridge.release();
    }

    public void preload(String url) {
        preloading = true;
        if (DebugConfig.DEBUG) {
            Log.d("kfc_hybridwebview", "preload url:" + url);
        }
        // Gives the offscreen view a full-screen size and layout before loading, so the page
        // renders against real dimensions while unattached.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        setLeft(0);
        setRight(width);
        layout(0, 0, getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        loadUrl(url);
    }

    @Override
    public void loadUrl(String url) {
        if (DebugConfig.DEBUG) {
            Log.d("kfc_hybridwebview", "load url:" + url);
        }
        // Null or empty URLs are ignored without loading anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);

        if (uri != null && uri.isHierarchical()) {
            // bridge.inject只有在当前webview开关打开才打开开关.
            if (isEnabled()) {
                // Debug builds always enable injection; otherwise it depends on whether JsBridge
                // accepts the URL's host. A disabled view keeps its previous inject setting.
                hybridBridge.setInjectEnabled(DebugConfig.DEBUG || JsBridge.isTrustedHost(Uri.parse(url)));
            }
            hybridBridge.onLoadUrl(url);
        }

        try {
            if (urlInterceptor != null) {
                // A true result means the interceptor handled the URL itself, so the platform load
                // is skipped.
                if (!urlInterceptor.shouldOverrideUrlLoading(this, url)) {
                    super.loadUrl(url);
                }
            } else {
                super.loadUrl(url);
            }
        } catch (java.lang.NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivePvInfo(@NotNull PvInfo pvInfo) {
        this.pvInfo = pvInfo;
        HostEventListener host = hybridContext;
        if (host != null) {
            host.onPvInfoReceived(pvInfo);
        }
    }

    /**
     * Once the chained client exists, an outside client becomes its delegate rather than replacing
     * it, so load-state tracking and interception keep working.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        if (clientDelegate != null) {
            clientDelegate.setWebViewClientDelegate(client);
        } else {
            super.setWebViewClient(client);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (chromeClientDelegate != null) {
            chromeClientDelegate.setWebChromeClientDelegate(client);
        } else {
            super.setWebChromeClient(client);
        }
    }

    public void setEnableHybridBridge(boolean enable) {
        hybridBridge.setInjectEnabled(enable);
    }

    /**
     * Maps callbacks to loadState: started gives 1, finished gives 2, and errors give 3. Each
     * method calls super first so the chained delegate also sees the event.
     */
    public class HybridWebViewClient extends ChainedWebViewClient {
        private WebRequestInterceptor interceptor;

        public void setInterceptor(WebRequestInterceptor interceptor) {
            this.interceptor = interceptor;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadState = 2;
            if (isPreloading()) {
                // The pool is keyed by this view's name and the originally requested URL, not the
                // URL after redirects.
                PreloadWebViewPool.getInstance().onUrlFinished(webViewName, view.getOriginalUrl());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadState = 1;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any error on this legacy callback sets state 3, but nothing is added to the errors
            // list.
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadState = 3;
            if (isPreloading()) {
                PreloadWebViewPool.getInstance().onUrlFinished(webViewName, view.getOriginalUrl());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // super runs first, so any proceed or cancel decision on the handler is left to the
            // chain.
            super.onReceivedSslError(view, handler, error);
            loadState = 3;
            errors.add(error);
            if (isPreloading()) {
                PreloadWebViewPool.getInstance().onUrlFinished(webViewName, view.getOriginalUrl());
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = null;
            if (interceptor != null) {
                // This overload has no request headers, so null is passed.
                response = interceptor.shouldInterceptRequest(view, Uri.parse(url), null);
            }
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Only GET requests are offered to the interceptor; a POST, for example, always goes
            // straight to super.
            if ("GET".equalsIgnoreCase(request.getMethod())) {
                WebResourceResponse response = null;
                if (interceptor != null) {
                    response = interceptor.shouldInterceptRequest(view, request.getUrl(), request.getRequestHeaders());
                }
                if (response != null) {
                    return response;
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @RequiresApi(api = 21)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Subresource failures, such as a missing image, leave loadState unchanged and are not
            // recorded.
            if (request.isForMainFrame()) {
                loadState = 3;
                errors.add(error);
            }
            if (request.isForMainFrame() && isPreloading()) {
                PreloadWebViewPool.getInstance().onUrlFinished(webViewName, view.getOriginalUrl());
            }
        }
    }
}
