package com.galrator.tv.yst.api.auth;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The ugc seasons of an uploader's space.
 */
@Keep
public class BiliSpaceSeasons {

    /**
     * A season of the space (seasonType "-1" for the "all videos" entry the page adds); isSelected
     * marks the one shown.
     */
    @Keep
    public static class BiliUgcSeason {
        public long id;
        public String title;
        @JSONField(name = "season_type")
        public String seasonType;
        @JSONField(serialize = false, deserialize = false)
        public boolean isSelected;
    }
}
