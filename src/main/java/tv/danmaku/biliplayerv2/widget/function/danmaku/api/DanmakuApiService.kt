/*
 * Declares Retrofit-annotated calls against the bilibili API host. One posts a danmaku with form
 * fields, and the other updates a subject's danmaku state. Both return BiliCall wrappers around
 * GeneralResponse.
 */
package tv.danmaku.biliplayerv2.widget.function.danmaku.api

import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.anno.RequestInterceptor
import com.bilibili.okretro.anno.Timeout
import com.bilibili.okretro.call.BiliCall
import com.bilibili.okretro.interceptor.SignOnUrlRequestInterceptor
import retrofit2.http.BaseUrl
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query
import tv.danmaku.biliplayerv2.utils.DanmakuSendHelper

@BaseUrl("https://api.bilibili.com")
interface DanmakuApiService {
    // 发送一条弹幕数据
    @POST("/x/v2/dm/post")
    @RequestInterceptor(SignOnUrlRequestInterceptor::class)
    @FormUrlEncoded
    @Timeout(conn = 2000L, read = 2000L, write = 2000L)
    fun sendDanmaku(
            @Query("access_key") accessKey: String?,
            @Query("aid") avid: String?,
            @Query("oid") cid: String,
            @FieldMap map: Map<String, String>): BiliCall<GeneralResponse<DanmakuSendHelper.DanmakuSendResponse>>

    /**
     * Unlike sendDanmaku, access_key and aid are sent as form fields rather than URL queries, and
     * no signing interceptor is declared. Every timeout is 2000 milliseconds.
     */
    @POST("/x/v2/dm/subject/state/update")
    @FormUrlEncoded
    @Timeout(conn = 2000L, read = 2000L, write = 2000L)
    fun updateDanmakuState(
            @Field("access_key") accessKey: String?,
            @Field("type") type: Int,
            @Field("aid") avid: Long,
            @Field("state") state: Int): BiliCall<GeneralResponse<Void>>
}
