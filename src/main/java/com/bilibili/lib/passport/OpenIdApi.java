/*
 * Declares one form-encoded POST that asks the account service to generate an open id from an
 * access key, a guest id and a client id.
 */
package com.bilibili.lib.passport;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;

import retrofit2.http.BaseUrl;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@BaseUrl("https://api.bilibili.com")
public interface OpenIdApi {
    @POST("/x/account-oauth2/guest/v1/openid/generate")
    @FormUrlEncoded
    BiliCall<GeneralResponse<JSONObject>> generateOpenId(@Field("access_key") String accessKey, @Field("guest_id") String guestId, @Field("client_id") String clientId);
}
