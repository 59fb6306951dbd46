/*
 * Connects a WebView page to the activity that hosts it. Builder creates the proxy, exposes a
 * delegate to page script only when the page URI's host passes isAllowedHost, and always supplies
 * a JS bridge. The activity then passes its lifecycle, back-press and result events through the
 * proxy until release clears the WebView and activity. The static helpers build JavaScript calls
 * and run them on the WebView's thread. Each call is wrapped so that the page reports success or
 * failure by function name.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.droid.thread.HandlerThreads;

import tv.danmaku.android.log.BLog;
import tv.danmaku.app.AppDefaults;

/**
 * Binds a WebView, an activity, a JS bridge and an optional delegate. Lifecycle and result calls
 * are forwarded only while attached; onDestroy also while the activity is finishing.
 */
public final class WebProxy {
    /**
     * Cleared by release; once these are null, lifecycle, result and runOnUi calls do nothing.
     */
    private AppCompatActivity activity;
    private WebView webView;
    private BaseHybridClient jsBridge;
    private WebProxyDelegate delegate;

    /**
     * Posts to the WebView so the script runs on its thread, and prefixes "javascript:" unless the
     * message already starts with "javascript". From API 19, evaluateJavascript is tried first,
     * with loadUrl as the fallback if it throws; older versions use loadUrl only.
     */
    private static void runJavascript(final WebView webView, final String msg) {
        webView.post( () -> {
                String url = msg.startsWith("javascript")?msg:"javascript:" + msg;
            if (Build.VERSION.SDK_INT >= 19) {
                try {
                    webView.evaluateJavascript(url, null);
                } catch (Exception e) {
                    BLog.w("WebProxy", "evaluateJavascript error", e);
                    try {
                        webView.loadUrl(url);
                    } catch (NullPointerException npe) {
                        BLog.w("WebProxy", "loadUrl() to run Javascript error", npe);
                    }
                }
            } else {
                try {
                    webView.loadUrl(url);
                } catch (NullPointerException npe) {
                   BLog.w("WebProxy", "loadUrl() to run Javascript error", npe);
                }
            }
        });
    }

    //run function of js
    public static void callJsFunction(WebView webView, String func, Object... args) {
        // Example: func f with the args "a'b" and a JSONObject {"x":1} builds
        // try{f('a\'b',{"x":1}); followed by the success call naming f, with the error report in
        // the catch.
        StringBuilder sb=new StringBuilder();
        sb.append("javascript:");
        sb.append("try{");
        sb.append(func);
        sb.append('(');
        for (Object arg:args) {
            if (arg instanceof JSONObject) {
                sb.append(((JSONObject) arg).toJSONString());
            } else {
                sb.append('\'');
                // Backslashes are escaped first, so the backslashes added for quotes and line
                // breaks are not doubled again.
                sb.append(arg.toString().replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r"));
                sb.append('\'');
            }
            sb.append(',');
        }
        // drop the trailing comma only; with no arguments the '(' must stay
        if (args.length > 0) {
            sb.deleteCharAt(sb.length()-1);
        }
        sb.append(");");
        // The page-side bridge object is told which function succeeded or failed, with func as the
        // name.
        sb.append("window.biliapp.success('").append(func).append("');");
        sb.append("}catch(error){");
        sb.append("console.error('biliapp:'+error.message);");
        sb.append("window.biliapp.error('").append(func).append("');");
        sb.append("}");
        runJavascript(webView,sb.toString());
    }
    //check host
    static boolean isAllowedHost(Uri uri) {
        // Only a non-empty host passes, and find() accepts a match of the trusted-host pattern
        // anywhere in the host.
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) return false;
        return AppDefaults.TRUSTED_HOST_PATTERN.matcher(host).find();
    }

    /**
     * A null WebView is logged and ignored. Otherwise the objects become arguments to the page's
     * callback function through callJsFunction.
     */
    public static void postCallback(final WebView webView,final Object... objects){
        if (webView == null) {
            BLog.w("jsonCallback() null webview!");
            return;
        }
        HandlerThreads.runOn(0, new Runnable() {
            @Override
            public void run() {
                callJsFunction(webView, "window._biliapp.callback", objects);
            }
        });
    }


