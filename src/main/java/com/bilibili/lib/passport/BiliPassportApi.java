/*
 * Wraps the blocking passport HTTP calls: password, SMS-code and QR sign-in, token refresh,
 * sign-out, registration and password reset. All of them go through one lazily created
 * BiliAuthService, and each call blocks its thread through execute. Transport, parse, HTTP-status
 * and nonzero body-code failures all become BiliPassportException, keeping the body's code where
 * there is one. The "New" variants attach a LoginParamsInterceptor to the call before running it.
 * Token-returning paths turn the relative mExpiresIn into an absolute mExpires in epoch seconds,
 * using the response's Date header or the device clock.
 */
package com.bilibili.lib.passport;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.api.BiliConfig;
import com.bilibili.lib.account.model.LoginResult;
import com.bilibili.lib.account.model.SignInResult;
import com.bilibili.okretro.BiliApiParseException;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.ServiceGenerator;
import com.bilibili.okretro.call.BiliCall;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

import tv.danmaku.android.log.BLog;

public class BiliPassportApi {
    /**
     * volatile lets the double-checked creation in getService hand a fully built service to other
     * threads.
     */
    private static volatile BiliAuthService authService;

    /**
     * Fetches the key used by encryptPassword. Because executeCall unwraps the envelope, a nonzero
     * body code throws here instead of returning null.
     */
    private static AuthKey getAuthKey() throws BiliPassportException {
        return executeCall(getService().getKey());
    }

    /**
     * Same key request, but with the interceptor's extra parameters attached.
     */
    private static AuthKey getAuthKeyNew(LoginParamsInterceptor loginParamsInterceptor) throws BiliPassportException {
        return executeCallNew(getService().getKeyNew(), loginParamsInterceptor);

    }

    /**
     * The password is encrypted with a freshly fetched key before it is sent, so one sign-in costs
     * two requests.
     */
    static AccessToken tvSignIn(String userName, String password, String captcha, String csrfHash, String csrfRandom) throws BiliPassportException {
        String seed = encryptPassword(password);
        return parseTvAccessTokenCall(getService().tvSignIn(userName, seed, captcha, csrfHash, csrfRandom));
    }

    /**
     * Like tvSignIn, but the interceptor is attached to both the key request and the sign-in
     * request, and the tourist id is sent too.
     */
    static AccessToken tvSignInNew(String userName, String password, String captcha, String csrfToken, LoginParamsInterceptor loginParamsInterceptor, String source, String csrfHash, String csrfRandom) throws BiliPassportException {
        String seed = encryptPasswordNew(password, loginParamsInterceptor);
        return parseTvAccessTokenCallNew(getService().tvSignInNew(userName, seed, captcha, csrfToken, source, csrfHash, csrfRandom, getTouristId()), loginParamsInterceptor);
    }

    public static QRAuthUrl arAuthUrlNew(HashMap<String, String> extraParams, String source) throws BiliPassportException {
        // Passes empty strings for from, spmid and fromSpmid.
        return arAuthUrlNew(extraParams, source, "", "", "");
    }

