package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;

import com.bilibili.lib.media.util.JsonArrayUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The qualities a video offers, one PlayIndex each ("video_list").
 */
public class VodIndex implements JsonSerializable, Parcelable {

    public ArrayList<PlayIndex> mVodList = new ArrayList<>();

    public VodIndex() {
    }

    protected VodIndex(Parcel in) {
        in.readTypedList(mVodList, PlayIndex.CREATOR);
    }

    public boolean isEmpty() {
        return mVodList == null || mVodList.isEmpty();
    }

    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {
        ArrayList<PlayIndex> list = JsonArrayUtils.parseList(jsonObject.optJSONArray("video_list"), PlayIndex.class);
        mVodList = list != null ? list : new ArrayList<>();
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("video_list", JsonArrayUtils.toJsonArray(mVodList));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mVodList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "VodIndex{" + mVodList + '}';
    }

    public static final Creator<VodIndex> CREATOR = new Creator<VodIndex>() {
        @Override
        public VodIndex createFromParcel(Parcel in) {
            return new VodIndex(in);
        }

        @Override
        public VodIndex[] newArray(int size) {
            return new VodIndex[size];
        }
    };
}
