/*
 * Retrofit interface in which each method builds a BiliCall for one region endpoint and sends the
 * user token as the access_key query parameter. Calls run only when the caller enqueues or
 * executes the returned BiliCall.
 */
package com.galrator.tv.yst.api.category;

import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;

import java.util.ArrayList;

import retrofit2.http.BaseUrl;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every relative path below resolves against this base URL.
 */
@BaseUrl("https://api.bilibili.com")
public interface RegionService {

    /**
     * Replies with RegionResponse, so RegionApiCallback can handle it; getRegionList makes the
     * same kind of request without device_id.
     */
    @GET("/x/tv/region")
    BiliCall<RegionResponse<ArrayList<CategoryMeta>>> getRegions(@Query("access_key") String token, @Query("buvid_smart") String smart, @Query("device_id") String deviceId);

    /**
     * The remaining endpoints reply with plain GeneralResponse, and save and smart send their
     * value as a form-encoded field.
     */
    @GET("/x/tv/region/list")
    BiliCall<RegionResponse<ArrayList<CategoryMeta>>> getRegionList(@Query("access_key") String token, @Query("buvid_smart") String smart);

    //查询
    @GET("/x/tv/region/single")
    BiliCall<GeneralResponse<ArrayList<CategoryMeta>>> getSingleCategoryMeta(@Query("access_key") String token, @Query("region_id") String id, @Query("device_id") String deviceId);

    //保存分区排序
    @FormUrlEncoded
    @POST("/x/tv/region/save")
    BiliCall<GeneralResponse<Object>> saveRegion(@Query("access_key") String token, @Field("ids_sort") String s);

    //分区智能
    @FormUrlEncoded
    @POST("/x/tv/region/smart")
    BiliCall<GeneralResponse<Object>> smartRegion(@Query("access_key") String token, @Field("status") String s);
}
