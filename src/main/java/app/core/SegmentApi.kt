/*
 * Declares one GET endpoint that fetches a danmaku segment as a raw response body, with the pid,
 * oid, type and segment index sent as query parameters.
 */
package app.core

import com.bilibili.okretro.call.BiliCall
import okhttp3.ResponseBody
import retrofit2.http.BaseUrl
import retrofit2.http.GET
import retrofit2.http.Query

@BaseUrl("https://api.video.example")
interface SegmentApi {
    @GET("/x/v2/dm/list/seg.so")
    fun getDanmakuSegment(
        @Query("pid") pid: Long,
        @Query("oid") oid: Long,
        @Query("type") type: Int,
        @Query("segment_index") segmentIndex: Long
    ): BiliCall<ResponseBody>
}
