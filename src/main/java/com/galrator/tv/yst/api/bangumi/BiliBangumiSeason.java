package com.galrator.tv.yst.api.bangumi;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.LabelType3;
import com.galrator.tv.yst.api.vip.BadgeContent;
import com.galrator.tv.yst.util.ExtensionsKt;
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo;

import java.util.Map;

/**
 * A followed season as the follow lists show it: id, title, cover, badge, how far it has come
 * (finished with mTotalEP episodes, or the newest index, "-1" before the first) and how far the
 * user has watched (mUserSeason). Shown as a card (the favourites' followed-seasons tab) through ICardInfo.
 */
@Keep
public class BiliBangumiSeason implements ICardInfo {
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

    @Override
    public String getCardTitle() {
        return mTitle;
    }

    @Override
    public String getCardCover() {
        return mCover;
    }

    @Override
    public String getCardSubTitle() {
        return ExtensionsKt.getSubTitle(this);
    }

    @Override
    public BadgeContent getBadge() {
        return badgeContent;
    }

    @Override
    public int getCardDisplayType() {
        return CARD_TYPE_UNKNOWN;
    }

    @Override
    public LabelType3 getType3Label() {
        return null;
    }

    @Override
    public String getCornerMarkUrl() {
        return null;
    }

    @Override
    public String getCardPortrait() {
        return null;
    }

    @Override
    public String getCardInfo() {
        return null;
    }

    @Override
    public String getEpisodeSubtitle() {
        return null;
    }

    @Override
    public Map<String, String> getCardExtra() {
        return null;
    }
}
