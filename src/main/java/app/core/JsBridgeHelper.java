package app.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.account.BiliAccount;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The sign-in a page's script asks for through the auth bridge: the host opens its login page for
 * a result, and when that result comes back the host and the script hear whether the user is now
 * signed in.
 */
final class JsBridgeHelper {
    /** Request code of the login page opened for a script. */
    private static final int REQUEST_LOGIN = 0x4a53;

    /** Per handler: the page's callback URL and the script's callback id, while its login page is open. */
    private static final Map<ManagedResource<?>, String[]> pendingLogins = Collections.synchronizedMap(new WeakHashMap<>());

    private JsBridgeHelper() {
    }

    /**
     * What hosts a page with the auth bridge: it opens the login page for a result and hears the
     * outcome.
     */
    interface BaseHost extends ReleasableResource {
        @Nullable
        Context getHostContext();

        void onLoginResult(@Nullable Uri data, boolean fromLogin);

        void openLogin(int code, @Nullable String mode, @Nullable String from);
    }

    /** pageUrl: the page that asks, handed to the login page as where the sign-in comes from. */
    static void startLogin(ManagedResource<? extends BaseHost> handler, @Nullable String pageUrl,
                           @Nullable String callbackUrl, @Nullable String callbackId) {
        BaseHost host = handler.getResource();
        if (host == null || host.isReleased()) {
            return;
        }
        pendingLogins.put(handler, new String[]{callbackUrl, callbackId});
        host.openLogin(REQUEST_LOGIN, null, pageUrl);
    }

    /** False for another page's result; the script gets state "1" once signed in, else "0". */
    static boolean handleActivityResult(ManagedResource<? extends BaseHost> handler, int requestCode, int resultCode) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        String[] pending = pendingLogins.remove(handler);
        BaseHost host = handler.getResource();
        if (pending == null || host == null) {
            return true;
        }
        Context context = host.getHostContext();
        boolean signedIn = resultCode == Activity.RESULT_OK && context != null && BiliAccount.get(context).isLogin();
        host.onLoginResult(pending[0] == null ? null : Uri.parse(pending[0]), signedIn);
        JSONObject result = new JSONObject();
        result.put("state", signedIn ? "1" : "0");
        handler.invokeCallback(pending[1], result);
        return true;
    }

    static void release(JsHandler handler) {
        pendingLogins.remove(handler);
    }
}
