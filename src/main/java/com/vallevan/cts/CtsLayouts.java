package com.vallevan.cts;

/**
 * Layouts of the cts module that its screens use, by the names they use.
 */
public final class CtsLayouts {
    public static final int activity_smart_channel = R.layout.activity_smart_channel;
    public static final int contentLayout = R.layout.content_layout;
    public static final int ctsFragment = R.layout.cts_fragment;
    public static final int cts_common_item = R.layout.cts_common_item;
    public static final int cts_feed_activity = R.layout.cts_feed_activity;
    public static final int cts_feed_uper_item = R.layout.cts_feed_uper_item;
    public static final int cts_item_video = R.layout.cts_item_video;
    public static final int feedAndUpLayout = R.layout.feed_and_up_layout;
    public static final int fragment_up_cts = R.layout.fragment_up_cts;
    public static final int left_region_item = R.layout.left_region_item;
    public static final int radioTag = R.layout.radio_tag;
    public static final int recycler_item_cts_rec = R.layout.recycler_item_cts_rec;
    public static final int recycler_item_group_list_line = R.layout.recycler_item_group_list_line;
    public static final int recycler_item_hot_cts = R.layout.recycler_item_hot_cts;
    public static final int recycler_item_up_cts = R.layout.recycler_item_up_cts;
    public static final int up_video_item = R.layout.up_video_item;
    public static final int video_line_item = R.layout.video_line_item;
}
