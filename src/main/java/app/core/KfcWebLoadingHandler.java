/*
 * Handles two bridge calls from a web page, chosen by the session token of the auth result.
 * "handleLoading" toggles the loading view of a KFCWebFragmentV2, and "closeBrowser" finishes that
 * fragment's host activity. Both act only when the context's fragment is a KFCWebFragmentV2 and
 * otherwise do nothing.
 */
package app.core;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.opd.app.bizcommon.hybridruntime.web.KFCWebFragmentV2;

public class KfcWebLoadingHandler implements JsBridgeHandler2 {
    @Override
    @Nullable
    public AuthResponse handle(AuthCallback.AuthResult authResult, JSONObject params, HybridContext hybridContext, JsBridgeHandler2.HandlerCallback callback) {
        String token = authResult.getSessionToken();
        // The two handled tokens return null without calling the callback. Any other token sends
        // an AuthResponse with code 1000 to the callback and also returns it.
        if ("handleLoading".equals(token)) {
            handleLoading2(params, hybridContext, callback);
            return null;
        } else if ("closeBrowser".equals(token)) {
            closeBrowser(hybridContext);
            return null;
        } else {
            AuthResponse error = AuthResponse.withCode(1000);
            callback.onResponse(error);
            return error;
        }
    }

    public void handleLoading2(JSONObject params, HybridContext hybridContext, JsBridgeHandler2.HandlerCallback callback) {
        // A hidden value of 1 hides the loading view, so handleLoading receives false; any other
        // value shows it.
        boolean hidden = params.getInteger("hidden") == 1;
        if (hybridContext.getFragment() != null && (hybridContext.getFragment() instanceof KFCWebFragmentV2)) {
            ((KFCWebFragmentV2) hybridContext.getFragment()).handleLoading(!hidden, true);
        }
    }

    public void closeBrowser(final HybridContext hybridContext) {
        if (hybridContext.getFragment() != null && (hybridContext.getFragment() instanceof KFCWebFragmentV2)) {
            // The finish is handed to MainThreadExecutor. The fragment and its host activity are
            // read again and null-checked when the task runs, not when it is queued.
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (((KFCWebFragmentV2) hybridContext.getFragment()).getHostActivity() != null) {
                        ((KFCWebFragmentV2) hybridContext.getFragment()).getHostActivity().finish();
                    }
                }
            });
        }
    }
}
