/*
 * Keeps resume points in the "kvtdb_video_position_saver_db" key-value database, keyed
 * "ep:<episodeId>" or "cid:<cid>". asyncWrite serializes a VideoBreakPoint under its key.
 * fetchData fills the object passed in.
 */
package com.galrator.tv.yst.player.storage;

import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;

import com.galrator.tv.yst.player.storage.kvtdatabase.KVTDBData;
import com.galrator.tv.yst.player.storage.kvtdatabase.KVTDBDataStorage;

import org.json.JSONException;

import tv.danmaku.android.util.ExceptionReporter;

/**
 * 视频断点数据使用 KVTDB 存储
 */
public final class VideoBreakPointStorage extends KVTDBDataStorage {
    public VideoBreakPointStorage(Context context) {
        super(context, "kvtdb_video_position_saver_db");
    }

    public static String getCacheKey(long episodeId) {
        return "ep:" + episodeId;
    }

    public static String getCacheKeyByCid(long cid) {
        return "cid:" + cid;
    }

    public void asyncWrite(VideoBreakPoint vbp) {
        // An empty key makes this a silent no-op, since it cannot be stored or found.
        if (TextUtils.isEmpty(vbp.mKey)) {
            // invalid data
            return;
        }
        try {
            asyncWrite(vbp.mKey, vbp.getJSONDataForDatabase());
        } catch (SQLException | JSONException e) {
            // SQL and JSON errors are reported, not thrown, so the caller sees no failure.
            ExceptionReporter.report(e);
        }
    }

    /**
     * Returns true only when a non-empty record was found and parsed. On false, vbp keeps its
     * earlier values.
     */
    public boolean fetchData(VideoBreakPoint vbp) {
        if (TextUtils.isEmpty(vbp.mKey)) {
            return false;
        }
        try {
            KVTDBData dbData = find(vbp.mKey);
            if (dbData != null && !TextUtils.isEmpty(dbData.mData)) {
                vbp.setJSONDataFromDatabase(dbData.mData);
                return true;
            }
        } catch (SQLException | JSONException e) {
            ExceptionReporter.report(e);
        }
        return false;
    }
}
