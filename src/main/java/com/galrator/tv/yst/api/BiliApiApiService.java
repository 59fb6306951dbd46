/*
 * Declares the HTTP endpoints this TV client calls on the api.bilibili.com host, as a
 * Retrofit-style interface in which each method describes one request: its verb, its path, and
 * where each argument goes (query string, form body, path segment or map). Every method returns a
 * BiliCall wrapping a response envelope, so the caller decides when to run the request and how to
 * handle the result. Most envelopes are GeneralResponse, and a few use BangumiApiResponse,
 * ModPageResponse or RefreshBuvidResponse. Two methods declare no envelope at all and one uses the
 * raw GeneralResponse type. The interface keeps no state, so the access key and device or build
 * values are passed on every call. Several methods share one path and differ only in the
 * parameters they send or the type they read back.
 */
package com.galrator.tv.yst.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.anno.CacheControl;
import com.bilibili.okretro.call.BiliCall;
import com.galrator.tv.yst.api.area.AreaContent;
import com.galrator.tv.yst.api.attention.AttentionGroup;
import com.galrator.tv.yst.api.attention.AttentionResult;
import com.galrator.tv.yst.api.auth.BiliSpaceVideo;
import com.galrator.tv.yst.api.auth.UpSpaseData;
import com.galrator.tv.yst.api.award.AwardCodeInfo;
import com.galrator.tv.yst.api.award.AwardDataObject;
import com.galrator.tv.yst.api.bangumi.BangumiApiResponse;
import com.galrator.tv.yst.api.bangumi.FollowBangumiSeason;
import com.galrator.tv.yst.api.bangumi.InsertCoinStatus;
import com.galrator.tv.yst.api.bangumi.TimeTableBean;
import com.galrator.tv.yst.api.carousel.CarouselInfo;
import com.galrator.tv.yst.api.carousel.ProgramList;
import com.galrator.tv.yst.api.coupon.CouponData;
import com.galrator.tv.yst.api.coupon.CouponResult;
import com.galrator.tv.yst.api.coupon.CouponToken;
import com.galrator.tv.yst.api.coupon.CouponViewingData;
import com.galrator.tv.yst.api.coupon.MovieCouponDataObject;
import com.galrator.tv.yst.api.eg.Booking;
import com.galrator.tv.yst.api.eg.EgDetail;
import com.galrator.tv.yst.api.eg.EgList;
import com.galrator.tv.yst.api.eg.EgShare;
import com.galrator.tv.yst.api.eg.GameBean;
import com.galrator.tv.yst.api.eg.LiveCanPlay;
import com.galrator.tv.yst.api.eg.NormalLiveDetail;
import com.galrator.tv.yst.api.favorite.CollectionContent;
import com.galrator.tv.yst.api.favorite.FavVideoContentV2;
import com.galrator.tv.yst.api.favorite.WatchLaterContent;
import com.galrator.tv.yst.api.feed.DynamicUpers;
import com.galrator.tv.yst.api.feed.FeedNum;
import com.galrator.tv.yst.api.help.VipMoveBean;
import com.galrator.tv.yst.api.index.IndexData;
import com.galrator.tv.yst.api.index.IndexLabel;
import com.galrator.tv.yst.api.index.IndexParamsMap;
import com.galrator.tv.yst.api.main.MainHot;
import com.galrator.tv.yst.api.main.MainIndividuation;
import com.galrator.tv.yst.api.main.MainRecommendV3;
import com.galrator.tv.yst.api.main.ModDetailModel;
import com.galrator.tv.yst.api.main.ModPageResponse;
import com.galrator.tv.yst.api.main.PageBG;
import com.galrator.tv.yst.api.main.TimelineModule;
import com.galrator.tv.yst.api.main.TopbarItem;
import com.galrator.tv.yst.api.main.ViewHistoryModuleData;
import com.galrator.tv.yst.api.pay.CheckOrderResult;
import com.galrator.tv.yst.api.pay.QrcodeResult;
import com.galrator.tv.yst.api.personal.PersonalCenterBean;
import com.galrator.tv.yst.api.play.FeedBackRes;
import com.galrator.tv.yst.api.play.HeartbeatResp;
import com.galrator.tv.yst.api.rank.RankCategory;
import com.galrator.tv.yst.api.rank.TvRankData;
import com.galrator.tv.yst.api.search.HistoryFilterData;
import com.galrator.tv.yst.api.share.ShareDetail;
import com.galrator.tv.yst.api.splash.SplashDialogResult;
import com.galrator.tv.yst.api.teenager.TeenagerModesBean;
import com.galrator.tv.yst.api.toast.PlayToastBean;
import com.galrator.tv.yst.api.topic.TopicContent;
import com.galrator.tv.yst.api.video.BiliVideoDetail;
import com.galrator.tv.yst.api.video.DetailLabel;
import com.galrator.tv.yst.api.vip.VipOrderState;
import com.galrator.tv.yst.api.vip.VipPanel;
import com.galrator.tv.yst.api.vip.VipQrcode;
import com.galrator.tv.yst.api.zone.ZoneData;
import com.galrator.tv.yst.api.zone.ZoneIndexData;
import com.galrator.tv.yst.player.menu.v2.MenuDataV2;
import com.galrator.tv.yst.support.RefreshBuvidResponse;
import com.galrator.tv.yst.ui.favorite.revision.FolderInfo;
import com.galrator.tv.yst.ui.upgrade.BiliUpgradeInfoV2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.BaseUrl;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every path below is resolved against this host. The interface has no implementation: the okretro
 * client builds each request from these annotations, so a parameter's wire name comes from its
 * annotation, not from the Java parameter name.
 */
