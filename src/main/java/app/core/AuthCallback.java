/*
 * Defines the callback an authentication step reports through: onResult hands over an AuthInfo
 * together with an AuthResponse, and onError hands over an error message. AuthInfo pairs a token
 * with a flag saying whether it came from a cache. AuthResult groups a device id, user name,
 * session token and an optional AuthInfo, and checks whether they are complete.
 */
package app.core;

import android.text.TextUtils;

/**
 * @类名 AuthCallback
 * @功能描述 认证回调接口
 */

public interface AuthCallback {


    class AuthInfo{
        boolean fromCache;
        String token;

        public AuthInfo(String token, boolean fromCache) {
            this.token = token;
            this.fromCache = fromCache;
        }

        public String getToken() {
            return token;
        }

        public boolean isFromCache() {
            return fromCache;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so this is false for both.
         */
        public boolean hasToken(){
            return !TextUtils.isEmpty(token);
        }

    }

    class AuthResult {
        AuthInfo authInfo;
        String deviceId;
        String userName;
        String sessionToken;

        public AuthResult(String deviceId, String userName, String sessionToken, AuthInfo authInfo) {
            this.deviceId = deviceId;
            this.userName = userName;
            this.sessionToken = sessionToken;
            this.authInfo = authInfo;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public AuthInfo getAuthInfo() {
            return authInfo;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Reads the token field directly and gives false when authInfo is null, so callers need no
         * null check of their own.
         */
        public boolean hasAuthInfoToken(){
            return authInfo !=null && !TextUtils.isEmpty(authInfo.token);
        }
        /**
         * Requires all three strings to be non-empty; a null authInfo still passes, but an
         * AuthInfo that is present must hold a non-empty token.
         */
        public boolean isValid(){
            return !TextUtils.isEmpty(deviceId)&& !TextUtils.isEmpty(userName)
                    &&!TextUtils.isEmpty(sessionToken) && (authInfo==null||authInfo.hasToken());
        }
    }

    /**
     * 认证完成
     */
    void onResult(AuthInfo result,AuthResponse authResponse);

    /**
     * 出现错误
     */
    void onError(String error);


}
