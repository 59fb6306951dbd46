/*
 * Describes one tagged moment as a timestamp, an image URL and a tag id, exposed through
 * IHighEnergy as a fixed-style, single-point marker whose image and logo are both the picture.
 * Instances are read from and written to JSON under the keys timestamp, pic and tag_id, and move
 * between components as a Parcel. writeToParcel and the Parcel constructor must handle the same
 * three fields in the same order.
 */
package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class TagInfo implements Parcelable, JsonSerializable, IHighEnergy {

    public long mTimeStamp = 0L;
    public String mPic;
    public int mTagId = 0;

    public TagInfo() {
    }

    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {
        // Missing keys fall back to 0 or an empty string instead of throwing, so a partial object
        // still parses.
        mTimeStamp = jsonObject.optLong("timestamp", 0);
        mPic       = jsonObject.optString("pic", "");
        mTagId     = jsonObject.optInt("tag_id", 0);
    }

    @Override
    public int getStyle() {
        // Every tag reports style 3, unlike ViewPoint, whose style comes from its JSON type.
        return 3;
    }

    @Nullable
    @Override
    public String getText() {
        return null;
    }

    @Nullable
    @Override
    public String getImgUrl() {
        return mPic;
    }

    @Nullable
    @Override
    public String getLogoUrl() {
        return mPic;
    }

    @Override
    public int id() {
        return mTagId;
    }

    @NonNull
    @Override
    public long[] getSegment() {
        // A one-element array marks a single point at mTimeStamp, the same shape ViewPoint uses
        // for its type 1.
        return new long[] { mTimeStamp };
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jObj = new JSONObject();
        jObj.put("timestamp", mTimeStamp);
        jObj.put("pic", mPic);
        jObj.put("tag_id", mTagId);
        return jObj;
    }

    @Override
    public String toString() {
        return "TagInfo{" +
                "mTimeStamp=" + mTimeStamp +
                ", mPic='" + mPic + '\'' +
                ", mTagId=" + mTagId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor below; changing one side alone shifts every
        // field read after it.
        dest.writeLong(mTimeStamp);
        dest.writeString(mPic);
        dest.writeInt(mTagId);
    }

    protected TagInfo(Parcel in) {
        mTimeStamp = in.readLong();
        mPic = in.readString();
        mTagId = in.readInt();
    }

    public static final Creator<TagInfo> CREATOR = new Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel source) {
            return new TagInfo(source);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };
}
