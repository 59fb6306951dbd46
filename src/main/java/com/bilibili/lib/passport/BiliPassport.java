/*
 * Keeps one process-wide passport object that signs users in and out through BiliPassportApi,
 * writes the returned access token and account cookie to a PassportController, and tells
 * subscribers what changed. Network calls run first, and a result is stored only when its access
 * token is present and valid; a numeric state is then posted through the controller. Topic events
 * such as mode switches or coupon updates skip the controller and go straight to the shared
 * TopicDispatcher. Callers reach every method through get, which builds the instance on first use.
 */
package com.bilibili.lib.passport;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.api.BiliConfig;
import com.bilibili.lib.account.model.AccountCookie;
import com.bilibili.lib.account.model.LoginResult;
import com.bilibili.lib.account.model.LoginSession;
import com.bilibili.lib.account.subscribe.PassportObserver;
import com.bilibili.lib.account.subscribe.Topic;
import com.bilibili.lib.account.subscribe.TopicDispatcher;

import java.util.Map;

import tv.danmaku.android.log.BLog;

@Deprecated
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BiliPassport {
    /**
     * Set once by initInstance and then reused; later calls to get never replace it.
     */
    private static BiliPassport instance;
    /**
     * The same dispatcher object is handed to the controller in the constructor, so both refer to
     * one subscriber list.
     */
    private final TopicDispatcher observers = new TopicDispatcher();

    private final PassportController store;

    private BiliPassport(Context context) {
        // The application context is kept rather than the caller's, because this object lives as
        // long as the process.
        store = new PassportController(context.getApplicationContext(), observers);
        store.register();
    }

    /**
     * Same checks as saveAuthResult, but posts state 5 instead of 1; nothing is saved or posted
     * for a null result or a missing or invalid token.
     */
    private void saveLoginResult(LoginSession result) {
        if (result == null || result.accessToken == null || !result.accessToken.isValid()) {
            return;
        }
        store.saveAccessToken(result.accessToken);
        store.saveAccountInfo(result.accountCookie);
        notifyState(5);
    }

    private static void initInstance(Context context) {
        // Second null check under the class lock, so two threads racing through get still build
        // only one instance.
        synchronized (BiliPassport.class) {
            if (instance == null) {
                instance = new BiliPassport(context);
            }
        }
    }

    /**
     * Sends the stored account cookies with the refresh request when there are any, otherwise
     * empty cookie parameters.
     */
    private BiliAuthService.CookieParams createAuthService() {
        if (store.hasAccountInfo()) {
            return new BiliAuthService.CookieParams(store.getAccountInfo().cookies);
        } else {
            return new BiliAuthService.CookieParams();
        }
    }

    private boolean isNearExpiry(OAuthInfo info) {
        // The limit is 5 * 24 * 3600 = 432000, the seconds in five days: expiresIn 400000 gives
        // true, 500000 gives false, and a null info gives false.
        return info != null && info.expiresIn < 5 * 24 * 3600;
    }

    @WorkerThread
    private void switchToLoginHomeMode(@Nullable AccessToken accessToken, String accountInfoCookie, LoginParamsInterceptor mergeCookiesInterceptor) throws BiliPassportException {
        // The local token is cleared and observers are told before the network call. If
        // signOutNew throws, the account info is left in place.
        store.clearAccessToken();
        observers.dispatch(Topic.CHANGE_TO_LOGIN_HOME_MODE);
        // The server request is made only when both a token and a non-empty cookie exist;
        // otherwise the switch is purely local.
        if (accessToken != null && !TextUtils.isEmpty(accountInfoCookie)) {
            String mid = String.valueOf(accessToken.mMid);
            String accessKey = accessToken.mAccessKey;
            String refreshToken = accessToken.mRefreshToken;
            BiliPassportApi.signOutNew(mid, accessKey, refreshToken, "", accountInfoCookie, "4", mergeCookiesInterceptor);
        }
        // Reached only when signOutNew returns normally or is skipped.
        store.clearAccountInfo();
    }

    /**
     * Used by the sign-in flows that return a LoginResult; saves token and cookie together and
     * posts state 1, or does nothing if the token is missing or invalid.
     */
    private void saveAuthResult(LoginResult result) {
        if (result == null || result.accessToken == null || !result.accessToken.isValid()) {
            return;
        }
        store.saveAccessToken(result.accessToken);
        store.saveAccountInfo(result.accountCookie);
        notifyState(1);
    }

    /**
     * Same steps as saveAuthResult, for a LoginSession coming from an account switch.
     */
    private void saveSwitchResult(LoginSession result) {
        if (result == null || result.accessToken == null || !result.accessToken.isValid()) {
            return;
        }
        store.saveAccessToken(result.accessToken);
        store.saveAccountInfo(result.accountCookie);
        notifyState(1);
    }

    /**
     * The first context passed wins; contexts given to later calls are ignored.
     */
    public static BiliPassport get(Context context) {
        if (instance == null) {
            initInstance(context);
        }
        return instance;
    }

    /**
     * Saves only the token and leaves stored account info untouched, then posts state 1; null or
     * invalid tokens are ignored.
     */
    private void saveAccessToken(AccessToken result) {
        if (result == null || !result.isValid()) {
            return;
        }
        store.saveAccessToken(result);
        notifyState(1);
    }

    @WorkerThread
    private void signOutWithCookie(@Nullable AccessToken accessToken, String accountInfoCookie, LoginParamsInterceptor mergeCookiesInterceptor) throws BiliPassportException {
        // The token is cleared and state 2 posted before the network call, so listeners see the
        // sign-out even if signOutNew throws.
        store.clearAccessToken();
        notifyState(2);
        if (accessToken != null && !TextUtils.isEmpty(accountInfoCookie)) {
            BiliPassportApi.signOutNew(String.valueOf(accessToken.mMid), accessToken.mAccessKey, accessToken.mRefreshToken, "", accountInfoCookie, "4", mergeCookiesInterceptor);
        }
        // Like the home-mode switch, account info is cleared only after the request; this path
        // also clears the data cache.
        store.clearAccountInfo();
        store.clearDataCache();
    }

    // State codes: 1 signed in, 2 signed out, 3 token invalid, 4 token refreshed, 5 personal mode
    private void notifyState(int state) {
        store.postMessage(state);
    }

    @Deprecated
    @WorkerThread
    public void callChangeToHomeMode(String accountInfo, LoginParamsInterceptor mergeCookiesInterceptor) throws BiliPassportException {
        switchToLoginHomeMode(store.getAccessToken(), accountInfo, mergeCookiesInterceptor);
    }

    @WorkerThread
    public AccessToken callQRQuerySignIn(String qrInfo, String appId, String buvid, String build, LoginParamsInterceptor mergeCookiesInterceptor) throws BiliPassportException {
        // The token is stored and returned; if it is null or invalid it is still returned to the
        // caller but not saved.
        AccessToken token = BiliPassportApi.arAuthCodeNew(qrInfo, appId, buvid, build, mergeCookiesInterceptor);
        saveAccessToken(token);
        return token;
    }

    @WorkerThread
    public AccessToken callQRSignIn(String password) throws BiliPassportException {
        AccessToken token = BiliPassportApi.qrSign(password);
        saveAccessToken(token);
        return token;
    }

    @WorkerThread
    public AccessToken callQRSignInNew(String password, LoginParamsInterceptor mergeCookiesInterceptor) throws BiliPassportException {
        LoginResult result = BiliPassportApi.qrSignNew(password, mergeCookiesInterceptor);
        saveAuthResult(result);
        // Returns null when the API gives no result, and an invalid token is returned unsaved.
        return result == null ? null : result.accessToken;
    }

    @WorkerThread
    public AccessToken callSignIn(String userName, String password, String appKey) throws BiliPassportException {
        AccessToken token = BiliPassportApi.signIn(userName, password, appKey);
        saveAccessToken(token);
        return token;
    }

    @WorkerThread
    public LoginResult callSignInWithVerify(String userName, String password, String appKey) throws BiliPassportException {
        LoginResult result = BiliPassportApi.signInWithVerify(userName, password, appKey);
        saveAuthResult(result);
        return result;
    }

    @Deprecated
    @WorkerThread
    public void callSignOutNew(String accountInfo, LoginParamsInterceptor mergeCookiesInterceptor) throws BiliPassportException {
        signOutWithCookie(store.getAccessToken(), accountInfo, mergeCookiesInterceptor);
    }

    @WorkerThread
    public AccessToken callTvAuthCodeSignIn(String authCode, String buvid, String biliLocalBuid, String registrationId, LoginParamsInterceptor mergeCookiesInterceptor, String dConid, String deviceName, String deviceHelperJson) throws BiliPassportException {
        AccessToken token = BiliPassportApi.authCodeLogin(authCode, buvid, biliLocalBuid, registrationId, mergeCookiesInterceptor, dConid, deviceName, deviceHelperJson);
        saveAccessToken(token);
        return token;
    }

    @WorkerThread
    public AccessToken callTvSignIn(String userName, String password, String appKey, String appSecret, String loginIP) throws BiliPassportException {
        AccessToken token = BiliPassportApi.tvSignIn(userName, password, appKey, appSecret, loginIP);
        saveAccessToken(token);
        return token;
    }

    @WorkerThread
    public AccessToken callTvSignInNew(String userName, String password, String appKey, String appSecret, LoginParamsInterceptor mergeCookiesInterceptor, String dConid, String deviceName, String deviceHelperJson) throws BiliPassportException {
        AccessToken token = BiliPassportApi.tvSignInNew(userName, password, appKey, appSecret, mergeCookiesInterceptor, dConid, deviceName, deviceHelperJson);
        saveAccessToken(token);
        return token;
    }

    @WorkerThread
    public OAuthInfo callVerifyToken(OAuthInfo oAuthInfo) throws BiliPassportException {
        // Verification needs a stored token; with none the call fails with code -101 and no
        // request is made.
        AccessToken token = store.getAccessToken();
        if (token == null) {
            throw new BiliPassportException(-101);
        }
        LoginResult refreshToken = null;

        // A refresh is tried when the token has under 432000 seconds left or no account cookie is
        // stored, and only if the token itself allows refreshing; otherwise nothing changes.
        if (isNearExpiry(oAuthInfo) || !store.hasAccountInfo()) {
            if (token.canRefresh()) {
                try {
                    refreshToken = BiliPassportApi.refreshToken(token.mAccessKey, token.mRefreshToken, createAuthService());
                } catch (BiliPassportException e) {
                    BLog.w("BiliPassport", "refresh token error", e);
                    if (e.isTokenInvalid()) {
                        notifyTokenInvalid();
                        throw e;
                    }
                }

                // A refresh that failed quietly leaves refreshToken null, so nothing is saved and
                // state 4 is not posted.
                if (refreshToken != null && refreshToken.accessToken != null && refreshToken.accessToken.isValid()) {
                    store.saveAccessToken(refreshToken.accessToken);
                    store.saveAccountInfo(refreshToken.accountCookie);

                    notifyState(4);
                }
            }
        }
        // The passed info is returned as given, even after a successful refresh.
        return oAuthInfo;
    }

    @WorkerThread
    public void changeToPersonalMode(LoginSession info) {
        saveLoginResult(info);
    }

    @WorkerThread
    public void clearAccessToken() {
        // Clears the stored token without posting any state, unlike the sign-out paths.
        store.clearAccessToken();
    }

    @WorkerThread
    public void clearAccountCookie() {
        store.clearAccountInfo();
    }

    public void clearMemoryAccountCookie() {
        // Calls resetAccountInfo rather than clearAccountInfo, and notifies no one.
        store.resetAccountInfo();
    }

    @Deprecated
    @WorkerThread
    public JSONObject getGuestAccount(String buvid, String deviceName, String deviceHelperJson) throws BiliPassportException {
        return getGuestAccountService(buvid, deviceName, deviceHelperJson);
    }

    @WorkerThread
    public JSONObject getGuestAccountService(String buvid, String deviceName, String deviceHelperJson) throws BiliPassportException {
        return BiliPassportApi.guestLogin(buvid, deviceName, deviceHelperJson);
    }

    public boolean isSignedIn() {
        // Counts as signed in without a token while login-home mode or teenager mode is on in
        // BiliConfig.
        return loadAccessToken() != null || BiliConfig.isLoginHomeMode() || BiliConfig.isTeenagerMode();
    }

    @Nullable
    public AccessToken loadAccessToken() {
        return store.getAccessToken();
    }

    public long loadAccessTokenMid() {
        AccessToken token = loadAccessToken();
        // 0 stands for no signed-in user.
        return token == null ? 0 : token.mMid;
    }

    public String loadAccessTokenString() {
        AccessToken token = loadAccessToken();
        return token == null ? null : token.mAccessKey;
    }

    public AccountCookie loadAccountCookie() {
        return store.getAccountInfo();
    }

    @WorkerThread
    public LoginResult loginV3(String userName, String password, Map<String, String> extra) throws BiliPassportException {
        LoginResult result = BiliPassportApi.loginV3(userName, password, extra);
        saveAuthResult(result);
        return result;
    }

    @WorkerThread
    public void notifyAccountChangeToPerson() {
        observers.dispatch(Topic.CHANGE_TO_PERSONAL_MODE);
    }

    @WorkerThread
    public void notifyAccountChangeToTeenagerMode() {
        observers.dispatch(Topic.CHANGE_TO_TEENAGER_MODE);
    }

    @WorkerThread
    public void notifyAccountInfoUpdate() {
        observers.dispatch(Topic.ACCOUNT_INFO_UPDATE);
    }

    @WorkerThread
    public void notifyAccountLogoutTeenagerMode() {
        observers.dispatch(Topic.LOG_OUT_TEENAGER_MODE);
    }

    @WorkerThread
    public void notifyCouponUpdate() {
        observers.dispatch(Topic.COUPON_UPDATE);
    }

    /**
     * Drops token, account info and data cache before posting state 3, so listeners already see an
     * empty store.
     */
    public void notifyTokenInvalid() {
        store.clearAccessToken();
        store.clearAccountInfo();
        store.clearDataCache();
        notifyState(3);
    }

    public void notifyTokenRefresh(LoginSession info) {
        // A missing or invalid token leaves the stored token and cookie as they were and posts
        // nothing.
        if (info.accessToken == null || !info.accessToken.isValid()) {
            return;
        }

        store.saveAccessToken(info.accessToken);
        store.saveAccountInfo(info.accountCookie);

        notifyState(4);
    }

    @WorkerThread
    public void notifyVipUserCombineUpdate() {
        observers.dispatch(Topic.VIP_USER_COMBINE_UPDATE);
    }

    @WorkerThread
    public LoginResult requestForAuthInfo(String code, String grantType) throws BiliPassportException {
        LoginResult result = BiliPassportApi.acquireAccessToken(code, grantType);
        saveAuthResult(result);
        return result;
    }

    @WorkerThread
    public LoginResult requestForAuthInfoByDefault(String loginRequestToken) throws BiliPassportException {
        // Same exchange as requestForAuthInfo with the grant type fixed to "authorization_code".
        String authorizationCode = "authorization_code";
        LoginResult result = BiliPassportApi.acquireAccessToken(loginRequestToken, authorizationCode);
        saveAuthResult(result);
        return result;
    }

    /**
     * Stores only the token, keeping any saved account cookie, and posts state 1.
     */
    public void signedInWithToken(AccessToken info) {
        if (info == null || !info.isValid()) {
            return;
        }

        store.saveAccessToken(info);

        notifyState(1);
    }

    public void subscribe(Topic topic, PassportObserver observer) {
        observers.subscribe(topic, observer);
    }

    public void subscribeAll(PassportObserver observer) {
        // Registers the observer under every Topic constant, one subscribe call each.
        for (Topic topic : Topic.values()) {
            subscribe(topic, observer);
        }
    }

    @WorkerThread
    public void switchSignIn(LoginSession result) {
        saveSwitchResult(result);
    }

    public void syncAccessToken(AccessToken token) {
        // Writes the token as given: no validity check and no state is posted, unlike
        // signedInWithToken.
        store.saveAccessToken(token);
    }

    public void syncAccountCookie(AccountCookie info) {
        // Writes the cookie with no check and no notification.
        store.saveAccountInfo(info);
    }

    public void unsubscribe(Topic topic, PassportObserver observer) {
        observers.unsubscribe(topic, observer);
    }

    public void unsubscribeAll(PassportObserver observer) {
        for (Topic topic : Topic.values()) {
            unsubscribe(topic, observer);
        }
    }

    public void subscribe(PassportObserver observer, Topic... topics) {
        // An empty topics array subscribes to nothing.
        for (Topic topic : topics) {
            subscribe(topic, observer);
        }
    }

    public void unsubscribe(PassportObserver observer, Topic... topics) {
        // An empty topics array removes nothing.
        for (Topic topic : topics) {
            unsubscribe(topic, observer);
        }
    }
}
