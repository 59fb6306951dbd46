package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;

import com.bilibili.lib.media.util.JsonArrayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mark drawn over the video: its image and where it goes in each window size.
 */
public class CoverMark implements JsonSerializable, Parcelable {

    public String url;
    public List<Cover> covermarks;

    public CoverMark() {
    }

    protected CoverMark(Parcel in) {
        url = in.readString();
        covermarks = in.createTypedArrayList(Cover.CREATOR);
    }

    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {
        url = jsonObject.optString("url", null);
        ArrayList<Cover> list = JsonArrayUtils.parseList(jsonObject.optJSONArray("covermarks"), Cover.class);
        covermarks = list;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("url", url).put("covermarks", JsonArrayUtils.toJsonArray(covermarks));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeTypedList(covermarks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoverMark> CREATOR = new Creator<CoverMark>() {
        @Override
        public CoverMark createFromParcel(Parcel in) {
            return new CoverMark(in);
        }

        @Override
        public CoverMark[] newArray(int size) {
            return new CoverMark[size];
        }
    };
}
