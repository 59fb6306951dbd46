/*
 * Serves the JavaScript bridge's account calls: handleCall dispatches getUserInfo, login,
 * refreshUserInfo and exchangeTicket by name, and handleEvent routes onActivityResult back to the
 * login flow. A call with a string callback id gets its answer on that id, while results of
 * background account work go to a separate numeric id read from the params as
 * onExchangeCallbackId, as a code/message object from buildResult. Ticket exchange chains a
 * background auth request, an account-info fetch and a UI-thread step that signs the user in, so
 * that last step first checks that the handler and its host are still live.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import bolts.Task;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.base.BiliContext;
import com.bilibili.base.util.ContextUtilKt;
import com.bilibili.lib.account.AccountException;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.account.model.AccountInfo;
import com.bilibili.lib.account.model.LoginResult;
import com.bilibili.lib.passport.AccessToken;
import com.facebook.common.executors.UiThreadImmediateExecutorService;

import tv.danmaku.android.log.BLog;

/*
JS 桥接账号接口：获取用户信息、登录、换票与刷新账号信息
 */
public final class AuthJsHandler extends ManagedResource<AuthJsHandler.Host> implements JsBridgeHandler {
    public AuthJsHandler(@Nullable Host host) {
        super(host);
    }

    /**
     * Runs off the UI thread through Task.callInBackground and asks the account layer to reload
     * account info with the stored access key. It reports 0 on success, -1 on AccountException and
     * -1 with "not login" when no key is stored; the null return only satisfies the Callable.
     */
    private Object fetchAccountInfo(Context context, Integer callbackId) throws Exception {
        String accessKey = BiliAccount.get(context).getAccessKey();
        if (!TextUtils.isEmpty(accessKey)) {
            try {
                BiliAccount.get(context).requestForAccountInfoByAccessKey(accessKey);
                respond(callbackId, 0, "get account info success");
            } catch (AccountException e) {
                respond(callbackId, -1, "get account info failed");
            }
        } else {
            respond(callbackId, -1, "not login");
        }

        return null;
    }

    /**
     * Prefers callbackUrl and falls back to url when callbackUrl is empty; the login screen is
     * started through post rather than directly, and a failure reading the params is only logged.
     */
    private void login2(@Nullable JSONObject params) {
        if (params == null) {
            return;
        }
        try {
            String callbackUrl = params.getString("callbackUrl");
            String url = TextUtils.isEmpty(callbackUrl) ? params.getString("url") : callbackUrl;
            String onLoginCallbackId = params.getString("onLoginCallbackId");
            post(() -> callLoginCallback(url, onLoginCallbackId));
        } catch (Exception e) {
            BLog.w(getLogTag(), "Invalid args: #login(" + params + ")");
            e.printStackTrace();
        }
    }

    private void refreshUserInfo(@Nullable JSONObject params, @Nullable String callbackId) {
        Context context = BiliContext.application();
        if (params == null || context == null) {
            return;
        }
        // The string callbackId gets an immediate success ack below, and the real outcome arrives
        // later on this numeric id; when it is absent nothing more is reported, because respond
        // skips null ids.
        final Integer onExchangeCallbackId = params.getInteger("onExchangeCallbackId");
        if (!TextUtils.isEmpty(callbackId)) {
            invokeCallback(callbackId, buildResult(0, ""));
        }
        Task.callInBackground(() -> fetchAccountInfo(context, onExchangeCallbackId));
    }

    private JSONObject buildResult(int code, String message) {
        JSONObject params = new JSONObject();
        params.put("code", code);
        params.put("message", message);
        return params;
    }

    /**
     * Sends nothing when callbackId is null, so callers may pass an optional id read from the
     * params.
     */
    private void respond(Integer callbackId, int code, String message) {
        if (callbackId != null) {
            invokeNumericCallback(callbackId, buildResult(code, message));
        }
    }

    /**
     * On AccountException it reports -1 on the numeric id itself and returns null; the later chain
     * steps return silently on a null result, so this failure is reported once.
     */
    private LoginResult requestAuthInfo(Context context, String ticket, String grantType, Integer onExchangeCallbackId) throws Exception {

        try {
            return BiliAccount.get(context).requestForAuthInfo(ticket, grantType);
        } catch (AccountException e) {
            e.printStackTrace();
            respond(onExchangeCallbackId, -1, "get auth info failed");
        }

        return null;
    }

