package app.core;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

/**
 * A handler of the hybrid page's native calls (service/action in the request): it answers at once, or
 * later through the callback.
 */
public interface JsBridgeHandler2 {

    @Nullable
    AuthResponse handle(AuthCallback.AuthResult authResult, JSONObject params, HybridContext hybridContext, HandlerCallback callback);

    interface HandlerCallback {
        void onResponse(AuthResponse response);
    }
}
