/*
 * Runs a script in a WebView by posting it to the view's thread, trying evaluateJavascript first
 * and falling back to loadUrl.
 */
package app.core;

import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import tv.danmaku.android.log.BLog;

/**
 * Javascript辅助类
 * Javascript helper
 */
public class JavaScriptHelper {
    /**
     * 在WebView的线程运行Javascript
     * Run the Javascript on the WebView's thread
     */
    public static void runScript(@NonNull WebView webView, String script) {
        webView.post(() -> {
            String code = script;
            // A script that does not start with "javascript" gets the "javascript:" prefix, which
            // loadUrl needs in order to run the text as code.
            if (!code.startsWith("javascript")) {
                code = "javascript:" + code;
            }
            // evaluateJavascript exists from API 19 (KITKAT). On older versions, or when it
            // throws, loadUrl runs the script instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    webView.evaluateJavascript(code, null);
                    return;
                } catch (Exception e) {
                    BLog.w("kfc_JavaScriptHelper", "evaluateJavascript error", e);
                }
            }
            try {
                webView.loadUrl(code);
            } catch (NullPointerException e) {
                BLog.w("kfc_JavaScriptHelper", "loadUrl() to run Javascript error", e);
            }
        });
    }
}
