package com.galrator.tv.yst.api.video;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.AbstractPlayCard;
import com.galrator.tv.yst.api.AutoPlay;
import com.galrator.tv.yst.api.Uploader;

import java.util.List;

/**
 * A video (ugc) detail: its id, cover, description, pages (one cid each), owner and counts, the
 * card it was opened from, and the ugc season it belongs to. Two details are equal when their
 * video ids (mAvid) are.
 */
@Keep
public class BiliVideoDetail extends AbstractPlayCard {

    @JSONField(name = "aid")
    public long mAvid;
    @JSONField(name = "cover")
    public String mCover;
    @JSONField(name = "desc")
    public String mDescription;
    @JSONField(name = "pages")
    public List<Page> mPageList;
    @JSONField(name = "owner")
    public Owner mOwner;
    @JSONField(name = "stat")
    public Stat mStat;
    @JSONField(name = "hide_breakpoint")
    public boolean mHideBreakpoint;
    @JSONField(name = "card_id")
    public long cardId;
    @JSONField(name = "card_type")
    public int cardType;
    @JSONField(name = "auto_play")
    public AutoPlay autoPlay;
    public Uploader uploader;
    public UgcSeason ugcseason;

    public BiliVideoDetail() {
    }

    protected BiliVideoDetail(Parcel in) {
        super(in);
        mAvid = in.readLong();
        mCover = in.readString();
        mDescription = in.readString();
        mPageList = in.createTypedArrayList(Page.CREATOR);
        mHideBreakpoint = in.readByte() != 0;
        cardId = in.readLong();
        cardType = in.readInt();
    }

    /**
     * Writes the parent's fields first, as the Parcel constructor reads them. Owner, stat, auto
     * play, uploader and season are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(mAvid);
        dest.writeString(mCover);
        dest.writeString(mDescription);
        dest.writeTypedList(mPageList);
        dest.writeByte(mHideBreakpoint ? (byte) 1 : (byte) 0);
        dest.writeLong(cardId);
        dest.writeInt(cardType);
    }

    public static final Creator<BiliVideoDetail> CREATOR = new Creator<BiliVideoDetail>() {
        @Override
        public BiliVideoDetail createFromParcel(Parcel source) {
            return new BiliVideoDetail(source);
        }

        @Override
        public BiliVideoDetail[] newArray(int size) {
            return new BiliVideoDetail[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        return o instanceof BiliVideoDetail && ((BiliVideoDetail) o).mAvid == mAvid;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mAvid);
    }

    /**
     * One page (part) of a video: its cid, 1-based index, title, region (tid) and source.
     */
    @Keep
    public static class Page implements Parcelable {
        @JSONField(name = "cid")
        public long mCid;
        @JSONField(name = "page")
        public int mIndex;
        @JSONField(name = "part")
        public String mTitle;
        @JSONField(name = "tid")
        public int mTid;
        @JSONField(name = "from")
        public String mFrom;
        @JSONField(name = "is_portrait")
        public boolean pageIsPortrait;
        @JSONField(name = "outer_access_key")
        public String mOuterAccessKey;

        public Page() {
        }

        protected Page(Parcel in) {
            mCid = in.readLong();
            mIndex = in.readInt();
            mTitle = in.readString();
            mTid = in.readInt();
            mFrom = in.readString();
            pageIsPortrait = in.readByte() != 0;
            mOuterAccessKey = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(mCid);
            dest.writeInt(mIndex);
            dest.writeString(mTitle);
            dest.writeInt(mTid);
            dest.writeString(mFrom);
            dest.writeByte(pageIsPortrait ? (byte) 1 : (byte) 0);
            dest.writeString(mOuterAccessKey);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Page> CREATOR = new Creator<Page>() {
            @Override
            public Page createFromParcel(Parcel source) {
                return new Page(source);
            }

            @Override
            public Page[] newArray(int size) {
                return new Page[size];
            }
        };
    }

    /**
     * The colour theme of a card; no caller reads a field yet.
     */
    @Keep
    public static class Theme implements Parcelable {
        public Theme() {
        }

        protected Theme(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Theme> CREATOR = new Creator<Theme>() {
            @Override
            public Theme createFromParcel(Parcel source) {
                return new Theme(source);
            }

            @Override
            public Theme[] newArray(int size) {
                return new Theme[size];
            }
        };
    }

    @Keep
    public static class Stat {
        @JSONField(name = "view")
        public String mPlays;
    }

    @Keep
    public static class Owner {
        public long mid;
    }
}