    /**
     * Parses the raw JSON envelope itself instead of using parseResponse. It checks the HTTP
     * status, then a null body, then the integer code field, and only then reads data as
     * QRAuthUrl. The extra parameters are wrapped in a new LoginParamsInterceptor for this call
     * only.
     */
    public static QRAuthUrl arAuthUrlNew(HashMap<String, String> extraParams, String source, String from, String spmid, String fromSpmid) throws BiliPassportException {

        Response<JSONObject> response = null;
        try {
            BiliCall<JSONObject> call = getService().QRAuthUrlNew(source, from, spmid, fromSpmid, getTouristId());
            call.setRequestAddit(new LoginParamsInterceptor(extraParams));
            response = call.execute();
        } catch (IOException e) {
            BLog.e("BiliPassportApi", "arAuthUrlNew e: " + e);
            throw new BiliPassportException(e);
        } catch (BiliApiParseException e) {
            BLog.e("BiliPassportApi", "arAuthUrlNew e: " + e);
            throw new BiliPassportException(e);
        } catch (Exception e) {
            BLog.e("BiliPassportApi", "arAuthUrlNew e:" + e);
            throw new BiliPassportException(e);
        }

        if (!response.isSuccessful()) {
            BLog.e("BiliPassportApi", "arAuthUrlNew response: " + response.code());
            throw new BiliPassportException(response.code());
        }

        JSONObject body = response.body();
        if (body == null) {
            BLog.e("BiliPassportApi", "arAuthUrlNew body: " + body);
            throw new BiliPassportException("body is null");
        }
        Integer code = body.getInteger("code");
        // A nonzero code is carried as the exception message, while the exception's own code stays
        // -1.
        if (code != 0) {
            BLog.e("BiliPassportApi", "arAuthUrlNew code: " + code);
            throw new BiliPassportException(String.valueOf(code));
        }
        return body.getObject("data", QRAuthUrl.class);
    }


    /**
     * Plain form without interceptor or tourist id. Only IOException and BiliApiParseException are
     * wrapped here; other runtime exceptions pass through unchanged.
     */
    public static QRAuthUrl arAuthUrl() throws BiliPassportException {
        Response<JSONObject> response = null;
        try {
            response = getService().QRAuthUrl().execute();
        } catch (IOException e) {
            throw new BiliPassportException(e);
        } catch (BiliApiParseException e) {
            throw new BiliPassportException(e);
        }

        if (!response.isSuccessful()) {
            throw new BiliPassportException(response.code());
        }

        JSONObject body = response.body();
        if (body == null) {
            throw new BiliPassportException("body is null");
        }
        Integer code = body.getInteger("code");
        if (code != 0) {
            throw new BiliPassportException(String.valueOf(code));
        }
        return body.getObject("data", QRAuthUrl.class);
    }


    @Deprecated
    static AccessToken signIn(String userName, String password, String captcha) throws BiliPassportException {
        // The password is encrypted with a fresh key, and the resulting AccessToken gets its
        // absolute expiry in parseAccessTokenCall.
        String seed = encryptPassword(password);
        return parseAccessTokenCall(getService().signIn(userName, seed, captcha));
    }

    /**
     * Returns the envelope's data, or throws with the body's code when it is nonzero.
     */
    public static AuthorizeCode authorizeByApp(String bindType, String source, String bindNum, String captchaCode, String captchaKey) throws BiliPassportException {
        return executeCall(getService().authorizeByApp(bindType, source, bindNum, captchaCode, captchaKey));
    }

    public static AccessToken authCodeLogin(String bindType, String source, String bindNum, String captchaCode, LoginParamsInterceptor loginParamsInterceptor, String phoneRegion, String csrfHash, String csrfRandom) throws BiliPassportException {
        // Captcha, region and csrf values are forwarded unchanged, and the tourist id is added.
        // The envelope is unwrapped by executeCallNew with the interceptor attached.
        return executeCallNew(getService().authCodeLogin(bindType, source, bindNum, captchaCode, phoneRegion, csrfHash, csrfRandom, getTouristId()), loginParamsInterceptor);
    }

    public static PhoneAuthCode getPhoneAuthCode(String bindType, String source, String bindNum, String captchaCode, LoginParamsInterceptor loginParamsInterceptor, String phoneRegion, String csrfHash, String csrfRandom) throws BiliPassportException {
        // Same inputs as authCodeLogin, but this call requests the code rather than exchanging it,
        // and it returns the data object.
        return executeCallNew(getService().phoneAuthCode(bindType, source, bindNum, captchaCode, phoneRegion, csrfHash, csrfRandom, getTouristId()), loginParamsInterceptor);
    }

    public static QRAuthCode arAuthCode(String authCode, String channel) throws BiliPassportException {
        return executeCall(getService().QRAuthCode(authCode, channel));
    }

