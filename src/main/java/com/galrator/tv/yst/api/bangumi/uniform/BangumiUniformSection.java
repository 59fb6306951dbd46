package com.galrator.tv.yst.api.bangumi.uniform;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * A section of a season's episodes; no caller reads a field yet.
 */
@Keep
public class BangumiUniformSection implements Parcelable {
    public BangumiUniformSection() {
    }

    protected BangumiUniformSection(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BangumiUniformSection> CREATOR = new Creator<BangumiUniformSection>() {
        @Override
        public BangumiUniformSection createFromParcel(Parcel source) {
            return new BangumiUniformSection(source);
        }

        @Override
        public BangumiUniformSection[] newArray(int size) {
            return new BangumiUniformSection[size];
        }
    };
}
