/*
 * Describes one piece of media: its url, duration, byte size, meta url, audio and video heads,
 * optional extra info and backup urls. It converts to and from JSON and a Parcel. SegmentExtraInfo
 * is nested for the local proxy type. In the parcel it is stored as a presence flag followed by
 * its string, so the writer and the Parcel constructor must follow the same order. Backup urls
 * stay null unless the JSON or parcel supplies some.
 */
package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;

import com.bilibili.lib.media.util.JsonArrayUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused"})
public class Segment
        implements JsonSerializable, Parcelable {

    /**
     * 视频片段 url。
     */
    public String mUrl;
    /**
     * 视频片段的时长。
     */
    public long mDuration;
    /**
     * 视频片段的文件大小（字节）。
     */
    public long mBytes;
    /**
     * 视频片段的 meta url。
     */
    public String mMetaUrl;

    /**
     * Audio media head.
     */
    public String mAudioHead;

    /**
     * Video media head.
     */
    public String mVideoHead;

    // fromJsonObject uses getString, so it throws JSONException when "local_proxy_type" is absent,
    // unlike the lenient optString reads in Segment.
    public static class SegmentExtraInfo implements JsonSerializable {

        public String localProxyType;

        @Override
        public void fromJsonObject(JSONObject json) throws JSONException {
            localProxyType = json.getString("local_proxy_type");
        }

        @Override
        public JSONObject toJsonObject() throws JSONException {
            return new JSONObject()
                    .put("local_proxy_type", localProxyType);
        }
    }

    public SegmentExtraInfo mExtraInfo;

    public ArrayList<String> mBackupUrls;


    public static final Creator<Segment> CREATOR = new Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel source) {
            return new Segment(source);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };

    public Segment() {
    }

    @Override
    public void fromJsonObject(JSONObject json) throws JSONException {

        mUrl = json.optString("url");
        mDuration = json.optLong("duration");
        mBytes = json.optLong("bytes");
        mMetaUrl = json.optString("meta_url");
        // A missing "extra_info" object is passed to JsonArrayUtils as null.
        mExtraInfo = JsonArrayUtils.parseObject(json.optJSONObject("extra_info"), SegmentExtraInfo.class);

        mVideoHead = json.optString("vhead");
        mAudioHead = json.optString("ahead");

        // The list is created lazily inside the loop, so a missing key or an empty array both
        // leave mBackupUrls null. getJSONArray and getString throw JSONException when the value is
        // not an array or an entry is not a string.
        if (json.has("backup_urls")) {
            JSONArray backupUrlArr = json.getJSONArray("backup_urls");
            for (int i = 0; i < backupUrlArr.length(); i++) {
                if (mBackupUrls == null) {
                    mBackupUrls = new ArrayList<>();
                }
                String backupUrl = backupUrlArr.getString(i);
                mBackupUrls.add(backupUrl);
            }
        }
    }


    // Returns mUrl unchanged; backup urls are not considered.
    public String getPreferredUrl() {
        return mUrl;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject object = new JSONObject()
                .put("url", mUrl)
                .put("duration", mDuration)
                .put("bytes", mBytes)
                .put("meta_url", mMetaUrl)
                .put("ahead", mAudioHead)
                .put("vhead", mVideoHead)
                .put("extra_info", JsonArrayUtils.toJsonObject(mExtraInfo));
        // The key is written only for a non-null list. Because an empty JSON array parses back to
        // null, an empty list is also dropped on the next round trip.
        if (mBackupUrls != null) {
            JSONArray array = new JSONArray();
            for (String item : mBackupUrls) {
                array.put(item);
            }
            object.put("backup_urls", array);
        }
        return object;
    }

    @Override
    public String toString() {
        return "Segment{" +
                "mUrl='" + mUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUrl);
        dest.writeLong(this.mDuration);
        dest.writeLong(this.mBytes);
        dest.writeString(this.mMetaUrl);
        dest.writeString(this.mAudioHead);
        dest.writeString(this.mVideoHead);
        // Writes 1 and then the proxy type when extra info exists, or just 0. The Parcel
        // constructor checks this flag before reading the string.
        dest.writeInt(this.mExtraInfo != null ? 1 : 0);
        if (this.mExtraInfo != null) {
            dest.writeString(this.mExtraInfo.localProxyType);
        }
        // writeStringList accepts null, and createStringArrayList then returns null, so a null
        // list survives the parcel round trip.
        dest.writeStringList(this.mBackupUrls);
    }

    public Segment(String url) {
        this(url, 0L);
    }

    public Segment(String url, long duration) {
        this(url, duration, 0L);
    }

    public Segment(String url, long duration, long bytes) {
        this(url, duration, bytes, null);
    }

    public Segment(String url, long duration, long bytes, String metaUrl) {
        this.mUrl = url;
        this.mDuration = duration;
        this.mBytes = bytes;
        this.mMetaUrl = metaUrl;
    }

    // Copies the backup url list into a new ArrayList, while mExtraInfo is shared by reference
    // with other.
    public Segment(Segment other) {
        this(other.mUrl, other.mDuration, other.mBytes, other.mMetaUrl);
        this.mAudioHead = other.mAudioHead;
        this.mVideoHead = other.mVideoHead;
        this.mExtraInfo = other.mExtraInfo;
        this.mBackupUrls = other.mBackupUrls == null ? null : new ArrayList<>(other.mBackupUrls);
    }

    protected Segment(Parcel in) {
        this.mUrl = in.readString();
        this.mDuration = in.readLong();
        this.mBytes = in.readLong();
        this.mMetaUrl = in.readString();
        this.mAudioHead = in.readString();
        this.mVideoHead = in.readString();
        // Rebuilds a new SegmentExtraInfo only when the flag is non-zero; otherwise mExtraInfo
        // stays null.
        if (in.readInt() != 0) {
            this.mExtraInfo = new SegmentExtraInfo();
            this.mExtraInfo.localProxyType = in.readString();
        }
        this.mBackupUrls = in.createStringArrayList();
    }
}
