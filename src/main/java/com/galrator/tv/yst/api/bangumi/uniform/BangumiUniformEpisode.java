package com.galrator.tv.yst.api.bangumi.uniform;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.vip.BadgeContent;

/**
 * An episode of a season: its ids, index and titles, cover, the right to watch it on TV
 * (watchRight, see UniformSeasonHelper) and its badge.
 */
@Keep
public class BangumiUniformEpisode implements Parcelable {
    @JSONField(name = "id")
    public long epid;
    public long aid;
    public long cid;
    public String cover;
    public String from;
    public String index;
    @JSONField(name = "long_title")
    public String longTitle;
    @JSONField(name = "total_title")
    public String totalTitle;
    @JSONField(name = "watch_right")
    public int watchRight;
    @JSONField(name = "hide_mark")
    public Boolean hideMark;
    @JSONField(name = "is_original_video")
    public boolean isOriginalVideo;
    @JSONField(name = "is_portrait")
    public boolean isPortrait;
    @JSONField(name = "is_positive")
    public boolean isPositive;
    @JSONField(name = "outer_access_key")
    public String mOuterAccessKey;
    @JSONField(name = "badge_info")
    public BadgeContent badgeContent;
    /** Length in seconds (TvRank shows it). */
    public long duration;

    public BangumiUniformEpisode() {
    }

    protected BangumiUniformEpisode(Parcel in) {
        epid = in.readLong();
        aid = in.readLong();
        cid = in.readLong();
        cover = in.readString();
        from = in.readString();
        index = in.readString();
        longTitle = in.readString();
        totalTitle = in.readString();
        watchRight = in.readInt();
        hideMark = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isOriginalVideo = in.readByte() != 0;
        isPortrait = in.readByte() != 0;
        isPositive = in.readByte() != 0;
        mOuterAccessKey = in.readString();
        badgeContent = in.readParcelable(BadgeContent.class.getClassLoader());
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(epid);
        dest.writeLong(aid);
        dest.writeLong(cid);
        dest.writeString(cover);
        dest.writeString(from);
        dest.writeString(index);
        dest.writeString(longTitle);
        dest.writeString(totalTitle);
        dest.writeInt(watchRight);
        dest.writeValue(hideMark);
        dest.writeByte(isOriginalVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(isPortrait ? (byte) 1 : (byte) 0);
        dest.writeByte(isPositive ? (byte) 1 : (byte) 0);
        dest.writeString(mOuterAccessKey);
        dest.writeParcelable(badgeContent, flags);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BangumiUniformEpisode> CREATOR = new Creator<BangumiUniformEpisode>() {
        @Override
        public BangumiUniformEpisode createFromParcel(Parcel source) {
            return new BangumiUniformEpisode(source);
        }

        @Override
        public BangumiUniformEpisode[] newArray(int size) {
            return new BangumiUniformEpisode[size];
        }
    };
}
