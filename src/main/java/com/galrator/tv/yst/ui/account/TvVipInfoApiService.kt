package com.galrator.tv.yst.ui.account

import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.call.BiliCall
import retrofit2.http.GET
import retrofit2.http.Query

/** The TV membership of the account that the access key (or the guest key) names. */
interface TvVipInfoApiService {

    @GET("/x/tv/vip/info")
    fun getVipInfo(@Query("access_key") accessKey: String): BiliCall<GeneralResponse<TvVipInfo>>
}
