/*
 * Holds feed paging data parsed by fastjson, along with nested User and Archive types for author
 * and video entries, but no card list. Paging uses next_offset, history_offset and max_dynamic_id,
 * while has_more and src_type drive the two checks.
 */
package com.galrator.tv.yst.api.feed;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.attention.OfficialInfo;
import com.galrator.tv.yst.api.video.BiliVideoDetail;
import com.galrator.tv.yst.api.vip.BadgeContent;

@Keep
public class FeedContent {

    public static int SRC_TYPE_FEED = 1;
    public static int SRC_TYPE_HOT = 2;

    public String title;
    public int type;

    /**
     * 时间线
     */
    @JSONField(name = "next_offset")
    public long nextOffset;

    @JSONField(name = "has_more")
    public int hasMore;

    @JSONField(name = "src_type")
    public int srcType;

    @JSONField(name = "history_offset")
    public long historyOffset;

    /**
     * Returns true only when has_more is exactly 1; an absent field leaves 0 and gives false.
     */
    public boolean hasNexPage() {
        return hasMore == 1;
    }

    /**
     * Any srcType up to 1 counts as feed, so an absent src_type (0) is treated like SRC_TYPE_FEED,
     * while SRC_TYPE_HOT (2) is not.
     */
    public boolean isFeed() {
        return srcType <= 1;
    }

    @JSONField(name = "max_dynamic_id")
    public long maxId;

    @Keep
    public static class User {
        @JSONField(name = "name")
        public String upName;
        @JSONField(name = "is_following")
        public boolean isFollow;
        public String mid;
        public int follower;
        @JSONField(name = "face")
        public String avatar;

        @JSONField(name = "official_info")
        public OfficialInfo officialInfo;
    }

    @Keep
    public static class Archive {
        public long aid;
        @JSONField(name = "stat")
        public BiliVideoDetail.Stat mStat;
        public String title;
        public String content;
        public String cover;
        @JSONField(name = "pub_data")
        public String time;

        @JSONField(name = "cornermark")
        public BadgeContent badgeContent;
    }
}
