/*
 * Declares history endpoints of the Bilibili API for the okretro client. Each returns a BiliCall
 * whose GeneralResponse wraps the payload, or Void where none comes back. There are two path
 * families, /x/v2 calls and /x/tv calls, and the latter take business or from arguments. Every
 * call takes the access key as its first argument.
 */
package com.galrator.tv.yst.api.history;

import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;

import java.util.List;

import retrofit2.http.BaseUrl;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@BaseUrl("https://api.bilibili.com")
public interface BiliPlayerHistoryService {

    /**
     * Paged list: pn is the page number and ps the page size.
     */
    @GET("/x/v2/history")
    BiliCall<GeneralResponse<List<PlayHistory>>> getVideoHistoryList(@Query("access_key") String accessKey, @Query("pn") int pageNumber, @Query("ps") int pageSize);

    /**
     * Overload with the same name; the compiler picks it by argument types, two Strings here
     * versus two ints above.
     */
    @GET("/x/tv/history")
    BiliCall<GeneralResponse<List<PlayHistory>>> getVideoHistoryList(@Query("access_key") String accessKey, @Query("from") String from, @Query("business") String business);

    /**
     * Sends the access key as a query parameter, unlike the form-encoded clear call on the /x/tv
     * path.
     */
    @POST("/x/v2/history/clear")
    BiliCall<GeneralResponse<Void>> clearVideoHistories(@Query("access_key") String accessKey);

    @GET("/x/v2/history/shadow")
    BiliCall<GeneralResponse<Boolean>> getShadow(@Query("access_key") String accessKey);

    @GET("/x/tv/history/businesses")
    BiliCall<GeneralResponse<List<Business>>> businesses(@Query("access_key") String accessKey, @Query("from") String from);

    @FormUrlEncoded
    @POST("/x/tv/history/delete")
    BiliCall<GeneralResponse<Void>> deleteHistory(@Field("access_key") String accessKey,
                                                  @Field("kid") int kid,
                                                  @Field("business") String business);

    /**
     * Items go as one preformatted string in items_str, whose format is set by the caller.
     */
    @FormUrlEncoded
    @POST("/x/tv/history/batch_delete")
    BiliCall<GeneralResponse<Void>> deleteOttHistories(@Field("access_key") String accessKey, @Field("items_str") String items);

    /**
     * aid is sent as a single String field rather than a long.
     */
    @FormUrlEncoded
    @POST("/x/v2/history/del")
    BiliCall<GeneralResponse<Void>> deleteHistories(@Field("access_key") String accessKey, @Field("aid") String aids);

    @FormUrlEncoded
    @POST("/x/tv/history/clear")
    BiliCall<GeneralResponse<Void>> clearOttHistories(@Field("access_key") String accessKey);

    @FormUrlEncoded
    @POST("/x/v2/history/reports")
    BiliCall<GeneralResponse<Void>> reports(@Field("access_key") String accessKey, @Field("data") String data);

    @FormUrlEncoded
    @POST("/x/tv/index/add_history")
    BiliCall<GeneralResponse<Void>> reportUpsRecord(@Field("access_key") String accessKey,
                                                    @Field("mid") long mid,
                                                    @Field("aid") long aid,
                                                    @Field("sid") long sid);

    /**
     * Sends one progress report. Every numeric field is a primitive, so each must be given a value
     * even when it does not apply.
     */
    @FormUrlEncoded
    @POST("/x/tv/history/add")
    BiliCall<GeneralResponse<Void>> reportProgress(@Field("access_key") String accessKey,
                                                    @Field("cid") long cid,
                                                    @Field("aid") long aid,
                                                    @Field("sid") long seasonId,
                                                    @Field("epid") long epId,
                                                    @Field("pro") long progress,
                                                    @Field("tp") int type,
                                                    @Field("business") String business,
                                                    @Field("rtime") long totalTime,
                                                    @Field("live_room") long liveRoom,
                                                    @Field("serial_id") long serialId,
                                                    @Field("scene") String scene);

}
