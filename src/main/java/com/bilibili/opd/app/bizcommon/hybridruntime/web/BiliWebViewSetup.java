/*
 * Applies one fixed set of settings to a BiliWebView. It enables JavaScript, zoom, wide viewport
 * and DOM/database storage, and blocks file access. It extends the user agent with app version,
 * mobi_app and notch details read from shared preferences. It disables caching only under
 * DebugConfig.enabled, sets content debugging from that flag, enables the shared WebCacheManager
 * and removes three named JavaScript interfaces.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.core.AppUtils;
import app.core.DebugConfig;
import app.core.NotchUtil;

import com.bilibili.api.BiliConfig;
import com.bilibili.app.comm.bh.BiliWebView;
import com.bilibili.app.comm.bh.WebSettingsWrapper;
import com.bilibili.base.SharedPreferencesHelper;

import tv.danmaku.app.AppDefaults;

public class BiliWebViewSetup {

    public static void configure(BiliWebView webView) {
        // A null view is ignored, so callers may pass it unchecked.
        if (null == webView) {
            return;
        }

        WebSettingsWrapper webSettings = webView.getBiliWebSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before KitKat the database location is set explicitly under the app's own data
            // directory, for example /data/data/<package>/databases/.
            webSettings.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Pages loaded from file URLs may not read other files or other origins, in line with
            // setAllowFileAccess(false) above.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        String userAgent = webSettings.getUserAgent();
        // An empty agent from the settings falls back to AppDefaults.DEFAULT_USER_AGENT, so the
        // appended tokens never stand alone.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = AppDefaults.DEFAULT_USER_AGENT;
        }
        SharedPreferencesHelper s = new SharedPreferencesHelper(webView.getContext(), "bilibili.mall.share.preference");
        // Both values have defaults when the keys are absent: a height of -1 and not a notch
        // window. The height goes through NotchUtil.getNotchHeight rather than straight into the
        // agent.
        long screenNotchHeight = s.optInteger("screenNotchHeight", -1);
        boolean isNotchWindow = s.optBoolean("isNotchWindow", false);
        // A space comes before each token and the result ends with one. For example, base "UA"
        // gives "UA BiliApp/<version> mobi_app/<app> isNotchWindow/1 NotchHeight=<h> ".
        userAgent = new StringBuilder(userAgent)
                .append(" ")
                .append("BiliApp/")
                .append(AppUtils.getVersionName(webView.getContext()))
                .append(" ")
                .append("mobi_app/")
                .append(BiliConfig.getMobiApp())
                .append(" ")
                .append("isNotchWindow/")
                .append(isNotchWindow ? "1" : "0")
                .append(" ")
                .append("NotchHeight=")
                .append(NotchUtil.getNotchHeight(webView.getContext(), screenNotchHeight))
                .append(" ")
                .toString();
        webSettings.setUserAgent(userAgent);

        if (DebugConfig.enabled) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        WebCacheManager.getInstance(webView.getContext().getApplicationContext()).setEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This runs after the debug block and sets debugging to the flag itself, so it is
            // switched off whenever DebugConfig.enabled is false.
            WebView.setWebContentsDebuggingEnabled(DebugConfig.enabled);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //remove
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }
}
