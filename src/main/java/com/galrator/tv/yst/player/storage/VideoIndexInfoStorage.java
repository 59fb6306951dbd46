/*
 * Keeps each video's index info in the "kvtdb_video_index_saver_db" key-value database. Keys are
 * "aid:<id>" for UGC entries and "seasonid:<id>" for seasons. asyncWrite serializes a
 * VideoIndexInfo under its mKey. fetchData looks the key up and fills the passed object.
 */
package com.galrator.tv.yst.player.storage;

import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;

import com.galrator.tv.yst.api.AutoPlayCard;
import com.galrator.tv.yst.player.storage.kvtdatabase.KVTDBData;
import com.galrator.tv.yst.player.storage.kvtdatabase.KVTDBDataStorage;
import com.galrator.tv.yst.util.AutoPlayUtils;

import org.json.JSONException;

import tv.danmaku.android.log.BLog;
import tv.danmaku.android.util.ExceptionReporter;

public final class VideoIndexInfoStorage extends KVTDBDataStorage {
    public VideoIndexInfoStorage(Context context) {
        super(context, "kvtdb_video_index_saver_db");
    }

    public static String getCacheKey(long aid) {
        return "aid:" + aid;
    }

    public static String getCacheKey(String seasonId) {
        return "seasonid:" + seasonId;
    }

    /**
     * OGV is tested first: an OGV card with id 123 gives "seasonid:123", the same key as
     * getCacheKey("123"). A UGC card gives "aid:" plus its id. A null card, or a type that is
     * neither, gives null.
     */
    public static String getCacheKey(AutoPlayCard autoPlayCard) {
        if (autoPlayCard == null) {
            return null;
        }
        AutoPlayUtils autoPlayUtils = AutoPlayUtils.INSTANCE;
        if (autoPlayUtils.isOGV(autoPlayCard.getCardType())) {
            return "seasonid:" + autoPlayCard.getCardId();
        } else if (autoPlayUtils.isUGC(autoPlayCard.getCardType())) {
            return "aid:" + autoPlayCard.getCardId();
        }
        return null;
    }

    public void asyncWrite(VideoIndexInfo info) {
        // An empty key makes this a silent no-op.
        if (TextUtils.isEmpty(info.mKey)) {
            // invalid data
            return;
        }
        try {
            asyncWrite(info.mKey, info.getJSONDataForDatabase());
        } catch (SQLException | JSONException e) {
            // SQL and JSON errors are reported through ExceptionReporter, not thrown.
            ExceptionReporter.report(e);
        }
    }

    /**
     * Returns true only when a non-empty record was found and parsed into info.
     */
    public boolean fetchData(VideoIndexInfo info) {
        if (TextUtils.isEmpty(info.mKey)) {
            return false;
        }
        try {
            KVTDBData dbData = find(info.mKey);
            if (dbData != null && !TextUtils.isEmpty(dbData.mData)) {
                info.setJSONDataFromDatabase(dbData.mData);
                return true;
            }
        } catch (Exception e) {
            BLog.e("VideoIndexInfoStorage", "fetchData e:" + e);
        }
        return false;
    }
}
