package com.galrator.tv.yst.player.storage;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * VideoIndexInfo 保存了一个视频（合集或剧集）上次播放到的分P索引
 */
public final class VideoIndexInfo {
    public String mKey;
    public boolean isBangumi;
    public int index = -1;
    public Long id;
    public String videoId;

    public VideoIndexInfo(String key) {
        this.mKey = key;
    }

    public String getJSONDataForDatabase() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("_key", mKey);
        jsonObject.put("is_bangumi", isBangumi);
        jsonObject.put("index", index);
        jsonObject.put("id", id == null ? -1L : id);
        jsonObject.put("video_id", videoId);
        return jsonObject.toString();
    }

    public void setJSONDataFromDatabase(JSONObject jsonObject) {
        mKey = jsonObject.optString("_key");
        isBangumi = jsonObject.optBoolean("is_bangumi");
        index = jsonObject.optInt("index", -1);
        id = jsonObject.optLong("id", -1);
        videoId = jsonObject.has("video_id") ? jsonObject.optString("video_id") : null;
    }

    public void setJSONDataFromDatabase(String data) throws JSONException {
        Object object = new JSONTokener(data).nextValue();
        if (object instanceof JSONObject) {
            setJSONDataFromDatabase((JSONObject) object);
        } else {
            throw new JSONException("failed to parse data");
        }
    }
}
