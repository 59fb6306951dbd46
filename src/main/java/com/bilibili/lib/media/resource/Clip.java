package com.bilibili.lib.media.resource;

import com.bilibili.lib.media.util.JsonArrayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The opening and ending spans that playback may skip, and whether skipping is offered.
 */
public class Clip implements JsonSerializable {

    public boolean isSwitchOn;
    public List<ClipInfo> clipList = new ArrayList<>();

    @Override
    public void fromJsonObject(JSONObject jsonObject) throws JSONException {
        isSwitchOn = jsonObject.optBoolean("is_switch_on");
        ArrayList<ClipInfo> list = JsonArrayUtils.parseList(jsonObject.optJSONArray("clip_list"), ClipInfo.class);
        clipList = list != null ? list : new ArrayList<>();
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("is_switch_on", isSwitchOn).put("clip_list", JsonArrayUtils.toJsonArray(clipList));
    }

    /** One span, in seconds; type 1 is the opening, 2 the ending. */
    public static class ClipInfo implements JsonSerializable {
        public int mTvClipType;
        public int mStartPosition;
        public int mEndPosition;

        @Override
        public void fromJsonObject(JSONObject jsonObject) {
            mTvClipType = jsonObject.optInt("tv_clip_type");
            mStartPosition = jsonObject.optInt("start");
            mEndPosition = jsonObject.optInt("end");
        }

        @Override
        public JSONObject toJsonObject() throws JSONException {
            return new JSONObject().put("tv_clip_type", mTvClipType).put("start", mStartPosition).put("end", mEndPosition);
        }
    }
}
