/*
 * Wraps a VoicePrintUser together with a map of extra parameters, and moves the user across a
 * Parcel as a nested Parcelable.
 */
package com.obbetia.angel.voice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class VoicePrint implements Parcelable {

    private VoicePrintUser user;

    private HashMap<String, Object> params = new HashMap<>();

    @Override
    public String toString() {
        return "VoicePrint{" +
                "mUser=" + user +
                ", params=" + params +
                '}';
    }

    public VoicePrint() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the fields, so the reader can rebuild the
        // user with the class loader given below; a null user is written as null and read back as
        // null.
        dest.writeParcelable(this.user, flags);
    }


    protected VoicePrint(Parcel in) {
        this.user = in.readParcelable(VoicePrintUser.class.getClassLoader());
    }

    public static final Creator<VoicePrint> CREATOR = new Creator<VoicePrint>() {
        @Override
        public VoicePrint createFromParcel(Parcel source) {
            return new VoicePrint(source);
        }

        @Override
        public VoicePrint[] newArray(int size) {
            return new VoicePrint[size];
        }
    };
}
