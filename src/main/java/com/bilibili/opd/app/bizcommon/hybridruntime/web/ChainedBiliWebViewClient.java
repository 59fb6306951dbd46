/*
 * Forwards every WebViewClientAdapter callback of a BiliWebView to one delegate. Several such
 * clients can be linked, so callbacks pass down the chain to the final non-chained adapter.
 * setDelegate attaches a new client at the end of the chain rather than at this link. Callbacks
 * without a result are dropped while no delegate is set; callbacks that return a value fall back
 * to the superclass default. @CallSuper expects subclasses that override a callback to call super,
 * or the chain stops at them.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import app.core.Cancellable;
import app.core.WebHttpAuthHandler;
import app.core.ClientCertificateRequest;
import app.core.SslError2;
import app.core.WebRequest;
import app.core.WebResponse;
import app.core.WebResourceError2;

import com.bilibili.app.comm.bh.BiliWebView;
import com.bilibili.app.comm.bh.WebViewClientAdapter;

import org.jetbrains.annotations.NotNull;

/**
 * 这个类主要用于代理 WebViewClientAdapter，设置 delegate 后回调会转发给它，嵌套时设置到链的末端
 */
@RestrictTo({ RestrictTo.Scope.LIBRARY_GROUP })
public class ChainedBiliWebViewClient extends WebViewClientAdapter {

    // Null until setDelegate is first called. Afterwards it holds either the final target or the
    // next chained link.
    @Nullable
    private WebViewClientAdapter delegate = null;

    // For example, with A -> B (both chained) and B -> C, A.setDelegate(D) recurses into B, and B
    // replaces C with D; A still points at B.
    public void setDelegate(@NonNull WebViewClientAdapter webViewClient) {
        // Setting the current direct delegate again does nothing. A client already further down
        // the chain is compared only at its own link.
        if (webViewClient == delegate) {
            return;
        }

        // isInstance is false for null, so the first call on an empty link takes the else branch
        // and stores the client here.
        if (ChainedBiliWebViewClient.class.isInstance(delegate)) {
            ((ChainedBiliWebViewClient) delegate).setDelegate(webViewClient);
        } else {
            delegate = webViewClient;
        }
    }

