package com.bilibili.lib.passport;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.account.model.AccountCookie;
import com.bilibili.lib.account.model.LoginResult;
import com.bilibili.lib.account.model.SignInResult;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.BaseUrl;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The passport server's calls: keys, password/SMS/QR sign-in, token refresh and check, sign-out,
 * registration and guest sign-in. Every form call is POST.
 */
@BaseUrl("https://passport.example")
public interface BiliAuthService {

    @GET("/passport/key")
    BiliCall<GeneralResponse<AuthKey>> getKey();

    @GET("/passport/key/new")
    BiliCall<GeneralResponse<AuthKey>> getKeyNew();

    @FormUrlEncoded
    @POST("/passport/tv/login")
    BiliCall<GeneralResponse<TvAccessToken>> tvSignIn(@Field("username") String userName, @Field("password") String password,
                                                      @Field("captcha") String captcha, @Field("csrf_hash") String csrfHash,
                                                      @Field("csrf_random") String csrfRandom);

    @FormUrlEncoded
    @POST("/passport/tv/login/new")
    BiliCall<GeneralResponse<AccessToken>> tvSignInNew(@Field("username") String userName, @Field("password") String password,
                                                       @Field("captcha") String captcha, @Field("csrf_token") String csrfToken,
                                                       @Field("source") String source, @Field("csrf_hash") String csrfHash,
                                                       @Field("csrf_random") String csrfRandom, @Field("guest_id") String touristId);

    @FormUrlEncoded
    @POST("/passport/qrcode/auth_code")
    BiliCall<JSONObject> QRAuthUrlNew(@Field("go_url") String source, @Field("from") String from, @Field("spmid") String spmid,
                                      @Field("from_spmid") String fromSpmid, @Field("guest_id") String touristId);

    @POST("/passport/qrcode/auth_code")
    BiliCall<JSONObject> QRAuthUrl();