@BaseUrl("https://api.bilibili.com")
public interface BiliApiApiService {
    /**
     * The caller supplies appkey, sign and ts itself, because nothing here computes them. pn and
     * ps are Strings in this method but ints in getAuthSpace. Query values are turned into text
     * either way, so both produce the same URL, such as pn=1&ps=20.
     */
    @GET("/x/tv/index/space")
    BiliCall<GeneralResponse<UpSpaseData>> getUpperData(@Query("access_key") String accessKey, @Query("appkey") String appkey, @Query("build") String build, @Query("channel") String channel, @Query("mid") String mid, @Query("mobi_app") String mobiApp, @Query("platform") String platform, @Query("pn") String pn, @Query("ps") String ps, @Query("sign") String sign, @Query("ts") String ts, @Query("fourk") int fourk, @Query("search_trace") String searchTrace, @Query("season_id") long seasonId, @Query("aid") long aid, @Query("use_history") boolean useHistory, @Query("use_season_history") boolean useSeasonHistory);

    @GET("/x/tv/ugc/view")
    BiliCall<GeneralResponse<BiliVideoDetail>> getVideoDetails(@Query("aid") long aid, @Query("access_key") String accessKey, @Query("auto_play") String autoPlay, @Query("spmid") String spmid, @Query("from_spmid") String fromSpmid, @Query("search_trace") String searchTrace, @Query("keyword") String keyword, @Query("term") String term, @Query("keyword_from") String keywordFrom, @Query("sug_from") String sugFrom);

    /**
     * tagIds is a single String, so a caller with several tag ids must join them before the call.
     * The reply maps each String key to a list of followed accounts.
     */
    @GET("/x/tv/upper/follow/bytags")
    BiliCall<GeneralResponse<Map<String, List<AttentionResult>>>> getFollowByTags(@Query("access_key") String accessKey, @Query("tag_ids") String tagIds);

    @GET("/x/tv/upper/followings")
    BiliCall<GeneralResponse<List<AttentionResult>>> getFollowList(@Query("access_key") String accessKey);

    @GET("x/tv/upper/follow/tags")
    BiliCall<GeneralResponse<List<AttentionGroup>>> getFollowTags(@Query("access_key") String accessKey);

    /**
     * history_items travels in the URL of a GET, so its size is limited by how long a URL the path
     * can carry. getViewHistory sends a parameter with the same name to the modpage endpoint.
     */
    @GET("/x/tv/search/history")
    BiliCall<GeneralResponse<HistoryFilterData>> filterHistory(@Query("history_items") String historyItems);

    @FormUrlEncoded
    @POST("/x/tv/search/play_history")
    BiliCall<GeneralResponse<JSONObject>> reportPlayHistory(@Field("play_info") String playInfo);

    /**
     * seasonId and aid are primitive longs, so they are always present in the query. A caller
     * without a season or video still has to pass a value such as 0, and that value is sent.
     */
    @GET("/x/tv/index/upper")
    BiliCall<GeneralResponse<BiliSpaceVideo>> getAuthSpace(@Query("mid") String mid, @Query("access_key") String accessKey, @Query("pn") int pn, @Query("ps") int ps, @Query("from_spmid") String fromSpmid, @Query("search_trace") String searchTrace, @Query("keyword") String keyword, @Query("term") String term, @Query("keyword_from") String keywordFrom, @Query("season_id") long seasonId, @Query("aid") long aid, @Query("sug_from") String sugFrom, @Query("use_history") boolean useHistory);

    /**
     * This overload hits the same form endpoint as the one below but omits spmid. Java picks
     * between them by argument count, so a fourth String argument selects the newer overload.
     */
    @FormUrlEncoded
    @POST("/x/tv/upper/follow")
    @Deprecated
    BiliCall<GeneralResponse<JSONObject>> upFollow(@Field("access_key") String accessKey, @Field("fid") long fid, @Field("src") int src);

    @FormUrlEncoded
    @POST("/x/tv/upper/follow")
    BiliCall<GeneralResponse<JSONObject>> upFollow(@Field("access_key") String accessKey, @Field("fid") long fid, @Field("src") int src, @Field("spmid") String spmid);

    /**
     * The unfollow form carries only access_key, fid and src, with no spmid field, unlike the
     * current follow overload.
     */
    @FormUrlEncoded
    @POST("/x/tv/upper/unfollow")
    BiliCall<GeneralResponse<JSONObject>> upUnfollow(@Field("access_key") String accessKey, @Field("fid") long fid, @Field("src") int src);

    @GET("/x/tv/index/pgc")
    BiliCall<GeneralResponse<IndexData>> getIndexPGC(@QueryMap IndexParamsMap indexParamsMap);

    @GET("/x/tv/index/ugc")
    BiliCall<GeneralResponse<IndexData>> getIndexUGC(@QueryMap IndexParamsMap indexParamsMap);

    @GET("/x/tv/labels")
    BiliCall<GeneralResponse<List<IndexLabel>>> getIndexLabel(@Query("cat_type") int catType, @Query("category") int category);

