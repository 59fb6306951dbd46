/*
 * Mutable request parameters for one media resolve: content ids, wanted quality, format flags,
 * Dolby options, session and line choice. The object can be passed in three ways: as a Parcel,
 * through a JSON round trip, or by clone. Each way covers a different set of fields. The Parcel
 * form carries all fields except simpleUrl. The JSON form also leaves out lineIndex and
 * autoNextProjection. Check all three paths when adding a field.
 */
package com.bilibili.lib.media.resolver.params;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResolveMediaResourceParams implements Parcelable, Cloneable {

    private String from;
    private long cid;
    private boolean openDolby;
    private boolean supportDolby;
    private int protocol;
    private int expectedQuality;
    private int fnVer;
    private int fnVal;
    private String localSession;
    private long avid;
    private long epId;


    /**
     * Not written to the Parcel or to JSON, so it is lost when the object crosses a process
     * boundary.
     */
    private String simpleUrl;
    private int lineIndex;

    private boolean autoNextProjection;

    /**
     * avid, epId, protocol, the Dolby flags and lineIndex stay at 0 or false.
     */
    public ResolveMediaResourceParams(long cid, int originalQuality, String sourceTag, int fns, int fnval) {
        this.cid = cid;
        this.expectedQuality = originalQuality;
        this.from = sourceTag;
        this.fnVer = fns;
        this.fnVal = fnval;
    }

    /**
     * super.clone copies every field shallowly. If it throws, the copy is rebuilt from the full
     * constructor plus the local session, which leaves simpleUrl unset.
     */
    @Override
    public ResolveMediaResourceParams clone() {
        ResolveMediaResourceParams retCopy;
        try {
            retCopy = (ResolveMediaResourceParams) super.clone();
        } catch (Exception e) {
            retCopy = new ResolveMediaResourceParams(avid, cid, protocol,
                    expectedQuality, openDolby,
                    supportDolby, from, fnVer, fnVal, lineIndex, epId, autoNextProjection);
            retCopy.setLocalSession(localSession);
        }
        return retCopy;
    }

    public ResolveMediaResourceParams() {

    }

    /**
     * Missing keys fall back to "", 0 or false. lineIndex, simpleUrl and autoNextProjection are
     * not read, so they keep their current values.
     */
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {
        from = jsonObject.optString("from");
        cid = jsonObject.optLong("cid");
        expectedQuality = jsonObject.optInt("expected_quality");
        supportDolby = jsonObject.optBoolean("support_dolby");
        openDolby = jsonObject.optBoolean("open_dolby");
        fnVer = jsonObject.optInt("fnver");
        fnVal = jsonObject.optInt("fnval");
        localSession = jsonObject.optString("localSession");
        avid = jsonObject.optLong("avid");
        protocol = jsonObject.optInt("protocol");
        epId = jsonObject.optLong("ep_id");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match ResolveMediaResourceParams(Parcel) exactly. Adding or moving a field
     * in one place without the other shifts every read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.expectedQuality);
        // Booleans are written as bytes: 1 for true, 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte((byte) (openDolby ? 1 : 0));
        dest.writeByte((byte) (supportDolby ? 1 : 0));
        dest.writeString(this.from);
        dest.writeLong(cid);
        dest.writeLong(avid);
        dest.writeInt(protocol);
        dest.writeInt(fnVer);
        dest.writeInt(fnVal);
        dest.writeString(localSession);
        dest.writeInt(lineIndex);
        dest.writeLong(epId);
        dest.writeByte((byte) (autoNextProjection ? 1 : 0));
    }

    public void setAutoNextProjection(boolean autoNextProjection) {
        this.autoNextProjection = autoNextProjection;
    }

    public boolean isAutoNextProjection() {
        return autoNextProjection;
    }

    /**
     * Reads in the same order writeToParcel wrote.
     */
    protected ResolveMediaResourceParams(Parcel in) {
        this.expectedQuality = in.readInt();
        this.openDolby = in.readByte() != 0;
        this.supportDolby = in.readByte() != 0;
        this.from = in.readString();
        this.cid = in.readLong();
        this.avid = in.readLong();
        this.protocol = in.readInt();
        this.fnVer = in.readInt();
        this.fnVal = in.readInt();
        this.localSession = in.readString();
        this.lineIndex = in.readInt();
        this.epId = in.readLong();
        this.autoNextProjection = in.readByte() != 0;
    }

    public static final Creator<ResolveMediaResourceParams> CREATOR = new Creator<ResolveMediaResourceParams>() {
        @Override
        public ResolveMediaResourceParams createFromParcel(Parcel source) {
            return new ResolveMediaResourceParams(source);
        }

        @Override
        public ResolveMediaResourceParams[] newArray(int size) {
            return new ResolveMediaResourceParams[size];
        }
    };

    public int getFnVal() {
        return fnVal;
    }

    public void setProtocol(int value) {
        protocol = value;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getFnVer() {
        return fnVer;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public void setSimpleUrl(String simpleUrl) {
        this.simpleUrl = simpleUrl;
    }

    public String getSimpleUrl() {
        return simpleUrl;
    }

    /**
     * Tests bit 4 (value 16) of fnVal. For example, fnVal 80 (64+16) gives true and fnVal 8 gives
     * false.
     */
    public boolean isDash() {
        return (fnVal & (1 << 4)) == (1 << 4);
    }

    public boolean isOpenDolby() {
        return openDolby;
    }

    public boolean isSupportDolby() {
        return supportDolby;
    }

    /**
     * protocol, supportDolby, lineIndex, epId and autoNextProjection stay at their defaults.
     */
    public ResolveMediaResourceParams(long avid, long cid, int originalQuality, boolean openDolby, String sourceTag, int fns, int fnval) {
        this.avid = avid;
        this.cid = cid;
        this.expectedQuality = originalQuality;
        this.openDolby = openDolby;
        this.from = sourceTag;
        this.fnVer = fns;
        this.fnVal = fnval;
    }

    /**
     * Sets every field except localSession and simpleUrl. clone's fallback depends on this.
     */
    public ResolveMediaResourceParams(long avid, long cid, int protocol, int originalQuality, boolean openDolby, boolean supportDolby, String sourceTag, int fns, int fnval, int lineIndex, long epId, boolean autoNextProjection) {
        this.avid = avid;
        this.cid = cid;
        this.protocol = protocol;
        this.expectedQuality = originalQuality;
        this.openDolby = openDolby;
        this.supportDolby = supportDolby;
        this.from = sourceTag;
        this.fnVer = fns;
        this.fnVal = fnval;
        this.lineIndex = lineIndex;
        this.epId = epId;
        this.autoNextProjection = autoNextProjection;
    }

    public String getLocalSession() {
        return localSession;
    }

    public void setLocalSession(String localSession) {
        this.localSession = localSession;
    }

    /**
     * A player copy sends no session. Otherwise the stored local session is returned.
     */
    public String getLocalSessionForReq(boolean cloneForPlayer) {
        if (cloneForPlayer) {
            return null;
        }
        return localSession;
    }

    public int getExpectedQuality() {
        return expectedQuality;
    }

    public long getAvid() {
        return avid;
    }

    public long getCid() {
        return cid;
    }

    public long getEpId() {
        return epId;
    }

    public String getFrom() {
        return from;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setEpId(long epId) {
        this.epId = epId;
    }

    public void setExpectedQuality(int expectedQuality) { this.expectedQuality = expectedQuality; }

    public void setFrom(String from) { this.from = from; }

    /**
     * The keys mirror fromJsonObject. A null from or localSession is dropped by JSONObject.put and
     * reads back as an empty string.
     */
    public String toJsonString() throws Exception {
        JSONObject json = new JSONObject().put("from", from)
                .put("cid", cid)
                .put("expected_quality", expectedQuality)
                .put("support_dolby", supportDolby)
                .put("open_dolby", openDolby)
                .put("fnver", fnVer)
                .put("fnval", fnVal)
                .put("localSession", localSession)
                .put("avid", avid)
                .put("protocol", protocol)
                .put("ep_id", epId);
        return json.toString();
    }
}
