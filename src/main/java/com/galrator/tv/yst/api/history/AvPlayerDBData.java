/*
 * Play-history record for an av video, stored as two JSON strings plus a Parcel form. The main
 * JSON carries ids, video type and page data, and the extra JSON carries title, cover, uploader
 * fields and the serialized badge. Each xxxToJsonString is read back by its matching
 * xxxFromJsonString. writeToParcel must write fields in the same order that the Parcel constructor
 * reads them.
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

public class AvPlayerDBData implements IPlayerDBData {
    /**
     * Short keys keep the stored JSON small; changing any of them leaves that field unread in
     * records saved under the old key.
     */
    private static final String FILED_AID = "aid";
    private static final String FILED_CID = "cid";
    private static final String FILED_TYPE = "vtp";
    private static final String FIELD_PAGE_COUNT = "pgcnt";

    private static final String FILED_TITLE = "tt";
    private static final String FILED_COVER = "cv";

    private static final String FILED_UP_NAME = "upname";
    private static final String FILED_UP_FACE = "upface";
    private static final String FILED_UP_ID = "upid";

    private static final String FILED_BADGE = "badge";

    private static final String FILED_PAGE = "pg";
    private static final String FILED_PAGE_NAME = "pgn";

    public long aid;
    public long cid;

    public int videoType;

    public String title;
    public String cover;

    public String upName;
    public String upFace;
    public String upId;

    public int page;
    public String pageName;
    public int pageCount;

    /**
     * Starts non-null, but the Parcel constructor can set it to null, which is why the JSON
     * methods check it.
     */
    public BadgeContent badgeContent = new BadgeContent();

    /**
     * Sets only ids, video type, title, cover and page fields; uploader fields stay null and the
     * badge stays at its default.
     */
    public static AvPlayerDBData create(long aid, long cid, int videoType, String title, String cover, int page, String pageName, int pageCount) {
        AvPlayerDBData data = new AvPlayerDBData();

        data.aid = aid;
        data.cid = cid;
        data.videoType = videoType;

        data.title = title;
        data.cover = cover;

        data.page = page;
        data.pageName = pageName;
        data.pageCount = pageCount;

        return data;
    }

    @Override
    public void extraFromJsonString(@Nullable String jsonString) throws JSONException {
        // fastjson returns null for a null or empty string, so such input ends in a
        // NullPointerException on the next line.
        JSONObject object = JSON.parseObject(jsonString);

        title = object.getString(FILED_TITLE);
        cover = object.getString(FILED_COVER);

        upName = object.getString(FILED_UP_NAME);
        upFace = object.getString(FILED_UP_FACE);
        upId = object.getString(FILED_UP_ID);

        if (badgeContent == null) {
            badgeContent = new BadgeContent();
        }

        badgeContent.fromJsonString(object.getString(FILED_BADGE));
    }

    @Override
    public String extraToJsonString() throws JSONException {
        JSONObject object = new JSONObject();

        object.put(FILED_TITLE, title);
        object.put(FILED_COVER, cover);

        object.put(FILED_UP_NAME, upName);
        object.put(FILED_UP_FACE, upFace);
        object.put(FILED_UP_ID, upId);

        // A null badge leaves the badge key out, and the reader then passes null to
        // BadgeContent.fromJsonString.
        if (badgeContent != null) {
            object.put(FILED_BADGE, badgeContent.toJsonString());
        }

        return object.toJSONString();
    }

    @Override
    public void mainFromJsonString(String jsonString) throws JSONException {
        JSONObject object = JSON.parseObject(jsonString);

        // getLong and getInteger return boxed values, so a missing aid, cid, vtp or pg key throws
        // when unboxed into these primitives.
        aid = object.getLong(FILED_AID);
        cid = object.getLong(FILED_CID);
        videoType = object.getInteger(FILED_TYPE);

        page = object.getInteger(FILED_PAGE);
        pageName = object.getString(FILED_PAGE_NAME);

        // getIntValue yields 0 for a missing key, and 0 is then read as unlimited, so a record
        // saved without pgcnt comes back with pageCount Integer.MAX_VALUE.
        pageCount = object.getIntValue(FIELD_PAGE_COUNT);
        if (pageCount == 0) {
            pageCount = Integer.MAX_VALUE;
        }
    }

    @Override
    public String mainToJsonString() throws JSONException {
        JSONObject object = new JSONObject();
        // Only ids, type and page fields go into the main JSON; titles, uploader and badge live in
        // the extra JSON.
        object.put(FILED_AID, aid);
        object.put(FILED_CID, cid);
        object.put(FILED_TYPE, videoType);

        object.put(FILED_PAGE, page);
        object.put(FILED_PAGE_NAME, pageName);
        object.put(FIELD_PAGE_COUNT, pageCount);
        return object.toJSONString();
    }

    @Override
    public String toString() {
        return "AvPlayerDBData{" +
                "aid=" + aid +
                ", cid=" + cid +
                ", videoType=" + videoType +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", upName='" + upName + '\'' +
                ", upFace='" + upFace + '\'' +
                ", page=" + page +
                ", pageName='" + pageName + '\'' +
                ", pageCount=" + pageCount +
                ", badgeContent=" + badgeContent +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the Parcel constructor exactly; a Parcel has no
        // field names, so a mismatch shifts every later value.
        dest.writeLong(this.aid);
        dest.writeLong(this.cid);
        dest.writeInt(this.videoType);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeString(this.upName);
        dest.writeString(this.upFace);
        dest.writeString(this.upId);
        dest.writeInt(this.page);
        dest.writeString(this.pageName);
        dest.writeInt(this.pageCount);
        // writeParcelable also accepts null, which the matching readParcelable returns as null.
        dest.writeParcelable(this.badgeContent, flags);
    }

    public AvPlayerDBData() {
    }

    protected AvPlayerDBData(Parcel in) {
        this.aid = in.readLong();
        this.cid = in.readLong();
        this.videoType = in.readInt();
        this.title = in.readString();
        this.cover = in.readString();
        this.upName = in.readString();
        this.upFace = in.readString();
        this.upId = in.readString();
        this.page = in.readInt();
        this.pageName = in.readString();
        this.pageCount = in.readInt();
        this.badgeContent = in.readParcelable(BadgeContent.class.getClassLoader());
    }

    /**
     * Used by Android to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<AvPlayerDBData> CREATOR = new Parcelable.Creator<AvPlayerDBData>() {
        @Override
        public AvPlayerDBData createFromParcel(Parcel source) {
            return new AvPlayerDBData(source);
        }

        @Override
        public AvPlayerDBData[] newArray(int size) {
            return new AvPlayerDBData[size];
        }
    };
}
