/*
 * Carries danmaku mask settings (cid, frame rate, duration, plat value and mask URL) and makes
 * them Parcelable so they can pass through an Android Parcel. Setters fill an empty instance, and
 * writeToParcel and the Parcel constructor flatten and rebuild it through CREATOR.
 */
package tv.danmaku.videoplayer.core.danmaku;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 蒙版信息
 */
public class BaseDanmakuMaskParams implements IDanmakuMaskParams {

    /**
     * Stored as a long and written to the parcel as a long, but setCid accepts an int, so that
     * setter can only supply values in int range.
     */
    private long mCid;
    private int mFps;
    private int mDuration;
    private int mPlat;
    private String mMaskUrl;

    public BaseDanmakuMaskParams() {
    }

    @Override
    public long getCid() {
        return mCid;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public int getFps() {
        return mFps;
    }

    @Override
    public String getMaskUrl() {
        return mMaskUrl;
    }

    public int getPlat() {
        return mPlat;
    }

    public void setCid(int mCid) {
        this.mCid = mCid;
    }

    public void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public void setFps(int mFps) {
        this.mFps = mFps;
    }

    public void setMaskUrl(String mMaskUrl) {
        this.mMaskUrl = mMaskUrl;
    }

    public void setPlat(int mPlat) {
        this.mPlat = mPlat;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror the Parcel constructor: cid, fps, duration, URL, then plat. A new
     * field has to go in at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mCid);
        dest.writeInt(this.mFps);
        dest.writeInt(this.mDuration);
        dest.writeString(this.mMaskUrl);
        dest.writeInt(this.mPlat);
    }

    public BaseDanmakuMaskParams(Parcel in) {
        // Reads in exactly the order writeToParcel writes; the URL comes back as null if null was
        // written.
        this.mCid = in.readLong();
        this.mFps = in.readInt();
        this.mDuration = in.readInt();
        this.mMaskUrl = in.readString();
        this.mPlat = in.readInt();
    }

    /**
     * Lets Parcel readers rebuild instances by delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<BaseDanmakuMaskParams> CREATOR = new Parcelable.Creator<BaseDanmakuMaskParams>() {
        @Override
        public BaseDanmakuMaskParams createFromParcel(Parcel source) {
            return new BaseDanmakuMaskParams(source);
        }

        @Override
        public BaseDanmakuMaskParams[] newArray(int size) {
            return new BaseDanmakuMaskParams[size];
        }
    };
}
