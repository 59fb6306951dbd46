/*
 * Declares a GET call to the member endpoint that sends the access key as a query parameter and
 * returns the response data as a raw JSONObject.
 */
package com.galrator.tv.yst.api.xiaomi

import com.alibaba.fastjson.JSONObject
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.call.BiliCall

import retrofit2.http.BaseUrl
import retrofit2.http.GET
import retrofit2.http.Query

@BaseUrl("https://api.bilibili.com")
interface XiaomiMemberService {

    @GET("/x/tv/xiaomi/member")
    fun xiaomiMember(
        @Query("access_key") accessToken: String
    ): BiliCall<GeneralResponse<JSONObject>>
}
