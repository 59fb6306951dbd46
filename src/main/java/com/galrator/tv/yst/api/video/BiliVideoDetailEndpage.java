/*
 * Carries video detail values, namely text fields, a cover, an av id and four user-state flags,
 * between Android components through Parcelable. The protected Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them, so any added or reordered field must change in
 * both places. CREATOR rebuilds instances through that constructor.
 */
package com.galrator.tv.yst.api.video;

import android.os.Parcel;
import android.os.Parcelable;

public class BiliVideoDetailEndpage implements Parcelable {
    public String title;
    public String plays;
    public String danmakus;
    public String cover;
    public boolean isFavorite;
    public boolean disliked;
    public boolean followed;
    public boolean recommended;
    public long avid;

    /**
     * In the parameter order, cover comes before danmakus, and aid is stored into avid.
     */
    public BiliVideoDetailEndpage(String title, String plays, String cover, String danmakus, long aid, boolean isFavorite, boolean followed, boolean recommended,
                                  boolean disliked) {
        this.avid = aid;
        this.title = title;
        this.plays = plays;
        this.cover = cover;
        this.danmakus = danmakus;
        this.isFavorite = isFavorite;
        this.followed = followed;
        this.recommended = recommended;
        this.disliked = disliked;
    }

    /**
     * Eight-argument form for callers without a dislike state; disliked is fixed to false.
     */
    public BiliVideoDetailEndpage(String title, String plays, String cover, String danmakus, long aid, boolean isFavorite, boolean followed, boolean recommended) {
        this.avid = aid;
        this.title = title;
        this.plays = plays;
        this.cover = cover;
        this.danmakus = danmakus;
        this.isFavorite = isFavorite;
        this.followed = followed;
        this.recommended = recommended;
        this.disliked = false;
    }


    protected BiliVideoDetailEndpage(Parcel in) {
        title = in.readString();
        plays = in.readString();
        cover = in.readString();
        danmakus = in.readString();
        avid = in.readLong();
        // Each flag arrives as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isFavorite = in.readByte() != 0;
        followed = in.readByte() != 0;
        recommended = in.readByte() != 0;
        disliked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(plays);
        dest.writeString(cover);
        dest.writeString(danmakus);
        dest.writeLong(avid);
        // Booleans go out as single bytes, so the read side must use readByte in the same slot.
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeByte((byte) (recommended ? 1 : 0));
        dest.writeByte((byte) (disliked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    public static final Creator<BiliVideoDetailEndpage> CREATOR = new Creator<BiliVideoDetailEndpage>() {
        @Override
        public BiliVideoDetailEndpage createFromParcel(Parcel in) {
            return new BiliVideoDetailEndpage(in);
        }

        @Override
        public BiliVideoDetailEndpage[] newArray(int size) {
            return new BiliVideoDetailEndpage[size];
        }
    };
}
