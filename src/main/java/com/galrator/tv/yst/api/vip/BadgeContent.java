/*
 * Carries a badge's text, image, type, colors and bold flag in three forms: bound by fastjson
 * through the field annotations, read from and written to a separate JSON string format, and
 * passed through a Parcel. The string format and the annotations use different keys for text and
 * image (corner_text and corner_image versus title and cover), so the two JSON forms are not
 * interchangeable.
 */
package com.galrator.tv.yst.api.vip;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class BadgeContent implements Parcelable {
    public static final Creator<BadgeContent> CREATOR = new Creator<BadgeContent>() {
        @Override
        public BadgeContent createFromParcel(Parcel in) {
            return new BadgeContent(in);
        }

        @Override
        public BadgeContent[] newArray(int size) {
            return new BadgeContent[size];
        }
    };
    /**
     * Keys for the string form, used only by fromJsonString and toJsonString.
     */
    private static final String BADGECOLORNIGHT = "badge_color_night";
    private static final String BADGECOLOR = "badge_color";
    private static final String BADGETYPE = "badge_type";
    private static final String CORNERIMAGE = "corner_image";
    private static final String CORNERTEXT = "corner_text";
    private static final String BADGEBOLD = "bold";

    @JSONField(name = "title")
    public String cornerText;
    @JSONField(name = "cover")
    public String cornerImage;
    /**
     * Stays 3 when neither fastjson binding nor fromJsonString finds badge_type.
     */
    @JSONField(name = "badge_type")
    public int badgeType = 3;
    @JSONField(name = "link")
    public String link;
    @JSONField(name = "badge_color")
    public String badgeColor;
    @JSONField(name = "badge_color_night")
    public String badgeColorNight;
    @JSONField(name = "bold")
    public Boolean bold;
    public int status = 0;
    public int state;
    public String cornerImageFocus;

    public BadgeContent() {

    }

    /**
     * Overwrites text, image, colors and bold with whatever the keys hold, null when absent, but
     * keeps badgeType unless badge_type is present; if parsing gives null, nothing changes.
     */
    public void fromJsonString(@Nullable String jsonStr) throws JSONException {
        JSONObject json = JSON.parseObject(jsonStr);
        if (json != null) {
            cornerText = json.getString(CORNERTEXT);
            cornerImage = json.getString(CORNERIMAGE);
            // Read as Integer so a missing key leaves the default instead of unboxing null.
            Integer type = json.getInteger(BADGETYPE);
            if (type != null) {
                badgeType = type;
            }
            badgeColor = json.getString(BADGECOLOR);
            badgeColorNight = json.getString(BADGECOLORNIGHT);
            bold = json.getBoolean(BADGEBOLD);
        }
    }

    /**
     * True only when both text and image are null or empty; a badge with colors but neither still
     * counts as empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(cornerText) && TextUtils.isEmpty(cornerImage);
    }

    public String toJsonString() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(CORNERTEXT, cornerText);
        object.put(CORNERIMAGE, cornerImage);
        object.put(BADGETYPE, badgeType);
        object.put(BADGECOLOR, badgeColor);
        object.put(BADGECOLORNIGHT, badgeColorNight);
        object.put(BADGEBOLD, bold);

        return object.toJSONString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cornerText);
        dest.writeString(this.cornerImage);
        dest.writeInt(this.badgeType);
        dest.writeString(this.badgeColor);
        dest.writeString(this.badgeColorNight);
        // writeValue keeps a null bold distinct from false.
        dest.writeValue(this.bold);
        dest.writeInt(this.status);
    }

    protected BadgeContent(Parcel in) {
        this.cornerText = in.readString();
        this.cornerImage = in.readString();
        this.badgeType = in.readInt();
        this.badgeColor = in.readString();
        this.badgeColorNight = in.readString();
        this.bold = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.status = in.readInt();
    }
}