    @POST("/x/tv/update_buvid")
    BiliCall<GeneralResponse<Void>> update_buvid(@Query("old_buvid") String oldBuvid, @Query("client") String client, @Query("build") String build, @Query("access_key") String accessKey, @Query("chid") String chid, @Query("brand") String brand, @Query("imei") String imei, @Query("wifimac") String wifimac, @Query("ethmac") String ethmac, @Query("androidid") String androidid, @Query("drmid") String drmid, @Query("oaid") String oaid, @Query("guid") String guid, @Query("isfirststart") String isfirststart, @Query("buildSN") String buildSN);

    /**
     * The reply uses RefreshBuvidResponse instead of GeneralResponse and carries a Boolean
     * payload. buvids is one String, so several values must be joined by the caller.
     */
    @GET("/x/tv/refresh_buvid")
    BiliCall<RefreshBuvidResponse<Boolean>> refresh_buvid(@Query("access_key") String accessKey, @Query("build") String build, @Query("client") String client, @Query("chid") String chid, @Query("brand") String brand, @Query("imei") String imei, @Query("wifimac") String wifimac, @Query("ethmac") String ethmac, @Query("androidid") String androidid, @Query("drmid") String drmid, @Query("guid") String guid, @Query("isfirststart") String isfirststart, @Query("buildSN") String buildSN, @Query("buvids") String buvids);

    /**
     * The reply uses BangumiApiResponse, a different envelope from most methods here. This method
     * shares the name favorite with the video favorites form further down; Java tells them apart
     * by parameter types, which are two Strings here.
     */
    @FormUrlEncoded
    @POST("/x/tv/follow/add")
    BiliCall<BangumiApiResponse<JSONObject>> favorite(@Field("access_key") String accessKey, @Field("sid") String sid);

    @FormUrlEncoded
    @POST("/x/tv/follow/delete")
    BiliCall<BangumiApiResponse<JSONObject>> unfavorite(@Field("access_key") String accessKey, @Field("sid") String sid);

    @GET("/x/tv/follow")
    BiliCall<GeneralResponse<FollowBangumiSeason>> getBangumiFollow(@Query("access_key") String accessKey, @Query("follow_type") int followType, @Query("pn") int pn, @Query("ps") int ps);

    /**
     * gid is a String and pn and ps are ints. All four values are always passed, and null Strings
     * drop out of the query.
     */
    @GET("/x/tv/index/esports")
    BiliCall<GeneralResponse<EgList>> egLiveIndex(@Query("access_key") String accessKey, @Query("gid") String gid, @Query("pn") int pn, @Query("ps") int ps);

    @GET("/x/tv/esports/games")
    BiliCall<GeneralResponse<List<GameBean>>> egLiveList();

    @GET("/x/tv/esports/view")
    BiliCall<GeneralResponse<EgDetail>> egLiveDetail(@Query("cid") String cid, @Query("access_key") String accessKey);

    /**
     * Four methods call /x/tv/modpage_v2 and differ only in their extra parameters. This one sends
     * real_id. modPageVdynamic sends dynamic_style instead, and modPage sends neither.
     * getViewHistory sends history_items together with real_id and reads ViewHistoryModuleData
     * instead of MainRecommendV3 from the same envelope.
     */
    @GET("/x/tv/modpage_v2")
    BiliCall<ModPageResponse<List<MainRecommendV3>>> modPageV2(@Query("real_id") int realId, @Query("page_id") int pageId, @Query("channel") String channel, @Query("access_key") String accessKey);

    @GET("/x/tv/modpage_v2")
    BiliCall<ModPageResponse<List<MainRecommendV3>>> modPageVdynamic(@Query("dynamic_style") int dynamicStyle, @Query("page_id") int pageId, @Query("channel") String channel, @Query("access_key") String accessKey);

    @GET("/x/tv/modpage_v2")
    BiliCall<ModPageResponse<List<MainRecommendV3>>> modPage(@Query("page_id") int pageId, @Query("channel") String channel, @Query("access_key") String accessKey);

    @GET("/x/tv/modpage_v2")
    BiliCall<ModPageResponse<List<ViewHistoryModuleData>>> getViewHistory(@Query("history_items") String historyItems, @Query("real_id") int realId, @Query("page_id") int pageId, @Query("channel") String channel, @Query("access_key") String accessKey);

    /**
     * ps and pn are boxed Integers, so passing null leaves them out of the query entirely. The
     * primitive modId is always sent.
     */
    @GET("/x/tv/module/detail")
    BiliCall<GeneralResponse<ModDetailModel>> modDetail(@Query("mod_id") int modId, @Query("ps") Integer ps, @Query("pn") Integer pn, @Query("access_key") String accessKey);

    @GET("/x/tv/timeline")
    BiliCall<GeneralResponse<TimeTableBean>> getTimeTable(@Query("time_line_type") int timeLineType);

    @GET("/x/tv/upcominglist/info")
    BiliCall<GeneralResponse<TimelineModule>> getTimeline(@Query("access_key") String accessKey, @Query("id") long id);

    /**
     * offset is a primitive long, so it is always present. The follow and aid filters are Strings
     * and are dropped from the query when null.
     */
    @GET("/x/tv/dynamic/v2/all")
    BiliCall<GeneralResponse<DynamicUpers>> loadUpersAndFeeds(@Query("access_key") String accessKey, @Query("offset") long offset, @Query("follow_mid") String followMid, @Query("follow_user_type") String followUserType, @Query("out_aid") String outAid, @Query("from_spmid") String fromSpmid);

