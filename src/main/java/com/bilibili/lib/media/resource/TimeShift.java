/*
 * Carries a status string, a default time offset and a list of TagInfo markers, read from and
 * written to JSON under the keys status, tmshift and tag_info_list. The tag list goes through
 * JsonArrayUtils in both directions and through typed-list Parcel calls with TagInfo.CREATOR, so
 * TagInfo serializes each tag itself.
 */
package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.bilibili.lib.media.util.JsonArrayUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeShift implements Parcelable, JsonSerializable {

    public String  mStatus        = "";
    public long           mDefaultOffset = 0L;
    public ArrayList<TagInfo> mTagList;

    public TimeShift() {
    }

    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {
        // With no fallback given, optString yields an empty string and optLong yields 0 when the
        // key is absent.
        mStatus = jsonObject.optString("status");
        mDefaultOffset = jsonObject.optLong("tmshift");
        // mTagList stays null when tag_info_list is absent or is not an array, because parseList
        // returns null for a null array; callers must check for null.
        mTagList = JsonArrayUtils.parseList(jsonObject.optJSONArray("tag_info_list"), TagInfo.class);
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jObj = new JSONObject();
        jObj.put("status", mStatus);
        jObj.put("tmshift", mDefaultOffset);
        // A null mTagList gives a null array here, and putting null removes the key, so the output
        // then has no tag_info_list entry.
        JSONArray arr = JsonArrayUtils.toJsonArray(mTagList);
        jObj.put("tag_info_list", arr);
        return jObj;
    }

    @Override
    public String toString() {
        return "TimeShift{" +
                "mStatus=" + mStatus +
                ", mDefaultOffset=" + mDefaultOffset +
                ", mTagList=" + mTagList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mStatus);
        dest.writeLong(mDefaultOffset);
        // writeTypedList pairs with createTypedArrayList in the Parcel constructor, which must
        // read these three values in this same order.
        dest.writeTypedList(mTagList);
    }

    protected TimeShift(Parcel in) {
        mStatus = in.readString();
        mDefaultOffset = in.readLong();
        mTagList = in.createTypedArrayList(TagInfo.CREATOR);
    }

    public static final Creator<TimeShift> CREATOR = new Creator<TimeShift>() {
        @Override
        public TimeShift createFromParcel(Parcel source) {
            return new TimeShift(source);
        }

        @Override
        public TimeShift[] newArray(int size) {
            return new TimeShift[size];
        }
    };
}
