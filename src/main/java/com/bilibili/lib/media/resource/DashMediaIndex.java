/*
 * Models one DASH media stream entry. It is read from a JSON object whose keys are snake_case,
 * with camelCase fallbacks for the base and backup URLs, and written back out as JSON or through a
 * Parcel. Both input paths first fill the raw fields and then call parseSar and parseBiliDrmKid.
 * Those two derive the sample aspect ratio numerator and denominator and the DRM key id. The
 * derived values are never serialized: only mSar and mBiliDrmUri travel, and the derived ones are
 * recomputed on arrival.
 */
package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bilibili.commons.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashMediaIndex implements JsonSerializable, Parcelable {

    /**
     * Compared against getCodecId; DashResource declares the same two constants with the same
     * values.
     */
    public static final int CODEC_ID_H264 = 7;
    public static final int CODEC_ID_H265 = 12;

    /**
     * Rebuilds instances through the protected Parcel constructor, which must read fields in
     * exactly the order writeToParcel writes them.
     */
    public static final Creator<DashMediaIndex> CREATOR = new Creator<DashMediaIndex>() {
        @Override
        public DashMediaIndex createFromParcel(Parcel in) {
            return new DashMediaIndex(in);
        }

        @Override
        public DashMediaIndex[] newArray(int size) {
            return new DashMediaIndex[size];
        }
    };

    private int mId;
    private String mBaseUrl;
    private String mFrameRate;
    private List<String> mBackupUrl;
    private int mBandWidth;
    private int mCodecId;
    private long mBytes;
    private String mMd5;
    private boolean mNoRexCode;
    private int mWidth;
    private int mHeight;
    private String mSar;
    /**
     * Derived from mSar by parseSar; both default to 1 when mSar is empty or malformed.
     */
    private int mSarNum;
    private int mSarDen;
    private String mBiliDrmUri;
    private String mBiliDrmKid; // 从 mBiliDrmUri 字段解析
    private String mWidevinePssh;

    public DashMediaIndex() {
    }

    @Override
    public void fromJsonObject(JSONObject json) throws JSONException {
        // optInt yields 0 when the key is missing or not numeric, and the other optInt, optLong
        // and optBoolean reads below behave the same way.
        this.mId = json.optInt("id");

        this.mBaseUrl = json.optString("base_url");
        // optString returns an empty string for a missing key, so the camelCase key is consulted
        // whenever the snake_case one is missing or empty.
        if (TextUtils.isEmpty(mBaseUrl)) {
            this.mBaseUrl = json.optString("baseUrl");
        }

        this.mFrameRate = json.optString("frame_rate");

        // The camelCase fallback applies only when backup_url is absent or not an array; an empty
        // backup_url array is used as is.
        JSONArray backupArray = json.optJSONArray("backup_url");
        if (backupArray == null) {
            backupArray = json.optJSONArray("backupUrl");
        }
        int count = backupArray == null ? 0 : backupArray.length();
        // mBackupUrl is replaced only when the array has elements, so with none it keeps its
        // previous value, which is null on a fresh object. Empty strings are dropped, so an array
        // holding only empty strings gives an empty, non-null list.
        if (count > 0) {
            mBackupUrl = new ArrayList<>();
            for (int i = 0; i < count; ++i) {
                String backupUrl = backupArray.optString(i);
                if (!TextUtils.isEmpty(backupUrl)) {
                    mBackupUrl.add(backupUrl);
                }
            }
        }

        this.mBandWidth = json.optInt("bandwidth");
        this.mCodecId = json.optInt("codecid");
        this.mBytes = json.optLong("size");
        this.mMd5 = json.optString("md5");

        this.mNoRexCode = json.optBoolean("no_rexcode");

        this.mWidth = json.optInt("width");
        this.mHeight = json.optInt("height");
        this.mSar = json.optString("sar");
        this.mBiliDrmUri = json.optString("bilidrm_uri");
        this.mWidevinePssh = json.optString("widevine_pssh");

        // Both derivations read mSar and mBiliDrmUri, so they must run after those fields are
        // assigned.
        parseSar();
        parseBiliDrmKid();
    }

    /**
     * Resets the ratio to 1:1 and then splits mSar on a colon. For example, "16:9" gives 16 and 9,
     * while an empty value or one without exactly two parts, such as "16/9", stays 1:1. A
     * non-integer part raises NumberFormatException, which is swallowed, so anything assigned
     * before it is kept.
     */
    private void parseSar() {
        this.mSarNum = 1;
        this.mSarDen = 1;
        if (StringUtils.isEmpty(mSar)) {
            return;
        }
        final String[] parts = mSar.split(":");
        if (parts.length == 2) {
            try {
                this.mSarNum = Integer.parseInt(parts[0]);
                this.mSarDen = Integer.parseInt(parts[1]);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    private void parseBiliDrmKid() {
        if (mBiliDrmUri != null && mBiliDrmUri.startsWith("uri:bili://")) {
            this.mBiliDrmKid = mBiliDrmUri.substring(11);
        }
    }

    public int getId() {
        return mId;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public List<String> getBackupUrl() {
        return mBackupUrl;
    }

    @NonNull
    public String getMd5() {
        // Never returns null. A null mMd5, possible after setMd5(null) or from a Parcel that
        // carried null, becomes an empty string.
        return mMd5 == null ? "" : mMd5;
    }

    public long getBytes() {
        return mBytes;
    }

    public int getCodecId() {
        return mCodecId;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getFrameRate() {
        return mFrameRate;
    }

    public int getBandWidth() {
        return mBandWidth;
    }

    public int getSarNum() {
        return mSarNum;
    }

    public int getSarDen() {
        return mSarDen;
    }

    public String getBiliDrmKid() {
        return mBiliDrmKid;
    }

    public String getWidevinePssh() {
        return mWidevinePssh;
    }


    public boolean getNoRexCode() {
        return mNoRexCode;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public void setBackupUrl(List<String> backupUrl) {
        mBackupUrl = backupUrl;
    }

    public void setFrameRate(String frameRate) {
        mFrameRate = frameRate;
    }

    public void setBandWidth(int bandWidth) {
        mBandWidth = bandWidth;
    }

    public void setCodecId(int codecId) {
        mCodecId = codecId;
    }

    public void setBytes(long bytes) {
        mBytes = bytes;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public void setNoRexCode(boolean noRexCode) {
        mNoRexCode = noRexCode;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", mId);
        json.put("base_url", mBaseUrl);
        if (mBackupUrl != null && !mBackupUrl.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (String backupUrl : mBackupUrl) {
                if (!TextUtils.isEmpty(backupUrl)) {
                    jsonArray.put(backupUrl);
                }
            }
            json.put("backup_url", jsonArray);
        }
        json.put("frame_rate", mFrameRate);
        json.put("bandwidth", mBandWidth);
        json.put("codecid", mCodecId);
        json.put("size", mBytes);
        json.put("md5", mMd5);
        json.put("no_rexcode", mNoRexCode);
        json.put("width", mWidth);
        json.put("height", mHeight);
        json.put("sar", mSar);
        json.put("bilidrm_uri", mBiliDrmUri);
        json.put("widevine_pssh", mWidevinePssh);
        return json;
    }

    @Override
    public String toString() {
        return "DashMediaIndex{" +
                "mId=" + mId +
                ", frameRate=" + mFrameRate +
                ", mBandWidth=" + mBandWidth +
                ", mCodecId=" + mCodecId +
                ", mBytes=" + mBytes +
                ", mMd5='" + mMd5 + '\'' +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mSarNum=" + mSarNum +
                ", mSarDen=" + mSarDen +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is a contract with the Parcel constructor below, so a field added or moved
     * in one must be changed in both. The derived ratio and DRM key id are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mBaseUrl);
        dest.writeString(this.mFrameRate);
        dest.writeStringList(this.mBackupUrl);
        dest.writeInt(this.mBandWidth);
        dest.writeInt(this.mCodecId);
        dest.writeLong(this.mBytes);
        dest.writeString(this.mMd5);
        // The boolean travels as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.mNoRexCode ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mWidth);
        dest.writeInt(this.mHeight);
        dest.writeString(this.mSar);
        dest.writeString(this.mBiliDrmUri);
        dest.writeString(this.mWidevinePssh);
    }

    protected DashMediaIndex(Parcel in) {
        this.mId = in.readInt();
        this.mBaseUrl = in.readString();
        this.mFrameRate = in.readString();
        // createStringArrayList gives back null when writeStringList was handed a null list, so a
        // missing backup list stays null.
        this.mBackupUrl = in.createStringArrayList();
        this.mBandWidth = in.readInt();
        this.mCodecId = in.readInt();
        this.mBytes = in.readLong();
        this.mMd5 = in.readString();
        this.mNoRexCode = in.readByte() != 0;
        this.mWidth = in.readInt();
        this.mHeight = in.readInt();
        this.mSar = in.readString();
        this.mBiliDrmUri = in.readString();
        this.mWidevinePssh = in.readString();

        // Recomputes the derived fields that writeToParcel leaves out, using the raw strings just
        // read.
        parseSar();
        parseBiliDrmKid();
    }
}
