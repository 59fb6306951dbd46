/*
 * Declares one GET endpoint on the fixed base URL; aid, cid and memory become query parameters,
 * and the returned BiliCall yields a GeneralResponse wrapping VideoShots.
 */
package com.galrator.tv.yst.api.videoshot;

import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;

import retrofit2.http.BaseUrl;
import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl("https://api.bilibili.com")
public interface VideoShotApiService {
    @GET("/x/tv/video/shot")
    BiliCall<GeneralResponse<VideoShots>> getVideoShots(@Query("aid") long aid,
                                                        @Query("cid") long cid,
                                                        @Query("memory") long memory);
}
