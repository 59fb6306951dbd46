/*
 * One stored row, holding a key, a timestamp in milliseconds and a string value, with checks for
 * an empty value and for age.
 */
package com.galrator.tv.yst.player.storage.kvtdatabase;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class KVTDBData {
    @NonNull
    public String mKey;
    public long mTimeStamp;

    @Nullable
    public String mData;

    public KVTDBData(@Nullable String data) {
        mData = data;
    }

    public static boolean isEmptyValue(@Nullable KVTDBData data) {
        return (data == null) || data.isEmptyValue();
    }

    public static boolean isExpiredValue(@Nullable KVTDBData data, long maxAge) {
        // A null or empty value counts as expired whatever its timestamp.
        return isEmptyValue(data) || data.isExpired(maxAge);
    }

    public boolean isExpired(long maxAge) {
        return isExpired(Clock.now(), maxAge);
    }

    public boolean isExpired(long now, long maxAge) {
        // Example with mTimeStamp 1000 and maxAge 500: a now of 1500 is not expired (500 is not >
        // 500), 1501 is expired, and any now before 1000 is also treated as expired.
        if (now < mTimeStamp) {
            return true;
        }
        return now - mTimeStamp > maxAge;
    }

    public boolean isEmptyValue() {
        return TextUtils.isEmpty(mData);
    }

    public KVTDBData() {
    }
}
