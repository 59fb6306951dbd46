package com.galrator.tv.yst.ui.main.api

import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.call.BiliCall
import com.galrator.tv.yst.api.main.ModDetailModel

import retrofit2.http.BaseUrl
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit leaves a query parameter out of the URL when its value is null, so page size, page
 * number, key and categories are optional.
 */
@BaseUrl("http://api.bilibili.com")
interface YstTabApiServices {
    /*
     * @params modId 模块id
     * @params pageSize 请求数据大小
     * @params pageNum 请求页数
     * @params accessKey 可为空
     * @params rankId 分类id
     * @params subRankId 子分类id
     */
    @GET("/x/tv/module/detail")
    fun modDetail(
        @Query("mod_id") modId: Int,
        @Query("ps") pageSize: Int?,
        @Query("pn") pageNum: Int?,
        @Query("access_key") accessKey: String?,
        @Query("category") rankId: Long?,
        @Query("sub_category") subRankId: Long?
    ): BiliCall<GeneralResponse<ModDetailModel>>
}
