/*
 * Holds whether a live room can be played, plus its cover and title. It is filled from JSON
 * through fastjson, which maps can_play to canPlay, and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * and CREATOR rebuilds instances through that constructor.
 */
package com.galrator.tv.yst.api.eg;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class LiveCanPlay implements Parcelable {


    /**
     * 是否可以播放
     */
    @JSONField(name = "can_play")
    public boolean canPlay;


    /**
     * 封面
     */
    public String cover;


    /**
     * 标题
     */
    public String title;

    public LiveCanPlay() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as a single byte, 1 or 0, and the reader treats any nonzero byte
        // as true.
        dest.writeByte(this.canPlay ? (byte) 1 : (byte) 0);
        dest.writeString(this.cover);
        dest.writeString(this.title);
    }

    protected LiveCanPlay(Parcel in) {
        this.canPlay = in.readByte() != 0;
        this.cover = in.readString();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveCanPlay> CREATOR = new Creator<LiveCanPlay>() {
        @Override
        public LiveCanPlay createFromParcel(Parcel source) {
            return new LiveCanPlay(source);
        }

        @Override
        public LiveCanPlay[] newArray(int size) {
            return new LiveCanPlay[size];
        }
    };
}
