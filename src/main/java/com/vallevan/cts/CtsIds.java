package com.vallevan.cts;

/**
 * View ids of the cts module that its screens use, by the names they use.
 */
public final class CtsIds {
    public static final int card_tag = R.id.card_tag;
    public static final int circleWithIconImageView = R.id.circleWithIconImageView;
    public static final int content = R.id.content;
    public static final int content_list = R.id.content_list;
    public static final int cover_container = R.id.cover_container;
    public static final int cst_rv = R.id.cst_rv;
    public static final int cts_bv_live = R.id.cts_bv_live;
    public static final int cts_iv_play = R.id.cts_iv_play;
    public static final int cts_iv_time = R.id.cts_iv_time;
    public static final int cts_player_container = R.id.cts_player_container;
    public static final int cts_sv_cover = R.id.cts_sv_cover;
    public static final int cts_tv_group_title = R.id.cts_tv_group_title;
    public static final int cts_tv_hot_tag = R.id.cts_tv_hot_tag;
    public static final int cts_tv_play_count = R.id.cts_tv_play_count;
    public static final int cts_tv_title = R.id.cts_tv_title;
    public static final int cts_tv_up = R.id.cts_tv_up;
    public static final int cts_tv_update = R.id.cts_tv_update;
    public static final int fakeview = R.id.fakeview;
    public static final int feedRecycler = R.id.feed_recycler;
    public static final int feed_and_up_list = R.id.feed_and_up_list;
    public static final int feed_recycler = R.id.feed_recycler;
    public static final int follow_button = R.id.follow_button;
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int indicator = R.id.indicator;
    public static final int item_tag = R.id.item_tag;
    public static final int item_title = R.id.item_title;
    public static final int list_layout = R.id.list_layout;
    public static final int ll_hot_bottom = R.id.ll_hot_bottom;
    public static final int ll_up_bottom = R.id.ll_up_bottom;
    public static final int loading_container = R.id.loading_container;
    public static final int playerContainer = R.id.playerContainer;
    public static final int region_list = R.id.region_list;
    public static final int rv_channel_list = R.id.rv_channel_list;
    public static final int rv_video_list = R.id.rv_video_list;
    public static final int shadow = R.id.shadow;
    public static final int titleContainer = R.id.title_container;
    public static final int titleCoverLayout = R.id.titleCoverLayout;
    public static final int titleView = R.id.titleView;
    public static final int title_cover_layout = R.id.title_cover_layout;
    public static final int title_layout = R.id.title_layout;
    public static final int tv_hot_time = R.id.tv_hot_time;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_title = R.id.tv_title;
    public static final int unite_title_cover = R.id.unite_title_cover;
    public static final int upName = R.id.up_name;
    public static final int upRecycler = R.id.uper_recycler;
    public static final int uper_recycler = R.id.uper_recycler;
    public static final int upname = R.id.upname;
    public static final int upper_cover = R.id.upper_cover;
    public static final int upper_empty = R.id.upper_empty;
    public static final int upper_follow = R.id.upper_follow;
    public static final int upper_subtitle = R.id.upper_subtitle;
    public static final int upper_title = R.id.upper_title;
    public static final int video_container = R.id.video_container;
}