    /**
     * Unlike loadUpersAndFeeds, this single-account variant takes mid and user_type as primitives,
     * so both are always sent alongside offset.
     */
    @GET("/x/tv/dynamic/v2/single")
    BiliCall<GeneralResponse<DynamicUpers>> loadUpSFeeds(@Query("access_key") String accessKey, @Query("user_type") int userType, @Query("offset") long offset, @Query("mid") long mid);

    /**
     * The query has nineteen parameters. av_id, ep_id, room_id, cid, esport_id and season_id are
     * all primitive longs, so all six are always present even when only one applies, and the
     * caller must pass a value for each of the rest.
     */
    @GET("/x/tv/card/feed_v2")
    BiliCall<GeneralResponse<MainIndividuation>> getIndividuation(@Query("display_id") int displayId, @Query("buvid") String buvid, @Query("device_id") String deviceId, @Query("login_event") int loginEvent, @Query("access_key") String accessKey, @Query("style_type") int styleType, @Query("feed_id") String feedId, @Query("tag_id") String tagId, @Query("av_id") long avId, @Query("ep_id") long epId, @Query("room_id") long roomId, @Query("cid") long cid, @Query("esport_id") long esportId, @Query("season_id") long seasonId, @Query("from") String from, @Query("ad_extra") String adExtra, @Query("fresh_type") int freshType, @Query("mode") int mode, @Query("play_style") int playStyle);

    @GET("/x/tv/trending/num")
    BiliCall<GeneralResponse<FeedNum>> feedNum(@Query("access_key") String accessKey, @Query("offset") long offset);

    @GET("/x/tv/top/region")
    BiliCall<GeneralResponse<List<RankCategory>>> rankCategory();

    @GET("/x/tv/top/media")
    BiliCall<GeneralResponse<TvRankData>> rank(@Query("type") int type, @Query("category") int category, @Query("access_key") String accessKey, @Query("pn") int pn, @Query("ps") int ps);

    @GET("/x/tv/background/{path}")
    BiliCall<GeneralResponse<PageBG>> getBG(@Path("path") String path, @Query("channel") String channel, @Query("access_key") String accessKey);

    @GET("/x/tv/topbar")
    BiliCall<GeneralResponse<List<TopbarItem>>> topbar(@Query("login_event") int loginEvent, @Query("access_key") String accessKey);

    /**
     * popular and getSeeEverydayList send the same four parameters. The list endpoint adds
     * top_seven as a String and returns AutoPlayCard entries, a type from this same package, which
     * is why it needs no import.
     */
    @GET("x/tv/popular")
    BiliCall<GeneralResponse<List<MainHot>>> popular(@Query("aid") long aid, @Query("login_event") int loginEvent, @Query("buvid") String buvid, @Query("access_key") String accessKey);

    @GET("/x/tv/popular/list")
    BiliCall<GeneralResponse<List<AutoPlayCard>>> getSeeEverydayList(@Query("aid") long aid, @Query("login_event") int loginEvent, @Query("buvid") String buvid, @Query("access_key") String accessKey, @Query("top_seven") String topSeven);

    @FormUrlEncoded
    @POST("/x/tv/favorites/act")
    BiliCall<GeneralResponse<Void>> favorite(@Field("action") int action, @Field("aid") long aid, @Field("access_key") String accessKey, @Field("fid") long fid, @Field("brr") List<Integer> brr);

    /**
     * objectId and cardType are ints here, while getFavoritesByOffset sends card_type as a long.
     * The text on the wire is the same for values in int range.
     */
    @FormUrlEncoded
    @POST("/x/tv/favorites/subscribe")
    BiliCall<GeneralResponse<Void>> subscribeVideoList(@Field("action") int action, @Field("object_id") int objectId, @Field("access_key") String accessKey, @Field("card_type") int cardType);

    /**
     * coinNum is forwarded exactly as given, because no bound is applied in this method. brr is
     * expanded into repeated fields in the same way as in favorite.
     */
    @FormUrlEncoded
    @POST("/x/tv/coin/add")
    BiliCall<GeneralResponse<Void>> insertCoins(@Field("upper_id") long upperId, @Field("aid") long aid, @Field("access_key") String accessKey, @Field("coin_num") int coinNum, @Field("av_type") int avType, @Field("brr") List<Integer> brr);

    @GET("/x/tv/pgc/coin")
    BiliCall<GeneralResponse<InsertCoinStatus>> getIsInsertCoins(@Query("aid") long aid, @Query("access_key") String accessKey);

    @GET("/x/tv/channel/is_white")
    BiliCall<GeneralResponse<JSONObject>> getChannelPower(@Query("access_key") String accessKey);

    /**
     * like and unLike send the same upper_id, aid, access_key and sid fields. Only like adds the
     * repeated brr list.
     */
    @FormUrlEncoded
    @POST("/x/tv/thumbup/like")
    BiliCall<GeneralResponse<JSONObject>> like(@Field("upper_id") long upperId, @Field("aid") long aid, @Field("access_key") String accessKey, @Field("sid") String sid, @Field("brr") List<Integer> brr);

