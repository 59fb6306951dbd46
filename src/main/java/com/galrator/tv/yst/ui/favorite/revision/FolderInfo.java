/*
 * Holds one favorites folder parsed from JSON and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the five fields in the same
 * order (id, fid, name, favored, isPublic), or each later read picks up the wrong value. The two
 * booleans travel as single bytes.
 */
package com.galrator.tv.yst.ui.favorite.revision;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class FolderInfo implements Parcelable {
    public long id;
    public long fid;
    public String name;
    public boolean favored;
    /**
     * Maps the JSON key is_public onto this field. The other fields use their own names as keys.
     */
    @JSONField(name = "is_public")
    public boolean isPublic;

    public static final Creator<FolderInfo> CREATOR = new Creator<FolderInfo>() {
        @Override
        public FolderInfo createFromParcel(Parcel in) {
            return new FolderInfo(in);
        }

        @Override
        public FolderInfo[] newArray(int size) {
            return new FolderInfo[size];
        }
    };

    public FolderInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.fid);
        dest.writeString(this.name);
        dest.writeByte(favored ? (byte) 1 : (byte) 0);
        dest.writeByte(isPublic ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected FolderInfo(Parcel in) {
        this.id = in.readLong();
        this.fid = in.readLong();
        this.name = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written in writeToParcel.
        this.favored = in.readByte() != 0;
        this.isPublic = in.readByte() != 0;
    }

}
