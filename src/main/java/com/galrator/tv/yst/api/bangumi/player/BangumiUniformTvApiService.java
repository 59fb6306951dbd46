package com.galrator.tv.yst.api.bangumi.player;

import com.bilibili.okretro.call.BiliCall;
import com.galrator.tv.yst.api.bangumi.BangumiApiResponse;
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformApiService;
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason;

import retrofit2.http.BaseUrl;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The TV season view: a season with its episodes, user status and payment.
 */
@BaseUrl("https://api.bilibili.com")
public interface BangumiUniformTvApiService {

    @GET("/x/tv/pgc/season")
    BiliCall<BangumiApiResponse<BangumiUniformSeason>> getViewSeason(@QueryMap BangumiUniformApiService.UniformSeasonParamsMap params);
}