    @FormUrlEncoded
    @POST("/x/tv/thumbup/like_cancel")
    BiliCall<GeneralResponse<JSONObject>> unLike(@Field("upper_id") long upperId, @Field("aid") long aid, @Field("access_key") String accessKey, @Field("sid") String sid);

    @GET("/x/tv/thumbup/like/triple_toast")
    BiliCall<GeneralResponse<JSONObject>> getTripleAbility();

    /**
     * Form fields are written in parameter order, so buvid comes first and sid last. The brr
     * elements are expanded in between, one field per element.
     */
    @FormUrlEncoded
    @POST("/x/tv/thumbup/like/triple")
    BiliCall<GeneralResponse<JSONObject>> oneKeyTripleConnect(@Field("buvid") String buvid, @Field("aid") long aid, @Field("access_key") String accessKey, @Field("brr") List<Integer> brr, @Field("sid") String sid);

    /**
     * The five panel queries that follow split on login state. The login variants send access_key
     * and the tourist variants do not. The half-screen variants add buvid and season_id, and the
     * customized one sends only access_key and pid.
     */
    @GET("/x/tv/vip/panel/user/v2")
    BiliCall<GeneralResponse<VipPanel>> getLoginPanel(@Query("access_key") String accessKey, @Query("spmid_from") String spmidFrom, @Query("extend") String extend);

    @GET("/x/tv/vip/panel/guest/v2")
    BiliCall<GeneralResponse<VipPanel>> getTouristPanel(@Query("spmid_from") String spmidFrom, @Query("extend") String extend);

    @GET("/x/tv/vip/panel/personalize_user")
    BiliCall<GeneralResponse<VipPanel>> getLoginPanelForHalfScreen(@Query("access_key") String accessKey, @Query("buvid") String buvid, @Query("season_id") String seasonId, @Query("spmid_from") String spmidFrom, @Query("extend") String extend);

    @GET("/x/tv/vip/panel/tv_h5_act/personalize")
    BiliCall<GeneralResponse<VipPanel>> getLoginPanelForCustomizedHalfScreen(@Query("access_key") String accessKey, @Query("pid") String pid);

    @GET("/x/tv/vip/panel/personalize_guest")
    BiliCall<GeneralResponse<VipPanel>> getTouristPanelForHalfScreen(@Query("buvid") String buvid, @Query("season_id") String seasonId, @Query("spmid_from") String spmidFrom, @Query("extend") String extend);

    /**
     * pid is a String here but a long in the two QR methods below, and only this method sends
     * panel_type. Null String fields such as coupon_token or internal_track_id are omitted from
     * the form body.
     */
    @FormUrlEncoded
    @POST("x/tv/vip/order/tv_h5_act/qr")
    BiliCall<GeneralResponse<VipQrcode>> getQrcodeForH5(@Field("access_key") String accessKey, @Field("pid") String pid, @Field("buy_num") int buyNum, @Field("panel_type") String panelType, @Field("source") String source, @Field("app_channel") String appChannel, @Field("screen_type") int screenType, @Field("spm_id") String spmId, @Field("extend") String extend, @Field("coupon_token") String couponToken, @Field("internal_track_id") String internalTrackId);

    @FormUrlEncoded
    @POST("/x/tv/vip/order/qr")
    BiliCall<GeneralResponse<VipQrcode>> getQrcodeWithLogin(@Field("access_key") String accessKey, @Field("mid") long mid, @Field("pid") long pid, @Field("buy_num") int buyNum, @Field("source") String source, @Field("app_channel") String appChannel, @Field("screen_type") int screenType, @Field("spm_id") String spmId, @Field("extend") String extend, @Field("coupon_token") String couponToken, @Field("internal_track_id") String internalTrackId);

    /**
     * The guest QR form has no access_key, mid, screen_type or coupon_token, so it relies only on
     * pid, the quantity and the tracking values.
     */
    @FormUrlEncoded
    @POST("/x/tv/vip/order/guest_qr")
    BiliCall<GeneralResponse<VipQrcode>> getQrcodeWithoutLogin(@Field("pid") long pid, @Field("buy_num") int buyNum, @Field("source") String source, @Field("app_channel") String appChannel, @Field("spm_id") String spmId, @Field("extend") String extend, @Field("internal_track_id") String internalTrackId);

    /**
     * demandEpId and epCount are boxed Integers, so null omits them from the form. getQrCode and
     * checkOrder take an order_id together with the same season_id, season_type and
     * qrcodePayChannel values, so the caller needs an order id before using them.
     */
    @FormUrlEncoded
    @POST("/x/tv/order/create")
    BiliCall<GeneralResponse<JSONObject>> createOrder(@Field("access_key") String accessKey, @Field("season_id") String seasonId, @Field("season_type") int seasonType, @Field("guid") String guid, @Field("demand_ep_id") Integer demandEpId, @Field("ep_count") Integer epCount, @Field("qrcodePayChannel") String qrcodePayChannel);

    @GET("/x/tv/order/qrcode")
    BiliCall<GeneralResponse<QrcodeResult>> getQrCode(@Query("access_key") String accessKey, @Query("season_id") String seasonId, @Query("season_type") int seasonType, @Query("order_id") String orderId, @Query("qrcodePayChannel") String qrcodePayChannel, @Query("pay_param") String payParam);

