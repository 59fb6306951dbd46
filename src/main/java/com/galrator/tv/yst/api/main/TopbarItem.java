/*
 * Describes one top-bar entry: its name, type code, target uri, CMS id, icons, animation URL and
 * online parameters, read from JSON by fastjson. It also implements Parcelable, so an entry can be
 * passed between Android components. Only name, type, uri, online_para, icon and cmsId go into the
 * parcel, so iconType, focusedIcon and lottieUrl come back as defaults after a parcel round trip.
 */
package com.galrator.tv.yst.api.main;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class TopbarItem implements Parcelable {
    /**
     * Android calls this to rebuild items, which it does through the Parcel constructor.
     */
    public static final Parcelable.Creator<TopbarItem> CREATOR = new Parcelable.Creator<TopbarItem>() {
        @Override
        public TopbarItem createFromParcel(Parcel source) {
            return new TopbarItem(source);
        }

        @Override
        public TopbarItem[] newArray(int size) {
            return new TopbarItem[size];
        }
    };
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "uri")
    public String uri;
    @JSONField(name = "cms_id")
    public String cmsId;
    @JSONField(name = "icon_type")
    public int iconType;
    @JSONField(name = "icon_focus")
    public String focusedIcon;     // 焦点状态图标
    public String icon;
    @JSONField(name = "lottie_url")
    public String lottieUrl;           // lottie动画
    @JSONField(name = "online_para")
    public String online_para; //在线参数

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public TopbarItem() {
    }

    /**
     * Refills an existing instance in the same field order that writeToParcel writes.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.type = source.readInt();
        this.uri = source.readString();
        this.online_para = source.readString();
        this.icon = source.readString();
        this.cmsId = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in readFromParcel and in the Parcel
     * constructor. Changing or adding a field in only one of these places would shift every later
     * read onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.uri);
        dest.writeString(this.online_para);
        dest.writeString(this.icon);
        dest.writeString(this.cmsId);
    }

    protected TopbarItem(Parcel in) {
        this.name = in.readString();
        this.type = in.readInt();
        this.uri = in.readString();
        this.online_para = in.readString();
        this.icon = in.readString();
        this.cmsId = in.readString();
    }
}
