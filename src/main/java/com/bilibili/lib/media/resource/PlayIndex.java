/*
 * Holds one playable stream variant: its quality and labels, its segments or live lines, an expiry
 * window, codec configs and access flags. It converts to and from JSON and an Android Parcel.
 * fromJsonObject fills every field and derives mNormalMrl from the segment list. toJsonObject
 * writes the same keys back except mNormalMrl, which is derived again on the next read. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. Nested types go through
 * JsonArrayUtils for JSON and through their own CREATORs for parcels.
 */
package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bilibili.lib.media.util.JsonArrayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused"})
public final class PlayIndex
        implements JsonSerializable, Parcelable {


    public static final String REPORT_DLNA_PROJECTION_URL = "dlna_projection_url";
    public static final String REPORT_DLNA_PROJECTION_OUT = "dlna_projection_out";

    // FROM__MOVIE and FROM_MOVIE hold the same string, as do FROM__VUPLOAD and FROM_V_UPLOAD, so a
    // check against mFrom cannot tell these pairs apart.
    public static final String FROM__MOVIE = "movie";
    public static final String FROM__DOWNLOADED = "downloaded";
    public static final String FROM__BANGUMI = "bangumi";
    public static final String FROM__CLIP = "clip";
    public static final String FROM__LIVE = "live";
    public static final String FROM__VUPLOAD = "vupload";
    public static final String FROM__PUGV = "pugv";

    public static final String FROM_MOVIE = "movie";
    public static final String FROM_CLOUD_PROJECTION = "cloud_projection";
    public static final String FROM_DLNA_PROJECTION = "dlna_projection";
    public static final String FROM_MIRROR_PROJECTION = "mirror_projection";
    public static final String FROM_V_UPLOAD = "vupload";
    public static final String FROM_AD_URL = "ad_url";

    public static final String TYPE_TAG__FLV = "flv";

    /**
     * from(see the constants listed above)
     * <p>
     * 播放来源。
     */
    public String mFrom;
    /**
     * 清晰度
     */
    public int mQuality;
    /**
     * 清晰度描述
     */
    public String mDescription;
    /**
     * 简洁的清晰度描述
     */
    public String mPithyDescription;
    /**
     *  角标
     */
    public String mSuperscript;
    public boolean mIsStub;
    /**
     * 数据传输速率，那我也先把它当成码率处理吧。
     */
    public long mPseudoBitrate;





    public boolean mWaterMark;
    public boolean isHdr;
    public int isPreview;
    public String mFormat;
    public PlayError mPlayError;
    public PlayStreamLimit mStreamLimit;
    public boolean mNeedVip;
    public boolean mNeedLogin;

    public static final Creator<PlayIndex> CREATOR = new Creator<PlayIndex>() {
        @Override
        public PlayIndex createFromParcel(Parcel source) {
            return new PlayIndex(source);
        }

        @Override
        public PlayIndex[] newArray(int size) {
            return new PlayIndex[size];
        }
    };

    public boolean mIntact;

    public ArrayList<Segment> mSegmentList = new ArrayList<>();
    public ArrayList<LiveLine> mLiveLineList = new ArrayList<>();

    // Wall-clock milliseconds when this index was parsed; stays -1 until fromJsonObject or a
    // parcel sets it, and isExpired measures elapsed time from it.
    public long mParsedMilli = -1;

    // 0 makes isExpired always true, any negative value (the -1 default or a missing JSON key)
    // makes it always false, and a positive value is the allowed age in milliseconds.
    @SuppressWarnings({"WeakerAccess"})
    public long mAvailablePeriodMilli = -1;

    // Set by fromJsonObject only when there is exactly one segment; hasNormalMrl and isPlayable
    // treat null and empty alike.
    @Nullable
    public String mNormalMrl;

    public static final int LOCAL_PROXY_TYPE__NONE = 0;

    public int mLocalProxyType = LOCAL_PROXY_TYPE__NONE;

    public String mUserAgent;

    public boolean mIsDownloaded;

    // Its entries are written to JSON and parcels in list order, so that order is kept across a
    // round trip.
    public List<PlayerCodecConfig> mPlayerCodecConfigList = new ArrayList<>();

    public long mFakeDuration;

    // Defaults to true here and also when the JSON key is absent, so only an explicit false marks
    // an index unresolved.
    public boolean mIsResolved = true;
    public String marlinToken;
    public int videoType;
    public boolean videoProject;


    public Segment getFirstSegment() {
        if (this.mSegmentList.size() >= 1) {
            return this.mSegmentList.get(0);
        } else {
            return null;
        }
    }

    // Returns null instead of throwing when the list is null or the index is negative or past the
    // end, so callers can probe positions freely.
    public Segment getSegment(int index) {
        if (mSegmentList == null || index >= mSegmentList.size() || index < 0) {
            return null;
        } else {
            return mSegmentList.get(index);
        }
    }

    public final boolean hasNormalMrl() {
        return !TextUtils.isEmpty(mNormalMrl);
    }

    /**
     * 是否失效
     *
     * @return true-失效，false-未失效
     */
    public boolean isExpired() {
        // Zero means "should be never used".
        if (mAvailablePeriodMilli == 0) {
            return true;
        }

        // -1表示 period 字段不存在！
        if (mAvailablePeriodMilli < 0) {
            return false;
        }

        // 解析后经过的时间超出 period，或系统时间早于解析时间
        final long ranMilli = System.currentTimeMillis() - mParsedMilli;
        // Example: mParsedMilli 1000, period 5000 and current time 7000 give ranMilli 6000, which
        // is above 5000, so the index is expired; at 4000 it is still valid.
        if (ranMilli < 0 || ranMilli > mAvailablePeriodMilli) {
            return true;
        }

        return false;
    }

    // Falls back to "parsed_milli" when "parse_timestamp_milli" is absent or -1, and returns -1
    // when both are missing; toJsonObject writes only the first key.
    private long parseTimestampMilli(JSONObject json) {
        long timestamp = json.optLong("parse_timestamp_milli", -1L);
        if (timestamp == -1L) {
            timestamp = json.optLong("parsed_milli", -1L);
        }
        return timestamp;
    }

    // Example: two segments and no MRL is playable; an empty segment list with mNormalMrl "" is
    // not.
    public final boolean isPlayable() {
        return (mSegmentList != null && !mSegmentList.isEmpty()) || hasNormalMrl();
    }


    // Missing keys take org.json defaults: empty strings, 0 and false, except where a default is
    // given explicitly. Missing lists and objects are handed to JsonArrayUtils as null.
    @Override
    public void fromJsonObject(JSONObject object) throws JSONException {

        mFrom = object.optString("from");
        mQuality = object.optInt("quality");
        mDescription = object.optString("description");
        mPithyDescription = object.optString("display_desc");
        mSuperscript = object.optString("superscript");
        mIsStub = object.optBoolean("is_stub");
        mPseudoBitrate = object.optLong("psedo_bitrate");

        mSegmentList = JsonArrayUtils.parseList(object.optJSONArray("segment_list"), Segment.class);
        mLiveLineList = JsonArrayUtils.parseList(object.optJSONArray("durl_list"), LiveLine.class);

        mParsedMilli = parseTimestampMilli(object);
        mAvailablePeriodMilli = object.optLong("available_period_milli", -1L);

        // Example: one segment with url U sets mNormalMrl to U; zero or two segments set it to
        // null. This must run after mSegmentList is parsed.
        mNormalMrl = (mSegmentList != null && mSegmentList.size() == 1) ? mSegmentList.get(0).mUrl : null;

        mLocalProxyType = object.optInt("local_proxy_type", LOCAL_PROXY_TYPE__NONE);

        mUserAgent = object.optString("user_agent");

        mIsDownloaded = object.optBoolean("is_downloaded");
        mIsResolved = object.optBoolean("is_resolved", true);

        mPlayerCodecConfigList = JsonArrayUtils.parseList(object.optJSONArray("player_codec_config_list"), PlayerCodecConfig.class);

        // The key is read as an int, although the field is long and toJsonObject writes it back as
        // a long.
        mFakeDuration = object.optInt("time_length");
        marlinToken = object.optString("marlin_token");
        videoType = object.optInt("video_codec_id");
        videoProject = object.optBoolean("video_project", false);
        // Defaults to true when the key is missing, unlike the other booleans read here.
        mWaterMark = object.optBoolean("water_mark", true);
        isHdr = object.optBoolean("isHdr", false);
        isPreview = object.optInt("is_preview",  0);
        mFormat = object.optString("format");

        // A missing key gives 0, which maps to NoError; -1 maps to null. Any other value must be a
        // valid PlayError ordinal.
        int playError = object.optInt("player_error");
        mPlayError = playError == -1 ? null : PlayError.values()[playError];

        mStreamLimit = JsonArrayUtils.parseObject(object.optJSONObject("stream_limit"), PlayStreamLimit.class);

        mNeedVip = object.optBoolean("need_vip");
        mNeedLogin = object.optBoolean("need_login");

        mIntact = object.optBoolean("intact");

    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        // Each key matches the one fromJsonObject reads, so a written object parses back to the
        // same values. The timestamp goes under "parse_timestamp_milli", and mNormalMrl is left
        // out because parsing derives it again.
        return new JSONObject()
                .put("from", mFrom)
                .put("quality", mQuality)
                .put("description", mDescription)
                .put("display_desc", mPithyDescription)
                .put("superscript", mSuperscript)
                .put("is_stub", mIsStub)
                .put("psedo_bitrate", mPseudoBitrate)
                .put("segment_list", JsonArrayUtils.toJsonArray(mSegmentList))
                .put("durl_list", JsonArrayUtils.toJsonArray(mLiveLineList))
                .put("parse_timestamp_milli", mParsedMilli)
                .put("available_period_milli", mAvailablePeriodMilli)
                .put("local_proxy_type", mLocalProxyType)
                .put("user_agent", mUserAgent)
                .put("is_downloaded", mIsDownloaded)
                .put("is_resolved", mIsResolved)
                .put("player_codec_config_list", JsonArrayUtils.toJsonArray(mPlayerCodecConfigList))
                .put("time_length", mFakeDuration)
                .put("marlin_token", marlinToken)
                .put("video_codec_id", videoType)
                .put("video_project", videoProject)
                .put("water_mark", mWaterMark)
                .put("isHdr", isHdr)
                .put("is_preview", isPreview)
                .put("format", mFormat)
                .put("player_error", mPlayError == null ? -1 : mPlayError.ordinal())
                .put("stream_limit", JsonArrayUtils.toJsonObject(mStreamLimit))
                .put("need_vip", mNeedVip)
                .put("need_login", mNeedLogin)
                .put("intact", mIntact);
    }

    // Includes only a subset of fields for logging; the timing, proxy, codec and error fields are
    // left out.
    @SuppressWarnings({"StringBufferReplaceableByString", "StringBufferMayBeStringBuilder"})
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PlayIndex{");
        builder.append("mFrom='").append(mFrom).append('\'');
        builder.append(", mQuality=").append(mQuality);
        builder.append(", mDescription='").append(mDescription).append('\'');
        builder.append(", mSegmentList=").append(mSegmentList);
        builder.append(", mLiveLineList=").append(mLiveLineList);
        builder.append(", mNormalMrl='").append(mNormalMrl).append('\'');
        builder.append(", mUserAgent='").append(mUserAgent).append('\'');
        builder.append(", mFakeDuration=").append(mFakeDuration);
        builder.append(", videoType=").append(videoType);
        builder.append(", videoProject=").append(videoProject);
        builder.append(", mFormat='").append(mFormat).append('\'');
        builder.append(", mNeedVip=").append(mNeedVip);
        builder.append(", mNeedLogin=").append(mNeedLogin);
        builder.append(", mWaterMark=").append(mWaterMark);
        builder.append(", isHdr=").append(isHdr);
        builder.append(", isPreview=").append(isPreview);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mFrom);
        dest.writeInt(this.mQuality);
        dest.writeString(this.mDescription);
        dest.writeString(this.mPithyDescription);
        dest.writeString(this.mSuperscript);
        dest.writeByte(this.mIsStub ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mPseudoBitrate);
        dest.writeTypedList(this.mSegmentList);
        dest.writeTypedList(this.mLiveLineList);
        dest.writeLong(this.mParsedMilli);
        dest.writeLong(this.mAvailablePeriodMilli);
        dest.writeString(this.mNormalMrl);
        dest.writeInt(this.mLocalProxyType);
        dest.writeString(this.mUserAgent);
        dest.writeByte(this.mIsDownloaded ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.mPlayerCodecConfigList);
        dest.writeByte(this.mIsResolved ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mFakeDuration);
        dest.writeString(this.marlinToken);
        dest.writeInt(this.videoType);
        dest.writeByte(this.videoProject ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mWaterMark ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHdr ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isPreview);
        dest.writeString(this.mFormat);
        dest.writeInt(this.mPlayError == null ? -1 : this.mPlayError.ordinal());
        dest.writeParcelable(this.mStreamLimit, flags);
        dest.writeByte(this.mNeedVip ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mNeedLogin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIntact ? (byte) 1 : (byte) 0);
    }

    public PlayIndex() {
    }

    // Reads fields in the same order writeToParcel wrote them; adding a field means adding it at
    // the same position in both methods.
    protected PlayIndex(Parcel in) {
        this.mFrom = in.readString();
        this.mQuality = in.readInt();
        this.mDescription = in.readString();
        this.mPithyDescription = in.readString();
        this.mSuperscript = in.readString();
        this.mIsStub = in.readByte() != 0;
        this.mPseudoBitrate = in.readLong();
        // createTypedArrayList returns null when a null list was written, so these lists can be
        // null after unparceling.
        this.mSegmentList = in.createTypedArrayList(Segment.CREATOR);
        this.mLiveLineList = in.createTypedArrayList(LiveLine.CREATOR);
        this.mParsedMilli = in.readLong();
        this.mAvailablePeriodMilli = in.readLong();
        this.mNormalMrl = in.readString();
        this.mLocalProxyType = in.readInt();
        this.mUserAgent = in.readString();
        this.mIsDownloaded = in.readByte() != 0;
        this.mPlayerCodecConfigList = in.createTypedArrayList(PlayerCodecConfig.CREATOR);
        this.mIsResolved = in.readByte() != 0;
        this.mFakeDuration = in.readLong();
        this.marlinToken = in.readString();
        this.videoType = in.readInt();
        this.videoProject = in.readByte() != 0;
        this.mWaterMark = in.readByte() != 0;
        this.isHdr = in.readByte() != 0;
        this.isPreview = in.readInt();
        this.mFormat = in.readString();
        int tmpMPlayerError = in.readInt();
        this.mPlayError = tmpMPlayerError == -1 ? null : PlayError.values()[tmpMPlayerError];
        // Uses PlayStreamLimit's class loader so the nested Parcelable can be found; a null
        // written limit reads back as null.
        this.mStreamLimit = in.readParcelable(PlayStreamLimit.class.getClassLoader());
        this.mNeedVip = in.readByte() != 0;
        this.mNeedLogin = in.readByte() != 0;
        this.mIntact = in.readByte() != 0;
    }

    // Ordinals of these constants are stored in JSON and parcels, so reordering them changes how
    // existing data decodes; appending new constants keeps old values valid.
    public enum PlayError {
        NoError, WithMultiDeviceLoginErr,
    }
}
