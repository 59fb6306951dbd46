/*
 * Does the same job as the chaining client above, for the platform android.webkit.WebViewClient.
 * Each callback goes to a single delegate, and setDelegate pushes a new client to the end of a
 * chain of these wrappers. Void callbacks are silently dropped with no delegate, and
 * value-returning ones defer to WebViewClient's defaults. Both overloads of onReceivedError,
 * shouldInterceptRequest and shouldOverrideUrlLoading are forwarded individually, so a delegate
 * receives whichever form the WebView calls.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

/**
 * 这个类主要用于代理 WebViewClient，设置 delegate 后回调会转发给它，嵌套时设置到链的末端
 */
@RestrictTo({ RestrictTo.Scope.LIBRARY_GROUP })
public class ChainedWebViewClient extends WebViewClient {

    // Holds either the final platform client or the next ChainedWebViewClient link; it stays null
    // until the first setDelegate.
    @Nullable
    private WebViewClient delegate = null;

    // Example: outer X has delegate Y (chained), whose delegate is plain Z. X.setDelegate(W) makes
    // Y's delegate W and leaves X -> Y untouched.
    public void setDelegate(@NonNull WebViewClient webViewClient) {
        // Identity check against this link only, so setting the direct delegate again is a no-op.
        if (webViewClient == delegate) {
            return;
        }

        // On the first call delegate is null, isInstance returns false and the new client is
        // stored directly.
        if (ChainedWebViewClient.class.isInstance(delegate)) {
            ((ChainedWebViewClient) delegate).setDelegate(webViewClient);
        } else {
            delegate = webViewClient;
        }
    }

    @CallSuper
    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        // Without a delegate the history update is ignored, and the platform base method is not
        // called either.
        if (null == delegate) {
            return;
        }

        delegate.doUpdateVisitedHistory(webView, url, isReload);
    }

    @CallSuper
    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        if (null == delegate) {
            return;
        }

        delegate.onFormResubmission(webView, dontResend, resend);
    }

    @CallSuper
    @Override
    public void onLoadResource(WebView webView, String url) {
        if (null == delegate) {
            return;
        }

        delegate.onLoadResource(webView, url);
    }

    @CallSuper
    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        if (null == delegate) {
            return;
        }

        delegate.onPageCommitVisible(webView, url);
    }

    @CallSuper
    @Override
    public void onPageFinished(WebView webView, String url) {
        if (null == delegate) {
            return;
        }

        delegate.onPageFinished(webView, url);
    }

    @CallSuper
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (null == delegate) {
            return;
        }

        delegate.onPageStarted(webView, url, bitmap);
    }

    @CallSuper
    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest request) {
        if (null == delegate) {
            return;
        }

        delegate.onReceivedClientCertRequest(webView, request);
    }

    @CallSuper
    @Deprecated
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // The deprecated code-based error overload is forwarded as is; the request-based overload
        // further down is forwarded separately.
        if (null == delegate) {
            return;
        }

        delegate.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @CallSuper
    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
        if (null == delegate) {
            return;
        }

        delegate.onReceivedHttpAuthRequest(webView, handler, host, realm);
    }

    @CallSuper
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (null == delegate) {
            return;
        }

        delegate.onReceivedHttpError(webView, request, errorResponse);
    }

    @CallSuper
    @Override
    public void onReceivedLoginRequest(WebView webView, String account, String realm, String args) {
        if (null == delegate) {
            return;
        }

        delegate.onReceivedLoginRequest(webView, account, realm, args);
    }

    @CallSuper
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // With no delegate the handler is neither proceeded nor cancelled here.
        if (null == delegate) {
            return;
        }

        delegate.onReceivedSslError(webView, handler, error);
    }

    @CallSuper
    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        if (null == delegate) {
            return;
        }

        delegate.onScaleChanged(webView, oldScale, newScale);
    }

    @CallSuper
    @Deprecated
    @Override
    public void onTooManyRedirects(WebView webView, Message dontResend, Message resend) {
        if (null == delegate) {
            return;
        }

        delegate.onTooManyRedirects(webView, dontResend, resend);
    }

    @CallSuper
    @Deprecated
    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent event) {
        if (null == delegate) {
            return;
        }

        delegate.onUnhandledKeyEvent(webView, event);
    }

    @CallSuper
    @Deprecated
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // The deprecated URL overload falls back to WebViewClient's own shouldInterceptRequest,
        // and its result is returned unchanged.
        return null == delegate ? super.shouldInterceptRequest(webView, url) : delegate.shouldInterceptRequest(webView, url);
    }

    @CallSuper
    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
        // Returns the delegate's decision or the base default; this class adds no decision of its
        // own.
        return null == delegate ? super.shouldOverrideKeyEvent(webView, event) : delegate.shouldOverrideKeyEvent(webView, event);
    }

    @CallSuper
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true tells the WebView the host handled the URL; the base default lets the
        // WebView load it.
        return null == delegate ? super.shouldOverrideUrlLoading(webView, url) : delegate.shouldOverrideUrlLoading(webView, url);
    }

    @CallSuper
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        if (null == delegate) {
            return;
        }

        delegate.onReceivedError(webView, request, error);
    }

    @CallSuper
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // Request-based interception uses the same fallback as the URL overload. A null response
        // from either path means the WebView loads the resource itself, per the WebViewClient
        // contract.
        return null == delegate ? super.shouldInterceptRequest(webView, request) : delegate.shouldInterceptRequest(webView, request);
    }

    @CallSuper
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        // The WebView invokes this request overload from Android N on; on older systems the String
        // overload above is used.
        return null == delegate ? super.shouldOverrideUrlLoading(webView, request) : delegate.shouldOverrideUrlLoading(webView, request);
    }
}
