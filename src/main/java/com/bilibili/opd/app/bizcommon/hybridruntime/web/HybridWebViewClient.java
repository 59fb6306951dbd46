/*
 * Wraps a WebChromeClientAdapter and forwards each of its callbacks to an optional delegate
 * adapter. While no delegate is set, callbacks with a result fall back to the adapter's own
 * defaults and void callbacks are ignored. A delegate may itself be a HybridWebViewClient, so
 * setDelegate descends through nested instances and replaces only the innermost plain adapter.
 * onConsoleMessage records error-level LogLevelSource entries before forwarding them, and
 * getConsoleMessages exposes that list. The @CallSuper markers require overriding subclasses to
 * call super so that forwarding is kept.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.core.WebJsResult;
import app.core.GeolocationCallback;
import app.core.LogLevelSource;
import app.core.Serializer;
import app.core.TimeListener;
import app.core.TypedValueCallback;

import com.bilibili.app.comm.bh.BiliWebView;
import com.bilibili.app.comm.bh.WebChromeClientAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 表示一个委托 WebChromeClient 。在任何时候，完全确定的都是委托到最底层的 WebChromeClient。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HybridWebViewClient extends WebChromeClientAdapter {

    /**
     * The next adapter in the chain; only setDelegate writes it, and while it is null results come
     * from the superclass and void callbacks are dropped.
     */
    @Nullable
    private WebChromeClientAdapter delegate = null;

    /**
     * Despite its name, this list holds only ERROR-level entries, appended in arrival order and
     * never removed here; each nested level keeps its own copy of the same entries.
     */
    private List<LogLevelSource> consoleMessages = new ArrayList<>();

    public HybridWebViewClient() {
    }

    @CallSuper
    @Override
    public Bitmap getDefaultVideoPoster() {
        // With no delegate the adapter's own default is returned; otherwise the delegate's value
        // is passed through untouched.
        if (delegate == null) return super.getDefaultVideoPoster();
        return delegate.getDefaultVideoPoster();
    }

    @CallSuper
    @Override
    public View getVideoLoadingProgressView() {
        if (delegate == null) return super.getVideoLoadingProgressView();
        return delegate.getVideoLoadingProgressView();
    }

    @CallSuper
    @Override
    public void getVisitedHistory(TypedValueCallback<String[]> callback) {
        // Void callbacks are not forwarded to super when no delegate exists; they simply return.
        if (delegate == null) return;
        delegate.getVisitedHistory(callback);
    }

    @CallSuper
    @Override
    public void onCloseWindow(BiliWebView window) {
        if (delegate == null) return;
        delegate.onCloseWindow(window);
    }

    @CallSuper
    @Override
    public boolean onConsoleMessage(LogLevelSource consoleMessage) {
        // record console errors.
        if (consoleMessage != null) {
            // Recording happens before forwarding, so an error is kept even when the delegate
            // consumes the message by returning true.
            if (consoleMessage.getLevel() == LogLevelSource.Level.ERROR)
                consoleMessages.add(consoleMessage);
        }

        if (delegate == null) return super.onConsoleMessage(consoleMessage);
        return delegate.onConsoleMessage(consoleMessage);
    }

    @CallSuper
    @Override
    public boolean onCreateWindow(BiliWebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (delegate == null)
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);

        return delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @CallSuper
    @Deprecated
    @Override
    public void onExceededDatabaseQuota(@org.jetbrains.annotations.Nullable String url, @org.jetbrains.annotations.Nullable String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, @NotNull TimeListener quotaUpdater) {
        if (delegate == null) return;
        delegate.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @CallSuper
    @Override
    public void onHideCustomView() {
        if (delegate == null) return;
        delegate.onHideCustomView();
    }

    @CallSuper
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationCallback callback) {
        if (delegate == null) return;
        delegate.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @CallSuper
    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (delegate == null) return;
        delegate.onGeolocationPermissionsHidePrompt();
    }

    @CallSuper
    @Override
    public boolean onJsAlert(BiliWebView webView, String url, String message, WebJsResult result) {
        // The result tells the web view whether the dialog was handled; a delegate that returns
        // true has to complete result itself.
        if (delegate == null)
            return super.onJsAlert(webView, url, message, result);

        return delegate.onJsAlert(webView, url, message, result);
    }

    @CallSuper
    @Override
    public boolean onJsConfirm(BiliWebView view, String url, String message, WebJsResult result) {
        if (delegate == null)
            return super.onJsConfirm(view, url, message, result);

        return delegate.onJsConfirm(view, url, message, result);
    }

    @CallSuper
    @Override
    public boolean onJsBeforeUnload(BiliWebView view, String url, String message, WebJsResult result) {
        if (delegate == null)
            return super.onJsBeforeUnload(view, url, message, result);

        return delegate.onJsBeforeUnload(view, url, message, result);
    }

    @CallSuper
    @Override
    public boolean onJsPrompt(BiliWebView view, String url, String message, String defaultValue, Serializer result) {
        if (delegate == null)
            return super.onJsPrompt(view, url, message, defaultValue, result);

        return delegate.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    @CallSuper
    public boolean allowsDefaultLoad() {
        // Whether the default load proceeds is left entirely to the delegate when one exists; the
        // superclass answer is used only without one.
        if (delegate == null)
            return super.allowsDefaultLoad();

        return delegate.allowsDefaultLoad();
    }

    @CallSuper
    @Override
    public void onProgressChanged(BiliWebView webView, int newProgress) {
        if (delegate == null) return;
        delegate.onProgressChanged(webView, newProgress);
    }

    @CallSuper
    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, @NotNull TimeListener quotaUpdater) {
        if (delegate == null) return;
        delegate.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }

    @CallSuper
    @Override
    public void onReceivedIcon(BiliWebView webView, Bitmap icon) {
        if (delegate == null) return;
        delegate.onReceivedIcon(webView, icon);
    }

    @CallSuper
    @Override
    public void onReceivedTitle(BiliWebView webView, String title) {
        if (delegate == null) return;
        delegate.onReceivedTitle(webView, title);
    }

    @CallSuper
    @Override
    public void onReceivedTouchIconUrl(BiliWebView webView, String url, boolean precomposed) {
        if (delegate == null) return;
        delegate.onReceivedTouchIconUrl(webView, url, precomposed);
    }

    @CallSuper
    @Override
    public void onRequestFocus(BiliWebView webView) {
        if (delegate == null) return;
        delegate.onRequestFocus(webView);
    }

    @CallSuper
    @Override
    public void onShowCustomViewLegacy(View view, int requestedOrientation, CustomViewCallback callback) {
        if (delegate == null) return;
        delegate.onShowCustomViewLegacy(view, requestedOrientation, callback);
    }

    @CallSuper
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (delegate == null) return;
        delegate.onShowCustomView(view, callback);
    }

    @CallSuper
    @Override
    public boolean onShowFileChooser(BiliWebView webView, TypedValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A delegate returning true takes ownership of filePathCallback; without a delegate the
        // adapter default is returned.
        if (delegate == null)
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);

        return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * Returns the live list, not a copy, so later errors appear in it and caller edits change this
     * instance's record.
     */
    public List getConsoleMessages() {
        return consoleMessages;
    }

    public void setDelegate(WebChromeClientAdapter delegate) {
        // Setting the same adapter again is a no-op at this level.
        if (delegate == this.delegate) return;

        // Descends into a nested HybridWebViewClient so the outer chain is kept. Example: this ->
        // H2 -> A with delegate B ends as this -> H2 -> B.
        if (HybridWebViewClient.class.isInstance(this.delegate)) {
            ((HybridWebViewClient) this.delegate).setDelegate(delegate);
        } else {
            // Reached when the current delegate is null or a plain adapter; a HybridWebViewClient
            // passed here becomes a new nested level, and null detaches the plain adapter.
            this.delegate = delegate;
        }
    }

}
