package com.galrator.tv.yst.api.bangumi;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.vip.BadgeContent;

/**
 * A followed season as the follow lists show it: id, title, cover, badge, how far it has come
 * (finished with mTotalEP episodes, or the newest index, "-1" before the first) and how far the
 * user has watched (mUserSeason).
 */
@Keep
public class BiliBangumiSeason {
    @JSONField(name = "season_id")
    public String mSeasonId;
    @JSONField(name = "title")
    public String mTitle;
    @JSONField(name = "cover")
    public String mCover;
    @JSONField(name = "is_finish")
    public boolean mIsFinished;
    @JSONField(name = "total_count")
    public int mTotalEP;
    @JSONField(name = "newest_ep_index")
    public String mLastEPIndex = "";
    @JSONField(name = "user_season")
    public UserSeason mUserSeason;
    @JSONField(name = "badge_info")
    public BadgeContent badgeContent;

    @Keep
    public static class UserSeason {
        @JSONField(name = "last_ep_index")
        public String mLastEpIndex;
    }
}
