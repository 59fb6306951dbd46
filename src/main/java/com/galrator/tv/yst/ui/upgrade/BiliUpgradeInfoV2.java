/*
 * Holds one app-upgrade answer that fastjson fills from JSON and that Android passes between
 * components as a Parcel. The outer class writes the base-class fields first and then its own
 * fields. The Parcel constructor reads them back in the same order. The nested Patch describes the
 * patch data and parcels its own fields in a fixed order. Any field added here must be written and
 * read at the same position in both places.
 */
package com.galrator.tv.yst.ui.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class BiliUpgradeInfoV2 extends BaseBiliUpgradeInfo {
    public String title;
    public String desc;
    @JSONField(name = "is_upgrade")
    public int isUpgrade;
    public String info;
    public int policy;
    @JSONField(name = "is_gray")
    public int isGray;
    public long mtime;
    public Patch patch;
    /**
     * Defaults to false and travels through a parcel as a single byte.
     */
    public boolean isTvPlatform = false;
    public int appId;

    /**
     * Parcels its five fields in the order newId, oldId, checksum, url, size; the Parcel
     * constructor must read them back in exactly that order.
     */
    static class Patch implements Parcelable {
        @JSONField(name = "new_id")
        public String newId;
        @JSONField(name = "old_id")
        public String oldId;
        public String checksum;
        public String url;
        public long size;

        public Patch() {}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(newId);
            parcel.writeString(oldId);
            parcel.writeString(checksum);
            parcel.writeString(url);
            parcel.writeLong(size);
        }

        public static final Creator<Patch> CREATOR = new Creator<Patch>() {
            @Override
            public Patch createFromParcel(Parcel parcel) {
                return new Patch(parcel);
            }

            @Override
            public Patch[] newArray(int i) {
                return new Patch[i];
            }
        };

        protected Patch(Parcel in) {
            newId = in.readString();
            oldId = in.readString();
            checksum = in.readString();
            url = in.readString();
            size = in.readLong();
        }
    }

    public void readFromParcel(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.isUpgrade = in.readInt();
        this.info = in.readString();
        this.policy = in.readInt();
        this.isGray = in.readInt();
        this.mtime = in.readLong();
        this.patch = in.readParcelable(Patch.class.getClassLoader());
        this.isTvPlatform = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base-class fields go first because the Parcel constructor calls super(parcel) before
        // reading anything else; the order from title through appId must then match that
        // constructor field by field.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeInt(this.isUpgrade);
        dest.writeString(this.info);
        dest.writeInt(this.policy);
        dest.writeInt(this.isGray);
        dest.writeLong(this.mtime);
        // writeParcelable records the Patch class name before its data, so a null patch comes back
        // as null.
        dest.writeParcelable(this.patch, flags);
        // True is written as 1 and false as 0; the reader treats any non-zero byte as true.
        dest.writeByte(isTvPlatform ? (byte) 1 : (byte) 0);
        dest.writeInt(this.appId);
    }

    public static final Parcelable.Creator<BiliUpgradeInfoV2> CREATOR = new Parcelable.Creator<BiliUpgradeInfoV2>() {
        @Override
        public BiliUpgradeInfoV2 createFromParcel(Parcel source) {
            return new BiliUpgradeInfoV2(source);
        }

        @Override
        public BiliUpgradeInfoV2[] newArray(int size) {
            return new BiliUpgradeInfoV2[size];
        }
    };

    public BiliUpgradeInfoV2() {
    }

    protected BiliUpgradeInfoV2(Parcel parcel) {
        super(parcel);
        this.title = parcel.readString();
        this.desc = parcel.readString();
        this.isUpgrade = parcel.readInt();
        this.info = parcel.readString();
        this.policy = parcel.readInt();
        this.isGray = parcel.readInt();
        this.mtime = parcel.readLong();
        // Passing the Patch class loader lets the parcel resolve the nested class name that
        // writeParcelable stored.
        this.patch = parcel.readParcelable(Patch.class.getClassLoader());
        this.isTvPlatform = parcel.readByte() != 0;
        this.appId = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
