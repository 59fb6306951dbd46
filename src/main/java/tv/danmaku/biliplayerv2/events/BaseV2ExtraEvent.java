/*
 * Defines integer codes for extra player events, such as page changes, ad playback, fullscreen
 * exit, live buffering and menu display. Each code is a compile-time constant between 10001 and
 * 10055, so callers compare event ids against these fields rather than against literals. The
 * values are not declared in numeric order. Each value appears only once, which keeps every event
 * distinct from the others.
 */
package tv.danmaku.biliplayerv2.events;

public class BaseV2ExtraEvent {
    public static final int EVENT_PLAYING_PAGE_CHANGED = 10001; //播放页变化
    public static final int EVENT_AD_PLAY_BEGIN = 10004; //ad开始展示
    public static final int EVENT_AD_VIDEO_PLAY_BEGIN = 10005; //广告视频开始播放
    public static final int EVENT_QUIT_FULLSCREEN = 10006; //退出全屏
    public static final int EVENT_EPISODE_SWITCH = 10007; //切换分p视频

    //即将播放最后一集
    public static final int EVENT_FINISH_LAST_EP = 10012;

    ///即将播放鉴权的最后一集
    public static final int EVENT_AUTH_FINISH_LAST_EP = 10013;

    ///播放器底部“付费”图标点击事件
    public static final int EVENT_PLAYER_PAY_EP_CLICK = 10014;

    // 播放器进度更新
    public static final int EVENT_PLAYER_PROGRESS_UPDATE = 10015;

    public static final int EVENT_SPEED_UPDATE = 10016;

    /** 关注up */
    public static final int EVENT_UP_FOLLOW = 10017;

    /** 显示菜单 */
    public static final int EVENT_MENU_SHOW = 10018;

    /** player 视频Prepare */
    public static final int EVENT_PLAYER_ON_PLAYER_PREPARED = 10011;
    /** player 视频Prepare 需要一个Bangumi的队列*/
    public static final int EVENT_PLAYER_ON_PLAYER_PREPARED_BANGUMI = 10019;

    /** 切换到无编解码规格 */
    public static final int EVENT_PLAYER_SWITCH_CODEC_NONE = 10020;


    /**
     * These four live events take the consecutive values 10021 to 10024.
     */
    public static final int EVENT_LIVE_RETRY_TIME_OUT = 10021;
    public static final int EVENT_LIVE_BUFFER_START = 10022;
    public static final int EVENT_LIVE_BUFFER_END = 10023;
    public static final int EVENT_NORMAL_LIVE_QUITE = 10024;

    /** 弹幕实名 */
    public static final int EVENT_DANMAKU_REAL_NAME = 10002;

    /**
     * Shares the low range with 10002 above, even though it is declared far below it. Any check
     * that a new value is not already taken must scan the whole class, not just the nearby lines.
     */
    public static final int EVENT_ONLINE_CHANGED = 10003;

    public static final int EVENT_RENDERING_START = 10025;
    public static final int EVENT_PLAYER_PARAMS_RESOLVED = 10026;
    public static final int EVENT_PLAYER_COMPLETION  = 10027;
    public static final int EVENT_LOGIN_CHANGE_QUALITY = 10028;

    public static final int EVENT_PAY_COIN_RESULT = 10029;

    public static final int EVENT_INTERACT_LOAD_NODE_SUCCEED = 10030;

    public static final int EVENT_MEDIA_RESOURCE_MUST_BUY = 10031; //即将播放需要买的资源

    public static final int EVENT_RELATED_LIVE_SWITCH = 10032;

    public static final int EVENT_LAST_FAILED = 10008; //播放错误退出

    /** 播放器菜单出现 */
    public static final int EVENT_PLAYER_MENUS_DISPLAY = 10009;
    /** 播放控制栏出现 */
    public static final int EVENT_PLAYER_MEDIA_CONTROLLER_DISPLAY = 10010;
    /**
     * Jumps from 10032 to 10039, and values 10033 to 10038 are not assigned in this class.
     */
    public static final int EVENT_SECTION_EP_SELECTED = 10039;
    /**
     * Deprecated but still defined, so 10040 stays taken and should not be given to a new event.
     */
    @Deprecated
    public static final int EVENT_SHOW_NEXT_PROMPT_VIEW = 10040;
    public static final int EVENT_HIDE_MENU_HINT_VIEW = 10041;
    /** 推荐的Pgc索引 */
    public static final int EVENT_RECOMMEND_PGC_SELECTED = 10042;

    /** 基础详情页 免登录播放 */
    public static final int EVENT_BASE_DETAIL_SKIP_LOGIN = 10043;

    /** 切换全屏 **/
    public static final int EVENT_TOGGLE_FULL_SCREEN = 10044;

    public static final int EVENT_DANCE_READY = 10045;

    /**
     * Follows 10045 with 10047, and 10046 is not assigned in this class.
     */
    public static final int EVENT_MENU_ACTIVITY_RESULT = 10047;

    public static final int EVENT_UNITE_SECONDARY_SETTING_HIDE = 10048;

    public static final int EVENT_USER_DESIRE_QN = 10049;

    public static final int EVENT_RESOLVE_ERROR = 10050;

    public static final int EVENT_FINISH_PROJECTION_NO_VIP = 10051;

    public static final int EVENT_NEGATIVE_FEEDBACK = 10052;

    public static final int EVENT_FEED_QUICK_NEXT = 10053;

    public static final int EVENT_MENU_PLAY_NEXT = 10054;

    /**
     * This is the highest value here, 10055, so a new event can take 10056 without clashing with
     * any constant in this class.
     */
    public static final int EVENT_END_PAGE_BACK = 10055;
}
