package com.galrator.tv.yst.api.bangumi.uniform;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The signed-in user's relation to a season: followed, paid.
 */
@Keep
public class BangumiUserStatus implements Parcelable {
    @JSONField(name = "follow")
    public boolean isFollowed;
    @JSONField(name = "pay")
    public boolean isPaid;

    public BangumiUserStatus() {
    }

    protected BangumiUserStatus(Parcel in) {
        isFollowed = in.readByte() != 0;
        isPaid = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(isFollowed ? (byte) 1 : (byte) 0);
        dest.writeByte(isPaid ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BangumiUserStatus> CREATOR = new Creator<BangumiUserStatus>() {
        @Override
        public BangumiUserStatus createFromParcel(Parcel source) {
            return new BangumiUserStatus(source);
        }

        @Override
        public BangumiUserStatus[] newArray(int size) {
            return new BangumiUserStatus[size];
        }
    };
}
