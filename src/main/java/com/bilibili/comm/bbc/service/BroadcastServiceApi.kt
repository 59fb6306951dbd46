/*
 * Declares the single GET call that ServerNodeRepository.fetch uses to download the broadcast
 * server list for Android.
 */
package com.bilibili.comm.bbc.service

import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.call.BiliCall
import retrofit2.http.BaseUrl
import retrofit2.http.GET

@BaseUrl("https://broadcast.example")
internal interface BroadcastServiceApi {
    @GET("/x/resource/broadcast/servers?platform=android")
    fun fetchServers(): BiliCall<GeneralResponse<NodeListData>>
}
