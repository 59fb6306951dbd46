/*
 * Declares two GET endpoints on the same base URL. feedOGV returns a page of OGV cards chosen by
 * feed id, display id, label type and optional real id, access key and first-load flag.
 * feedOGVHeaderTab returns the list of header labels. Both return a BiliCall wrapping a
 * GeneralResponse.
 */
package com.galrator.tv.yst.ui.main.api.ogv

import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.call.BiliCall

import retrofit2.http.BaseUrl
import retrofit2.http.GET
import retrofit2.http.Query

@BaseUrl("http://api.bilibili.com")
interface OGVApiService {

    /**
     * 获取ogv feed 接口
     */
    @GET("/x/tv/card/feed_ogv")
    fun feedOGV(
        // 实打卡片请求传真实地域id real_id
        @Query("real_id") realId: Int?,
        // 虚拟卡片请求传虚拟地域id feed_id
        @Query("feed_id") feedId: Int,
        // 去除卡片请求传填充卡片id display_id
        @Query("display_id") pageId: Int,
        // ogv首页标签类型
        @Query("label_type") labelType: String,
        @Query("access_key") accessKey: String?,
        // OGV首页 - 首次加载
        @Query("is_first") isFirst: Int? = 0
    ): BiliCall<GeneralResponse<OGVFeedsResponse>>


    /**
     * 获取ogv标签列表 接口
     */
    @GET("/x/tv/card/feed_ogv/labels")
    fun feedOGVHeaderTab(): BiliCall<GeneralResponse<List<OGVHeaderTabResponse>>>
}