    @FormUrlEncoded
    @POST("/passport/login")
    BiliCall<GeneralResponse<AccessToken>> signIn(@Field("username") String userName, @Field("password") String password,
                                                  @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("/passport/authorize")
    BiliCall<GeneralResponse<AuthorizeCode>> authorizeByApp(@Field("bind_type") String bindType, @Field("source") String source,
                                                            @Field("bind_num") String bindNum, @Field("captcha_code") String captchaCode,
                                                            @Field("captcha_key") String captchaKey);

    @FormUrlEncoded
    @POST("/passport/sms/login")
    BiliCall<GeneralResponse<AccessToken>> authCodeLogin(@Field("country") String country, @Field("tel") String tel,
                                                         @Field("code") String code, @Field("captcha_key") String captchaKey,
                                                         @Field("login_session_id") String sessionId, @Field("spm_id") String spmId,
                                                         @Field("extend") String extend, @Field("guest_id") String touristId);

    @FormUrlEncoded
    @POST("/passport/sms/send")
    BiliCall<GeneralResponse<PhoneAuthCode>> phoneAuthCode(@Field("country") String country, @Field("tel") String tel,
                                                           @Field("recaptcha_token") String recaptchaToken, @Field("device") String device,
                                                           @Field("login_session_id") String sessionId, @Field("spm_id") String spmId,
                                                           @Field("extend") String extend, @Field("guest_id") String touristId);

    @FormUrlEncoded
    @POST("/passport/qrcode/confirm")
    BiliCall<GeneralResponse<QRAuthCode>> QRAuthCode(@Field("auth_code") String authCode, @Field("buvid") String channel);

    @FormUrlEncoded
    @POST("/passport/qrcode/poll")
    BiliCall<GeneralResponse<AccessToken>> QRAuthCodeNew(@Field("auth_code") String authCode, @Field("login_session_id") String sessionId,
                                                         @Field("spm_id") String spmId, @Field("extend") String extend,
                                                         @Field("guest_id") String touristId);

    @FormUrlEncoded
    @POST("/passport/login/v3")
    BiliCall<GeneralResponse<LoginResult>> loginV3(@Field("username") String userName, @Field("password") String password,
                                                   @FieldMap Map<String, String> device);

    @FormUrlEncoded
    @POST("/passport/login/verify")
    BiliCall<GeneralResponse<LoginResult>> signInWithVerify(@Field("username") String userName, @Field("password") String password,
                                                            @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("/passport/token/refresh")
    BiliCall<GeneralResponse<LoginResult>> refreshToken(@Field("access_token") String accessKey, @Field("refresh_token") String refreshToken,
                                                        @FieldMap RefreshRequest request);

    @FormUrlEncoded
    @POST("/passport/token/refresh/new")
    BiliCall<GeneralResponse<LoginResult>> refreshTokenNew(@Field("refresh_token") String refreshToken);

    @FormUrlEncoded
    @POST("/passport/logout")
    BiliCall<GeneralResponse<Void>> signOutNew(@Field("mid") String mid, @Field("access_token") String accessKey,
                                               @Field("refresh_token") String refreshToken, @Field("channel") String channel,
                                               @Field("cookie") String cookie, @Field("source") String source);

    @FormUrlEncoded
    @POST("/passport/sms/captcha")
    BiliCall<GeneralResponse<Void>> sendSMSCaptcha(@Field("country") String region, @Field("tel") String tel,
                                                   @Field("reset_pwd") int checkExists, @Field("cid") String cid);

    @FormUrlEncoded
    @POST("/passport/sms/verify")
    BiliCall<GeneralResponse<Void>> verifyCaptcha(@Field("country") String region, @Field("tel") String tel,
                                                  @Field("reset_pwd") int checkExists, @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("/passport/register/tel")
    BiliCall<GeneralResponse<SignInResult>> registerByTel(@Field("country") String region, @Field("tel") String tel,
                                                          @Field("pwd") String password, @Field("captcha") String captcha,
                                                          @Field("cid") String cid, @Field("login") boolean login);

    @FormUrlEncoded
    @POST("/passport/password/reset")
    BiliCall<GeneralResponse<SignInResult>> resetPassword(@Field("method") String method, @Field("verify") String verify,
                                                          @Field("captcha") String captcha, @Field("login") boolean login);

    @FormUrlEncoded
    @POST("/passport/token/exchange")
    BiliCall<GeneralResponse<LoginResult>> acquireAccessToken(@Field("code") String code, @Field("grant_type") String grantType,
                                                              @Field("local_id") String localId, @Field("bili_local_id") String biliLocalId);

    @FormUrlEncoded
    @POST("/passport/qrcode/sign")
    BiliCall<GeneralResponse<AccessToken>> QRSign(@Field("code") String code);

    @GET("/passport/oauth/info")
    BiliCall<GeneralResponse<AccessToken>> tvOauthInfoNew(@Query("access_key") String accessKey);

    @FormUrlEncoded
    @POST("/passport/qrcode/sign/new")
    BiliCall<GeneralResponse<LoginResult>> QRSignNew(@Field("code") String code, @Field("grant_type") String grantType);

    @FormUrlEncoded
    @POST("/passport/guest/login")
    BiliCall<GeneralResponse<JSONObject>> getGuestLogin(@Field("device_model") String deviceModel, @Field("channel") String channel,
                                                        @Field("fp") String fp);

    /**
     * Extra form fields of a token refresh.
     */
    class RefreshRequest extends HashMap<String, String> {
    }

    /**
     * A refresh that sends the stored cookies, as "name=value" pairs joined with ";".
     */
    class CookieParams extends RefreshRequest {
        public CookieParams() {
        }

        public CookieParams(List<AccountCookie.Cookie> cookies) {
            StringBuilder joined = new StringBuilder();
            if (cookies != null) {
                for (AccountCookie.Cookie cookie : cookies) {
                    if (joined.length() > 0) joined.append(';');
                    joined.append(cookie.name).append('=').append(cookie.value);
                }
            }
            put("cookies", joined.toString());
        }
    }
}
