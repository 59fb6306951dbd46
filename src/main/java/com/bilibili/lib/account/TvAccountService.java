/*
 * Declares the HTTP GET calls that TV account code makes against the fixed base URL. Each call
 * sends the access key as the access_key query parameter and returns a BiliCall wrapping a
 * GeneralResponse. BiliAccount runs the first two synchronously with its own parsers, and the
 * supervisor call also sends device and teenager_action.
 */
package com.bilibili.lib.account;

import com.bilibili.lib.account.model.AccountInfo;
import com.bilibili.lib.account.model.SupervisorAccountInfo;
import com.bilibili.lib.account.model.VipUserCombineInfo;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;

import retrofit2.http.BaseUrl;
import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl("https://api.bilibili.com")
public interface TvAccountService {

    @GET("x/tv/account/myinfo")
    BiliCall<GeneralResponse<AccountInfo>> getAccountInfo(@Query("access_key") String accessKey);

    @GET("x/tv/user/combine")
    BiliCall<GeneralResponse<VipUserCombineInfo>> getVipUserCombineInfo(@Query("access_key") String accessKey);

    @GET("x/tv/teenager/supervisor")
    BiliCall<GeneralResponse<SupervisorAccountInfo>> getSupervisorMessage(@Query("access_key") String accessKey,
                                                                          @Query("device") String device,
                                                                          @Query("teenager_action") String ta);
}
