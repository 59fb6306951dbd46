/*
 * Exposes one JavaScript-callable function, callNative, under a namespace fixed at construction,
 * and routes each call to a HybridWebHost. callNative turns the call's fields into an
 * AuthCallback.AuthResult and lets the host handle it. It then either returns the response JSON to
 * the script, or, when the call carries a token and a host exists, delivers it through
 * host.callback. BridgeFactory produces handlers bound to the same host and namespace.
 */
package app.core;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.opd.app.bizcommon.hybridruntime.web.HybridWebHost;

public class NativeCallBridge extends JsHandler2 implements JsBridgeHandler {
    private HybridWebHost host;
    private String namespace;

    public NativeCallBridge(HybridWebHost host, String namespace) {
        this.host = host;
        this.namespace = namespace;
    }

    @Override
    @NonNull
    protected String getNamespace() {
        return this.namespace;
    }

    /**
     * Must list every name handled in invokeNative's switch.
     */
    @Override
    @NonNull
    protected String[] getSupportFunctions() {
        return new String[]{"callNative"};
    }

    /**
     * Names other than callNative are ignored. On this path the callback argument and callNative's
     * result are not used.
     */
    @Override
    protected void invokeNative(@NonNull String method, @Nullable JSONObject args, @Nullable String callback) throws JsBridgeException {
        switch (method) {
            case "callNative":
                callNative(args);
                break;
        }
    }

    /**
     * False once the host reports it is destroyed; with no host, the superclass decides.
     */
    @Override
    public boolean isActive() {
        HybridWebHost webHost = this.host;
        if (webHost != null) {
            return !webHost.isDestroyed();
        }
        return super.isActive();
    }

    /**
     * Handles no events and returns false for every method.
     */
    @Override
    public boolean onEvent(@NonNull String method, @Nullable Object... args) {
        method.hashCode();
        return false;
    }

    @Override
    protected void release() {
    }

    @JavascriptInterface
    @Nullable
    public JSONObject callNative(@Nullable JSONObject args) {
        HybridWebHost webHost;
        // A null args or an invalid auth result returns this default reply with code 1000. Code
        // 1001 replaces it when the result is valid but there is no host.
        AuthResponse response = AuthResponse.create(1000, null, null);
        if (args == null) {
            return response.toJson();
        }
        String namespace2 = args.getString("namespace");
        String callbackId = args.getString("callbackId");
        String action = args.getString("action");
        AuthCallback.AuthResult authResult = new AuthCallback.AuthResult(namespace2, args.getString("service"), action, new AuthCallback.AuthInfo(callbackId, false));
        if (authResult.isValid() && (webHost = this.host) != null) {
            response = webHost.handleCall(authResult, args);
        } else if (authResult.isValid()) {
            response = AuthResponse.create(1001, "", null);
        }
        // The response is returned to the script unless the result is valid, has a token and a
        // host exists. In that case it goes through host.callback and the script gets null. A null
        // response from handleCall also yields null.
        if (!authResult.isValid() || !authResult.hasAuthInfoToken() || !authResult.getAuthInfo().hasToken() || this.host == null) {
            if (response != null) {
                return response.toJson();
            }
            return null;
        }
        this.host.callback(authResult.getAuthInfo(), response);
        return null;
    }

    public static final class BridgeFactory implements AbilityFactory {
        private HybridWebHost host;
        private String namespace;

        public BridgeFactory(HybridWebHost host, String namespace) {
            this.host = host;
            this.namespace = namespace;
        }

        @Override
        public JsHandler2 create() {
            return new NativeCallBridge(this.host, this.namespace);
        }
    }
}
