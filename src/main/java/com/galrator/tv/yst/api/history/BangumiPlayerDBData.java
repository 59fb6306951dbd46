/*
 * Play-history record for a bangumi episode. Like the av record, it is split into a main JSON
 * string (aid, cid, video type, episode fields, catalog id) and an extra JSON string (bangumi
 * title, season id and title, badge), plus a Parcel form. The season id kept in the extra part
 * feeds the secondary key built by BangumiKeyStrategy, and epId feeds its primary key. Each writer
 * must stay paired with its reader, both for JSON keys and for Parcel field order.
 */
package com.galrator.tv.yst.api.history;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.playerdb.basic.IPlayerDBData;
import com.galrator.tv.yst.api.vip.BadgeContent;

public class BangumiPlayerDBData implements IPlayerDBData {
    /**
     * Short JSON keys; renaming one leaves the matching field unread in records stored under the
     * old key.
     */
    private static final String FILED_BANGUMI_TITLE = "bmtt";
    private static final String FILED_SEASON_ID = "ssid";
    private static final String FILED_SEASON_TITLE = "sstt";

    private static final String FILED_AID = "aid";
    private static final String FILED_CID = "cid";
    private static final String FILED_TYPE = "vtp";

    private static final String FILED_EP_ID = "epid";
    private static final String FILED_EP_INDEX = "epix";
    private static final String FILED_EP_INDEX_TITLE = "epixtt";
    private static final String FILED_EP_COVER = "epc";
    private static final String FILED_CATALOG_ID = "catalogid";

    private static final String FILED_BADGE = "badge";

    public String bangumiTitle;
    public String seasonId;
    public String seasonTitle;

    public long aid;
    public long cid;

    public int videoType;

    public long epId;
    public String epIndex;
    public String epIndexTitle;
    public String epCover;

    public String catalogId;

    /**
     * Non-null by default, though reading a Parcel can replace it with null.
     */
    public BadgeContent badgeContent = new BadgeContent();

    /**
     * catalogId is not a parameter and stays null; it is only set by mainFromJsonString or the
     * Parcel constructor.
     */
    public static BangumiPlayerDBData create(String title, String seasonId, String seasonTitle, long aid, long cid, int videoType,
                                             long epId, String epIndex, String epIndexTitle, String epCover) {
        BangumiPlayerDBData data = new BangumiPlayerDBData();

        data.bangumiTitle = title;
        data.seasonId = seasonId;
        data.seasonTitle = seasonTitle;

        data.aid = aid;
        data.cid = cid;
        data.videoType = videoType;

        data.epId = epId;
        data.epIndex = epIndex;
        data.epIndexTitle = epIndexTitle;
        data.epCover = epCover;
        return data;
    }

    @Override
    public void extraFromJsonString(@Nullable String jsonString) throws JSONException {
        // A null or empty string makes fastjson return null here, and the next line then throws a
        // NullPointerException.
        JSONObject object = JSON.parseObject(jsonString);

        bangumiTitle = object.getString(FILED_BANGUMI_TITLE);
        seasonId = object.getString(FILED_SEASON_ID);
        seasonTitle = object.getString(FILED_SEASON_TITLE);

        // Recreated if a Parcel read left it null, so there is always an object to load the badge
        // into.
        if (badgeContent == null) {
            badgeContent = new BadgeContent();
        }

        badgeContent.fromJsonString(object.getString(FILED_BADGE));
    }

    @Override
    public String extraToJsonString() throws JSONException {
        JSONObject object = new JSONObject();

        object.put(FILED_BANGUMI_TITLE, bangumiTitle);
        object.put(FILED_SEASON_ID, seasonId);
        object.put(FILED_SEASON_TITLE, seasonTitle);

        // Without a badge the key is omitted, and a later read passes null to fromJsonString.
        if (badgeContent != null) {
            object.put(FILED_BADGE, badgeContent.toJsonString());
        }

        return object.toJSONString();
    }