    /**
     * Private, so instances come only from Builder, which also sets the bridge and the delegate.
     */
    private WebProxy(AppCompatActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Swaps in a new activity and attaches the bridge to it. build always sets the bridge, so this
     * works on any built proxy.
     */
    public WebProxy attach(AppCompatActivity activity) {
        this.activity = activity;
        this.jsBridge.attach(activity);
        return this;
    }

    public WebProxy setDelegate(WebProxyDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public WebProxy setJsBridge(BaseHybridClient jsBridge) {
        this.jsBridge = jsBridge;
        return this;
    }

    @Nullable
    public Params2 createParams() {
        // Returns null when detached, so the NonNull getters on Params2 hold only for params
        // created while attached.
        if(this.isDetached()) return null;
        return new Params2(this.activity, this.webView, this.jsBridge);
    }

    public boolean isDetached() {
        return this.webView == null || this.activity == null || this.activity.isFinishing();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // false means not handled; it is returned when detached or when build attached no
        // delegate.
        return this.isDetached()?false:(this.delegate!=null? this.delegate.onActivityResult(requestCode, resultCode, data):false);
    }

    public boolean onBackPressed() {
        return this.isDetached()?false:(this.delegate!=null? this.delegate.onBackPressed():false);
    }

    /**
     * The delegate and bridge are released before the references are dropped. After this,
     * isDetached stays true, because only the constructor sets webView.
     */
    public void release() {
        if(this.delegate != null) {
            this.delegate.release();
        }

        this.jsBridge.release();
        this.webView = null;
        this.activity = null;
    }


    public void onStart() {
        if(this.isDetached()) return;
        if(this.delegate != null) {
            this.delegate.onStart();
        }

    }

    public void onResume() {
        if(this.isDetached()) return;
        if(this.delegate != null) {
            this.delegate.onResume();
        }

    }

    public void onPause() {
        if(this.isDetached()) return;
        if(this.delegate != null) {
            this.delegate.onPause();
        }
    }

    public void onStop() {
        if(this.isDetached()) return;
        if(this.delegate != null) {
            this.delegate.onStop();
        }

    }

    public void onDestroy() {
        // Not isDetached(): on an ordinary close the activity is already finishing here.
        if(this.webView == null || this.activity == null) return;
        if(this.delegate != null) {
            this.delegate.onDestroy();
        }

    }

    public void runOnUi(@NonNull Runnable runnable) {
        if(this.isDetached()) return;
        // Runnables passed in while detached are dropped without notice.
        this.activity.runOnUiThread(runnable);
    }

    public static class Params2 {
        private final AppCompatActivity activity;
        private final WebView webView;
        private final BaseHybridClient jsBridge;

        public Params2(AppCompatActivity activity, WebView webView, BaseHybridClient jsBridge) {
            this.activity = activity;
            this.webView = webView;
            this.jsBridge = jsBridge;
        }

        @NonNull
        public AppCompatActivity getActivity() {
            return this.activity;
        }

        @NonNull
        public BaseHybridClient getJsBridge() {
            return this.jsBridge;
        }

        @NonNull
        public WebView getWebView() {
            return this.webView;
        }
    }

    public static class Builder {
        private AppCompatActivity activity;
        private WebView webView;
        private Uri uri;
        private WebProxyDelegate delegate;
        private BaseHybridClient jsBridge;

        /**
         * activity may be null; it goes unchecked to the proxy and to the default bridge.
         */
        public Builder(@Nullable AppCompatActivity activity, @NonNull WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        public WebProxy build() {
            WebProxy instance = new WebProxy(this.activity, this.webView);
            // Script gets the delegate only when a URI was set and its host passes isAllowedHost.
            // Otherwise the proxy has no delegate, and its lifecycle and result forwarding does
            // nothing.
            if(this.uri != null && isAllowedHost(this.uri)) {
                if(this.delegate == null) {
                    this.delegate = new WebProxyDelegate();
                }

                this.delegate.attachProxy(instance);
                instance.setDelegate(this.delegate);
                // Any interface already registered under that name is removed before the delegate
                // is added in its place.
                webView.removeJavascriptInterface("biliapp");
                webView.addJavascriptInterface(this.delegate, "biliapp");
            }

            if(this.jsBridge == null) {
                // A default bridge is built from the builder's activity when none was supplied.
                this.jsBridge = new BaseHybridClient(this.activity);
            }

            instance.setJsBridge(this.jsBridge);
            return instance;
        }

        public Builder setUri(@NonNull Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setJsBridge(@NonNull BaseHybridClient jsBridge) {
            this.jsBridge = jsBridge;
            return this;
        }
    }
}
