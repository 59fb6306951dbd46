/*
 * Holds one resolved playback resource: a list of VOD play indexes with one chosen by
 * resolvedIndex, an optional DASH resource, and flags and metadata used during playback.
 * fromJsonObject and toJsonObject map fields to snake_case keys through JsonArrayUtils. The Parcel
 * constructor and writeToParcel must read and write fields in the same order. getPlayIndex picks
 * the current entry, and isPlayable, getCurrentTimeShift and setTimeShift all work through it.
 * Time shift is kept as a "tmshift" query parameter, in seconds, on segment URLs; the TimeShift
 * default offset is removed on read and added on write, so callers see milliseconds.
 */
package com.bilibili.lib.media.resource;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.bilibili.lib.media.util.JsonArrayUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A resolved playback resource: VOD and DASH streams plus playback metadata,
 * convertible to and from JSON and Parcel.
 */
public class MediaResource implements JsonSerializable,Parcelable {
    /**
     * sourceForm maps every value other than SOURCE_FROM_FLASH to SOURCE_FROM_NORMAL, so
     * sourceFrom only ever holds one of these two values.
     */
    public static final int SOURCE_FROM_FLASH = 0x01;
    public static final int SOURCE_FROM_NORMAL = 0x02;
    public static final int QUALITY_HDR = 125;

    /**
     * The index from api
     */
    private int resolvedIndex;
    /**
     * vod index
     */
    public VodIndex mVodIndex;

    /**
     * Stored as the raw int from "no_rexcode"; isNoRexcode treats only the value 1 as true.
     */
    private int noRexcode;
    public boolean isFromCached;
    public int mNetworkState = 0;

    private boolean hasDolby;

    private DashResource dashResource;

    /**
     * The total time length of this video.
     */
    public long mTimeLength;
    private ExtraInfo extraInfo;
    /**
     * Defaults to SOURCE_FROM_NORMAL and can be changed only through sourceForm; it is carried
     * through the Parcel.
     */
    private int sourceFrom = SOURCE_FROM_NORMAL;
    private PlayConfig playConfig;
    public String mFormat;
    public int mVideoCodeId;
    public ArrayList<QnExtra> qnExtras;
    /**
     * 封面水印
     */
    public CoverMark coverMark;
    /**
     * fnVer and fnVal are read from the "fnver" and "fnval" keys and written back under the same
     * keys.
     */
    private int fnVer;
    private int fnVal;
    /**
     * 用户想要打开的杜比开关
     */
    private boolean openDolby;

    public int degradeType;
    public int preview;
    /**
     * The -1 default holds only for objects built by a constructor; fromJsonObject uses optInt,
     * which stores 0 when "proj_vip_type" is absent.
     */
    public int projVipType = -1;
    /**
     * 播放时间平移
     */
    private TimeShift timeShift;
    /**
     * DRM 技术类型
     */
    private int drmType;
    private boolean drmEnabled;
    private ArrayList<ViewPoint> viewPoints;
    /**
     * 播放开始的位置
     */
    private int startPosition;
    /**
     * These auto-quality flags change only through their setters.
     */
    private boolean enableAutoQn;
    private boolean ijkUseMediaResource;
    private boolean useAutoQn;
    private int selectedAutoQn;

    /**
     * Empty instance, meant to be filled by fromJsonObject or the setters.
     */
    public MediaResource() {
    }