    public static AccessToken arAuthCodeNew(String appKey, String code, String csrfHash, String csrfRandom, LoginParamsInterceptor loginParamsInterceptor) throws BiliPassportException {
        // Unlike arAuthCode, this exchange yields an AccessToken whose absolute expiry is filled
        // in. A null token is logged and returned instead of thrown.
        return parseTvAccessTokenCallNew(getService().QRAuthCodeNew(appKey, code, csrfHash, csrfRandom, getTouristId()), loginParamsInterceptor);
    }

    static LoginResult loginV3(String userName, String password, Map<String, String> deviceInfo)
            throws BiliPassportException {
        Response<GeneralResponse<LoginResult>> response;

        // DeviceInfoHelper merges the caller's map with the local device identifiers before the
        // request is built.
        try {
            response = getService().loginV3(userName,
                    encryptPassword(password), DeviceInfoHelper.buildDeviceParams(deviceInfo)).execute();
        } catch (IOException|BiliApiParseException e) {
            throw new BiliPassportException(e);
        }
        if (!response.isSuccessful()) {
            throw new BiliPassportException(response.code());
        }
        GeneralResponse<LoginResult> json = response.body();
        if (json == null) {
            throw new BiliPassportException(-2);
        }
        // Code -105 is allowed past this check so its data can still be read below. Every other
        // nonzero code throws with the body's message.
        if (json.code != 0 && json.code != -105) {
            throw new BiliPassportException(json.code, json.message);
        }
        LoginResult authInfo = json.data;
        if (authInfo == null) {
            throw new BiliPassportException(-2);
        }
        // For -105 the data's payLoad is copied onto the exception, so the caller gets the extra
        // payload that comes with that code.
        if (json.code == -105) {
            BiliPassportException exception = new BiliPassportException(json.code, json.message);
            exception.payLoad = authInfo.payLoad;
            throw exception;
        }
        // The expiry uses the server's Date header when present and the device clock otherwise.
        if (authInfo.accessToken != null) {
            Date date = response.headers().getDate("Date");
            if (date != null) {
                authInfo.accessToken.mExpires +=
                        date.getTime() / 1000 + authInfo.accessToken.mExpiresIn;
            } else {
                authInfo.accessToken.mExpires =
                        System.currentTimeMillis() / 1000 + authInfo.accessToken.mExpiresIn;
            }
        }
        return authInfo;
    }

    static LoginResult signInWithVerify(String userName, String password, String captcha)
            throws BiliPassportException {
        String seed = encryptPassword(password);
        // Returns the whole LoginResult rather than only the token, and throws -2 when the data is
        // empty.
        return parseAccountCall(getService().signInWithVerify(userName, seed, captcha));
    }

    static LoginResult refreshToken(String clientId,
                                     String source,
                                     BiliAuthService.RefreshRequest request) throws BiliPassportException {

        // The refresh request object is handed to the service unchanged. Parsing fills in the
        // absolute token expiry.
        return parseAccountCall(getService().refreshToken(clientId, source, request));
    }

    static LoginResult refreshTokenNew(String source, LoginParamsInterceptor loginParamsInterceptor) throws BiliPassportException {

        // AccountVerifyHelper passes the refresh token as this first argument. The result goes
        // through parseAccountCallNew, which throws -2 on empty data.
        return parseAccountCallNew(getService().refreshTokenNew(source), loginParamsInterceptor);
    }

    static void signOutNew(String csrfToken, String accessKey, String clientId, String channel, String csrfHash, String csrfRandom, LoginParamsInterceptor loginParamsInterceptor)
            throws BiliPassportException {
        // The returned data is ignored; the only outcome is whether an exception is thrown.
        executeCallNew(getService().signOutNew(csrfToken, accessKey, clientId, channel, csrfHash, csrfRandom), loginParamsInterceptor);
    }

