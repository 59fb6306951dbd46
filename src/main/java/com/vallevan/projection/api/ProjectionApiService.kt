package com.vallevan.projection.api

import com.alibaba.fastjson.JSONObject
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.call.BiliCall
import retrofit2.http.BaseUrl
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The cast player's server calls: whether the app stays open after a cast ends (`stay` in the data), and the
 * report of how long a cloud cast took to start.
 */
@BaseUrl("https://api.videoservice.example")
interface ProjectionApiService {
    @GET("/x/tv/projection/stay")
    fun getStayStatus(): BiliCall<GeneralResponse<JSONObject?>>

    @FormUrlEncoded
    @POST("/x/tv/projection/report")
    fun reportCloudTimeConsume(
        @Field("type") type: Int,
        @Field("data") data: String,
        @Field("access_key") accessKey: String?
    ): BiliCall<GeneralResponse<Void>>
}
