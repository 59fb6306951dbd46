/*
 * Process-wide facade over BiliPassport for sign-in, sign-out, SMS and password flows, token and
 * cookie access, and account info. Most passport calls run synchronously on the caller's thread
 * and turn BiliPassportException into AccountException with the same code. TV, QR and auth-code
 * sign-ins also pass their token to AccountHistory. Account and VIP info are fetched through
 * TvAccountService, then written both to AccountInfoCache and to in-memory fields guarded by the
 * instance lock, and read back lazily for the current mid. Subscription methods forward observers
 * to the passport's topic notifications, which the save methods trigger.
 */
package com.bilibili.lib.account;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import bolts.Task;

import com.bilibili.api.BiliApiException;
import com.bilibili.api.BiliConfig;
import com.bilibili.commons.StringUtils;
import com.bilibili.droid.ProcessUtils;
import com.bilibili.lib.account.model.AccountCookie;
import com.bilibili.lib.account.model.AccountInfo;
import com.bilibili.lib.account.model.LoginResult;
import com.bilibili.lib.account.model.LoginSession;
import com.bilibili.lib.account.model.SignInResult;
import com.bilibili.lib.account.model.VipUserCombineInfo;
import com.bilibili.lib.account.model.VipUserInfo;
import com.bilibili.lib.account.subscribe.PassportObserver;
import com.bilibili.lib.account.subscribe.Topic;
import com.bilibili.lib.passport.AccessToken;
import com.bilibili.lib.passport.AuthorizeCode;
import com.bilibili.lib.passport.BiliPassport;
import com.bilibili.lib.passport.BiliPassportApi;
import com.bilibili.lib.passport.BiliPassportException;
import com.bilibili.lib.passport.HomeModeMidStore;
import com.bilibili.lib.passport.LoginParamsInterceptor;
import com.bilibili.lib.passport.PhoneAuthCode;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.ServiceGenerator;
import com.bilibili.okretro.utils.ExBilowUtil;

import java.util.HashMap;
import retrofit2.Response;
import java.util.Map;

import tv.danmaku.android.log.BLog;

public class BiliAccount {

    /**
     * Lazily created singleton, assigned only in get under the class lock, so the first non-null
     * Context fixes appContext for the life of the process.
     */
    private static BiliAccount sInstance;

    private final Context appContext;
    /**
     * Computed once at construction; the cache getters read it to choose disk over the memory
     * fields.
     */
    private final boolean notMainProcess;
    private final AccountInfoCache accountCache;

    private BiliPassport passport;
    /**
     * Memory copy of the current account's info. saveAccountInfo and the lazy loaders write it,
     * and logoutNew and clearAccountInfo clear it, all under the instance lock. Readers first
     * check it without the lock.
     */
    private AccountInfo accountInfo;
    /**
     * vipUserCombineInfo mirrors the cached VIP record. couponInfo lives only in memory and is
     * never loaded from AccountInfoCache, so it stays null after start-up or sign-out until
     * requestVipUserCombineInfoByAccessKey succeeds.
     */
    private VipUserCombineInfo vipUserCombineInfo, couponInfo; //优惠信息
    /**
     * Supplies the mid in login-home or teenager mode instead of the passport token.
     */
    private HomeModeMidStore localMidSource;

    /**
     * Milliseconds since the epoch and 0 at start, so the first timerVerifyToken call always
     * starts a check.
     */
    private long lastVerifyTime;//上次token验证的时间

    /**
     * Creates the instance on the first call. Later calls may pass null, but a first call with
     * null throws IllegalArgumentException.
     */
    public static synchronized BiliAccount get(@Nullable final Context context) {
        if (sInstance == null) {
            if (context == null) {
                throw new IllegalArgumentException("Context is null!");
            }
            sInstance = new BiliAccount(context);
        }
        return sInstance;
    }

    private BiliAccount(@NonNull Context context) {
        // Keeping the application context rather than the given one stops the singleton from
        // holding an Activity or Service.
        this.appContext = context.getApplicationContext();
        this.notMainProcess = !ProcessUtils.isMainProcess();
        this.passport = BiliPassport.get(appContext);
        this.accountCache = new AccountInfoCache(appContext);
        this.localMidSource = new HomeModeMidStore();

        //初始化登录历史
        AccountHistory.get(appContext);
    }


