/*
 * Holds one play-history entry, filled from JSON through fastjson field names or built from local
 * storage, and presents it as a card through ICardInfo. The optional parts page, bangumi, cheese,
 * live and ugcExt decide what kind of entry it is, and the card getters branch on them, with
 * isSeries checked first for card text. Progress and duration feed both the card's progress
 * percentage and the resume position.
 */
package com.galrator.tv.yst.api.history;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.bilibili.base.AppContext;
import com.galrator.tv.yst.api.LabelType3;
import com.galrator.tv.yst.api.SubTitle;
import com.galrator.tv.yst.api.vip.BadgeContent;
import com.galrator.tv.yst.player.history.PlayHistoryFormatter;
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo;
import com.vallevan.lib.StringIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.android.util.StringUtils;

/**
 * Kept from shrinking and renaming because fastjson fills these fields by reflection.
 */
@Keep
public class PlayHistory implements ICardInfo {
    //    日期。0：当天，1：昨天，2：更早
    public static final int DATE_TODAY = 0;
    public static final int DATE_YESTERDAY = 1;
    public static final int DATE_WEEK = 1;
    public static final int DATE_MONTH = 1;
    public static final int DATE_EARLIER = 2;
    /**
     * Filled from the JSON key oid; the storage layer treats an aid of zero or less as no entry.
     */
    @JSONField(name = "oid")
    public long aid;
    @JSONField(name = "cover")
    public String cover;
    /**
     * Filled from view_at; entries read from local storage hold seconds, the stored milliseconds
     * divided by 1000.
     */
    @JSONField(name = "view_at")
    public long timestamp;
    @JSONField(name = "count")
    public int pageCount;
    public int type;
    /**
     * Position in the same units as duration; a -1 is saved locally as the full duration, and
     * tuneForCloud replaces any negative value with duration.
     */
    @JSONField(name = "pro")
    public long progress;
    public String title;
    public boolean selected;
    public String business;
    public int date;
    public int kid;
    public long duration;
    @Nullable
    public Page page;
    @Nullable
    public Bangumi bangumi;
    @Nullable
    public Cheese cheese;
    @JSONField(name = "season_id")
    public long seasonId;
    /**
     * May be null; the video save path copies uploader fields only when present.
     */
    public Upper upper;
    public Catalog catalog;
    public String catalogId;
    @JSONField(name = "cornermark")
    public BadgeContent badgeContent;
    @JSONField(name = "cid")
    public long cid;
    @JSONField(name = "ugc_ext")
    public UgcExt ugcExt;
    @JSONField(name = "dt")
    public int device;
    @JSONField(name = "sub_type")
    public int subType;
    @JSONField(name = "subtitles")
    public List<SubTitle> subtitles;
    @JSONField(name = "live")
    public Live live;
    @JSONField(name = "epid")
    public long epid;
    @JSONField(name = "serial_id")
    public long serialId;

