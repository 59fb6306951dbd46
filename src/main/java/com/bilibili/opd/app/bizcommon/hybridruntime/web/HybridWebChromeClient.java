/*
 * Forwards every WebChromeClient callback to an optional delegate. While no delegate is set,
 * callbacks that return a value fall back to the WebChromeClient default, and void callbacks do
 * nothing. A delegate may itself be a HybridWebChromeClient, so instances can be nested:
 * setWebChromeClientDelegate walks down such a chain and installs the new client at its innermost
 * level, and getRealDelegate walks the same chain to find the first client that is not a
 * HybridWebChromeClient. The ConsoleMessage overload of onConsoleMessage also records error-level
 * messages, which getConsoleErrors returns. Because of @CallSuper, a subclass that overrides a
 * callback must call super or the delegate stops receiving it.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示一个委托 WebChromeClient 。在任何时候，完全确定的都是委托到最底层的 WebChromeClient。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HybridWebChromeClient extends WebChromeClient {

    /**
     * The next client in the chain; only setWebChromeClientDelegate writes it, and while it is
     * null every callback is answered by the base class or dropped.
     */
    @Nullable
    private WebChromeClient delegate = null;

    /**
     * Error-level console messages seen by this level, in arrival order; entries are only ever
     * added. In a nested chain each HybridWebChromeClient level records the same message in its
     * own list before forwarding it.
     */
    private List<ConsoleMessage> consoleErrors = new ArrayList<>();

    public HybridWebChromeClient() {
    }

    @CallSuper
    @Override
    public Bitmap getDefaultVideoPoster() {
        // With no delegate the base class answer is returned; otherwise the delegate's answer is
        // passed back unchanged, so a nested chain ends up returning whatever its innermost client
        // returns.
        if (delegate == null) return super.getDefaultVideoPoster();
        return delegate.getDefaultVideoPoster();
    }

    /**
     * 获取实际工作的 WebChromeClient。
     */
    @Nullable
    public WebChromeClient getRealDelegate() {
        // Nothing has been set, so there is no working client.
        if (delegate == null)
            return null;

        WebChromeClient child = delegate;
        // Skips nested HybridWebChromeClient levels; for this -> H2 -> C with C a plain client it
        // returns C. If some level has a null delegate, child becomes null, isInstance(null) is
        // false and null is returned.
        while (HybridWebChromeClient.class.isInstance(child)) {
            child = ((HybridWebChromeClient) child).delegate;
        }

        return child;
    }

    @CallSuper
    @Override
    public View getVideoLoadingProgressView() {
        if (delegate == null) return super.getVideoLoadingProgressView();
        return delegate.getVideoLoadingProgressView();
    }

    @CallSuper
    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        // Void callbacks are dropped while no delegate is set; the base implementation is not
        // called.
        if (delegate == null) return;
        delegate.getVisitedHistory(callback);
    }

    @CallSuper
    @Override
    public void onCloseWindow(WebView window) {
        if (delegate == null) return;
        delegate.onCloseWindow(window);
    }

    @CallSuper
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // This overload only forwards; error recording happens solely in the ConsoleMessage
        // overload further down.
        if (delegate == null) return;
        delegate.onConsoleMessage(message, lineNumber, sourceID);
    }

    @CallSuper
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (delegate == null)
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);

        return delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @CallSuper
    @Deprecated
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (delegate == null) return;
        delegate.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @CallSuper
    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (delegate == null) return;
        delegate.onGeolocationPermissionsHidePrompt();
    }

    @CallSuper
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (delegate == null) return;
        delegate.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @CallSuper
    @Override
    public void onHideCustomView() {
        if (delegate == null) return;
        delegate.onHideCustomView();
    }

    @CallSuper
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The boolean tells the WebView whether the dialog was handled, so a delegate that returns
        // true becomes responsible for completing result; without a delegate the WebChromeClient
        // default decides.
        if (delegate == null)
            return super.onJsAlert(view, url, message, result);

        return delegate.onJsAlert(view, url, message, result);
    }

    @CallSuper
    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (delegate == null)
            return super.onJsBeforeUnload(view, url, message, result);

        return delegate.onJsBeforeUnload(view, url, message, result);
    }

    @CallSuper
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (delegate == null)
            return super.onJsConfirm(view, url, message, result);

        return delegate.onJsConfirm(view, url, message, result);
    }

    @CallSuper
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (delegate == null)
            return super.onJsPrompt(view, url, message, defaultValue, result);

        return delegate.onJsPrompt(view, url, message, defaultValue, result);
    }

    @CallSuper
    @Override
    public boolean onJsTimeout() {
        if (delegate == null) return super.onJsTimeout();
        return delegate.onJsTimeout();
    }

    @CallSuper
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (delegate == null) return;
        delegate.onPermissionRequest(request);
    }

    @CallSuper
    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (delegate == null) return;
        delegate.onPermissionRequestCanceled(request);
    }

    @CallSuper
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (delegate == null) return;
        delegate.onProgressChanged(view, newProgress);
    }

    @CallSuper
    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        if (delegate == null) return;
        delegate.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }

    @CallSuper
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (delegate == null) return;
        delegate.onReceivedIcon(view, icon);
    }

    @CallSuper
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (delegate == null) return;
        delegate.onReceivedTitle(view, title);
    }

    @CallSuper
    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (delegate == null) return;
        delegate.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @CallSuper
    @Override
    public void onRequestFocus(WebView view) {
        if (delegate == null) return;
        delegate.onRequestFocus(view);
    }

    @CallSuper
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (delegate == null) return;
        delegate.onShowCustomView(view, callback);
    }

    @CallSuper
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A delegate that returns true takes over filePathCallback and is expected to invoke it;
        // the base default is used only when no delegate exists.
        if (delegate == null)
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);

        return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * 设定对应的 WebChromeClient 。
     */
    public void setWebChromeClientDelegate(WebChromeClient client) {
        // the same object. not changed.
        if (client == delegate) return;

        // When the current delegate is itself a HybridWebChromeClient, the call is passed down
        // instead of replacing it, so outer levels keep their chain and only the innermost plain
        // client is swapped. Example: this -> H2 -> C with client D becomes this -> H2 -> D;
        // passing C again returns at H2 with no change.
        if (HybridWebChromeClient.class.isInstance(this.delegate)) {
            ((HybridWebChromeClient) this.delegate).setWebChromeClientDelegate(client);
        } else {
            // Reached when the current delegate is null or a plain client. A HybridWebChromeClient
            // passed here becomes a new nested level, and a null argument detaches the plain
            // client.
            this.delegate = client;
        }
    }

    @Override
    @CallSuper
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // record all of console errors.
        if (consoleMessage != null) {
            // Only ERROR level is kept, and the message is recorded before forwarding, whatever
            // the delegate later returns.
            if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR)
                consoleErrors.add(consoleMessage);
        }

        if (delegate == null)
            return super.onConsoleMessage(consoleMessage);
        return delegate.onConsoleMessage(consoleMessage);
    }

    @CallSuper
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if (delegate == null) return;
        delegate.onShowCustomView(view, requestedOrientation, callback);
    }

    /**
     * Returns the live list rather than a copy, so callers see errors recorded later, and any
     * change they make alters this instance's record.
     */
    public List getConsoleErrors() {
        return consoleErrors;
    }
}
