/*
 * Holds one video's resume point (key, position, duration in ms) and turns it to and from the JSON
 * string the storage layer keeps. It also decides whether a point is worth resuming from.
 */
package com.galrator.tv.yst.player.storage;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * VideoBreakPoint 保存了一个视频的断点信息
 */
public final class VideoBreakPoint {
    /**
     * “合理的”最小时长，3分钟
     */
    public static final long REASONABLE_MIN_DURATION = 3 * 60 * 1000;
    /**
     * “合理的”起始间隔，30秒
     */
    public static final long REASONABLE_START_DIFF = 30 * 1000;
    /**
     * “合理的”结束间隔，1分钟
     */
    public static final long REASONABLE_END_DIFF = 60 * 1000;

    public String mKey;
    public long mPosition;
    public long mDuration;

    public VideoBreakPoint(String key) {
        this.mKey = key;
    }

    /**
     * Fields are stored under "_key", "position" and "duration", the same names the readers below
     * look up.
     */
    public String getJSONDataForDatabase() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("_key", mKey);
        jsonObject.put("position", mPosition);
        jsonObject.put("duration", mDuration);
        return jsonObject.toString();
    }

    public void setJSONDataFromDatabase(JSONObject jsonObject) {
        mKey = jsonObject.optString("_key");
        // A missing position or duration becomes -1, which isReasonableBreakPoint then rejects.
        mPosition = jsonObject.optLong("position", -1);
        mDuration = jsonObject.optLong("duration", -1);
    }

    public void setJSONDataFromDatabase(String strDate) throws JSONException {
        // Only a top-level JSON object is accepted. An array or a bare value throws JSONException
        // and leaves the fields unchanged.
        Object object = new JSONTokener(strDate).nextValue();
        if (JSONObject.class.isInstance(object)) {
            setJSONDataFromDatabase((JSONObject) object);
        } else {
            throw new JSONException("failed to parse data");
        }
    }

    public static boolean isReasonableBreakPoint(long mPosition, long mDuration) {
        // For example, a 600000 ms video gives false at 20000 (under the 30 s start), true at
        // 540000 (540000+60000 is not above 600000), and false at 545000. Any video shorter than
        // 180000 ms is never reasonable.
        if (mPosition <= 0 || mDuration <= 0 || mDuration < REASONABLE_MIN_DURATION ||
                mPosition < REASONABLE_START_DIFF || mPosition + REASONABLE_END_DIFF > mDuration) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isReasonableBreakPoint(VideoBreakPoint bp) {
        return isReasonableBreakPoint(bp.mPosition, bp.mDuration);
    }

    public boolean isReasonable() {
        return isReasonableBreakPoint(this);
    }
}
