/*
 * Holds a page of dynamic-feed cards parsed by fastjson. It carries paging fields (has_more,
 * history_offset, max_dynamic_id) and a src_type value that separates the feed source from the hot
 * source.
 */
package com.galrator.tv.yst.api.feed;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.AutoPlayCard;
import com.galrator.tv.yst.api.attention.OfficialInfo;

import java.util.List;

@Keep
public class DynamicContent {

    public static int SRC_TYPE_FEED = 1;
    public static int SRC_TYPE_HOT = 2;

    public List<AutoPlayCard> cards;
    public int type;

    @JSONField(name = "has_more")
    public int hasMore;

    @JSONField(name = "history_offset")
    public long historyOffset;

    @JSONField(name = "src_type")
    public int srcType;

    /**
     * Only a has_more value of exactly 1 means there is another page; 0, a missing field or any
     * other number gives false.
     */
    public boolean hasNexPage() {
        return hasMore == 1;
    }

    /**
     * srcType 0 (field absent) and SRC_TYPE_FEED (1) both count as feed, while SRC_TYPE_HOT (2)
     * does not.
     */
    public boolean isFeed() {
        return srcType <= 1;
    }

    @JSONField(name = "max_dynamic_id")
    public long maxId;
    public String title;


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
}