    /**
     * Wraps a single PlayIndex as the only entry of a new VodIndex; resolvedIndex stays 0, so
     * getPlayIndex returns that entry.
     */
    public MediaResource(PlayIndex playIndex) {
        mVodIndex = new VodIndex();
        mVodIndex.mVodList.add(playIndex);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans come back from single
     * bytes, where any non-zero byte means true. Reordering either side shifts every later read.
     */
    protected MediaResource(Parcel in) {
        resolvedIndex = in.readInt();
        mVodIndex = in.readParcelable(VodIndex.class.getClassLoader());
        noRexcode = in.readInt();
        isFromCached = in.readByte() != 0;
        mNetworkState = in.readInt();
        hasDolby = in.readByte() != 0;
        dashResource = in.readParcelable(DashResource.class.getClassLoader());
        mTimeLength = in.readLong();
        extraInfo = in.readParcelable(ExtraInfo.class.getClassLoader());
        sourceFrom = in.readInt();
        playConfig = in.readParcelable(PlayConfig.class.getClassLoader());
        mFormat = in.readString();
        mVideoCodeId = in.readInt();
        qnExtras = in.createTypedArrayList(QnExtra.CREATOR);
        coverMark = in.readParcelable(CoverMark.class.getClassLoader());
        fnVer = in.readInt();
        fnVal = in.readInt();
        openDolby = in.readByte() != 0;
        degradeType = in.readInt();
        preview = in.readInt();
        projVipType = in.readInt();
        timeShift = in.readParcelable(TimeShift.class.getClassLoader());
        drmType = in.readInt();
        drmEnabled = in.readByte() != 0;
        viewPoints = in.createTypedArrayList(ViewPoint.CREATOR);
    }

    public Clip getClip() {
        return clip;
    }

    public CoverMark getCoverMark() {
        return coverMark;
    }

    /**
     * 获取当前播放时间平移
     */
    public long getCurrentTimeShift() {
        // Only the first segment of the current play index is inspected; any missing piece yields
        // 0.
        PlayIndex playIndex = getPlayIndex();
        if (playIndex == null) {
            return 0;
        }
        List<Segment> segmentList = playIndex.mSegmentList;
        if (segmentList == null || segmentList.isEmpty() || segmentList.get(0).mUrl == null) {
            return 0;
        }
        String timeShift = Uri.parse(segmentList.get(0).mUrl).getQueryParameter("tmshift");
        if (timeShift == null || timeShift.isEmpty()) {
            return 0;
        }
        long value = 0;
        try {
            // The parameter is in seconds and is scaled to milliseconds; if it does not parse,
            // value stays 0.
            value = Long.parseLong(timeShift) * 1000;
        } catch (Throwable ignore) {

        }
        // Example: "tmshift=120" with a default offset of 30 gives 120000 - 30000 = 90000 ms; a
        // negative difference is clamped to 0.
        return Math.max(value - getTimeShiftOffset(), 0);
    }

    public DashResource getDashResource() {
        return dashResource;
    }

    public int getDrmType() {
        return drmType;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public int getFnVal() {
        return fnVal;
    }

    public int getFnVer() {
        return fnVer;
    }

    public PlayConfig getPlayConfig() {
        return playConfig;
    }

    public PlayIndex getPlayIndex() {
        // Returns null when there is no vod index or it is empty. Otherwise resolvedIndex is used
        // directly as a list index, so callers must keep it within the list size.
        if (mVodIndex == null || mVodIndex.isEmpty()) {
            return null;
        }
        return mVodIndex.mVodList.get(resolvedIndex);
    }

    /**
     * Looks for the position of the PlayIndex with the given quality in the
     * vod list.
     *
     * @return the index of the PlayIndex in the VodIndex, or -1 if none matches.
     */
    public int getPlayIndexByQuality(int quality) {
        // Requires mVodIndex to be non-null. When several entries share a quality, the first one
        // wins.
        for (int i = 0; i < mVodIndex.mVodList.size(); i++) {
            if (mVodIndex.mVodList.get(i).mQuality == quality) {
                return i;
            }
        }
        return -1;
    }

    public int getResolvedIndex() {
        return resolvedIndex;
    }

    public int getSelectedAutoQn() {
        return selectedAutoQn;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public TimeShift getTimeShift() {
        return timeShift;
    }

    public long getTimelength() {
        return mTimeLength;
    }

    public List<ViewPoint> getViewPoints() {
        return viewPoints;
    }

    private Clip clip;

    /**
     * mDefaultOffset is treated as seconds and returned in milliseconds; without a TimeShift the
     * offset is 0.
     */
    private long getTimeShiftOffset() {
        if (timeShift != null) {
            return timeShift.mDefaultOffset * 1000L;
        }
        return 0;
    }

    private String withTimeShift(String src, long timeShift) {
        // The regex removes each "&tmshift=" together with its value up to the next '&'. Example:
        // "a?x=1&tmshift=5&y=2" with 9 becomes "a?x=1&y=2&tmshift=9".
        if (src.contains("&tmshift=")) {
            // drop the existing parameter together with its value
            src = src.replaceAll("&tmshift=[^&]*", "");
        }
        // A zero or negative shift leaves the URL without the parameter, which getCurrentTimeShift
        // then reads as 0.
        if (timeShift > 0) {
            src = src + "&tmshift=" + timeShift;
        }
        return src;
    }

    public final int getVodIndexSize() {
        // Returns 0 instead of failing when the index or its list is missing.
        if (mVodIndex != null && mVodIndex.mVodList != null) {
            int size = mVodIndex.mVodList.size();
            return size;
        } else {
            return 0;
        }
    }

    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {
        // The opt* getters return 0, false or "" for missing keys, so absent fields reset to
        // defaults instead of throwing; nested objects and lists go through JsonArrayUtils.
        resolvedIndex = jsonObject.optInt("resolved_index");
        mVodIndex = JsonArrayUtils.parseObject(jsonObject.optJSONObject("vod_index"), VodIndex.class);
        mNetworkState = jsonObject.optInt("network_state");
        fnVal = jsonObject.optInt("fnval");
        fnVer = jsonObject.optInt("fnver");
        noRexcode = jsonObject.optInt("no_rexcode");
        mTimeLength = jsonObject.optLong("timelength");
        dashResource = JsonArrayUtils.parseObject(jsonObject.optJSONObject("dash"), DashResource.class);
        hasDolby = jsonObject.optBoolean("has_dolby");
        extraInfo = JsonArrayUtils.parseObject(jsonObject.optJSONObject("extra_info"), ExtraInfo.class);
        playConfig = JsonArrayUtils.parseObject(jsonObject.optJSONObject("play_config"), PlayConfig.class);
        mFormat = jsonObject.optString("format");
        mVideoCodeId = jsonObject.optInt("video_code_id");
        qnExtras = JsonArrayUtils.parseList(jsonObject.optJSONArray("qn_extras"), QnExtra.class);
        coverMark = JsonArrayUtils.parseObject(jsonObject.optJSONObject("cover_mark"), CoverMark.class);
        degradeType = jsonObject.optInt("degrade_type");
        preview = jsonObject.optInt("is_preview");
        clip = JsonArrayUtils.parseObject(jsonObject.optJSONObject("clip"), Clip.class);
        projVipType = jsonObject.optInt("proj_vip_type");
        timeShift = JsonArrayUtils.parseObject(jsonObject.optJSONObject("tmshift"), TimeShift.class);
        drmType = jsonObject.optInt("drm_tech_type");
        drmEnabled = jsonObject.optBoolean("is_drm");
        // Keys read here match those written by toJsonObject, so a JSON round trip keeps these
        // fields.
        viewPoints = JsonArrayUtils.parseList(jsonObject.optJSONArray("view_points"), ViewPoint.class);
    }

    public boolean hasDolby() {
        return hasDolby;
    }

    public boolean isDrm() {
        return drmEnabled;
    }

    public boolean isEnableAutoQn() {
        return enableAutoQn;
    }

    public boolean isIjkUseMediaResource() {
        return ijkUseMediaResource;
    }

    /**
     * Any value other than 1, including the default 0, counts as false.
     */
    public boolean isNoRexcode() {
        return noRexcode == 1;
    }

    public boolean isOpenDolby() {
        return openDolby;
    }

    /**
     * 判断这个资源是否可播放
     */
    public final boolean isPlayable() {
        // if it has dash, it can play dash
        PlayIndex option = getPlayIndex();
        // A DASH resource alone is enough; otherwise the selected VOD entry must exist and report
        // itself playable.
        return dashResource != null || (option != null && option.isPlayable());
    }

    public boolean isUseAutoQn() {
        return useAutoQn;
    }

    public boolean needUpgradeApp() {
        // True only when extra info exists and carries an upgrade limit.
        return extraInfo != null && extraInfo.upagradeLimit() != null;
    }

    public void setCoverMark(CoverMark coverMark) {
        this.coverMark = coverMark;
    }

    public void setDashResource(DashResource dashResource) {
        this.dashResource = dashResource;
    }

    public void setEnableAutoQn(boolean enableAutoQn) {
        this.enableAutoQn = enableAutoQn;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFnVal(int fnValue) {
        this.fnVal = fnValue;
    }

    public void setFnVer(int fnVer) {
        this.fnVer = fnVer;
    }

    public void setIjkUseMediaResource(boolean ijkUseMediaResource) {
        this.ijkUseMediaResource = ijkUseMediaResource;
    }

    public void setNoRexcode(int no_rexcode) {
        this.noRexcode = no_rexcode;
    }

    public void setPlayConfig(PlayConfig playConfig) {
        this.playConfig = playConfig;
    }

    /**
     * Not validated here; getPlayIndex indexes the vod list with this value directly.
     */
    public void setResolvedIndex(int resolvedIndex) {
        this.resolvedIndex = resolvedIndex;
    }

    public void setSelectedAutoQn(int selectedAutoQn) {
        this.selectedAutoQn = selectedAutoQn;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * 设置播放时间
     *
     * @param timeShift 当前时间，可通过{@link #getCurrentTimeShift}获取
     */
    public void setTimeShift(long timeShift) {
        // Does nothing when there is no current play index or it has no segments.
        PlayIndex playIndex = getPlayIndex();
        if (playIndex == null) {
            return;
        }
        List<Segment> segmentList = playIndex.mSegmentList;
        if (segmentList == null || segmentList.isEmpty()) {
            return;
        }
        long offset = getTimeShiftOffset();
        for (Segment s : segmentList) {
            if (s.mUrl != null && !s.mUrl.isEmpty()) {
                // Rewrites every non-empty segment URL. Input is in milliseconds, the offset is
                // added back, and integer division truncates to seconds. Example: 90500 ms with a
                // 30000 ms offset gives 120500 / 1000 = 120, which getCurrentTimeShift later reads
                // as 90000.
                s.mUrl = withTimeShift(s.mUrl, (timeShift + offset) / 1000L);
            }
        }
    }

    public void setUseAutoQn(boolean moveType) {
        this.useAutoQn = moveType;
    }

    /**
     * Normalizes the source to one of the two constants, as noted on SOURCE_FROM_FLASH.
     */
    public void sourceForm(int from) {
        if (from == SOURCE_FROM_FLASH) {
            sourceFrom = SOURCE_FROM_FLASH;
        } else {
            sourceFrom = SOURCE_FROM_NORMAL;
        }
    }

    public int sourceFrom() {
        return sourceFrom;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        // Uses the same keys that fromJsonObject reads, so the two stay paired.
        return new JSONObject()
                .put("resolved_index", resolvedIndex)
                .put("vod_index", JsonArrayUtils.toJsonObject(mVodIndex))
                .put("network_state", mNetworkState)
                .put("fnval", fnVal)
                .put("fnver", fnVer)
                .put("no_rexcode", noRexcode)
                .put("timelength", mTimeLength)
                .put("dash", JsonArrayUtils.toJsonObject(dashResource))
                .put("has_dolby", hasDolby)
                .put("extra_info", JsonArrayUtils.toJsonObject(extraInfo))
                .put("play_config", JsonArrayUtils.toJsonObject(playConfig))
                .put("format", mFormat)
                .put("video_code_id", mVideoCodeId)
                .put("qn_extras", JsonArrayUtils.toJsonArray(qnExtras))
                .put("cover_mark", JsonArrayUtils.toJsonObject(coverMark))
                .put("degrade_type", degradeType)
                .put("is_preview", preview)
                .put("proj_vip_type", projVipType)
                .put("clip", JsonArrayUtils.toJsonObject(clip))
                .put("tmshift", JsonArrayUtils.toJsonObject(timeShift))
                .put("drm_tech_type", drmType)
                .put("is_drm", drmEnabled)
                .put("view_points", JsonArrayUtils.toJsonArray(viewPoints));
    }

    @Override
    public String toString() {
        // Used for logging only; it covers a subset of fields and nothing parses it back.
        return "@MediaResource{"
                + "mResolvedIndex=" + resolvedIndex
                + ", mVodIndex=" + mVodIndex
                + ", mDashResource=" + dashResource
                + ", mTimeLength=" + mTimeLength
                + ", mFormat='" + mFormat + '\''
                + ", mVideoCodeId=" + mVideoCodeId
                + ", qnExtras=" + qnExtras
                + ", coverMark=" + coverMark
                + ", mFnVer=" + fnVer
                + ", mFnVal=" + fnVal
                + ", degradeType=" + degradeType
                + ", preview=" + preview
                + ", projVipType=" + projVipType
                + ", clip=" + clip
                + ", mTimeShift=" + timeShift
                + ", mDrmType=" + drmType
                + ", mViewPoints=" + viewPoints
                + '}';
    }

    /**
     * Records only the user's wish to enable Dolby; hasDolby separately reports whether the
     * resource offers it.
     */
    public void tryOpenDolby(boolean open) {
        openDolby = open;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field by field, because Parcel data has
        // no keys.
        dest.writeInt(resolvedIndex);
        dest.writeParcelable(mVodIndex, flags);
        dest.writeInt(noRexcode);
        dest.writeByte(isFromCached ? (byte) 1 : (byte) 0);
        dest.writeInt(mNetworkState);
        dest.writeByte(hasDolby ? (byte) 1 : (byte) 0);
        dest.writeParcelable(dashResource, flags);
        dest.writeLong(mTimeLength);
        dest.writeParcelable(extraInfo, flags);
        dest.writeInt(sourceFrom);
        dest.writeParcelable(playConfig, flags);
        dest.writeString(mFormat);
        dest.writeInt(mVideoCodeId);
        // writeTypedList pairs with createTypedArrayList in the constructor, so a null list is
        // read back as null rather than as an empty list.
        dest.writeTypedList(qnExtras);
        dest.writeParcelable(coverMark, flags);
        dest.writeInt(fnVer);
        dest.writeInt(fnVal);
        dest.writeByte(openDolby ? (byte) 1 : (byte) 0);
        dest.writeInt(degradeType);
        dest.writeInt(preview);
        dest.writeInt(projVipType);
        dest.writeParcelable(timeShift, flags);
        dest.writeInt(drmType);
        dest.writeByte(drmEnabled ? (byte) 1 : (byte) 0);
        dest.writeTypedList(viewPoints);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<MediaResource> CREATOR = new Creator<MediaResource>() {
        @Override
        public MediaResource createFromParcel(Parcel in) {
            return new MediaResource(in);
        }

        @Override
        public MediaResource[] newArray(int size) {
            return new MediaResource[size];
        }
    };
}
