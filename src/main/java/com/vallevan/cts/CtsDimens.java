package com.vallevan.cts;

/**
 * Dimensions of the cts module that its screens use, by the names they use.
 */
public final class CtsDimens {
    public static final int collapsedOffset = R.dimen.collapsedOffset;
    public static final int contentListSpacing = R.dimen.contentListSpacing;
    public static final int content_item_height = R.dimen.content_item_height;
    public static final int cover_padding = R.dimen.cover_padding;
    public static final int feed_item_margin = R.dimen.feed_item_margin;
    public static final int followIconMargin = R.dimen.followIconMargin;
    public static final int followIconSize = R.dimen.followIconSize;
    public static final int followTextMargin = R.dimen.followTextMargin;
    public static final int followTextSize = R.dimen.followTextSize;
    public static final int group_line_offset = R.dimen.group_line_offset;
    public static final int group_line_width = R.dimen.group_line_width;
    public static final int last_item_offset = R.dimen.last_item_offset;
    public static final int line_extra_width = R.dimen.line_extra_width;
    public static final int line_width = R.dimen.line_width;
    public static final int radioTagHeight = R.dimen.radioTagHeight;
    public static final int radioTagWidth = R.dimen.radioTagWidth;
    public static final int region_item_height = R.dimen.region_item_height;
    public static final int scroll_offset = R.dimen.scroll_offset;
    public static final int seasonListSpacing = R.dimen.seasonListSpacing;
    public static final int tag_item_spacing = R.dimen.tag_item_spacing;
    public static final int video_list_left_margin = R.dimen.video_list_left_margin;
}
