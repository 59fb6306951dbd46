/*
 * Holds the title, uri and message of a stream limit that PlayIndex carries. It converts through
 * the same JSON keys in both directions and through a Parcel in a fixed order.
 */
package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayStreamLimit implements Parcelable, JsonSerializable {

    public String title;
    public String uri;
    public String msg;


    public static final Creator<PlayStreamLimit> CREATOR = new Creator<PlayStreamLimit>() {
        @Override
        public PlayStreamLimit createFromParcel(Parcel source) {
            return new PlayStreamLimit(source);
        }

        @Override
        public PlayStreamLimit[] newArray(int size) {
            return new PlayStreamLimit[size];
        }
    };

    @Override
    public void fromJsonObject(JSONObject json) throws JSONException {
        // Missing keys become empty strings through optString, and toJsonObject writes them back
        // under the same three names.
        title = json.optString("title");
        uri = json.optString("uri");
        msg = json.optString("msg");
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject()
                .put("title", title)
                .put("uri", uri)
                .put("msg", msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title, uri and msg in this order, which the Parcel constructor below must read back
     * in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.msg);
    }

    public PlayStreamLimit() {
    }

    protected PlayStreamLimit(Parcel in) {
        this.title = in.readString();
        this.uri = in.readString();
        this.msg = in.readString();
    }

}
