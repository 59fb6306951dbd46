package com.galrator.tv.yst.api.bangumi;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * How a card degrades on low-performance devices; no caller reads a field yet.
 */
@Keep
public class LowPerform implements Parcelable {
    public LowPerform() {
    }

    protected LowPerform(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LowPerform> CREATOR = new Creator<LowPerform>() {
        @Override
        public LowPerform createFromParcel(Parcel source) {
            return new LowPerform(source);
        }

        @Override
        public LowPerform[] newArray(int size) {
            return new LowPerform[size];
        }
    };
}
