/*
 * Describes a Dolby audio offering as a type string, compared against COMMON and ATMOS, and a list
 * of DashMediaIndex audio streams. fromJsonObject returns a new instance instead of filling the
 * receiver, so callers must keep its result. JSON and Parcel serialization both hand each stream
 * to DashMediaIndex.
 */
package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**杜比*/
public class DolbyItem implements Parcelable {

    public static final String COMMON = "COMMON";
    public static final String ATMOS  = "ATMOS";

    public static final Creator<DolbyItem> CREATOR = new Creator<DolbyItem>() {
        @Override
        public DolbyItem createFromParcel(Parcel in) {
            return new DolbyItem(in);
        }

        @Override
        public DolbyItem[] newArray(int size) {
            return new DolbyItem[size];
        }
    };

    public List<DashMediaIndex> audio;   //杜比音频列表
    public String type;

    public DolbyItem() {
    }

    /**
     * Returns null for null input. Otherwise the receiver is left untouched: type defaults to an
     * empty string when missing, and audio is null when the array is absent or empty.
     */
    public DolbyItem fromJsonObject(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        DolbyItem item = new DolbyItem();

        item.type = json.optString("type", "");
        item.audio = parseMediaIndexList(json.optJSONArray("audio"));

        return item;
    }

    /**
     * Same rules as the list parser in DashResource: null for an absent or empty array, and
     * elements that are not objects are skipped.
     */
    private List<DashMediaIndex> parseMediaIndexList(JSONArray array) throws JSONException {
        int count = array == null ? 0 : array.length();
        if (count == 0) {
            return null;
        }

        List<DashMediaIndex> list = new ArrayList<>();
        for (int i = 0; i < count; ++i) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                DashMediaIndex mediaIndex = new DashMediaIndex();
                mediaIndex.fromJsonObject(json);
                list.add(mediaIndex);
            }
        }
        return list;
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("type", type);

        // A non-null but empty list makes serializeList return null, and org.json then drops the
        // audio key.
        if (audio != null) {
            json.put("audio", serializeList(audio));
        }
        return json;
    }

    private JSONArray serializeList(List<DashMediaIndex> list) throws JSONException {
        if (list == null || list.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (DashMediaIndex index : list) {
            if (index != null) {
                array.put(index.toJsonObject());
            }
        }
        return array;
    }

    @Override
    public String toString() {
        return "DolbyItem{" +
                "audio=" + audio +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the audio list first and then type, so this order must stay
        // the same in both.
        dest.writeTypedList(this.audio);
        dest.writeString(this.type);
    }

    protected DolbyItem(Parcel in) {
        this.audio = in.createTypedArrayList(DashMediaIndex.CREATOR);
        this.type = in.readString();
    }

    /**
     * Exact, case-sensitive match, unlike isValidType.
     */
    public boolean isAtmosType() {
        if (type == null) {
            return false;
        }
        return type.equals(ATMOS);
    }

    public boolean isCommonType() {
        if (type == null) {
            return false;
        }
        return type.equals(COMMON);
    }

    public boolean isValidType() {
        // Upper-cases before comparing, so "atmos" and "Common" both count as valid.
        return type != null &&  (type.toUpperCase().equals(COMMON) || type.toUpperCase().equals(ATMOS));
    }

    /**
     * Returns null when there are no audio streams, so callers must check before use.
     */
    public DashMediaIndex getFirstAudio() {
        if (audio == null || audio.isEmpty()) {
            return null;
        } else {
            return audio.get(0);
        }
    }
}