    @GET("/x/tv/vip/token/info")
    BiliCall<GeneralResponse<List<VipOrderState>>> getOrderState(@Query("access_key") String accessKey, @Query("token") List<String> token);

    @FormUrlEncoded
    @POST("/x/tv/order/check")
    BiliCall<GeneralResponse<CheckOrderResult>> checkOrder(@Field("access_key") String accessKey, @Field("season_id") String seasonId, @Field("season_type") int seasonType, @Field("order_id") String orderId, @Field("qrcodePayChannel") String qrcodePayChannel);

    @GET("/x/tv/station/list")
    BiliCall<GeneralResponse<List<CarouselInfo>>> getCarousel();

    @GET("/x/tv/station/playlist")
    BiliCall<GeneralResponse<ProgramList>> getProgramList(@Query("station_id") int stationId);

    @POST("/x/tv/stream/cmd")
    @FormUrlEncoded
    BiliCall<GeneralResponse<Void>> reportTvState(@Field("aid") Long aid, @Field("cid") Long cid, @Field("command") String command, @Field("video_type") String videoType, @Field("epid") String epid, @Field("season_id") String seasonId, @Field("room_id") String roomId, @Field("seek_ts") String seekTs, @Field("ott_buvid") String ottBuvid, @Field("extra") String extra, @Field("access_key") String accessKey);

    /**
     * The call declares Void with no envelope, so the response body is not turned into any object.
     * The caller can only learn whether the request itself succeeded.
     */
    @FormUrlEncoded
    @POST("/x/tv/guest/transfer")
    BiliCall<Void> guestLoginAdvice(@Field("access_key") String accessKey, @Field("is_new") boolean isNew);

    @GET("/x/tv/personal_center")
    BiliCall<GeneralResponse<PersonalCenterBean>> getPersonalCenter(@Query("access_key") String accessKey);

    @GET("/x/tv/vip/coupon/list")
    BiliCall<GeneralResponse<CouponData>> getCoupon(@Query("access_key") String accessKey);

    /**
     * type, category, aid, sid and is_projection are primitives and always sent. The reply is the
     * nested NewRecommend type inside MainRecommendV3.
     */
    @GET("x/tv/playurl/auto_play")
    BiliCall<GeneralResponse<MainRecommendV3.NewRecommend>> getRecommondList(@Query("type") int type, @Query("category") int category, @Query("aid") long aid, @Query("sid") long sid, @Query("access_key") String accessKey, @Query("spmid") String spmid, @Query("from_spmid") String fromSpmid, @Query("is_projection") int isProjection);

    @GET("/x/tv/guest/transfer_bubble")
    BiliCall<GeneralResponse<JSONObject>> getLoginSycn(@Query("access_key") String accessKey);

    @GET("/x/tv/playurl/menu")
    BiliCall<GeneralResponse<List<MenuDataV2>>> getMenuList();

    /**
     * aid is an int here, although most methods take it as a long. An id above 2,147,483,647
     * therefore cannot be passed through this method. season_id remains a long.
     */
    @GET("/x/tv/card/view_v2/toast")
    BiliCall<GeneralResponse<List<PlayToastBean>>> getPlayViewToastData(@Query("access_key") String accessKey, @Query("appkey") String appkey, @Query("build") String build, @Query("channel") String channel, @Query("from") String from, @Query("mobi_app") String mobiApp, @Query("platform") String platform, @Query("sign") String sign, @Query("ts") String ts, @Query("fourk") int fourk, @Query("brand") String brand, @Query("uid") String uid, @Query("card_type") int cardType, @Query("object_id") int objectId, @Query("aid") int aid, @Query("season_id") long seasonId);

    /**
     * These click reports post only query parameters with an empty body and read no reply body.
     * The pgc and ugc variants differ only in their path.
     */
    @POST("/x/tv/pgc/promotion_click")
    BiliCall<Void> pgcAdClick(@Query("item_id") String itemId, @Query("promotion_id") String promotionId, @Query("from_spmid") String from_spmid, @Query("spmid") String spmid);

    @POST("/x/tv/ugc/promotion_click")
    BiliCall<Void> ugcAdClick(@Query("item_id") String itemId, @Query("promotion_id") String promotionId, @Query("from_spmid") String from_spmid, @Query("spmid") String spmid);

    @GET("/x/tv/v2/pgc/labels")
    @CacheControl(2 * 60 * 1000)
    BiliCall<GeneralResponse<ZoneData>> getZoneIndexLabel(@Query("category") int category);

    /**
     * The parameter is a concrete HashMap, so callers cannot pass other Map types. Each entry
     * becomes one query parameter.
     */
    @GET("/x/tv/index/v2/pgc")
    @CacheControl(2 * 60 * 1000)
    BiliCall<GeneralResponse<ZoneIndexData>> getZoneIndexPgc(@QueryMap HashMap<String, String> params);

    /**
     * The coupon code and the captcha values travel together in one form body. The captcha
     * endpoint below has a CouponToken reply type.
     */
    @FormUrlEncoded
    @POST("/x/tv/vip/coupon/use")
    BiliCall<GeneralResponse<CouponResult>> exeCoupon(@Field("access_key") String accessKey, @Field("coupon_code") String couponCode, @Field("captcha_code") String captchaCode, @Field("captcha_token") String captchaToken);

    @GET("/x/tv/vip/captcha")
    BiliCall<GeneralResponse<CouponToken>> getCouponCaptchaToken(@Query("access_key") String accessKey);