    /**
     * 验证并记录这次登陆信息
     *
     * @param accessToken 新的登陆信息
     */
    private void recordAccessToken(AccessToken accessToken) {
        // A token without an access key adds no history entry; otherwise the token is paired with
        // the current account cookie.
        if (accessToken != null && !TextUtils.isEmpty(accessToken.mAccessKey)) {
            //记录本次登录的账号
            AccountHistory
                    .get(appContext)
                    .addAccount(new LoginSession(accessToken, getAccountCookie()));
        }

    }

    private void checkAccessKey(String accessKey) throws AccountException {
        // Null and empty both count as missing, so the request methods fail with code -101 before
        // any network call.
        if (TextUtils.isEmpty(accessKey)) {
            //access key为空，需要先登陆
            throw new AccountException(-101);
        }
    }

    /**
     * Returns Void so it can serve as the body of a Bolts background task. Any exception from
     * AccountHistory propagates into that task.
     */
    private Void recordLoginParams(HashMap<String, String> params) throws Exception {
        AccountHistory.get(appContext)
                .verifyAccountTokens(new LoginParamsInterceptor(params));
        return null;
    }


    private AccountInfo currentAccountInfo() {
        // Keyed by mid(), so in home or teenager mode this reads the home-mode mid's record, not
        // the token's.
        return accountCache.loadAccountInfo(mid());
    }

    private VipUserCombineInfo currentVipUserCombineInfo() {
        return accountCache.loadVipUserCombineInfo(mid());
    }


    /**
     * Returns "class:method" of the frame just after the last frame whose class name matches
     * BiliAccount's, ignoring case, which is the nearest caller outside this class. For example, a
     * stack of getStackTrace, getStackRevokeApi, logoutNew, logoutNew, X.onClick yields
     * "X:onClick". It returns an empty string when no match has a following frame or the class has
     * no package, and it logs every frame it visits.
     */
    @Nullable
    public static String getStackRevokeApi() {
        StackTraceElement stack[] = Thread.currentThread().getStackTrace();
        String revokeApi = "";
        Package pack = BiliAccount.class.getPackage();
        if (pack != null) {
            // Despite the variable name, this holds the full class name, which is what the frames
            // are compared against.
            String packageName = BiliAccount.class.getName();
            BLog.e("LogoutCheck","==packageName=="+packageName);
            if (StringUtils.isBlank(packageName) || stack == null || stack.length <= 0) {
                return revokeApi;
            }
            // i always equals ii, so stack[i + 1] is the frame right after the match; each later
            // match overwrites revokeApi.
            int i = -1;
            for (int ii = 0; ii < stack.length; ii++) {
                BLog.e("LogoutCheck","==classname:method=="+stack[ii].getClassName()+":"+stack[ii].getMethodName());
                i++;
                if (packageName.equalsIgnoreCase(stack[ii].getClassName())) {
                    if (i + 1 < stack.length) {
                        revokeApi =
                                (stack[i + 1].getClassName() + ":" + stack[i + 1].getMethodName());
                        BLog.e("revokeapi",revokeApi);
                    }
                }
            }
        }
        return revokeApi;
    }

    public long mid() {
        // In these modes the mid comes from HomeModeMidStore rather than the stored token, so
        // cache reads keyed on mid() follow the active mode.
        if (BiliConfig.isLoginHomeMode() || BiliConfig.isTeenagerMode()) {
            return localMidSource.getHomeModeMid();
        }
        return passport.loadAccessTokenMid();
    }


