/*
 * Applies a fixed WebView configuration to a HybridWebView through the single static
 * configureWebView. It turns on JavaScript and DOM storage, turns file access off, enables zoom
 * and overview layout, and extends the user agent. It also sets caching and remote debugging by
 * build type, enables the shared web cache manager, and removes three JavaScript interfaces. The
 * notch values in the user agent are read from shared preferences on each call; when they are
 * missing, the defaults -1 and false are used.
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
import com.bilibili.base.SharedPreferencesHelper;

import tv.danmaku.app.AppDefaults;

public class WebViewSetup {

    public static void configureWebView(HybridWebView webView) {
        // A null view is ignored without touching any global WebView state.
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();

        // Enable JavaScript.
        settings.setJavaScriptEnabled(true);

        // Together with overview mode below, the page is laid out at its viewport width and
        // initially zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        settings.setLoadWithOverviewMode(true);

        // local file will not be available.
        settings.setAllowFileAccess(false);
        // DOM storage is fine.
        settings.setDomStorageEnabled(true);
        // Database is fine.
        settings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before KitKat the database location has to be set explicitly and is placed under the
            // app's private data directory; from KitKat on the WebView manages it itself.
            String databasePath = "/data/data/" + webView.getContext().getPackageName() + "/databases/";
            settings.setDatabasePath(databasePath);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // setDisplayZoomControls exists from API 11. It hides the on-screen zoom buttons while
            // keeping pinch zoom enabled by setBuiltInZoomControls.
            settings.setDisplayZoomControls(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Don't load contents of file access.
            settings.setAllowFileAccessFromFileURLs(false);
            // Together with the previous call, scripts in file URLs can reach neither other file
            // URLs nor any origin.
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        String userAgentString = settings.getUserAgentString();
        // Falls back to the app default when the WebView reports no user agent.
        if (TextUtils.isEmpty(userAgentString)) {
            userAgentString = AppDefaults.defaultUserAgent;
        }

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(webView.getContext(), "bilibili.mall.share.preference");
        // Stored in pixels and converted to dp for the user agent below; the default -1 is used
        // when the key is absent.
        long screenNotchHeight = sharedPreferencesHelper.optInteger("screenNotchHeight", -1);
        // The boolean is encoded as "1" or "0" for the user agent token.
        String isNotchWindow = sharedPreferencesHelper.optBoolean("isNotchWindow", false) ? "1" : "0";
        // Appends tokens to the existing agent, each preceded by a space. For base UA "X", app
        // version 1.0 and no notch, it yields X followed by the app-name/1.0 token, " mobi_app/"
        // plus the configured app, " isNotchWindow/0" and " NotchHeight=" plus the converted
        // height, and the result ends with a trailing space.
        settings.setUserAgentString(new StringBuilder(userAgentString).append(" BiliApp/").append(AppUtils.getAppVersion(webView.getContext()))
                .append(" mobi_app/").append(BiliConfig.getMobiApp())
                .append(" isNotchWindow/").append(isNotchWindow)
                .append(" NotchHeight=").append(NotchUtil.pxToDp(webView.getContext(), screenNotchHeight))
                .append(" ")
                .toString());

        // Debug builds skip the cache so page changes appear on reload, and they allow remote
        // inspection.
        if (DebugConfig.debug) {
            // Debug builds bypass the cache.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // Enabled for every build, using the application context rather than the view's context.
        WebCacheManager.getInstance(webView.getContext().getApplicationContext()).setEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Runs after the debug block and sets debugging to the flag value itself, so non-debug
            // builds have it explicitly switched off.
            WebView.setWebContentsDebuggingEnabled(DebugConfig.debug);
        }

        // removeJavascriptInterface exists from API 11, so older versions skip the removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Remove the JavaScript interfaces the system WebView injects by default.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }
}
