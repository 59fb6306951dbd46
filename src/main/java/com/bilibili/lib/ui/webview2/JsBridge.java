/*
 * Declares the API of a bridge between a WebView and named handlers that scripts can register,
 * invoke and call, plus event dispatch and page-load notice. The one shown body is the static host
 * check, which tests a URI's host against the app-wide trusted-host pattern.
 */
package com.bilibili.lib.ui.webview2;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import tv.danmaku.app.AppDefaults;

public class JsBridge {

    public static class WebViewHolder {
        @NonNull
        public WebView getWebView() {
            throw null;
        }
    }

    public void loadUrl(String url) {
        throw null;
    }

    public void evaluateScript(String script) {
        throw null;
    }

    List<String> getHandlerNames() {
        throw null;
    }

    @Nullable
    public WebViewHolder getWebViewHolder() {
        throw null;
    }

    void removeHandler(String handlerName) {
        throw null;
    }

    JSONObject invokeHandler(String handlerName, JSONObject arg) throws WebViewException {
        throw null;
    }

    void registerHandler(String handlerName, String callbackId) {
        throw null;
    }

    void callHandler(String handlerName, String arg1, String args) {
        throw null;
    }

    /**
     * A null or empty host returns false before matching; find() accepts a match anywhere inside
     * the host unless the pattern itself is anchored.
     */
    public static boolean isTrustedHost(Uri uri) {
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return AppDefaults.TRUSTED_HOST_PATTERN.matcher(host).find();
    }

    public void dispatchEvent(String eventType, String data, Object... args) {
        throw null;
    }

    public void onPageLoaded(String url) {
        throw null;
    }
}
