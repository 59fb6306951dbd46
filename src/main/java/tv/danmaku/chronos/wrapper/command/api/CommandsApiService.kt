/*
 * Declares two calls to the danmaku command endpoints: a GET that fetches the command panel for a
 * video and a POST that sends a command danmaku. Both return a BiliCall wrapping GeneralResponse.
 * Only the send call signs its URL through SignOnUrlRequestInterceptor, and it sets connect, read
 * and write limits of 2000 each.
 */
package tv.danmaku.chronos.wrapper.command.api

import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.anno.RequestInterceptor
import com.bilibili.okretro.anno.Timeout
import com.bilibili.okretro.call.BiliCall
import com.bilibili.okretro.interceptor.SignOnUrlRequestInterceptor
import retrofit2.http.BaseUrl
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import tv.danmaku.chronos.wrapper.ChronosDanmakuSender

/**
 * Both paths resolve against this base URL. The send call passes every field as a query parameter,
 * including the text, and its access key may be null, whereas fetching requires one.
 */
@BaseUrl("https://api.videoservice.example")
interface CommandsApiService {
    //region 获取弹幕指令列表
    @GET("/x/v2/dm/command/panel")
    fun getDanmakuCommandList(
        @Query("access_key") accessKey: String,
        @Query("aid") avId: String,
        @Query("oid") cid: String
    ): BiliCall<GeneralResponse<DanmakuCommands>>
    //endregion

    //region 发送弹幕指令
    @RequestInterceptor(SignOnUrlRequestInterceptor::class)
    @Timeout(conn = 2000, read = 2000, write = 2000)
    @POST("/x/v2/dm/command/post")
    fun sendCommandDanmaku(
        @Query("access_key") accessKey: String?,
        @Query("aid") aid: String,
        @Query("cid") cid: String,
        @Query("plat") platform: String,
        @Query("progress") progress: Long,
        @Query("type") roleId: Int,
        @Query("data") textSend: String
    ): BiliCall<GeneralResponse<ChronosDanmakuSender.CommandDanmakuSendResponse>>
    //endregion
}
