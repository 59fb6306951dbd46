/*
 * Declares the HTTP endpoints of the TV client, each returning a BiliCall whose payload is mostly
 * wrapped in GeneralResponse. The methods are grouped into regions: splash ads, settings,
 * messages, topic groups, global config and the protocol popup. Most take the user's access_key,
 * as a query parameter on GET requests or as a form field on the URL-encoded POSTs. The privacy
 * submit sends a JSON RequestBody with explicit Content-Type and Accept headers.
 */
package com.galrator.tv.yst.api;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;
import com.galrator.tv.yst.api.config.SessionRefreshData;
import com.galrator.tv.yst.api.notification.HomeRedDotResponse;
import com.galrator.tv.yst.api.notification.NotificationsResponse;
import com.galrator.tv.yst.api.notification.UnreadNotificationResponse;
import com.galrator.tv.yst.api.settings.PrivacySettingsResponse;
import com.galrator.tv.yst.api.splash.SplashAdList;
import com.galrator.tv.yst.api.splash.SplashShow;
import com.galrator.tv.yst.ui.messagedialog.MessageRes;
import com.galrator.tv.yst.ui.setting.lab.PlayerLabSettingsResponse;
import com.galrator.tv.yst.ui.topic.TopicGroup;
import com.galrator.tv.yst.ui.topic.TopicModel;

import okhttp3.RequestBody;

import retrofit2.http.BaseUrl;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every relative path below resolves against this base URL; for example, getSplash("x") requests
 * /x/tv/splash?channel=x on that host.
 */
@BaseUrl("http://api.tvapp.example")
@Deprecated
public interface BiliUiApiService {

    //region 广告服务

    /**
     * 获取启动图片地址
     */
    @GET("/x/tv/splash")
    BiliCall<GeneralResponse<String>> getSplash(@Query("channel") String platform);

    /**
     * 获取开屏广告列表
     */
    @GET("/x/tv/splash_ad")
    BiliCall<GeneralResponse<SplashAdList>> getSplashAd(@Query("ip") String ip,
                                                        @Query("height") int height,
                                                        @Query("width") int width,
                                                        @Query("ad_extra") String ad_extra,
                                                        @Query("access_key") String accessKey,
                                                        @Query("loaded_creative_list") String loadedCreativeList);

    /**
     * 获取开机广告并展示
     */
    @GET("/x/tv/splash/show")
    BiliCall<GeneralResponse<SplashShow>> getSplashShow(@Query("height") int height,
                                                        @Query("width") int width,
                                                        @Query("ad_extra") String ad_extra,
                                                        @Query("access_key") String accessKey);

    //endregion

    //region 设置项管理

    /**
     * 获取功能设置
     */
    @GET("/x/tv/setting/privacy")
    BiliCall<GeneralResponse<PrivacySettingsResponse>> requirePrivacySettings(@Query("access_key") String accessKey);

    /**
     * get 播放器实验室列表
     */
    @GET("/x/tv/setting/player")
    BiliCall<GeneralResponse<PlayerLabSettingsResponse>> requirePlayerLabSetting(@Query("access_key") String accessKey);

    /**
     * 提交功能设置
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})   //需要添加头
    @POST("/x/tv/setting/privacy_submit")
    BiliCall<GeneralResponse<Void>> submitPrivacySettings(@Body RequestBody settings, @Query("access_key") String accessKey, @Query("guest_access_key") String guestAccessKey);


    //endregion

    //region 消息

    @GET("/x/tv/message/list")
    BiliCall<GeneralResponse<NotificationsResponse>> fetchNotifications(@Query("access_key") String accessKey, @Query("cursor_id") int cursorId, @Query("type") int n);

    /**
     * Needs only the access key; the unread count comes back in UnreadNotificationResponse.
     */
    @GET("/x/tv/message/unread")
    BiliCall<GeneralResponse<UnreadNotificationResponse>> fetchNumberOfUnreadNotice(@Query("access_key") String accessKey);

    /**
     * Fetches home-screen red dot data for the user named by the access key.
     */
    @GET("/x/tv/home/reddot")
    BiliCall<GeneralResponse<HomeRedDotResponse>> fetchRedDotInfo(@Query("access_key") String accessKey);

    @FormUrlEncoded
    @POST("/x/tv/message/read/one")
    BiliCall<GeneralResponse<Void>> submitReadIt(@Field("access_key") String accessKey, @Field("id") int id);

    /**
     * Marks every message of the given type as read, sent as a form body like submitReadIt.
     */
    @FormUrlEncoded
    @POST("/x/tv/message/read/all")
    BiliCall<GeneralResponse<Void>> submitReadAll(@Field("access_key") String accessKey, @Field("type") int type);


    /**
     * 温馨提醒
     */
    @GET("/x/tv/notify")
    BiliCall<GeneralResponse<MessageRes>> messageDialog(@Query("entry") int entry, @Query("access_key") String accessKey, @Query("task_only") boolean task);

    //endregion

    //region 兴趣组

    /**
     * @param pn         page number
     * @param ps         page size
     * @param topicId    topic id
     * @param fourk      是否支持4K
     * @param accessKey  user access key
     * @param groupId    group id
     */
    @GET("/x/tv/topic/v2/group/contents")
    BiliCall<GeneralResponse<TopicGroup>> topicGroupPage(@Query("access_key") String accessKey, @Query("topic_id") Long topicId, @Query("group_id") Long groupId, @Query("fourk") int fourk, @Query("ps") int ps, @Query("pn") int pn);

    /**
     * topic_id is a String here, while topicGroupPage takes Long ids; with Long ids, Retrofit
     * leaves out a query parameter whose value is null.
     */
    @GET("/x/tv/topic/v2/show")
    BiliCall<GeneralResponse<TopicModel>> vodTopic(@Query("access_key") String accessKey, @Query("topic_id") String topicId, @Query("fourk") int fourk);

    //endregion

    //region 全局配置

    /**
     * 获取未成年模式时长
     */
    @GET("/x/tv/teenager/times")
    BiliCall<JSONObject> getTeenagerTimes();

    /**
     * Takes no parameters, not even an access key; the result is parsed as SessionRefreshData.
     */
    @GET("/x/tv/global_config")
    BiliCall<GeneralResponse<SessionRefreshData>> getGlobalConfig();


    /**
     * The payload is typed as Object, so the caller must work out its shape itself.
     */
    @GET("/x/tv/session_id")
    BiliCall<GeneralResponse<Object>> getSessionId();
    //endregion

    //region 协议弹窗
    @GET("/x/tv/protocol_pop")
    BiliCall<GeneralResponse<IntroductionData>> checkProtocolPop();
    //endregion
}
