/*
 * Describes a highlight on the timeline: a type, a start and end, some text and two image URLs. It
 * is read from and written to JSON and passed between components as a Parcel. Through IHighEnergy,
 * the type serves as the style and decides whether getSegment returns a point or a span, while id
 * is fixed at 0. The JSON keys use snake_case names such as img_url. The Parcel constructor reads
 * the six fields in exactly the order writeToParcel writes them.
 */
package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewPoint implements Parcelable, JsonSerializable, IHighEnergy {

    public int    type    = 0;
    public int    from    = 0;
    public int    to      = 0;
    public String content;
    public String imgUrl;
    public String logoUrl;

    public ViewPoint() {
    }

    @Override
    public int id() {
        // Every view point reports id 0, so id cannot tell two view points apart.
        return 0;
    }

    @Override
    public int getStyle() {
        return type;
    }

    @Nullable
    @Override
    public String getText() {
        return content;
    }

    @Nullable
    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Nullable
    @Override
    public String getLogoUrl() {
        return logoUrl;
    }

    @NonNull
    @Override
    public long[] getSegment() {
        // Type 1 is a single point in time; other types span from..to.
        return type == 1 ? new long[] { from } : new long[] { from, to };
    }

    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {
        // Without defaults, optInt and optString give 0 and an empty string for missing keys, so
        // content and the URLs are non-null after parsing a JSON object that lacks them.
        type = jsonObject.optInt("type");
        from = jsonObject.optInt("from");
        to = jsonObject.optInt("to");
        content = jsonObject.optString("content");
        imgUrl = jsonObject.optString("img_url");
        logoUrl = jsonObject.optString("logo_url");
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("type", type);
        obj.put("from", from);
        obj.put("to", to);
        // On a fresh instance content and the URLs are null, and putting null removes the key, so
        // those entries are then absent from the output.
        obj.put("content", content);
        obj.put("img_url", imgUrl);
        obj.put("logo_url", logoUrl);
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay type, from, to, content, imgUrl, logoUrl to match the Parcel
        // constructor.
        dest.writeInt(this.type);
        dest.writeInt(this.from);
        dest.writeInt(this.to);
        dest.writeString(this.content);
        dest.writeString(this.imgUrl);
        dest.writeString(this.logoUrl);
    }

    protected ViewPoint(Parcel in) {
        this.type = in.readInt();
        this.from = in.readInt();
        this.to = in.readInt();
        this.content = in.readString();
        this.imgUrl = in.readString();
        this.logoUrl = in.readString();
    }

    public static final Creator<ViewPoint> CREATOR = new Creator<ViewPoint>() {
        @Override
        public ViewPoint createFromParcel(Parcel source) {
            return new ViewPoint(source);
        }

        @Override
        public ViewPoint[] newArray(int size) {
            return new ViewPoint[size];
        }
    };

    @NotNull
    @Override
    public String toString() {
        // Only the type, the range and the content are printed; the URLs are left out.
        return "ViewPoint{" +
                "mType=" + type +
                ", mFrom=" + from +
                ", mTo=" + to +
                ", mContent='" + content + '\'' +
                '}';
    }
}