    /**
     * This POST carries everything in the URL. It sends both the account key and a guest key,
     * along with two int booking values.
     */
    @POST("/x/tv/dm/booking")
    BiliCall<GeneralResponse<Booking>> booking(@Query("access_key") String accessKey, @Query("guest_access_key") String guestAccessKey, @Query("booking_id") int bookingId, @Query("booking_tp") int bookingTp);

    @GET("/x/tv/ogv/coupon/available")
    BiliCall<GeneralResponse<CouponViewingData>> getCouponViewing(@Query("access_key") String accessKey, @Query("season_id") String seasonId, @Query("ep_id") String epId);

    @FormUrlEncoded
    @POST("/x/tv/fission/prize/exchange")
    BiliCall<GeneralResponse<AwardCodeInfo>> getAwardCode(@Field("access_key") String accessKey, @Field("activity_uid") String activityUid, @Field("award_id") String awardId);

    /**
     * pn and ps are Strings here, unlike the int paging used in getCollection and getWatchLater.
     */
    @GET("/x/tv/fission/prize/center")
    BiliCall<GeneralResponse<AwardDataObject>> getAwardData(@Query("access_key") String accessKey, @Query("pn") String pn, @Query("ps") String ps);

    /**
     * This is a POST with only query parameters and an empty body. The same season_id and ep_id
     * Strings are used by getCouponViewing above.
     */
    @POST("/x/tv/ogv/coupon/use")
    BiliCall<GeneralResponse<JSONObject>> extrangeFreeViewingCoupon(@Query("access_key") String accessKey, @Query("season_id") String seasonId, @Query("coupon_token") String couponToken, @Query("ep_id") String epId, @Query("otype") String otype);

    @GET("/x/tv/ugc/tag_view")
    BiliCall<GeneralResponse<DetailLabel>> getDetailLabel(@Query("tag_id") long tagId);

    @GET("/x/tv/favorites/folders")
    BiliCall<GeneralResponse<List<FolderInfo>>> getFolders(@Query("access_key") String accessKey, @Query("aid") String aid);

    @GET("/x/tv/ogv/coupon/list")
    BiliCall<GeneralResponse<MovieCouponDataObject>> getMovieCouponData(@Query("access_key") String accessKey, @Query("status") String status, @Query("page_num") String pageNum, @Query("page_size") String pageSize);

    /**
     * getFavorites pages by page number. getFavoritesByOffset below instead takes an aid and
     * card_type with ps, and its two booleans are sent as the text true or false.
     */
    @GET("/x/tv/favorites/v2")
    BiliCall<GeneralResponse<FavVideoContentV2>> getFavorites(@Query("fid") long fid, @Query("pn") int pn, @Query("access_key") String accessKey);

    @GET("/x/tv/favorites/v2/favByOffset")
    BiliCall<GeneralResponse<FavVideoContentV2>> getFavoritesByOffset(@Query("fid") long fid, @Query("aid") long aid, @Query("card_type") long cardType, @Query("ps") int ps, @Query("direction") boolean isDirection, @Query("with_current") boolean hasCurrent, @Query("access_key") String accessKey);

    @GET("/x/tv/serials/bought")
    BiliCall<GeneralResponse<CollectionContent>> getCollection(@Query("access_key") String accessKey, @Query("pn") int pn, @Query("ps") int ps);

    @GET("/x/tv/to_views")
    BiliCall<GeneralResponse<WatchLaterContent>> getWatchLater(@Query("access_key") String accessKey, @Query("pn") int pn, @Query("ps") int ps);

    @GET("/x/tv/new/toast")
    BiliCall<GeneralResponse<JSONArray>> getGuideWidget(@Query("access_key") String accessKey);

    /**
     * The dummy login form has no access_key, only buvid and udid.
     */
    @FormUrlEncoded
    @POST("/x/tv/guest/dummy_login")
    BiliCall<GeneralResponse<JSONObject>> getGuestLogin(@Field("buvid") String buvid, @Field("udid") String udid);

    /**
     * The bind and unbind forms send identical fields. Only the path differs.
     */
    @FormUrlEncoded
    @POST("/x/tv/family/bind")
    BiliCall<GeneralResponse<JSONObject>> familyBind(@Field("access_key") String accessKey, @Field("guest_access_key") String guestAccessKey, @Field("buvid") String buvid);

    @GET("/x/tv/pgc/video_items")
    BiliCall<GeneralResponse<List<TopicContent.Cid>>> pgcEpList(@Query("season_id") String seasonId);

    @GET("/x/tv/topic/contents")
    BiliCall<GeneralResponse<TopicContent>> topicContents(@Query("access_key") String accessKey, @Query("topic_id") String topicId);

    @GET("/x/tv/station/video")
    BiliCall<GeneralResponse<ProgramList.Program>> isVideoAvailable(@Query("station_id") int stationId, @Query("cid") long cid);

    @FormUrlEncoded
    @POST("/x/tv/family/unbind")
    BiliCall<GeneralResponse<JSONObject>> familyUnbind(@Field("access_key") String accessKey, @Field("guest_access_key") String guestAccessKey, @Field("buvid") String buvid);

    @GET("/x/tv/family/vip/info")
    BiliCall<GeneralResponse<VipMoveBean>> getVipMoveInfo(@Query("access_key") String accessKey, @Query("guest_access_key") String guestAccessKey, @Query("buvid") String buvid);

