/*
 * Serves the account calls a web page makes through the JS bridge, routed by handleCall from the
 * operation name. Calls with a string callback are acknowledged at once through invokeCallback.
 * The slow account work then runs on a Bolts background task, and its outcome goes later to a
 * numeric callback id taken from the arguments. A ticket exchange chains three steps: fetch auth
 * info, fetch account info, then on the UI thread store the token and set the host activity's
 * result.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import bolts.Task;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.api.BiliConfig;
import com.bilibili.api.BuvidStore;
import com.bilibili.base.ApplicationProvider;
import com.bilibili.base.BiliContext;
import com.bilibili.base.util.ContextUtilKt;
import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.lib.account.AccountException;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.account.model.AccountInfo;
import com.bilibili.lib.account.model.LoginResult;
import com.bilibili.lib.biliid.api.BuvidHelper;
import com.bilibili.lib.biliid.api.BuvidProvider;
import com.bilibili.lib.biliid.utils.device.HwIdHelper;
import com.bilibili.lib.foundation.Foundation;
import com.facebook.common.executors.UiThreadImmediateExecutorService;

import java.util.HashMap;
import java.util.UUID;

import tv.danmaku.android.log.BLog;

/**
 * JsBridge 的账号相关 API 方法:
 * 0. login
 * 1. getUserInfo
 * 2. exchangeTicket
 * 3. refreshUserInfo
 */
public final class LoginJsBridgeHandler extends ManagedResource<LoginJsBridgeHandler.Host> implements JsBridgeHandler {
    /**
     * The host may be null; onTicketExchanged reads it back through getResource() and checks it
     * for null.
     */
    public LoginJsBridgeHandler(@Nullable Host host) {
        super(host);
    }

    public interface Host extends JsBridgeHelper.BaseHost {
        /**
         * 宿主的 Context
         */
        @Nullable
        android.content.Context getHostContext();
    }

    /**
     * These names must match the cases in handleCall, where any other name is ignored without a
     * reply.
     */
    @NonNull
    @Override
    protected String[] getSupportedMethods() {
        return new String[]{"getUserInfo", "login", "exchangeTicket", "refreshUserInfo"};
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "BiliJsBridgeCallHandlerAuth";
    }

    /**
     * Sends code 0 with an empty message at once, then reloads account info in the background; the
     * real outcome goes to onExchangeCallbackId, not to callback. With null args or no application
     * context nothing is sent.
     */
    private void refreshUserInfo(@Nullable JSONObject args, @Nullable String callback) {
        Context context = BiliContext.application();
        if (args == null || context == null) {
            return;
        }
        Integer onExchangeCallbackId = args.getInteger("onExchangeCallbackId");
        if (!TextUtils.isEmpty(callback)) {
            invokeCallback(callback, buildResult(0, ""));
        }
        Task.callInBackground(() -> refreshAccountInfo(context, onExchangeCallbackId));
    }

    @Override
    @UiThread
    public boolean handleEvent(@NonNull String event, @Nullable Object... args) {
        switch (event) {
            case "onActivityResult":
                return handleHostResult(args);
            default:
                return false;
        }
    }

    /**
     * Every reply has the form {"code": status, "message": message}, with 0 for success and -1 for
     * failure throughout this class.
     */
    private JSONObject buildResult(int status, String message) {
        JSONObject json = new JSONObject();
        json.put("code", status);
        json.put("message", message);
        return json;
    }

    /**
     * Re-requests account info with the stored access key. It replies 0 on success, -1 on an
     * AccountException and -1 "not login" when no key is stored. Other exceptions fault the
     * background task.
     */
    @Nullable
    private Object refreshAccountInfo(Context context, Integer callbackId) throws Exception {
        String accessKey = BiliAccount.get(context).getAccessKey();
        if (!TextUtils.isEmpty(accessKey)) {
            try {
                BiliAccount.get(context).requestForAccountInfoByAccessKey(accessKey);
                replyResult(callbackId, 0, "get account info success");
            } catch (AccountException e) {
                replyResult(callbackId, -1, "get account info failed");
            }
        } else {
            replyResult(callbackId, -1, "not login");
        }
        return null;
    }

    /**
     * A null id, from an absent "onExchangeCallbackId", drops the result without sending it.
     */
    private void replyResult(Integer callbackId, int status, String message) {
        if (callbackId != null) {
            invokeNumericCallback(callbackId, buildResult(status, message));
        }
    }

