/*
 * Holds a video ad's type, cid and duration, decoded by fastjson and passed through Parcelable. A
 * type equal to TYPE_FOR_LOGIN (1) marks the login case.
 */
package com.galrator.tv.yst.api.video;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * <pre>
 * 视频广告
 * </pre>
 */
@Keep
public class VideoAd implements Parcelable {

    /** 登录广告 */
    public static final int TYPE_FOR_LOGIN = 1;

    /** 广告类型 */
    @JSONField(name = "type")
    public int type;

    /** 视频id */
    @JSONField(name = "cid")
    public long cid;

    /** 视频时长 */
    @JSONField(name = "duration")
    public long duration;

    /**
     * Empty constructor so that fastjson or callers can create the object and fill its fields.
     */
    public VideoAd() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes an int and then two longs. The Parcel constructor reads type, cid and duration in
     * that same order, so changing either side alone shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeLong(this.cid);
        dest.writeLong(this.duration);
    }

    protected VideoAd(Parcel in) {
        this.type = in.readInt();
        this.cid = in.readLong();
        this.duration = in.readLong();
    }

    public static final Creator<VideoAd> CREATOR = new Creator<VideoAd>() {
        @Override
        public VideoAd createFromParcel(Parcel source) {
            return new VideoAd(source);
        }

        @Override
        public VideoAd[] newArray(int size) {
            return new VideoAd[size];
        }
    };
}