    public static void sendSMSCaptcha(String region, String tel, boolean isCheckExists, String cid)
            throws BiliPassportException {
        // The boolean is sent as 1 or 0 in the form field.
        executeCall(getService().sendSMSCaptcha(region, tel, isCheckExists ? 1 : 0, cid));
    }

    public static void verifySMSCaptcha(String region, String tel, boolean isCheckExists, String captcha)
            throws BiliPassportException {
        executeCall(getService().verifyCaptcha(region, tel, isCheckExists ? 1 : 0, captcha));
    }

    public static SignInResult registerByTel(String region, String tel, String password, String captcha, String cid)
            throws BiliPassportException {
        return executeCall(getService().registerByTel(region, tel, password, captcha, cid, true));
    }

    public static SignInResult resetPassword(String resetMethod, String verify, String captcha)
            throws BiliPassportException {
        return executeCall(getService().resetPassword(resetMethod, verify, captcha, true));
    }

    public static LoginResult acquireAccessToken(String accessKey, String currentMid)
            throws BiliPassportException {
        // Sends both local identifiers from DeviceInfoHelper with the access key and current mid.
        return parseAccountCall(getService().acquireAccessToken(accessKey, currentMid, DeviceInfoHelper.getLocalId(), DeviceInfoHelper.getBiliLocalId()));
    }

