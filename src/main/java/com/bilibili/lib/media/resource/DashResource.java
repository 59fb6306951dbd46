/*
 * Holds the video and audio DASH stream lists plus an optional Dolby entry. These are parsed from
 * the video, audio and dolby members of a JSON object and written back in the same shape or
 * through a Parcel. Each list element is handed to DashMediaIndex, and the Dolby entry to
 * DolbyItem, for both JSON and Parcel work. An absent or empty JSON array leaves the matching list
 * null rather than empty, and the writer omits null or empty lists. Emptiness therefore
 * round-trips as a missing key.
 */
package com.bilibili.lib.media.resource;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashResource implements JsonSerializable, Parcelable {

    public static final int CODEC_ID_H264 = 7;
    public static final int CODEC_ID_H265 = 12;

    public static final Creator<DashResource> CREATOR = new Creator<DashResource>() {
        @Override
        public DashResource createFromParcel(Parcel in) {
            return new DashResource(in);
        }

        @Override
        public DashResource[] newArray(int size) {
            return new DashResource[size];
        }
    };

    private List<DashMediaIndex> mVideoList;
    private List<DashMediaIndex> mAudioList;
    private DolbyItem mDolby;

    public DashResource() {
    }

    @Override
    public void fromJsonObject(JSONObject json) throws JSONException {
        // Each assignment replaces the field outright, so a missing key sets it to null even if it
        // held data before.
        this.mVideoList = parseMediaIndexList(json.optJSONArray("video"));
        this.mAudioList = parseMediaIndexList(json.optJSONArray("audio"));
        this.mDolby = parseDolby(json.optJSONObject("dolby"));
    }

    /**
     * Returns null, not an empty list, when the array is absent or has no elements. Elements that
     * are not JSON objects are skipped, so the list can be shorter than the array, or even empty.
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

    /**
     * Returns null for a null or empty list so the caller can leave the key out; null entries
     * inside the list are skipped.
     */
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

    /**
     * Uses the instance returned by DolbyItem.fromJsonObject, because that method builds a fresh
     * DolbyItem rather than filling the receiver.
     */
    private DolbyItem parseDolby(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        return new DolbyItem().fromJsonObject(json);
    }

    public List<DashMediaIndex> getVideoList() {
        return mVideoList;
    }

    public List<DashMediaIndex> getAudioList() {
        return mAudioList;
    }

    public DolbyItem getDolby() {
        return mDolby;
    }

    public void setVideoList(List<DashMediaIndex> videoList) {
        mVideoList = videoList;
    }

    public void setAudioList(List<DashMediaIndex> audioList) {
        mAudioList = audioList;
    }

    public void setDolby(DolbyItem dolby) {
        mDolby = dolby;
    }

    /**
     * True only when a Dolby entry exists, its type passes the case-insensitive COMMON or ATMOS
     * check, and it carries at least one audio stream.
     */
    public boolean existDolby() {
        return mDolby != null && mDolby.isValidType() &&
                mDolby.audio != null && !mDolby.audio.isEmpty();
    }


    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray array = null;
        array = serializeList(mVideoList);
        if (array != null) {
            json.put("video", array);
        }
        array = serializeList(mAudioList);
        if (array != null) {
            json.put("audio", array);
        }
        if (mDolby != null) {
            json.put("dolby", mDolby.toJsonObject());
        }
        return json;
    }

    @Override
    public String toString() {
        return "DashResource{" +
                "mVideoList=" + mVideoList +
                ", mAudioList=" + mAudioList +
                ", mDolby=" + mDolby +
                '}';
    }

    /**
     * Linear scan comparing id with each video entry's getId. Returns false when the list is null
     * or empty.
     */
    public boolean isValidVideoId(int id) {
        if (mVideoList != null && !mVideoList.isEmpty()) {
            for (int i = 0; i < mVideoList.size(); ++i) {
                if (mVideoList.get(i).getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the two lists and then the Dolby entry in this same order.
        // writeTypedList paired with createTypedArrayList keeps a null list null.
        dest.writeTypedList(this.mVideoList);
        dest.writeTypedList(this.mAudioList);
        dest.writeParcelable(this.mDolby, flags);
    }

    protected DashResource(Parcel in) {
        this.mVideoList = in.createTypedArrayList(DashMediaIndex.CREATOR);
        this.mAudioList = in.createTypedArrayList(DashMediaIndex.CREATOR);
        // The class loader lets readParcelable locate DolbyItem's CREATOR; a null Dolby entry is
        // restored as null.
        this.mDolby = in.readParcelable(DolbyItem.class.getClassLoader());
    }
}
