/*
 * Declares endpoints on api.bilibili.com for the TV client's region data, the follow and like
 * state of an uploader and video, and the follow, unfollow, like and unlike actions. Each method
 * returns a BiliCall that wraps a GeneralResponse. GET methods send their arguments as query
 * parameters. POST methods are form-url-encoded and send them as fields.
 */
package com.galrator.tv.yst.ui.main.api;

import com.alibaba.fastjson.JSONObject;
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
public interface BiliTabApiService {

    @GET("/x/tv/my_region")
    BiliCall<GeneralResponse<MineInfo>> getMine(@Query("access_key") String accessKey, @Query("buvid") String buvid);

    /**
     * The parameter named cid goes out as aid and upId goes out as follow_mid. The reply is parsed
     * into UpStatus.
     */
    @GET("/x/tv/feed/otherStates")
    BiliCall<GeneralResponse<UpStatus>> getUpStatus(@Query("access_key") String accessKey, @Query("aid") long cid, @Query("follow_mid") long upId);

    /**
     * Follow and unfollow send the same seven form fields, with the uploader id sent under fid.
     */
    @FormUrlEncoded
    @POST("/x/tv/upper/follow")
    BiliCall<GeneralResponse<JSONObject>> upFollow(@Field("access_key") String accessKey, @Field("fid") long upId, @Field("src") int src, @Field("aid") long cid, @Field("spmid") String spmid, @Field("buvid") String buvid, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/x/tv/upper/unfollow")
    BiliCall<GeneralResponse<JSONObject>> upUnfollow(@Field("access_key") String accessKey, @Field("fid") long upId, @Field("src") int src, @Field("aid") long cid, @Field("spmid") String spmid, @Field("buvid") String buvid, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/x/tv/thumbup/like")
    BiliCall<GeneralResponse<JSONObject>> like(@Field("upper_id") long upId, @Field("aid") long cid, @Field("access_key") String accessKey, @Field("spmid") String spmid,@Field("buvid") String buvid, @Field("device_id") String deviceId, @Field("brr") List<Integer> brr);

    @FormUrlEncoded
    @POST("/x/tv/thumbup/like_cancel")
    BiliCall<GeneralResponse<JSONObject>> unLike(@Field("upper_id") long upId, @Field("aid") long cid, @Field("access_key") String accessKey, @Field("spmid") String spmid, @Field("buvid") String buvid, @Field("device_id") String deviceId);
}
