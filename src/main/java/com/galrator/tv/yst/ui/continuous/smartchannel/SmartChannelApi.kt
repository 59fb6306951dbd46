/*
 * Declares two Retrofit GET endpoints, one for a page of suggested tags and one for a page of
 * videos under a tag. Each result is a GeneralResponse wrapped in a call object.
 */
package com.galrator.tv.yst.ui.continuous.smartchannel

import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.call.BiliCall
import retrofit2.http.BaseUrl
import retrofit2.http.GET
import retrofit2.http.Query

@BaseUrl("https://api.videoservice.example")
interface SmartChannelApi {

    @GET("/x/tv/tag/sug")
    fun fetchTagSuggestions(
        @Query("access_key") accessKey: String?,
        @Query("buvid") buvid: String?,
        @Query("pn") pn: Int?,
        @Query("ps") ps: Int?,
        @Query("tag_id") tagId: String?
    ): BiliCall<GeneralResponse<SmartChannelTag>>

    @GET("/x/tv/tag/list")
    fun fetchTagVideos(
        @Query("access_key") accessKey: String?,
        @Query("aid") aid: String?,
        @Query("from_spmid") fromSpmid: String?,
        @Query("buvid") buvid: String?,
        @Query("tag_id") tagId: String?,
        @Query("pn") pn: Int?,
        @Query("ps") ps: Int?
    ): BiliCall<GeneralResponse<SmartChannelVideo>>
}