    /**
     * The raw GeneralResponse has no type argument, so its payload is untyped and any use of it by
     * the caller is unchecked.
     */
    @FormUrlEncoded
    @POST("/x/tv/family/vip/transfer")
    BiliCall<GeneralResponse> moveVip(@Field("access_key") String accessKey, @Field("guest_access_key") String guestAccessKey, @Field("buvid") String buvid);

    /**
     * content_id and type are primitives, so both are always sent. room_id in liveDetail is a
     * String instead.
     */
    @GET("/x/tv/video_canplay")
    BiliCall<GeneralResponse<LiveCanPlay>> liveCanPlay(@Query("content_id") long contentId, @Query("type") int type, @Query("access_key") String accessKey);

    @GET("/x/tv/live/view")
    BiliCall<GeneralResponse<NormalLiveDetail>> liveDetail(@Query("room_id") String roomId, @Query("access_key") String accessKey);

    /**
     * video_type and id are primitives and plat is a String. getShareUrl below sends cid and plat
     * the same way.
     */
    @GET("/x/tv/share/detail")
    BiliCall<GeneralResponse<ShareDetail>> shareDetail(@Query("access_key") String accessKey, @Query("video_type") int videoType, @Query("id") long id, @Query("plat") String plat);

    @GET("/x/tv/esports/share")
    BiliCall<GeneralResponse<EgShare>> getShareUrl(@Query("access_key") String accessKey, @Query("cid") long cid, @Query("plat") String plat);

    @GET("/x/tv/dialog/list")
    BiliCall<GeneralResponse<List<SplashDialogResult>>> getSplashDialog(@Query("access_key") String accessKey, @Query("channel") String channel);

    /**
     * sdkint and seed are ints and always sent. The remaining device fields are Strings and drop
     * out when null.
     */
    @GET("/x/tv/upgradeV2")
    BiliCall<GeneralResponse<BiliUpgradeInfoV2>> upgradeV2(@Query("mobi_app") String mobiApp, @Query("model") String model, @Query("sdkint") int sdkint, @Query("channel") String channel, @Query("seed") int seed, @Query("sysver") String sysver, @Query("brand") String brand);

    @GET("/x/tv/modes")
    BiliCall<GeneralResponse<TeenagerModesBean>> getTeenagerModeList();

    @FormUrlEncoded
    @POST("/x/tv/bifrost/report")
    BiliCall<GeneralResponse<JSONObject>> reportFrost(@Field("core_device") String coreDevice, @Field("edge_device") String deviceInfo);

    /**
     * All eight numeric ids and types in this form are primitives, so each is present in the body
     * even when it does not apply to the item being reported.
     */
    @FormUrlEncoded
    @POST("/x/tv/feed/feedback/add")
    BiliCall<GeneralResponse<JSONObject>> feedback(@Field("aid") long aid, @Field("cid") long cid, @Field("sid") long sid, @Field("epid") long epid, @Field("ep_type") int epType, @Field("upid") long upid, @Field("access_key") String accessKey, @Field("type_id") int typeId, @Field("content") String content, @Field("scene") int scene, @Field("from_spmid") String fromSpmid, @Field("spmid") String spmid);

    @GET("/x/tv/feed/feedback/list")
    BiliCall<GeneralResponse<FeedBackRes>> feedbackList();

    @GET("/x/tv/media_info/is_white")
    BiliCall<GeneralResponse<JSONObject>> showPlayerInfo(@Query("access_key") String accessKey);

    @FormUrlEncoded
    @POST("/x/tv/live/err_reporting")
    BiliCall<BangumiApiResponse<JSONObject>> errorReport(@Field("buvid") String buvid, @Field("channel") String channel, @Field("room_id") String room_id);

    @FormUrlEncoded
    @POST("/x/tv/live/heartbeat/report")
    BiliCall<GeneralResponse<HeartbeatResp>> heartbeatReport(@FieldMap Map<String, String> map);

    @GET("/x/tv/zone_index")
    BiliCall<GeneralResponse<AreaContent>> getAreaContent(@Query("page") int page, @Query("season_type") int season_type);

    /**
     * aids is one String, so several ids are joined by the caller. fid is an int here, while the
     * other favorites methods take it as a long.
     */
    @FormUrlEncoded
    @POST("/x/tv/favorites/batch_del")
    BiliCall<GeneralResponse<Void>> batchDelFavorites(@Field("access_key") String accessKey, @Field("fid") int fid, @Field("aids") String aids);

    /**
     * This delete is a POST with query parameters only, and it removes one aid per call.
     */
    @POST("/x/tv/to_views/delete")
    BiliCall<GeneralResponse<Void>> deleteWatchLater(@Query("access_key") String accessKey, @Query("aid") long aid);

    /**
     * The wire names come from the annotations, so the parameter called resource_id is sent as
     * category and oid is sent as aid. sid is an int here, but a long in getRecommondList.
     */
    @GET("/x/tv/view_rec/mods")
    BiliCall<GeneralResponse<List<MainRecommendV3>>> detailModPage(@Query("type") int type, @Query("category") int resource_id, @Query("aid") long oid, @Query("sid") int sid, @Query("access_key") String access_key, @Query("spmid") String spmid, @Query("from_spmid") String from_spmid);
}
