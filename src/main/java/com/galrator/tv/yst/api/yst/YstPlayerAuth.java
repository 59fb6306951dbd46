/*
 * Holds a return code and message pair that can be sent through a Parcel; the writer and the
 * Parcel constructor must handle the two strings in the same order.
 */
package com.galrator.tv.yst.api.yst;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class YstPlayerAuth implements Parcelable {
    public String returncode;
    public String returnmsg;

    public YstPlayerAuth() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.returncode);
        dest.writeString(this.returnmsg);
    }

    protected YstPlayerAuth(Parcel in) {
        this.returncode = in.readString();
        this.returnmsg = in.readString();
    }

    public static final Parcelable.Creator<YstPlayerAuth> CREATOR = new Parcelable.Creator<YstPlayerAuth>() {
        @Override
        public YstPlayerAuth createFromParcel(Parcel source) {
            return new YstPlayerAuth(source);
        }

        @Override
        public YstPlayerAuth[] newArray(int size) {
            return new YstPlayerAuth[size];
        }
    };
}