    /**
     * Worked example: a Date header of epoch second 1000000 and an mExpiresIn of 7200 give an
     * mExpires of 1007200. With no Date header, a nonzero mExpires already in the payload is kept;
     * only a zero one is replaced with the device clock plus mExpiresIn.
     */
    private static AccessToken parseAccessTokenCall(BiliCall<GeneralResponse<AccessToken>> call) throws BiliPassportException {
        Response<GeneralResponse<AccessToken>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw new BiliPassportException(e);
        } catch (BiliApiParseException e) {
            throw new BiliPassportException(e);
        }
        AccessToken accessToken = parseResponse(response);
        Date date = response.headers().getDate("Date");
        if (accessToken != null) {
            long expiresIn = accessToken.mExpiresIn;
            if (date != null) {
                accessToken.mExpires = date.getTime() / 1000 + expiresIn;
            }
            if (accessToken.mExpires == 0) {
                accessToken.mExpires = System.currentTimeMillis() / 1000 + expiresIn;
            }
        }
        return accessToken;
    }


    /**
     * The data arrives wrapped in TvAccessToken. A null wrapper throws -2, but a null inner
     * accessToken is returned as null.
     */
    private static AccessToken parseTvAccessTokenCall(BiliCall<GeneralResponse<TvAccessToken>> call) throws BiliPassportException {
        Response<GeneralResponse<TvAccessToken>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw new BiliPassportException(e);
        } catch (BiliApiParseException e) {
            throw new BiliPassportException(e);
        }
        TvAccessToken tvAccessToken = parseResponse(response);
        if (tvAccessToken == null) {
            throw new BiliPassportException(-2);
        }
        AccessToken accessToken = tvAccessToken.accessToken;
        Date date = response.headers().getDate("Date");
        if (accessToken != null) {
            long expiresIn = accessToken.mExpiresIn;
            if (date != null) {
                accessToken.mExpires = date.getTime() / 1000 + expiresIn;
            }
            if (accessToken.mExpires == 0) {
                accessToken.mExpires = System.currentTimeMillis() / 1000 + expiresIn;
            }
        }
        return accessToken;
    }

    /**
     * The interceptor is set inside the try, so an error while attaching it also becomes a
     * BiliPassportException. A null token is logged and returned rather than thrown.
     */
    private static AccessToken parseTvAccessTokenCallNew(BiliCall<GeneralResponse<AccessToken>> call, LoginParamsInterceptor loginParamsInterceptor) throws BiliPassportException {
        Response<GeneralResponse<AccessToken>> response = null;
        try {
            call.setRequestAddit(loginParamsInterceptor);
            response = call.execute();
        } catch (IOException e) {
            BLog.e("BiliPassportApi", "executeTvAccessKeyCallNew e: " + e);
            throw new BiliPassportException(e);
        } catch (BiliApiParseException e) {
            BLog.e("BiliPassportApi", "登录异常，executeTvAccessKeyCallNew e: " + e + "  response：" + response);
            throw new BiliPassportException(e);
        } catch (Exception e) {
            BLog.e("BiliPassportApi", "executeTvAccessKeyCallNew e: " + e);
            throw new BiliPassportException(e);
        }
        AccessToken accessToken = parseResponse(response);
        Date date = response.headers().getDate("Date");
        if (accessToken != null) {
            long expiresIn = accessToken.mExpiresIn;
            if (date != null) {
                accessToken.mExpires = date.getTime() / 1000 + expiresIn;
            }
            if (accessToken.mExpires == 0) {
                accessToken.mExpires = System.currentTimeMillis() / 1000 + expiresIn;
            }
        } else {
            BLog.e("BiliPassportApi", "executeTvAccessKeyCallNew token is null ");
        }
        return accessToken;
    }

    /**
     * Shared unwrap path: each execute failure is logged and wrapped, and parseResponse does the
     * status and code checks.
     */
    private static <T> T executeCall(BiliCall<GeneralResponse<T>> call) throws BiliPassportException {
        Response<GeneralResponse<T>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            BLog.e("BiliPassportApi", "executeCall e: " + e);
            throw new BiliPassportException(e);
        } catch (BiliApiParseException e) {
            BLog.e("BiliPassportApi", "executeCall e: " + e);
            throw new BiliPassportException(e);
        } catch (Exception e) {
            BLog.e("BiliPassportApi", "executeCall e: " + e);
            throw new BiliPassportException(e);
        }
        return parseResponse(response);
    }

    /**
     * Same as executeCall, but the interceptor is attached first, so its parameters go with the
     * request.
     */
    private static <T> T executeCallNew(BiliCall<GeneralResponse<T>> call, LoginParamsInterceptor loginParamsInterceptor) throws BiliPassportException {
        Response<GeneralResponse<T>> response;
        try {
            call.setRequestAddit(loginParamsInterceptor);
            response = call.execute();
        } catch (IOException e) {
            BLog.e("BiliPassportApi", "executeCallNew e: " + e);
            throw new BiliPassportException(e);
        } catch (BiliApiParseException e) {
            BLog.e("BiliPassportApi", "executeCallNew e: " + e);
            throw new BiliPassportException(e);
        } catch (Exception e) {
            BLog.e("BiliPassportApi", "executeCallNew e: " + e);
            throw new BiliPassportException(e);
        }
        return parseResponse(response);
    }

    /**
     * The Date header is read before the null check but used only after it. Empty data throws -2,
     * unlike executeCall, which would return null.
     */
    private static LoginResult parseAccountCall(BiliCall<GeneralResponse<LoginResult>> call) throws BiliPassportException {
        Response<GeneralResponse<LoginResult>> response;
        try {
            response = call.execute();
        } catch (IOException|BiliApiParseException e) {
            throw new BiliPassportException(e);
        }
        LoginResult authInfo = parseResponse(response);
        Date date = response.headers().getDate("Date");
        if (authInfo == null) {
            throw new BiliPassportException(-2);
        }
        AccessToken accessToken = authInfo.accessToken;
        if (accessToken != null) {
            long expiresIn = accessToken.mExpiresIn;
            if (date != null) {
                accessToken.mExpires = date.getTime() / 1000 + expiresIn;
            }
            if (accessToken.mExpires == 0) {
                accessToken.mExpires = System.currentTimeMillis() / 1000 + expiresIn;
            }
        }
        return authInfo;
    }

    /**
     * Interceptor-carrying twin of parseAccountCall. Here only IOException and
     * BiliApiParseException are wrapped.
     */
    private static LoginResult parseAccountCallNew(BiliCall<GeneralResponse<LoginResult>> call, LoginParamsInterceptor loginParamsInterceptor) throws BiliPassportException {
        Response<GeneralResponse<LoginResult>> response;
        try {
            call.setRequestAddit(loginParamsInterceptor);

            response = call.execute();
        } catch (IOException|BiliApiParseException e) {
            throw new BiliPassportException(e);
        }
        LoginResult authInfo = parseResponse(response);
        Date date = response.headers().getDate("Date");
        if (authInfo == null) {
            throw new BiliPassportException(-2);
        }
        AccessToken accessToken = authInfo.accessToken;
        if (accessToken != null) {
            long expiresIn = accessToken.mExpiresIn;
            if (date != null) {
                accessToken.mExpires = date.getTime() / 1000 + expiresIn;
            }
            if (accessToken.mExpires == 0) {
                accessToken.mExpires = System.currentTimeMillis() / 1000 + expiresIn;
            }
        }
        return authInfo;
    }

    /**
     * Checks in order: a non-2xx status throws with the HTTP code, a missing body throws -1 "body
     * is null", and a nonzero body code throws with that code and message. A body with code 0 and
     * null data returns null.
     */
    private static <T> T parseResponse(Response<GeneralResponse<T>> response) throws BiliPassportException {
        if (!response.isSuccessful()) {
            BLog.e("BiliPassportApi", "parseObject response: " + response.code());
            throw new BiliPassportException(response.code());
        }
        GeneralResponse<T> body = response.body();
        if (body == null || body.code != 0) {
            BLog.e("BiliPassportApi", "parseObject code: " + (body != null ? body.code : -1));
            if (body != null) {
                throw new BiliPassportException(body.code, body.message);
            } else {
                throw new BiliPassportException(-1, "body is null");
            }
        }
        return body.data;
    }

    /**
     * Each call fetches a new key, and errors from that request propagate to the caller.
     */
    private static String encryptPassword(String password)
            throws BiliPassportException {
        AuthKey key = getAuthKey();
        return key != null ? key.encryptPassword(password) : password;
    }

    private static String encryptPasswordNew(String password, LoginParamsInterceptor loginParamsInterceptor)
            throws BiliPassportException {
        AuthKey key = getAuthKeyNew(loginParamsInterceptor);
        return key != null ? key.encryptPassword(password) : password;
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the service exists, and the
     * locked check stops two threads from each creating one.
     */
    private static BiliAuthService getService() {
        if (authService == null) {
            synchronized (BiliPassportApi.class) {
                if (authService == null) {
                    authService = ServiceGenerator.createService(BiliAuthService.class);
                }
            }
        }
        return authService;
    }

    /**
     * Never returns null: a null or empty tourist id becomes "".
     */
    private static String getTouristId() {
        return TextUtils.isEmpty(BiliConfig.touristId) ? "" : BiliConfig.touristId;
    }

    static AccessToken qrSign(String code) throws BiliPassportException {
        // Exchanges a QR code for an AccessToken, with expiry handled by parseAccessTokenCall.
        return parseAccessTokenCall(getService().QRSign(code));
    }

    static AccessToken getTvOauthInfo(String accessKey, LoginParamsInterceptor loginParamsInterceptor) throws BiliPassportException {
        // Returns the token info for the key. AccountVerifyHelper compares its mExpiresIn with a
        // 15-day threshold.
        return executeCallNew(getService().tvOauthInfoNew(accessKey), loginParamsInterceptor);
    }

    static LoginResult qrSignNew(String code, LoginParamsInterceptor loginParamsInterceptor) throws BiliPassportException {

        // Sends the code with the grant string "authorization_code" and returns the full
        // LoginResult.
        return parseAccountCallNew(getService().QRSignNew(code, "authorization_code"), loginParamsInterceptor);
    }

    static JSONObject guestLogin(String deviceModel, String channel, String fp) throws BiliPassportException {
        // Returns the data as raw JSON, without mapping it to a model.
        return executeCall(getService().getGuestLogin(deviceModel,channel,fp));
    }

}
