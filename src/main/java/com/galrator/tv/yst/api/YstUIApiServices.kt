package com.galrator.tv.yst.api

import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.call.BiliCall
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.rank.RankDataResponse
import com.galrator.tv.yst.api.settings.region.RegionResponse

import retrofit2.http.BaseUrl
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * UI需要的一些API
 */
@BaseUrl("https://api.bilibili.com")
interface YstUIApiServices {

    /**
     * 获取排行榜信息
     */
    @GET("/x/tv/pgc/rank")
    fun fetchRankInfo(@Query("category") category: Int): BiliCall<GeneralResponse<RankDataResponse>>

    /**
     * 从服务端获取我的频道信息
     */
    @GET("/x/tv/region/list")
    fun getRegionList(@Query("access_key") accessKey: String?):
            BiliCall<RegionResponse<List<CategoryMeta>>>


    /**
     * 保存频道信息
     * @param sort 分区 ID 集合
     * @param defaultRegionId 默认分区 ID
     */
    @FormUrlEncoded
    @POST("/x/tv/region/save")
    fun saveRegion(
        @Query("access_key") accessKey: String?,
        @Field("real_ids_sort") sort: String?,
        @Field("default_region_id") defaultRegionId: String? = "",
        @Field("save_type") saveType: String? = "1"
    ): BiliCall<GeneralResponse<Any>>
}
