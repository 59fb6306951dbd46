/*
 * Declares the endpoints for extra playback data, all resolved against the host given by the
 * BaseUrl annotation. Each method returns a BiliCall wrapping a GeneralResponse whose payload is
 * InteractionDolby or GuideData. Every parameter becomes a query pair named by its Query
 * annotation. String arguments such as type or access_key are dropped from the query when null,
 * while primitive arguments are always sent.
 */
package com.galrator.tv.yst.api.interactiondb;

import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;

import retrofit2.http.BaseUrl;
import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl("https://api.bilibili.com")
public interface InteractionDolbyService {

    /**
     * Both overloads hit the same extra path; this one sends no loc parameter at all, while the
     * other adds loc as an int.
     */
    @GET("/x/tv/playurl/extra")
    BiliCall<GeneralResponse<InteractionDolby>> getInteractionDolbySupport(@Query("aid") long aid,
                                                                           @Query("cid") long cid,
                                                                           @Query("epid") long epid,
                                                                           @Query("type") String type,
                                                                           @Query("search_trace") String searchTrace,
                                                                           @Query("access_key") String accessKey,
                                                                           @Query("is_projection") int isProjection,
                                                                           @Query("season_id") long seasonId,
                                                                           @Query("room_id") long roomId);

    /**
     * Same query as above plus loc. Because loc is primitive, like every numeric parameter here,
     * it is always sent and cannot be left out.
     */
    @GET("/x/tv/playurl/extra")
    BiliCall<GeneralResponse<InteractionDolby>> getInteractionDolbySupport(@Query("aid") long aid,
                                                                           @Query("cid") long cid,
                                                                           @Query("epid") long epid,
                                                                           @Query("type") String type,
                                                                           @Query("search_trace") String searchTrace,
                                                                           @Query("access_key") String accessKey,
                                                                           @Query("is_projection") int isProjection,
                                                                           @Query("season_id") long seasonId,
                                                                           @Query("room_id") long roomId,
                                                                           @Query("loc") int loc);


    /**
     * Fetches GuideData from the guide path. Some query names differ from the parameter names,
     * since isEntry is sent as entry. Unlike the extra calls, it adds qn and spmid and sends
     * neither search_trace nor room_id.
     */
    @GET("/x/tv/playurl/guide")
    BiliCall<GeneralResponse<GuideData>> getGuide(@Query("aid") long aid,
                                                  @Query("cid") long cid,
                                                  @Query("epid") long epid,
                                                  @Query("type") String type,
                                                  @Query("access_key") String accessKey,
                                                  @Query("is_projection") int is_projection,
                                                  @Query("season_id") long season_id,
                                                  @Query("qn") int qn,
                                                  @Query("entry") int isEntry,
                                                  @Query("spmid") String spmid);

}
