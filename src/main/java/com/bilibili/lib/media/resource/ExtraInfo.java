/*
 * Carries extra information for a video source: one optional UpgradeLimit with a title, message,
 * jump URL, image URL and integer code. The outer class converts that object to and from the
 * upgrade_limit JSON member through JsonArrayUtils. It passes the object through a Parcel as a
 * nested Parcelable. The nested class does its own field-by-field JSON and Parcel conversion.
 */
package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;

import com.bilibili.lib.media.util.JsonArrayUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频源的扩展信息
 */

public class ExtraInfo implements Parcelable, JsonSerializable {
    private UpgradeLimit upgradeLimit;

    public ExtraInfo() {
    }

    @Override
    public void fromJsonObject(JSONObject json) throws JSONException {
        // json.optJSONObject returns null when upgrade_limit is missing or not an object, and that
        // value goes to JsonArrayUtils.parseObject together with the target class; its result is
        // cast to UpgradeLimit.
        upgradeLimit = (UpgradeLimit) JsonArrayUtils.parseObject(json.optJSONObject("upgrade_limit"), UpgradeLimit.class);
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        // The field is passed to JsonArrayUtils.toJsonObject even when it is null.
        json.put("upgrade_limit", JsonArrayUtils.toJsonObject(upgradeLimit));
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public UpgradeLimit upagradeLimit() {
        return upgradeLimit;
    }

    public void upgradeLimit(UpgradeLimit upgradeLimit) {
        this.upgradeLimit = upgradeLimit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a nested Parcelable so the constructor below can restore it with
        // UpgradeLimit's class loader; a null field is written and read back as null.
        dest.writeParcelable(this.upgradeLimit, flags);
    }

    private ExtraInfo(Parcel in) {
        this.upgradeLimit = in.readParcelable(UpgradeLimit.class.getClassLoader());
    }

    public static final Creator<ExtraInfo> CREATOR = new Creator<ExtraInfo>() {
        @Override
        public ExtraInfo createFromParcel(Parcel source) {
            return new ExtraInfo(source);
        }

        @Override
        public ExtraInfo[] newArray(int size) {
            return new ExtraInfo[size];
        }
    };

    /**
     * Holder for a title, message, jump URL, image URL and integer code. The four-argument
     * constructor sets code to -1, while JSON parsing gives a missing code 0, so the two paths
     * start from different defaults.
     */
    public static class UpgradeLimit implements Parcelable, JsonSerializable {
        private String message;
        private String jumpUrl;
        private String imageUrl;
        private String title;
        private int code;

        public UpgradeLimit(String message, String jumpUrl, String imageUrl, String title) {
            this(message, jumpUrl, imageUrl, title, -1);
        }

        public UpgradeLimit(String message, String jumpUrl, String imageUrl, String title, int code) {
            this.message = message;
            this.jumpUrl = jumpUrl;
            this.imageUrl = imageUrl;
            this.title = title;
            this.code = code;
        }

        @Override
        public void fromJsonObject(JSONObject json) throws JSONException {
            // These keys are camelCase, unlike the snake_case upgrade_limit key the outer class
            // reads. Missing strings become empty strings and a missing code becomes 0.
            title = json.optString("title");
            jumpUrl = json.optString("jumpUrl");
            message = json.optString("message");

            imageUrl = json.optString("imageUrl");
            code = json.optInt("code");
        }

        public int code() {
            return code;
        }

        public String imageUrl() {
            return imageUrl;
        }

        public String jumpUrl() {
            return jumpUrl;
        }

        public String message() {
            return message;
        }

        public String title() {
            return title;
        }

        @Override
        public JSONObject toJsonObject() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("message", message);
            json.put("jumpUrl", jumpUrl);
            json.put("title", title);
            json.put("imageUrl", imageUrl);
            json.put("code", code);
            return json;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order message, jumpUrl, imageUrl, title, code must match the Parcel constructor
            // below. It differs from the JSON key order, which has no effect on JSON.
            dest.writeString(this.message);
            dest.writeString(this.jumpUrl);
            dest.writeString(this.imageUrl);
            dest.writeString(title);
            dest.writeInt(code);
        }

        /**
         * Leaves the strings null and code 0 until fromJsonObject or a setter-free path fills
         * them.
         */
        public UpgradeLimit() {
        }

        UpgradeLimit(Parcel in) {
            this.message = in.readString();
            this.jumpUrl = in.readString();
            this.imageUrl = in.readString();
            this.title = in.readString();
            this.code = in.readInt();
        }

        public static final Creator<UpgradeLimit> CREATOR = new Creator<UpgradeLimit>() {
            @Override
            public UpgradeLimit createFromParcel(Parcel source) {
                return new UpgradeLimit(source);
            }

            @Override
            public UpgradeLimit[] newArray(int size) {
                return new UpgradeLimit[size];
            }
        };
    }
}