    @Override
    public void mainFromJsonString(String jsonString) throws JSONException {
        JSONObject object = JSON.parseObject(jsonString);

        // getLong and getInteger unbox their results, so a missing aid, cid or vtp key throws.
        aid = object.getLong(FILED_AID);
        cid = object.getLong(FILED_CID);
        videoType = object.getInteger(FILED_TYPE);

        // getLongValue gives 0 for a missing epid, so with mid 7 the primary key becomes "bum:70".
        epId = object.getLongValue(FILED_EP_ID);
        epIndex = object.getString(FILED_EP_INDEX);
        epIndexTitle = object.getString(FILED_EP_INDEX_TITLE);
        epCover = object.getString(FILED_EP_COVER);
        catalogId = object.getString(FILED_CATALOG_ID);
    }

    @Override
    public String mainToJsonString() throws JSONException {
        JSONObject object = new JSONObject();
        // Season data goes to the extra JSON, so this string alone cannot rebuild the season key.
        object.put(FILED_AID, aid);
        object.put(FILED_CID, cid);
        object.put(FILED_TYPE, videoType);

        object.put(FILED_EP_ID, epId);
        object.put(FILED_EP_INDEX, epIndex);
        object.put(FILED_EP_INDEX_TITLE, epIndexTitle);
        object.put(FILED_EP_COVER, epCover);
        object.put(FILED_CATALOG_ID, catalogId);

        return object.toJSONString();
    }

    @Override
    public String toString() {
        return "BangumiPlayerDBData{" +
                "bangumiTitle='" + bangumiTitle + '\'' +
                ", seasonId='" + seasonId + '\'' +
                ", seasonTitle='" + seasonTitle + '\'' +
                ", aid=" + aid +
                ", cid=" + cid +
                ", videoType=" + videoType +
                ", epId=" + epId +
                ", epIndex='" + epIndex + '\'' +
                ", epIndexTitle='" + epIndexTitle + '\'' +
                ", epCover='" + epCover + '\'' +
                ", catalogId='" + catalogId + '\'' +
                ", badgeContent=" + badgeContent +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the protected Parcel constructor field by field; catalogId and the
        // badge come last.
        dest.writeString(this.bangumiTitle);
        dest.writeString(this.seasonId);
        dest.writeString(this.seasonTitle);
        dest.writeLong(this.aid);
        dest.writeLong(this.cid);
        dest.writeInt(this.videoType);
        dest.writeLong(this.epId);
        dest.writeString(this.epIndex);
        dest.writeString(this.epIndexTitle);
        dest.writeString(this.epCover);
        dest.writeString(this.catalogId);
        // writeParcelable accepts null, and the reader returns null for it.
        dest.writeParcelable(this.badgeContent, flags);
    }

    public BangumiPlayerDBData() {
    }

    protected BangumiPlayerDBData(Parcel in) {
        this.bangumiTitle = in.readString();
        this.seasonId = in.readString();
        this.seasonTitle = in.readString();
        this.aid = in.readLong();
        this.cid = in.readLong();
        this.videoType = in.readInt();
        this.epId = in.readLong();
        this.epIndex = in.readString();
        this.epIndexTitle = in.readString();
        this.epCover = in.readString();
        this.catalogId = in.readString();
        this.badgeContent = in.readParcelable(BadgeContent.class.getClassLoader());
    }

    /**
     * Lets Android rebuild an instance from a Parcel via the protected constructor.
     */
    public static final Parcelable.Creator<BangumiPlayerDBData> CREATOR = new Parcelable.Creator<BangumiPlayerDBData>() {
        @Override
        public BangumiPlayerDBData createFromParcel(Parcel source) {
            return new BangumiPlayerDBData(source);
        }

        @Override
        public BangumiPlayerDBData[] newArray(int size) {
            return new BangumiPlayerDBData[size];
        }
    };
}