    //-------------------------Passport Request Start ------------------------------------//
    /**
     * 使用authCode方式登录
     */
    public String authCodeLogin(
            String authCode,
            String recaptchaToken, String gt, String challenge,
            HashMap<String, String> params,
            String userAgent, String cookie, String origin) throws AccountException {
        // Returns the new access key, or null when the passport returns no token or a non-passport
        // exception occurs; that exception is logged and swallowed. BiliPassportException becomes
        // AccountException with its code.
        AccessToken token;
        try {
            LoginParamsInterceptor interceptor = new LoginParamsInterceptor(params);
            token = passport.callTvAuthCodeSignIn(authCode,
                    recaptchaToken, gt, challenge, interceptor,
                    userAgent, cookie, origin);
            recordAccessToken(token);
            return token != null ? token.mAccessKey : null;

        } catch (BiliPassportException e) {
            BLog.e("BiliAccount", "authCodeLogin BiliPassportException", e);
            throw new AccountException(e.code, e);
        } catch (Exception e) {
            BLog.e("BiliAccount", "authCodeLogin Exception", e);
        }
        return null;
    }

    /**
     * Copies the passport LoginResult into an AccountLoginResult, leaving accessKey unset when no
     * token comes back. Unlike the TV sign-ins, it does not record the token in AccountHistory.
     */
    @WorkerThread
    public AccountLoginResult loginV3(String userId, String pwd
            , @NonNull Map<String, String> captchaParams) throws AccountException {

        try {
            LoginResult loginResult = passport.loginV3(userId, pwd, captchaParams);
            AccountLoginResult signInResult = new AccountLoginResult();
            AccessToken token = loginResult.accessToken;
            if (token != null) {
                signInResult.accessKey = token.mAccessKey;
            }
            signInResult.appIdTokens = loginResult.appIdTokens;
            signInResult.resultCode = loginResult.resultCode;
            signInResult.errorMsg = loginResult.errorMsg;
            return signInResult;
        } catch (BiliPassportException e) {
            AccountException accountException = new AccountException(e.code, e.getMessage(), e);
            // Only a -105 failure also hands the exception's payLoad to the caller; other codes
            // carry code, message and cause.
            if (e.code == -105) {
                accountException.payLoad = e.payLoad;
            }
            throw accountException;
        }
    }

