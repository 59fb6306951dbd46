/*
 * Decides on a worker thread whether a stored login session can still be used, and refreshes it
 * when needed. verifyAccount first asks the server for the token's current info through
 * getTvOauthInfo. It then tries a refresh through the passport API when fewer than 15 days remain
 * or no cookies are stored. Only errors whose code marks the token invalid are rethrown. Other
 * request failures are logged and absorbed, so a passing network problem does not lead the caller
 * to sign out.
 */
package com.bilibili.lib.passport;

import androidx.annotation.WorkerThread;

import com.bilibili.lib.account.model.AccountCookie;
import com.bilibili.lib.account.model.LoginResult;
import com.bilibili.lib.account.model.LoginSession;

import tv.danmaku.android.log.BLog;

public class AccountVerifyHelper {

    /**
     * 检查用户登录信息
     *
     * @return <code>null</code> 有效 (或者临时无法确定是否有效, 流程不要走到登出逻辑)
     * , <code>authInfo</code> 有效, 并且刷新成功.
     * @throws BiliPassportException 无效
     */
    @WorkerThread
    public static LoginResult verifyAccount(LoginSession accountInfo, LoginParamsInterceptor loginParamsInterceptor) throws BiliPassportException {
        /**
         * 判断登录信息是否有效
         */
        AccessToken oauthInfo = getTvOauthInfo(accountInfo, loginParamsInterceptor);
        // A null result means the info request failed with a code that does not mark the token
        // invalid. The -1 thrown here is not a token-invalid code either.
        if (oauthInfo == null) {
            throw new BiliPassportException(-1);
        }

        /**
         * 1.accessKey 无效
         * 2.access token expires
         * 3.cookie expires
         */
        AccessToken accessToken = accountInfo.accessToken;
        if (accessToken == null) {
            throw new BiliPassportException(-101);
        }
        LoginResult authInfo = null;
        // Example: an mExpiresIn of 864000 (10 days) is below the 1296000 threshold, so a refresh
        // is tried even when cookies are present.
        if (isExpiringSoon(oauthInfo) || !hasAuthInfo(accountInfo.accountCookie)) {
            // When the token cannot be refreshed, null is returned, which is the same answer as
            // "still valid".
            if (!accessToken.canRefresh()) {
                return authInfo;
            }
            try {
                // On success the new LoginResult is returned. A failure with any other code leaves
                // authInfo null, so the caller keeps the current session.
                authInfo = BiliPassportApi.refreshTokenNew(accessToken.mRefreshToken, loginParamsInterceptor);
                BLog.i("AccountVerifyHelper", "callVerifyToken authInfo: " + authInfo);
            } catch (BiliPassportException e) {
                BLog.e("AccountVerifyHelper", "callVerifyToken e: " + e);
                if (e.isTokenInvalid()) {
                    throw e;
                }
            }
        }
        return authInfo;
    }

    /**
     * The threshold is 3600 * 24 * 15 = 1296000 seconds. It is compared with mExpiresIn from the
     * info response, which is a remaining lifetime and not an absolute time.
     */
    private static boolean isExpiringSoon(AccessToken oauthInfo) {
        long secondsDelta = 3600 * 24 * 15; // 15 days.
        if (oauthInfo != null && oauthInfo.mExpiresIn < secondsDelta) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean hasAuthInfo(AccountCookie cookieInfo) {
        if (cookieInfo != null && cookieInfo.cookies != null) {
            return true;
        }
        return false;
    }

    /**
     * Throws -101 when the session holds no token and rethrows token-invalid errors. It returns
     * null for any other request failure.
     */
    public static AccessToken getTvOauthInfo(LoginSession accountInfo, LoginParamsInterceptor loginParamsInterceptor) throws BiliPassportException {
        AccessToken accessToken = accountInfo.accessToken;
        if (accessToken == null) {
            throw new BiliPassportException(-101);
        }
        AccessToken oauthInfo = null;
        try {
            oauthInfo = BiliPassportApi.getTvOauthInfo(accessToken.mAccessKey, loginParamsInterceptor);
            BLog.i("AccountVerifyHelper", "getTvOauthInfo accountInfo :" + accountInfo);
        } catch (BiliPassportException e) {
            BLog.i("AccountVerifyHelper", "getTvOauthInfo accountInfo: " + accountInfo + ", e: " + e);
            if (e.isTokenInvalid()) {
                throw e;
            }
        }
        return oauthInfo;
    }

}