    private void exchangeTicket(@Nullable JSONObject params, @Nullable String callbackId) {
        Context context = BiliContext.application();
        if (params == null || context == null) {
            return;
        }

        final Integer onExchangeCallbackId = params.getInteger("onExchangeCallbackId");
        if (!TextUtils.isEmpty(callbackId)) {
            invokeCallback(callbackId, buildResult(0, ""));
        }
        String ticket = params.getString("ticket");
        String grantType = params.getString("grant_type");
        // With an empty ticket only the ack above is sent and no exchange runs.
        if (!TextUtils.isEmpty(ticket)) {
            Task.callInBackground(() -> requestAuthInfo(context, ticket, grantType, onExchangeCallbackId))
                    .continueWith(task -> {
                        LoginResult loginResult = task.getResult();
                        if (loginResult == null || loginResult.accessToken == null) {
                            return null;
                        }
                        try {
                            BiliAccount.get(context).requestForAccountInfoByAccessKey(
                                    loginResult.accessToken.mAccessKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        }
                        return loginResult;
                    })
                    .continueWith(task -> onExchangeResult(onExchangeCallbackId, task), UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Runs on the UI thread as the last chain step. It returns without any reply once the handler
     * is released or the host, its context or an activity behind it is gone. A null result or
     * token also returns silently. On success it stores the token, syncs accounts, marks the
     * activity RESULT_OK and reports 0.
     */
    private Void onExchangeResult(Integer callbackId, Task task) throws Exception {
        if (isDone()) {
            BLog.e(getLogTag(), "exchangeTicket after host is destroy");
            return null;
        }
        Host host = getResource();
        if (host == null) {
            return null;
        }
        Context context = host.getHostContext();
        if (context == null) {
            return null;
        }
        Activity activity = ContextUtilKt.findActivityOrNull(context);
        if (activity == null) {
            return null;
        }

        // A fault here comes from an exception thrown in the middle step, such as the rethrown
        // account-info failure.
        Throwable error = task.isFaulted() ? task.getError() : null;
        if (error == null) {
            LoginResult result = (LoginResult) task.getResult();
            if (result == null || result.accessToken == null) {
                return null;
            }
            AccessToken token = result.accessToken;
            BiliAccount.get(context).signedInWithToken(token.mExpiresIn, token.mMid, token.mAccessKey, token.mRefreshToken, token.mExpires);
            AccountSync.sync(context);
            activity.setResult(Activity.RESULT_OK);
            respond(callbackId, 0, "get account info success");
        } else {
            respond(callbackId, -1, "get account info failed");
        }
        return null;
    }

    /**
     * Answers only on the string callbackId, reading account info from the cache: state "0" with a
     * not-login message, or state "1" with mid, the avatar as face, and userName. Without a
     * callbackId it only logs.
     */
    private void getUserInfo2(@Nullable JSONObject params, @Nullable String callbackId) {

        Application context = BiliContext.application();
        if (params == null || context == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(callbackId)) {
                JSONObject data = new JSONObject();
                BiliAccount account = BiliAccount.get(context);
                AccountInfo accountInfo = account == null ? null : account.getAccountInfoFromCache();
                if (accountInfo == null) {
                    data.put("state", "0");
                    data.put("message", "not login");
                } else {
                    data.put("state", "1");
                    data.put("mid", accountInfo.getMid());
                    data.put("face", accountInfo.getAvatar());
                    data.put("userName", accountInfo.getUserName());
                }
                invokeCallback(callbackId, data);
            } else {
                BLog.e(getLogTag(), "Invalid args: #getUserInfo, not including callbackId");
            }
        } catch (Exception e) {
            e.printStackTrace();
            BLog.e(getLogTag(), "Invalid args: #getUserInfo(" + params + ")");
        }
    }

    @NonNull
    @Override
    protected String[] getSupportedMethods() {
        // Lists the same four names that handleCall switches on; any other method falls to its
        // empty default.
        return new String[]{"getUserInfo", "login", "exchangeTicket", "refreshUserInfo"};
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "BiliJsBridgeCallHandlerAuth";
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        JsBridgeHelper.release(this);
    }

    @Override
    protected void handleCall(@NonNull String method, @Nullable JSONObject params, @Nullable String callbackId) {
        switch (method) {
            case "getUserInfo":
                getUserInfo2(params, callbackId);
                break;
            case "login":
                login2(params);
                break;
            case "refreshUserInfo":
                refreshUserInfo(params, callbackId);
                break;
            case "exchangeTicket":
                exchangeTicket(params, callbackId);
                break;
            default:
                break;
        }
    }

    @UiThread
    @Override
    public boolean handleEvent(@NonNull String event, @Nullable Object... args) {
        // Only onActivityResult is consumed; returning false leaves other events unhandled by this
        // handler.
        switch (event) {
            case "onActivityResult": {
                return onActivityResult(args);
            }
            default:
                return false;
        }
    }

    private void callLoginCallback(String callbackUrl, String onLoginCallbackId) {
        JsBridgeHelper.startLogin(this, null, callbackUrl, onLoginCallbackId);
    }

    /**
     * Accepts two or three args but passes only the first two on as integer codes; a wrong type
     * raises ClassCastException, which is logged and answered with false.
     */
    private boolean onActivityResult(@Nullable Object... args) {
        if (args == null || (args.length != 2 && args.length != 3)) {
            return false;
        }
        try {
            return JsBridgeHelper.handleActivityResult(this, (Integer) args[0], (Integer) args[1]);
        } catch (Exception e) {
            BLog.w(getLogTag(), "Invalid args: #onHostResult");
            e.printStackTrace();
            return false;
        }
    }

    public interface Host extends JsBridgeHelper.BaseHost {
        @Override
        @Nullable
        Context getHostContext();
    }

    /**
     * Each create call builds a new handler around the same host reference given to the factory,
     * which may be null.
     */
    public static final class AuthJsHandlerFactory implements HandlerFactory {
        @Nullable
        private Host host;

        public AuthJsHandlerFactory(@Nullable Host host) {
            this.host = host;
        }

        @Nullable
        @Override
        public JsHandler create() {
            return new AuthJsHandler(this.host);
        }
    }
}