    /**
     * After the immediate code-0 reply, an empty "ticket" ends the call with no later reply;
     * "grant_type" is passed on as the source even when null.
     */
    private void exchangeTicket(@Nullable JSONObject args, @Nullable String callback) {
        Application application = ApplicationProvider.getApplication();
        if (args == null || application == null) {
            return;
        }
        Integer onExchangeCallbackId = args.getInteger("onExchangeCallbackId");
        if (!TextUtils.isEmpty(callback)) {
            invokeCallback(callback, buildResult(0, ""));
        }
        String ticket = args.getString("ticket");
        String source = args.getString("grant_type");
        if (!TextUtils.isEmpty(ticket)) {
            // The first step runs requestAuthInfo in the background. The middle step, given no
            // executor, fetches account info with the new access key. The last step runs
            // onTicketExchanged on the UI thread. Rethrowing in the middle step faults the task,
            // so the last step replies -1.
            Task.callInBackground(() -> requestAuthInfo(application, ticket, source, onExchangeCallbackId)).continueWith(task -> {
                LoginResult result = task.getResult();
                // A null result or a missing token returns null, and onTicketExchanged then sends
                // nothing more; on the auth-failure path -1 was already sent.
                if (result != null && result.accessToken != null) {
                    try {
                        BiliAccount.get(application).requestForAccountInfoByAccessKey(result.accessToken.mAccessKey);
                        return result;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only an AccountException leads to logoutNew with getDeviceInfo(). A
                        // failing logout is only printed, and the first exception is rethrown
                        // either way.
                        if (e instanceof AccountException) {
                            try {
                                BiliAccount.get(application).logoutNew(getDeviceInfo());
                            } catch (AccountException e1) {
                                e1.printStackTrace();
                            }
                        }
                        throw e;
                    }
                }
                return null;
            }).continueWith(task -> onTicketExchanged(onExchangeCallbackId, task), UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Replies -1 "get auth info failed" and returns null on an AccountException; other exceptions
     * escape and fault the first task.
     */
    @Nullable
    private LoginResult requestAuthInfo(Context application, String ticket, String source, Integer callbackId) throws Exception {
        LoginResult authInfo;
        try {
            authInfo = BiliAccount.get(application).requestForAuthInfo(ticket, source);
        } catch (AccountException e) {
            e.printStackTrace();
            replyResult(callbackId, -1, "get auth info failed");
            return null;
        }
        return authInfo;
    }

    /**
     * Returns with no reply if the handler is done or the host, its Context or an Activity behind
     * it is missing. On success it signs in with the five token fields, syncs the account, sets
     * RESULT_OK and replies 0. A faulted task replies -1.
     */
    private Void onTicketExchanged(Integer callbackId, Task<LoginResult> task) throws Exception {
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
        Exception exception = null;
        if (task.isFaulted()) {
            exception = task.getError();
        }
        if (exception == null) {
            LoginResult loginInfo = task.getResult();
            if (loginInfo == null || loginInfo.accessToken == null) {
                return null;
            }
            BiliAccount.get(context).signedInWithToken(
                    loginInfo.accessToken.mExpiresIn, loginInfo.accessToken.mMid, loginInfo.accessToken.mAccessKey, loginInfo.accessToken.mRefreshToken, loginInfo.accessToken.mExpires);
            AccountSync.sync(context);
            activity.setResult(Activity.RESULT_OK);
            replyResult(callbackId, 0, "get account info success");
        } else {
            replyResult(callbackId, -1, "get account info failed");
        }
        return null;
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        JsBridgeHelper.release(this);
    }

    /**
     * Tries the stored buvid, then the helper's. If both are empty, a fresh random UUID is
     * returned and not stored here, so later calls can give a different id.
     */
    private static String getDeviceId() {
        String buvid = BuvidStore.getBuvid();
        if (!TextUtils.isEmpty(buvid)) {
            return buvid;
        }
        buvid = BuvidHelper.getInstance().getBuvid();
        if (TextUtils.isEmpty(buvid)) {
            buvid = UUID.randomUUID().toString();
        }
        return buvid;
    }

    /**
     * No separators are added: release "13", manufacturer "M" and model "P" give "Android13MP".
     */
    private static String getPlatformInfo() {
        return "Android" + Build.VERSION.RELEASE + Build.MANUFACTURER + Build.MODEL;
    }

    /**
     * Passed to logoutNew. One buvid fills buvid, guid and local_id, and one device id fills
     * device_id and bili_local_id. networkstate may be null.
     */
    public static HashMap<String, String> getDeviceInfo() {
        HashMap<String, String> deviceInfo = new HashMap<>();
        deviceInfo.put("device", Build.BRAND);
        deviceInfo.put("device_id", HwIdHelper.getDid(Foundation.instance().getApp()));
        deviceInfo.put("bili_local_id", HwIdHelper.getDid(Foundation.instance().getApp()));
        deviceInfo.put("device_name", Build.DEVICE);
        deviceInfo.put("device_platform", getPlatformInfo());
        deviceInfo.put("networkstate", getNetworkState());
        String buvid = getDeviceId();
        deviceInfo.put("buvid", buvid);
        deviceInfo.put("guid", buvid);
        deviceInfo.put("local_id", buvid);
        deviceInfo.put("channel", BiliConfig.getChannel());
        deviceInfo.put("local_fingerprint", BuvidProvider.getCachedBuvid());
        deviceInfo.put("fingerprint", BuvidProvider.getBuvid2Fallback());
        return deviceInfo;
    }

    @Nullable
    private static String getNetworkState() {
        // Only codes 1, 3 and 5 get a label; any other code returns null.
        @Nullable String state = null;
        switch (ConnectivityMonitor.getInstance().getNetwork()) {
            case 1:
                state = "wifi";
                break;
            case 3:
                state = "offline";
                break;
            case 5:
                state = "ethernet";
        }
        return state;
    }

    @Override
    protected void handleCall(@NonNull String operation, @Nullable JSONObject args, @Nullable String callback) {
        switch (operation) {
            case "getUserInfo":
                getUserInfo3(args, callback);
                return;
            case "login":
                login3(args);
                return;
            case "exchangeTicket":
                exchangeTicket(args, callback);
                return;
            case "refreshUserInfo":
                refreshUserInfo(args, callback);
                return;
            default:
                break;
        }
    }

    /**
     * Null args are ignored. An exception thrown by post is logged as invalid args and not
     * rethrown.
     */
    private void login3(@Nullable final JSONObject args) {
        if (args == null) {
            return;
        }
        try {
            post(() -> handleLogin(args));
        } catch (Exception e) {
            BLog.w(getLogTag(), "Invalid args: #login(" + args + ")");
            e.printStackTrace();
        }
    }

    private void handleLogin(JSONObject args) {
        // An empty or missing "callbackUrl" falls back to "url". The current page URL is null when
        // there is no session.
        String requestedCallbackUrl = args.getString("callbackUrl");
        String callbackUrl = requestedCallbackUrl;
        if (TextUtils.isEmpty(requestedCallbackUrl)) {
            callbackUrl = args.getString("url");
        }
        String onLoginCallbackId = args.getString("onLoginCallbackId");
        JsBridgeHost session = getSession();
        JsBridgeHelper.startLogin(this, session == null ? null : session.getWebView().getUrl(), callbackUrl, onLoginCallbackId);
    }

    /**
     * 处理宿主的 onActivityResult, args 为 (requestCode, resultCode[, data])
     */
    private boolean handleHostResult(@Nullable Object... args) {
        // Accepts (requestCode, resultCode) with an optional third data entry, which is never
        // read. A null or non-Integer code fails in the cast or unboxing, is logged, and returns
        // false.
        if (args == null || (args.length != 2 && args.length != 3)) {
            return false;
        }
        try {
            return JsBridgeHelper.handleActivityResult(this, (Integer) args[0], (Integer) args[1]);
        } catch (Exception e) {
            BLog.w(getLogTag(), "Invalid args: #onHostResult");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Replies only when a callback is given. With no cached account it sends state "0" and "not
     * login"; otherwise state "1" with mid, face and userName. Args must be non-null, though none
     * of its fields is read.
     */
    private void getUserInfo3(@Nullable JSONObject args, @Nullable String callback) {
        Application application = ApplicationProvider.getApplication();
        if (args == null || application == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(callback)) {
                JSONObject result = new JSONObject();
                BiliAccount account = BiliAccount.get(application);
                AccountInfo accountInfo = null;
                if (account != null) {
                    accountInfo = account.getAccountInfoFromCache();
                }
                if (accountInfo == null) {
                    result.put("state", "0");
                    result.put("message", "not login");
                } else {
                    result.put("state", "1");
                    result.put("mid", accountInfo.getMid());
                    result.put("face", accountInfo.getAvatar());
                    result.put("userName", accountInfo.getUserName());
                }
                invokeCallback(callback, result);
            } else {
                BLog.e(getLogTag(), "Invalid args: #getUserInfo, not including callbackId");
            }
        } catch (Exception e) {
            e.printStackTrace();
            BLog.e(getLogTag(), "Invalid args: #getUserInfo(" + args + ")");
        }
    }

    /**
     * Each create() call returns a new handler bound to the host given here.
     */
    public static final class Factory implements HandlerFactory {
        @Nullable
        private Host host;

        public Factory(@Nullable Host host) {
            this.host = host;
        }

        @Nullable
        @Override
        public JsHandler create() {
            return new LoginJsBridgeHandler(host);
        }
    }
}
