package com.vallevan.tab;

/**
 * Layouts of the tab module that its screens use, by the names they use.
 */
public final class LayoutIds {
    public static final int commentItem = R.layout.comment_item;
    public static final int focus_picture_header = R.layout.focus_picture_header;
    public static final int fragmentEsport = R.layout.fragment_esport;
    public static final int fragmentIndividuation = R.layout.fragment_individuation;
    public static final int fragmentMainFeed = R.layout.fragment_main_feed;
    public static final int fragmentMine = R.layout.fragment_mine;
    public static final int fragmentMovieV3 = R.layout.fragment_movie_v3;
    public static final int fragmentOgvMovieV3 = R.layout.fragment_ogv_movie_v3;
    public static final int fragmentRecommendList = R.layout.fragment_recommend_list;
    public static final int fragmentTopicVideo = R.layout.fragment_topic_video;
    public static final int fragment_ogv_v2 = R.layout.fragment_ogv_v2;
    public static final int hot_item = R.layout.hot_item;
    public static final int hot_rec_item = R.layout.hot_rec_item;
    public static final int idv_ad_layer = R.layout.idv_ad_layer;
    public static final int itemFlipOgvSlideCommentLayout = R.layout.item_flip_ogv_slide_comment_layout;
    public static final int item_four_picture_inner = R.layout.item_four_picture_inner;
    public static final int item_four_picture_outer = R.layout.item_four_picture_outer;
    public static final int item_index_recyclerview = R.layout.item_index_recyclerview;
    public static final int item_index_six = R.layout.item_index_six;
    public static final int item_tail = R.layout.item_tail;
    public static final int item_title_recyclerview = R.layout.item_title_recyclerview;
    public static final int item_two_picture = R.layout.item_two_picture;
    public static final int item_video = R.layout.item_video;
    public static final int item_video_v3 = R.layout.item_video_v3;
    public static final int layout_ad_video_cover_layer = R.layout.layout_ad_video_cover_layer;
    public static final int layout_four_picture_style_one = R.layout.layout_four_picture_style_one;
    public static final int layout_four_picture_style_two = R.layout.layout_four_picture_style_two;
    public static final int layout_individuation_bottom_bar = R.layout.layout_individuation_bottom_bar;
    public static final int layout_main_play = R.layout.layout_main_play;
    public static final int layout_quick_button = R.layout.layout_quick_button;
    public static final int layout_title = R.layout.layout_title;
    public static final int layout_two_picture_module = R.layout.layout_two_picture_module;
    public static final int layout_vip_banner = R.layout.layout_vip_banner;
    public static final int mainPlayView = R.layout.main_play_view;
    public static final int rankLoadingDialog = R.layout.rank_loading_dialog;
    public static final int recycler_view_item_topic_sub_content_rv_v2 = R.layout.recycler_view_item_topic_sub_content_rv_v2;
    public static final int recycler_view_item_topic_sub_content_rv_v3 = R.layout.recycler_view_item_topic_sub_content_rv_v3;
    public static final int recycler_view_item_vip_header = R.layout.recycler_view_item_vip_header;
    public static final int recyclerview_item_view_more_page = R.layout.recyclerview_item_view_more_page;
    public static final int six_picture_index_item = R.layout.six_picture_index_item;
    public static final int video_line_alt = R.layout.video_line_alt;
    public static final int video_line_default = R.layout.video_line_default;
    public static final int video_vh_vip = R.layout.video_vh_vip;
    public static final int vipHeaderView = R.layout.vip_header_view;
    public static final int vip_header_layout = R.layout.vip_header_layout;
    public static final int ysttab_choice_rank_cover_item_layout = R.layout.ysttab_choice_rank_cover_item_layout;
    public static final int ysttab_choice_rank_entrace_item_layout = R.layout.ysttab_choice_rank_entrace_item_layout;
    public static final int ysttab_choiceness_rank_tab_item_layout = R.layout.ysttab_choiceness_rank_tab_item_layout;
    public static final int ysttab_esport_banner_card_item_layout = R.layout.ysttab_esport_banner_card_item_layout;
    public static final int ysttab_esport_banner_group_item_layout = R.layout.ysttab_esport_banner_group_item_layout;
}