    // Every void callback below follows one rule: with no delegate the event is ignored, otherwise
    // it is passed on with unchanged arguments.
    @Override
    @CallSuper
    public void onDoUpdateVisitedHistory(BiliWebView webView, String url, boolean isReload) {
        if (null == delegate) {
            return;
        }

        delegate.onDoUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    @CallSuper
    public void onFormResubmission(BiliWebView webView, Message dontResend, Message resend) {
        if (null == delegate) {
            return;
        }

        delegate.onFormResubmission(webView, dontResend, resend);
    }

    @Override
    @CallSuper
    public void onLoadResource(BiliWebView webView, String url) {
        if (null == delegate) {
            return;
        }

        delegate.onLoadResource(webView, url);
    }

    @Override
    @CallSuper
    public WebResponse interceptRequest(BiliWebView webView, WebRequest request) {
        // With no delegate the response comes from the adapter's default behaviour instead of a
        // delegate.
        if (null == delegate) {
            return super.interceptRequest(webView, request);
        }

        return delegate.interceptRequest(webView, request);
    }

    @Override
    @CallSuper
    @Deprecated
    public WebResponse interceptUrl(BiliWebView webView, String url) {
        // Uses the same fallback as interceptRequest for the deprecated URL-only overload. The two
        // overloads are forwarded separately and neither calls the other here.
        if (null == delegate) {
            return super.interceptUrl(webView, url);
        }

        return delegate.interceptUrl(webView, url);
    }

    @Override
    @CallSuper
    public void onPageCommitVisible(BiliWebView webView, String url) {
        if (null == delegate) {
            return;
        }

        delegate.onPageCommitVisible(webView, url);
    }

    @Override
    @CallSuper
    public void onPageFinished(BiliWebView webView, String url) {
        if (null == delegate) {
            return;
        }

        delegate.onPageFinished(webView, url);
    }

    @Override
    @CallSuper
    public void onPageStarted(BiliWebView webView, String url, Bitmap bitmap) {
        if (null == delegate) {
            return;
        }

        delegate.onPageStarted(webView, url, bitmap);
    }

    @Override
    @CallSuper
    public void onReceivedClientCertRequest(@org.jetbrains.annotations.Nullable BiliWebView webView, @NotNull ClientCertificateRequest request) {
        if (null == delegate) {
            return;
        }

        delegate.onReceivedClientCertRequest(webView, request);
    }

    @Override
    @CallSuper
    @Deprecated
    public void onReceivedErrorCode(BiliWebView webView, int errorCode, String description, String failingUrl) {
        if (null == delegate) {
            return;
        }

        delegate.onReceivedErrorCode(webView, errorCode, description, failingUrl);
    }

    @Override
    @CallSuper
    public void onReceivedHttpAuthRequest(BiliWebView webView, WebHttpAuthHandler handler, String host, String realm) {
        if (null == delegate) {
            return;
        }

        delegate.onReceivedHttpAuthRequest(webView, handler, host, realm);
    }

    @Override
    @CallSuper
    public void onReceivedHttpError(BiliWebView webView, WebRequest request, WebResponse response) {
        if (null == delegate) {
            return;
        }

        delegate.onReceivedHttpError(webView, request, response);
    }

    @Override
    @CallSuper
    public void onReceivedLoginRequest(BiliWebView webView, String account, String realm, String args) {
        if (null == delegate) {
            return;
        }

        delegate.onReceivedLoginRequest(webView, account, realm, args);
    }

    @Override
    @CallSuper
    public void onReceivedSslError(BiliWebView webView, Cancellable cancellable, SslError2 error) {
        // SSL errors are only passed along. With no delegate, nothing here proceeds or cancels
        // through the given Cancellable.
        if (null == delegate) {
            return;
        }

        delegate.onReceivedSslError(webView, cancellable, error);
    }

    @Override
    @CallSuper
    public void onScaleChanged(BiliWebView webView, float oldScale, float newScale) {
        if (null == delegate) {
            return;
        }

        delegate.onScaleChanged(webView, oldScale, newScale);
    }

    @Override
    @CallSuper
    @Deprecated
    public void onTooManyRedirects(BiliWebView webView, Message dontResend, Message resend) {
        if (null == delegate) {
            return;
        }

        delegate.onTooManyRedirects(webView, dontResend, resend);
    }

    @Override
    @CallSuper
    @Deprecated
    public void onUnhandledKeyEvent(BiliWebView webView, KeyEvent event) {
        if (null == delegate) {
            return;
        }

        delegate.onUnhandledKeyEvent(webView, event);
    }

    @Override
    @CallSuper
    public boolean shouldOverrideKeyEvent(BiliWebView webView, KeyEvent event) {
        // The boolean callbacks keep the same split: the delegate's answer when one is set, the
        // superclass default otherwise.
        return null == delegate ? super.shouldOverrideKeyEvent(webView, event) : delegate.shouldOverrideKeyEvent(webView, event);
    }

    @Override
    @CallSuper
    public boolean shouldOverrideUrlLoading(BiliWebView webView, String url) {
        return null == delegate ? super.shouldOverrideUrlLoading(webView, url) : delegate.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    @CallSuper
    public void onReceivedResourceError(BiliWebView webView, WebRequest request, WebResourceError2 error) {
        if (null == delegate) {
            return;
        }

        delegate.onReceivedResourceError(webView, request, error);
    }

    @Override
    @CallSuper
    @RequiresApi(api = Build.VERSION_CODES.N)
    public boolean shouldOverrideRequest(BiliWebView webView, WebRequest request) {
        // Marked as needing Android N; the forwarding itself adds no version check.
        return null == delegate ? super.shouldOverrideRequest(webView, request) : delegate.shouldOverrideRequest(webView, request);
    }
}