    /**
     * Returns null without a page; otherwise the part name, or a title formatted from the page
     * number when part is null or empty.
     */
    public String getAvPageTitle() {
        if (page == null) {
            return null;
        }
        if (!TextUtils.isEmpty(page.part)) {
            return page.part;
        } else {
            return AppContext.get().getString(StringIds.page_title_format, page.page);
        }
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public BadgeContent getBadge() {
        return badgeContent;
    }

    @Override
    public int getCardDisplayType() {
        return 2;
    }

    /**
     * Prefers the bangumi cover, then the cheese cover, then the entry's own cover; a null or
     * empty nested cover falls through to the next.
     */
    @org.jetbrains.annotations.Nullable
    @Override
    public String getCardCover() {
        if (null != bangumi && !TextUtils.isEmpty(bangumi.cover)) {
            return bangumi.cover;
        } else if (null != cheese && !TextUtils.isEmpty(cheese.cover)) {
            return cheese.cover;
        } else {
            return cover;
        }
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Map<String, String> getCardExtra() {
        Map<String,String> extra = new HashMap();
        if(live!= null?live.onLive:false) {
            extra.put("extra_key_card_type", String.valueOf(4));
        }
        else if(duration == 0) {
            extra.put("extra_key_progress", String.valueOf(0));
        }
        else {
            extra.put("extra_key_progress", String.valueOf(progress*100/ duration));
        }
        return extra;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public String getCardInfo() {
        if(isSeries()){
            return subtitles!=null&&subtitles.size()>1&&subtitles.get(1)!=null?subtitles.get(1).getText():null;
        }
        else {
            if (null != ugcExt) {
                return ugcExt.subtitles != null && ugcExt.subtitles.size() >= 2 ? ugcExt.subtitles.get(1).text : null;
            } else {
                return PlayHistoryFormatter.INSTANCE.formatTimestamp(this);
            }
        }
    }

    @Nullable
    @Override
    public String getCardPortrait() {
        // Icon of the first ugcExt subtitle, or null when ugcExt or its list is missing or empty.
        return ugcExt != null && ugcExt.subtitles != null && ugcExt.subtitles.size()>0?ugcExt.subtitles.get(0).icon:null;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public String getCardSubTitle() {
        if(isSeries()){
            return subtitles!=null&&subtitles.size()>0&&subtitles.get(0)!=null?subtitles.get(0).getText():null;
        }
        else {
            if (null != ugcExt) {
                return ugcExt.subtitles != null && ugcExt.subtitles.size() > 0 ? ugcExt.subtitles.get(0).text : null;
            }
            else {
                if(bangumi != null) {
                    return "看到"+PlayHistoryFormatter.INSTANCE.buildEpisodeLabel(this).toString();
                }
                if(cheese != null) {
                    return "看到"+ cheese.title;
                }
            }
        }
        return null;
    }

    @Nullable
    @Override
    public LabelType3 getType3Label() {
        return null;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public String getCardTitle() {
        return title;
    }

    @Nullable
    @Override
    public String getEpisodeSubtitle() {
        return null;
    }

    @Nullable
    @Override
    public String getCornerMarkUrl() {
        return this.badgeContent != null?this.badgeContent.link:null;
    }

    /**
     * Requires bangumi to be non-null. A non-empty title is wrapped by the episode title format,
     * then a space and longTitle are appended.
     */
    public String getBangumiSubtitle() {
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isEmpty(bangumi.title)) {
            builder.append(AppContext.get().getString(StringIds.episode_title_format, bangumi.title));
        } else {
            builder.append(bangumi.title);
        }
        builder.append(" ").append(bangumi.longTitle);
        return builder.toString();
    }

    public String getBangumiTitle() {
        return title;
    }

    /**
     * Resumes from progress only while more than 5 units remain; duration 600 with progress 596
     * leaves 4, so playback starts at 0.
     */
    public Long getSeekPosition() {
        if (duration - progress > 5) {
            return progress;
        } else {
            return 0L;
        }
    }

    public boolean hasPage() {
        return page != null;
    }

    public boolean isBangumi() {
        return bangumi != null;
    }

    public boolean isCheese() {
        return cheese != null;
    }

    public boolean isLive() {
        return live != null;
    }

    /**
     * Checks the numeric type only, independent of bangumi; the storage layer routes by isBangumi
     * instead.
     */
    public boolean isPgc() {
        return type == 4;
    }

    /**
     * A null business simply compares false.
     */
    public boolean isSeries() {
        return "series".equals(business);
    }

    @Override
    public String toString() {
        return "PlayHistory{" +
                "aid=" + aid +
                ", progress=" + progress +
                ", duration=" + duration +
                ", timestamp=" + timestamp +
                ", seasonId=" + seasonId +
                ", title='" + title + '\'' +
                ", page=" + page +
                ", bangumi=" + bangumi +
                '}';
    }

    /**
     * Negative progress becomes the full duration, matching how -1 is saved locally.
     */
    void tuneForCloud() {
        if (this.progress < 0) {
            this.progress = duration;
        }
    }

    @Keep
    public static class Cheese {
        @JSONField(name = "ep_id")
        public long epId;
        public String cover;
        public String title;
        @JSONField(name = "long_title")
        public String longTitle;
    }
    @Keep
    public static class Live {
            @JSONField(name = "on_live")
            public boolean onLive;                      //是否正在直播
            @JSONField(name = "live_at")
            public String liveAt;
        }

    /**
     * When built from local storage, title holds the stored episode index.
     */
    @Keep
    public static class Bangumi {
        public String title;

        public String cover;    //剧集对应的cover
        @JSONField(name = "ep_id")
        public long epId;       //剧集对应的epid

        @JSONField(name = "long_title")
        public String longTitle; //剧集集名
    }

    /**
     * cid here, not the top-level cid field, is what the storage layer uses as the video key.
     */
    @Keep
    public static class Page {
        public long cid;
        public int page;
        public String part;
        public long duration;
    }

    @Keep
    public static class Upper {
        public String mid;
        public String name; //up主
        public String face;
    }

    @Keep
    public static class UgcExt {
        @JSONField(name = "list_subtitles")
        public List<Subtitle> subtitles;
    }
    @Keep
    public static class Subtitle {
        @JSONField(name = "icon")
        public String icon;
        @JSONField(name = "text")
        public String text;
        @JSONField(name = "jump_to")
        public String jump_to;
    }

    @Keep
    public static class Season{
        @JSONField(name = "season_id")
        public long seasonId;
        public String title;
    }

    /**
     * Copied to storage only when the catalog object exists.
     */
    @Keep
    public static class Catalog {
        @JSONField(name = "catalog_id")
        public String catalogId;
        @JSONField(name = "catalog_name")
        public String catalogName;
    }
}