    /**
     * Same mapping as loginV3, except that errorMsg is not copied and the passport message is
     * passed only as the cause.
     */
    @WorkerThread
    public AccountLoginResult loginWithVerify(String userId, String pwd, String urlToken) throws AccountException {
        try {
            LoginResult loginResult = passport.callSignInWithVerify(userId, pwd, urlToken);
            AccountLoginResult signInResult = new AccountLoginResult();
            AccessToken token = loginResult.accessToken;
            if (token != null) {
                signInResult.accessKey = token.mAccessKey;
            }
            signInResult.appIdTokens = loginResult.appIdTokens;
            signInResult.resultCode = loginResult.resultCode;
            return signInResult;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * This and the next three static passport calls run synchronously and rethrow failures as
     * AccountException with the passport code.
     */
    @WorkerThread
    public SignInResult registerByTel(String code
            , String countryCode, String tel, String password, String accountType) throws AccountException {
        try {
            return BiliPassportApi.registerByTel(code, countryCode, tel, password, accountType);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    @WorkerThread
    public void sendSMSCaptcha(String tel, String countryCode, boolean codeSms, String type) throws AccountException {
        try {
            BiliPassportApi.sendSMSCaptcha(tel, countryCode, codeSms, type);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    @WorkerThread
    public void verifySMSCaptcha(String tel, String countryCode, boolean byTel, String token) throws AccountException {
        try {
            BiliPassportApi.verifySMSCaptcha(tel, countryCode, byTel, token);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    @WorkerThread
    public SignInResult resetPassword(String tel, String password, String accountType) throws AccountException {
        try {
            return BiliPassportApi.resetPassword(tel, password, accountType);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    public void signedInWithToken(long expiresIn, long mid, String accessKey, String refreshToken, long expires) {
        // Builds the token from raw fields and hands it straight to the passport; it is not added
        // to AccountHistory.
        AccessToken token = new AccessToken();
        token.mExpiresIn = expiresIn;
        token.mMid = mid;
        token.mAccessKey = accessKey;
        token.mRefreshToken = refreshToken;
        token.mExpires = expires;
        passport.signedInWithToken(token);
    }

    /**
     * 账号更改为家庭模式
     */
    @WorkerThread
    public void changeToHomeMode(boolean isTeenager, HashMap<String, String> params) throws AccountException {
        try {
            passport.callChangeToHomeMode(null, new LoginParamsInterceptor(params));
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * 账号更改为个人模式
     */
    @WorkerThread
    public void changeToPersonMode() {
        passport.notifyAccountChangeToPerson();
    }

    /**
     * 账号更改为青少年模式
     */
    @WorkerThread
    public void changeToTeenagerMode() {
        passport.notifyAccountChangeToTeenagerMode();
    }

    @Deprecated
    public int getUserLevel(Context appContext) {
        return getUserLevel();
    }

    /**
     * -1 means there is no cached info: nobody is signed in and homeModeSwitch is off, or the
     * cache has no entry for mid().
     */
    public int getAnswerStatus() {
        AccountInfo accountInfoFromCache = getAccountInfoFromCache();
        if (accountInfoFromCache == null) {
            return -1;
        }
        return accountInfoFromCache.getAnswerStatus();
    }

    /**
     * Uses the same -1 fallback as getAnswerStatus.
     */
    public int getUserLevel() {
        AccountInfo accountInfoFromCache = getAccountInfoFromCache();
        if (accountInfoFromCache == null) {
            return -1;
        }
        return accountInfoFromCache.getLevel();
    }

    /**
     * Returns only the in-memory copy, with no fallback to disk.
     */
    public VipUserCombineInfo getCouponInfo() {
        return couponInfo;
    }

    /**
     * 登出
     *
     * @param params 登录参数
     */
    @WorkerThread
    public void logoutNew(HashMap<String, String> params) throws AccountException {
        // Keeps the current account in AccountHistory.
        logoutNew(false, params);
    }

    /**
     * 登出
     *
     * @param deleteAccount 是否清除本地账号
     * @param params        登录参数
     */
    @WorkerThread
    public void logoutNew(boolean deleteAccount, HashMap<String, String> params) throws AccountException {
        // With deleteAccount set, the current account leaves AccountHistory before the passport
        // sign-out, and the external caller found by getStackRevokeApi is sent along; otherwise
        // revokeApi stays null. A non-passport exception is logged and swallowed, and the memory
        // fields then keep their values.
        try {
            String revokeApi = null;
            if (deleteAccount) {
                AccountHistory.get(appContext).deleteCurrentAccount();
                // Called from inside logoutNew, so the first frame past the BiliAccount frames is
                // the code outside this class that asked for deletion.
                revokeApi = getStackRevokeApi();
            }
            passport.callSignOutNew(revokeApi, new LoginParamsInterceptor(params));
            // The signed-out account's info kept in memory goes too: a later read loads the signed-in mid's, if any.
            synchronized (this) {
                accountInfo = null;
                vipUserCombineInfo = null;
                couponInfo = null;
            }
        } catch (BiliPassportException e) {
            BLog.e("BiliAccount", "logoutNew BiliPassportException", e);
            throw new AccountException(e.code, e);
        } catch (Exception e) {
            BLog.e("BiliAccount", "logoutNew Exception", e);
        }

    }

    /**
     * 退出青少年模式
     */
    @WorkerThread
    public void logoutTeenagerMode() {
        passport.notifyAccountLogoutTeenagerMode();
    }

    @Deprecated
    @WorkerThread
    public String login(String authCode, String recaptchaToken
            , String clientId) throws AccountException {
        AccessToken token;
        try {
            // Unlike loginTv, this does not record the token in AccountHistory.
            token = passport.callSignIn(authCode, recaptchaToken, clientId);
            return token == null ? null : token.mAccessKey;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    public String loginTv(String authCode, String recaptchaToken
            , String clientId, String appkey, String deviceName) throws AccountException {
        AccessToken token;
        try {
            // The token is recorded in AccountHistory before its access key is returned; a null
            // token yields null.
            token = passport.callTvSignIn(authCode, recaptchaToken, clientId, appkey, deviceName);
            recordAccessToken(token);
            return token == null ? null : token.mAccessKey;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    public String loginTvNew(String authCode, String appkey, String version, String clientId, HashMap<String, String> params, String userAgent, String cookie, String origin) throws AccountException {
        AccessToken token;
        try {
            LoginParamsInterceptor interceptor = new LoginParamsInterceptor(params);
            // Same flow as loginTv, but it also sends version, params, user agent, cookie and
            // origin through the passport.
            token = passport.callTvSignInNew(authCode, appkey, version, clientId, interceptor,userAgent, cookie, origin);
            recordAccessToken(token);
            return token == null ? null : token.mAccessKey;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * Failures are not wrapped: BiliPassportException reaches the caller unchanged.
     */
    public AuthorizeCode requestForAuthorizeCode(String auth, String appKey, String sid, String version, String sign) throws BiliPassportException {
        return BiliPassportApi.authorizeByApp(auth, appKey, sid, version, sign);
    }

    @WorkerThread
    public LoginResult requestForAuthInfoByDefault(String authCode) throws AccountException {
        try {
            return passport.requestForAuthInfoByDefault(authCode);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    @WorkerThread
    public LoginResult requestForAuthInfo(String authCode, String grantType) throws AccountException {
        try {
            // Null or empty grantType falls back to authorization_code.
            grantType = TextUtils.isEmpty(grantType) ? "authorization_code" : grantType;
            return passport.requestForAuthInfo(authCode, grantType);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    public void callTvVerifyToken(HashMap<String, String> params) {
        // Returns at once while the check runs on a Bolts background thread. Any exception is held
        // in the returned Task, which this method does not keep, so callers never see a failure.
        Task.callInBackground(() -> {
            recordLoginParams(params);
            return null;
        });
    }

    public String getPhoneAuthCode(String appkey, String ts, String tel, String country
            , HashMap<String, String> securityMap, String userAgent, String cookie, String origin) throws AccountException {
        try {
            // Returns the captcha key, or null when the passport returns no code or a non-passport
            // exception is logged and swallowed.
            PhoneAuthCode code = BiliPassportApi.getPhoneAuthCode(
                    appkey, ts, tel, country,
                    new LoginParamsInterceptor(securityMap),
                    userAgent, cookie, origin);
            if (code != null) {
                return code.captchaKey;
            }
        } catch (BiliPassportException e) {
            BLog.e("BiliAccount", "getPhoneAuthCode BiliPassportException", e);
            throw new AccountException(e.code, e);
        } catch (Exception e) {
            BLog.e("BiliAccount", "getPhoneAuthCode Exception", e);
        }
        return null;
    }

    public AccessToken callQRSignIn(String key) throws AccountException {
        AccessToken token;
        try {
            // Records the token in AccountHistory, then returns the whole token rather than only
            // its key.
            token = passport.callQRSignIn(key);
            recordAccessToken(token);
            return token;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    public AccessToken callQRSignInNew(String authCode, HashMap<String, String> params) throws AccountException {
        AccessToken token;
        try {
            LoginParamsInterceptor interceptor = new LoginParamsInterceptor(params);
            // Same as callQRSignIn, with params added through a LoginParamsInterceptor.
            token = passport.callQRSignInNew(authCode,interceptor);
            recordAccessToken(token);
            return token;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    public String callQRQuerySignIn(String key, String qrLoginAppSecret, String clientId, String appkey, HashMap<String, String> params) throws AccountException {
        try {
            LoginParamsInterceptor interceptor = new LoginParamsInterceptor(params);
            AccessToken accessToken = passport.callQRQuerySignIn(key, qrLoginAppSecret, clientId, appkey, interceptor);
            recordAccessToken(accessToken);
            return accessToken == null ? null : accessToken.mAccessKey;
        } catch (BiliPassportException e) {
            // Passport code 86039 is rethrown without a log line. Every other failure is logged
            // and also rethrown, so this method never returns normally on failure.
            if (e.code != 86039) {
                BLog.e("BiliAccount", "callQRQuerySignIn error:", e);
            }
            throw new AccountException(e.code, e);
        } catch (Exception e) {
            BLog.e("BiliAccount", "callQRQuerySignIn error:", e);
            throw new AccountException(e);

        }
    }
    //-------------------------Passport Request End ------------------------------------//

    public void timerVerifyToken(HashMap<String,String> few){
        //距离上次验证超过半小时，重新验证一次
        long time = System.currentTimeMillis() - lastVerifyTime;
        // Limits callTvVerifyToken to once per 30 minutes (1,800,000 ms): a call 10 minutes after
        // the last check does nothing, and one 31 minutes after starts a check.
        if(time > 30*60*1000) {
            // Set before the background check starts, so a failed check still waits the full
            // interval.
            lastVerifyTime = System.currentTimeMillis();
            callTvVerifyToken(few);
        }
    }


    //-------------------------OKhttp Request Start ------------------------------------//
    public AccountInfo requestForMyAccountInfo() throws AccountException {
        // Uses the stored token's key; a null or empty key makes checkAccessKey throw with -101.
        String accessKey = passport.loadAccessTokenString();
        return requestForAccountInfoByAccessKey(accessKey);
    }

    @WorkerThread
    public AccountInfo requestForAccountInfoByAccessKey(String accessKey) throws AccountException {
        checkAccessKey(accessKey);
        try {
            TvAccountService service = ServiceGenerator.createService(TvAccountService.class);
            // Runs synchronously with AccountInfoParser. A non-null result is saved to memory and
            // disk before it is returned, and null data returns null without touching either.
            Response<GeneralResponse<AccountInfo>> response = service.getAccountInfo(accessKey)
                    .setParser(new AccountInfoParser())
                    .execute();
            AccountInfo accountInfo = ExBilowUtil.extractResponseData(response);
            if (accountInfo != null) {
                saveAccountInfo(accountInfo);
                return accountInfo;
            }
        } catch (BiliApiException e) {
            // BiliApiException keeps its API code in the AccountException; other exceptions are
            // wrapped without one.
            BLog.e("BiliAccount", "requestForAccountInfoByAccessKey e: " + e);
            throw new AccountException(e.mCode, e);
        } catch (Exception e) {
            BLog.e("BiliAccount", "requestForAccountInfoByAccessKey e: " + e);
            throw new AccountException(e);
        }
        return null;
    }

    public VipUserCombineInfo requestVipUserCombineInfo() throws AccountException {
        String accessKey = passport.loadAccessTokenString();
        return requestVipUserCombineInfoByAccessKey(accessKey);
    }

    @WorkerThread
    public VipUserCombineInfo requestVipUserCombineInfoByAccessKey(String accessKey) throws AccountException {
        checkAccessKey(accessKey);
        try {
            TvAccountService tvAccountService = ServiceGenerator.createService(TvAccountService.class);
            Response<GeneralResponse<VipUserCombineInfo>> response = tvAccountService.getVipUserCombineInfo(accessKey)
                    .setParser(new VipUserCombineInfoParser())
                    .execute();
            // One response fills both the VIP record and couponInfo, and each save notifies its
            // own passport topic.
            VipUserCombineInfo vipUserInfo = ExBilowUtil.extractResponseData(response);
            if (vipUserInfo != null) {
                saveVipUserCombineInfo(vipUserInfo);
                saveCouponInfo(vipUserInfo);
                return vipUserInfo;
            }
        } catch (BiliApiException e) {
            BLog.e("BiliAccount", "requestVipUserCombineInfoByAccessKey e: " + e);
            throw new AccountException(e.mCode, e);
        } catch (Exception e) {
            BLog.e("BiliAccount", "requestVipUserCombineInfoByAccessKey e: " + e);
            throw new AccountException(e);
        }
        return null;
    }

    //-------------------------OKhttp Request End ------------------------------------//

    //-------------------------token cookie data operation Start ------------------------------------//
    public String getAccessKey() {
        // Returns the tourist key when no token is stored; getLoginAccessKey returns an empty
        // string in that case instead.
        if (passport.loadAccessToken() != null) {
            return passport.loadAccessTokenString();
        }
        return BiliConfig.touristAccessKey;
    }

    /**
     * Gives the same result as getAccessKey.
     */
    public String getAccessKeyForBindFamily() {
        if (passport.loadAccessToken() != null) {
            return passport.loadAccessTokenString();
        }
        return BiliConfig.touristAccessKey;
    }

    public String getLoginAccessKey(){
        if (passport.loadAccessToken() != null) {
            return passport.loadAccessTokenString();
        }
        return "";
    }

    public long getTokenExpires() {
        // Returns 0 when no token is stored.
        AccessToken accessToken = passport.loadAccessToken();
        return accessToken == null ? 0 : accessToken.mExpires;
    }

    /**
     * get account cookie
     *
     * @return account cookie
     */
    @WorkerThread
    public AccountCookie getAccountCookie() {
        return passport.loadAccountCookie();
    }

    @VisibleForTesting
    public void syncAccessToken(AccessToken token) {
        passport.syncAccessToken(token);
    }

    @VisibleForTesting
    public void syncAccessToken(String accessKey, long mid) {
        // This token carries only key and mid; expiry and refresh fields keep their defaults.
        AccessToken token = new AccessToken();
        token.mAccessKey = accessKey;
        token.mMid = mid;
        passport.syncAccessToken(token);
    }

    @WorkerThread
    public void syncAccountCookie(AccountCookie accountCookie) {
        passport.syncAccountCookie(accountCookie);
    }

    public boolean isLittleVip() {
        // These checks read getAccountInfoFromCache and return false when it returns null; the VIP
        // ones are also false when there is no VIP info.
        AccountInfo accountInfo = getAccountInfoFromCache();
        return accountInfo != null && accountInfo.isLittleVip();
    }

    public boolean isVipFrozen() {
        AccountInfo accountInfo = getAccountInfoFromCache();
        return accountInfo != null &&
                accountInfo.getVipInfo() != null &&
                accountInfo.getVipInfo().isFrozen();
    }

    public boolean isFormalAccount() {
        AccountInfo accountInfo = getAccountInfoFromCache();
        return accountInfo != null && accountInfo.isFormalAccount();
    }

    public boolean isEffectiveVip() {
        AccountInfo accountInfo = getAccountInfoFromCache();
        return accountInfo != null &&
                accountInfo.getVipInfo() != null &&
                accountInfo.getVipInfo().isEffectiveVip();
    }

    public boolean isEffectiveYearVip() {
        AccountInfo accountInfo = getAccountInfoFromCache();
        return accountInfo != null &&
                accountInfo.getVipInfo() != null &&
                accountInfo.getVipInfo().isEffectiveYearVip();
    }

    public String getVipLabelPath() {
        // Returns null when there is no account info or no VIP info.
        AccountInfo accountInfo = getAccountInfoFromCache();
        if (accountInfo != null) {
            VipUserInfo vipInfo = accountInfo.getVipInfo();
            if (vipInfo != null) {
                return vipInfo.getLabelPath();
            }
        }
        return null;
    }

    /**
     * reset account cookie
     */
    @WorkerThread
    public void clearAccountCookie() {
        passport.clearAccountCookie();
    }

    /**
     * reset memory account cookie
     */
    public void clearMemoryAccountCookie() {
        passport.clearMemoryAccountCookie();
    }

    /**
     * Returns null unless homeModeSwitch is on or a user is signed in. Other processes always read
     * AccountInfoCache, because the in-memory field is only updated in this process. The main
     * process loads the cache once and reuses it until saveAccountInfo, a sign-out or clearAccountInfo runs.
     */
    public AccountInfo getAccountInfoFromCache() {
        String accessKey = passport.loadAccessTokenString();
        // isLogin is reached through get(appContext), which returns this same instance.
        if ((BiliConfig.homeModeSwitch || BiliAccount.get(appContext).isLogin())) {
            if (notMainProcess) {
                return currentAccountInfo();
            }

            // Reading the field once into a local makes the unlocked check and the return see the
            // same reference; only a miss takes the lock and reads disk. If the cache has no
            // entry, the field stays null and the next call reads disk again.
            AccountInfo i = accountInfo;
            if (i != null) {
                return i;
            }
            synchronized (this) {
                accountInfo = currentAccountInfo();
                return accountInfo;
            }
        }
        return null;
    }

    /**
     * Reads the cache for any mid, skipping the memory copy and the sign-in check.
     */
    public AccountInfo loadAccountFromCache(long mid){return accountCache.loadAccountInfo(mid);}

    /**
     * Unlike getVipUserCombineInfoFromCache, this has no token check and uses the memory copy even
     * outside the main process.
     */
    public VipUserCombineInfo getVipUserCombineInfo() {
        VipUserCombineInfo i = vipUserCombineInfo;
        if (i != null) {
            return i;
        }
        synchronized (this) {
            vipUserCombineInfo = currentVipUserCombineInfo();
            return vipUserCombineInfo;
        }
    }

    public VipUserCombineInfo getVipUserCombineInfoFromCache() {
        //如果access_token为空的话，不获取用户信息
        String accessKey = passport.loadAccessTokenString();
        // Only a null key returns null; an empty key still goes on to read the cache.
        if (accessKey == null) {
            return null;
        }
        if (notMainProcess) {
            return currentVipUserCombineInfo();
        }
        VipUserCombineInfo i = vipUserCombineInfo;
        if (i != null) {
            return i;
        }
        synchronized (this) {
            vipUserCombineInfo = currentVipUserCombineInfo();
            return vipUserCombineInfo;
        }
    }

    public void saveAccountInfo(AccountInfo info) {
        // The memory field is set even when the disk write reports false, but the account-info
        // topic is notified only when it reports true. Holding the lock during the write stops the
        // lazy loaders from replacing the field with older disk data.
        synchronized (this) {
            accountInfo = info;
            if (accountCache.saveAccountInfo(info)) {
                passport.notifyAccountInfoUpdate();
            }
        }
    }

    public void saveVipUserCombineInfo(VipUserCombineInfo info) {
        synchronized (this) {
            vipUserCombineInfo = info;
            if (accountCache.saveVipUserCombineInfo(info)) {
                passport.notifyVipUserCombineUpdate();
            }
        }
    }

    public void saveCouponInfo(VipUserCombineInfo info){
        // Always notifies the coupon topic, and no disk copy is kept.
        synchronized (this) {
            couponInfo = info;
            passport.notifyCouponUpdate();
        }
    }

    public void clearAccountInfo() {
        // Only accountInfo is reset in memory here; logoutNew also resets the VIP and coupon
        // fields.
        synchronized (this) {
            accountInfo = null;
            accountCache.clear();
        }
    }

    public boolean isLogin() {
        return passport.isSignedIn();
    }

    public boolean isTokenExpired() {
        // A missing token counts as expired here, and isTokenValid reports false for it.
        AccessToken accessToken = passport.loadAccessToken();
        return accessToken == null || accessToken.isExpired();
    }

    public boolean isTokenValid(){
        AccessToken accessToken = passport.loadAccessToken();
        return accessToken != null && accessToken.isValid();
    }
    //-------------------------token cookie data operation End  ------------------------------------//

    //-------------------------Account subscribe operation Start  ------------------------------------//
    public void subscribe(PassportObserver observer, Topic... topics) {
        // The six subscribe methods forward to the passport unchanged, and the topics notified by
        // the save methods reach observers through it.
        passport.subscribe(observer, topics);
    }

    public void unsubscribe(PassportObserver observer, Topic... topics) {
        passport.unsubscribe(observer, topics);
    }

    public void subscribe(Topic topic, PassportObserver observer) {
        passport.subscribe(topic, observer);
    }

    public void unsubscribe(Topic topic, PassportObserver observer) {
        passport.unsubscribe(topic, observer);
    }

    public void subscribeAll(PassportObserver observer) {
        passport.subscribeAll(observer);
    }

    public void unsubscribeAll(PassportObserver observer) {
        passport.unsubscribeAll(observer);
    }
    //-------------------------Account subscribe operation End  ------------------------------------//
}
