/*
 * Gives page JavaScript a single entry point, callNative, which parses a JSON request and builds
 * an auth result from its service, action and callbackId under a fixed namespace. That result is
 * dispatched to the web context. If the result is valid and carries a token, the response goes
 * back through sendCallback and the call returns null. Otherwise the response JSON is returned
 * directly.
 */
package app.core;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.opd.app.bizcommon.hybridruntime.web.HybridWebContext;

public class JsBridge {

    HybridWebContext webView;

    public JsBridge(HybridWebContext webView) {
        this.webView = webView;
    }


    @JavascriptInterface
    @Nullable
    public String callNative(String arg) {
        // This default response, built with code 1000, is returned only when the argument is
        // empty.
        AuthResponse response = AuthResponse.create(1000, null, null);
        if (TextUtils.isEmpty(arg)) {
            return response.toJson().toJSONString();
        }

        JSONObject args = JSON.parseObject(arg);
        String callbackId = args.getString("callbackId");
        String action = args.getString("action");
        String service = args.getString("service");
        // The namespace is always "bilikfc", whatever the request says.
        String namespace = "bilikfc";
        AuthCallback.AuthResult authResult = new AuthCallback.AuthResult(namespace, service, action,
                new AuthCallback.AuthInfo(callbackId, true));
        AuthResponse callResponse = null;
        if (null != webView) {
            callResponse = webView.dispatch(authResult, args);
        }

        // This is the asynchronous path: the callback carries the response, so nothing is returned
        // directly.
        if (authResult.isValid() && authResult.hasAuthInfoToken() && authResult.getAuthInfo().hasToken()) {
            if (null != webView) {
                webView.sendCallback(authResult.getAuthInfo(), callResponse);
                return null;
            }
        }

        // Returns null when there is no web context or dispatch gave no response.
        return null != callResponse ? callResponse.toJson().toJSONString() : null;

    }

}
