package com.galrator.tv.yst.api.auth;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A video of an uploader's space as it is reported to the TV's favourites: season id, title,
 * cover, episode count and whether it is a favourite.
 */
@Keep
public class BiliSpaceVideoContent {
    @JSONField(name = "season_id")
    public long seasonId;
    public String title;
    public String cover;
    @JSONField(name = "cid_count")
    public int cidCount;
    public boolean favorite;
}
