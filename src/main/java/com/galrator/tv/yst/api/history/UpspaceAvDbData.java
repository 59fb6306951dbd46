package com.galrator.tv.yst.api.history;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.playerdb.basic.IPlayerDBData;

/**
 * The last video (aid) and season (sid) watched in an uploader's (mid) space, kept in the player
 * database. It has no extra part.
 */
public class UpspaceAvDbData implements IPlayerDBData {
    private static final String FIELD_AID = "aid";
    private static final String FIELD_MID = "mid";
    private static final String FIELD_SID = "sid";

    public long aid;
    public long mid;
    public long sid;

    public UpspaceAvDbData() {
    }

    @Override
    public void extraFromJsonString(@Nullable String jsonString) throws JSONException {
    }

    @Override
    public String extraToJsonString() throws JSONException {
        return "";
    }

    @Override
    public void mainFromJsonString(String jsonString) throws JSONException {
        JSONObject object = JSON.parseObject(jsonString);
        aid = object.getLongValue(FIELD_AID);
        mid = object.getLongValue(FIELD_MID);
        sid = object.getLongValue(FIELD_SID);
    }

    @Override
    public String mainToJsonString() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(FIELD_AID, aid);
        object.put(FIELD_MID, mid);
        object.put(FIELD_SID, sid);
        return object.toJSONString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.aid);
        dest.writeLong(this.mid);
        dest.writeLong(this.sid);
    }

    protected UpspaceAvDbData(Parcel in) {
        this.aid = in.readLong();
        this.mid = in.readLong();
        this.sid = in.readLong();
    }

    public static final Parcelable.Creator<UpspaceAvDbData> CREATOR = new Parcelable.Creator<UpspaceAvDbData>() {
        @Override
        public UpspaceAvDbData createFromParcel(Parcel source) {
            return new UpspaceAvDbData(source);
        }

        @Override
        public UpspaceAvDbData[] newArray(int size) {
            return new UpspaceAvDbData[size];
        }
    };
}
