package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where the cover mark sits in one window size ("big", "small", "mini"); sizes are in pixels of a
 * 1920x1080 screen, as the server writes them.
 */
public class Cover implements JsonSerializable, Parcelable {

    public String window_type;
    public String right_margin;
    public String top_margin;
    public String width;
    public String height;

    public Cover() {
    }

    protected Cover(Parcel in) {
        window_type = in.readString();
        right_margin = in.readString();
        top_margin = in.readString();
        width = in.readString();
        height = in.readString();
    }

    @Override
    public void fromJsonObject(JSONObject jsonObject) {
        window_type = jsonObject.optString("window_type");
        right_margin = jsonObject.optString("right_margin");
        top_margin = jsonObject.optString("top_margin");
        width = jsonObject.optString("width");
        height = jsonObject.optString("height");
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("window_type", window_type).put("right_margin", right_margin)
                .put("top_margin", top_margin).put("width", width).put("height", height);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(window_type);
        dest.writeString(right_margin);
        dest.writeString(top_margin);
        dest.writeString(width);
        dest.writeString(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Cover> CREATOR = new Creator<Cover>() {
        @Override
        public Cover createFromParcel(Parcel in) {
            return new Cover(in);
        }

        @Override
        public Cover[] newArray(int size) {
            return new Cover[size];
        }
    };
}
