/*
 * Declares three GET endpoints used by the player: share text for an aid, a topic's play list, and
 * a card view described by many search and playback parameters. Each method returns a call typed
 * with the GeneralResponse wrapper of its payload, and the token always goes out as the access_key
 * query parameter.
 */
package com.galrator.tv.yst.player.api;

import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;
import com.galrator.tv.yst.api.AutoPlayCard;
import com.galrator.tv.yst.api.ShareText;

import retrofit2.http.BaseUrl;
import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl("https://api.bilibili.com")
public interface VideoPlayApiService {

    /**
     * aid is a boxed Long; passing null drops it from the query instead of sending a value.
     */
    @GET("/x/tv/share/qr")
    BiliCall<GeneralResponse<ShareText>> requestShare(
            @Query("access_key") String token,
            @Query("aid") Long aid);

    @GET("/x/tv/topic/v2/contents")
    BiliCall<GeneralResponse<TopicPlayList>> requestTopic(
            @Query("access_key") String token,
            @Query("topic_id") String topicId);

    /**
     * Retrofit omits any query parameter whose argument is null, so every String, Long and Boolean
     * here may be left out of the URL, while playStyle is a primitive int and is always sent.
     */
    @GET("/x/tv/card/view_v2")
    BiliCall<GeneralResponse<AutoPlayCard>> requestView(
            @Query("view_type") String viewType,
            @Query("card_type") String cardType,
            @Query("object_id") String objectId,
            @Query("access_key") String token,
            @Query("from_spmid") String spmid,
            @Query("auto_play") String autoplay,
            @Query("search_trace") String search,
            @Query("keyword") String keyword,
            @Query("term") String term,
            @Query("keyword_from") String keywordFrom,
            @Query("sug_from") String sugFrom,
            @Query("buvid") String buvid,
            @Query("extra") String extra,
            @Query("video_id") String videoId,
            @Query("progress") Long progress,
            @Query("is_ad") Boolean isAd,
            @Query("serial_aid") String serialAid,
            @Query("fourk") String fourK,
            @Query("eightk") String eightK,
            @Query("up_mid") Long upMid,
            @Query("play_style") int playStyle);
}
