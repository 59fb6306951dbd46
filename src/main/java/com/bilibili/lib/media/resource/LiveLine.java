/*
 * Represents one live-stream line as a URL and an order number. When the line is parsed from JSON,
 * the cdn query parameter of the URL is also stored. mCdn is filled only by fromJsonObject.
 */
package com.bilibili.lib.media.resource;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveLine implements JsonSerializable, Parcelable {

    public String mUrl;
    public int mOrder;
    /* taken from the "cdn" query parameter of mUrl */
    public String mCdn;

    public LiveLine() {
    }

    public LiveLine(String url) {
        this(url, 0);
    }

    public LiveLine(String url, int order) {
        mUrl = url;
        mOrder = order;
    }

    /**
     * Copies url and order only; the copy's mCdn stays null.
     */
    public LiveLine(LiveLine line) {
        this(line.mUrl, line.mOrder);
    }

    @Override
    public void fromJsonObject(JSONObject json) throws JSONException {
        // optString gives an empty string for a missing url, so Uri.parse always receives a
        // non-null value.
        mUrl = json.optString("url");
        mOrder = json.optInt("order");
        Uri uri = Uri.parse(mUrl);
        // getQueryParameter returns null when there is no cdn parameter. A query string of cdn=xy,
        // for example, gives mCdn "xy".
        mCdn = uri.getQueryParameter("cdn");
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("url", mUrl).put("order", mOrder);
    }

    public String getPreferredUrl() {
        return mUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these in the same order: url first, then order.
        dest.writeString(this.mUrl);
        dest.writeInt(this.mOrder);
    }

    protected LiveLine(Parcel in) {
        this.mUrl = in.readString();
        this.mOrder = in.readInt();
    }

    public static final Parcelable.Creator<LiveLine> CREATOR = new Parcelable.Creator<LiveLine>() {
        @Override
        public LiveLine createFromParcel(Parcel source) {
            return new LiveLine(source);
        }

        @Override
        public LiveLine[] newArray(int size) {
            return new LiveLine[size];
        }
    };

    @Override
    public String toString() {
        return "LiveLine{" +
                "mUrl='" + mUrl + '\'' +
                ", mOrder=" + mOrder +
                ", mCdn='" + mCdn + '\'' +
                '}';
    }
}
