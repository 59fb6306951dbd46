package com.galrator.tv.yst.api.accountmode;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;

import retrofit2.http.BaseUrl;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Field;
import retrofit2.http.Query;

/**
 * Switches the account's home mode (2 teenager) on the server, for a signed-in user or a guest, and
 * reads the mode the account's guardian set (mid_model).
 */
@BaseUrl("https://api.bilibili.com")
public interface AccountModeApiService {

    @FormUrlEncoded
    @POST("/x/tv/mode/switch")
    BiliCall<GeneralResponse<JSONObject>> commonSwitchMode(@Field("access_key") String accessKey, @Field("guest_access_key") String guestAccessKey, @Field("mode") String mode);

    @GET("/x/tv/mode/query")
    BiliCall<GeneralResponse<JSONObject>> queryFamilyMode(@Query("access_key") String accessKey, @Query("guest_access_key") String guestAccessKey);
}
