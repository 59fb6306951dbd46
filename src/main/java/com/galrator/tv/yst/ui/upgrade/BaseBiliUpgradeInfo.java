package com.galrator.tv.yst.ui.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The package every upgrade answer points at: where to fetch it, its MD5 and length (checked
 * after the download), its build number (names the saved file), and whether the upgrade is
 * forced or pushed. Subclasses write these first and read them back in super(parcel).
 */
@Keep
public abstract class BaseBiliUpgradeInfo implements Parcelable {
    public String url;
    public String hash;
    public long size;
    @JSONField(name = "version_code")
    public int build;
    @JSONField(name = "is_force")
    public int isForce;
    @JSONField(name = "is_push")
    public int isPush;

    public BaseBiliUpgradeInfo() {
    }

    protected BaseBiliUpgradeInfo(Parcel in) {
        url = in.readString();
        hash = in.readString();
        size = in.readLong();
        build = in.readInt();
        isForce = in.readInt();
        isPush = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(hash);
        dest.writeLong(size);
        dest.writeInt(build);
        dest.writeInt(isForce);
        dest.writeInt(isPush);
    }
}
