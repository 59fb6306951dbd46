/*
 * Background job that writes one key and value with a timestamp through a new KVTDBHelper,
 * replacing any existing row for the key; an SQLException is logged rather than thrown, and no
 * callback is posted.
 */
package com.galrator.tv.yst.player.storage.kvtdatabase;

import android.content.Context;
import android.database.SQLException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.danmaku.android.util.ExceptionLogger;

public class WriteTask extends AsyncDbTask {

    @Nullable
    private String key;
    @Nullable
    private String value;
    private long timeStamp;

    public WriteTask(@NonNull Context context, @Nullable String dbName,
                     @Nullable String key, @Nullable String value, long timeStamp) {
        super(context, dbName);
        this.key = key;
        this.value = value;
        this.timeStamp = timeStamp;
    }

    public WriteTask(@NonNull Context context, @Nullable String dbName,
                     @Nullable String key, @Nullable String value) {
        // The timestamp is taken when the task is built, not when it runs, so a delayed task still
        // records its creation time.
        this(context, dbName, key, value, Clock.now());
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        try {
            KVTDBHelper helper = createHelper(context);
            if (helper == null) {
                return null;
            }
            // The argument order here is key, timeStamp, value, unlike the constructor's key,
            // value, timeStamp.
            helper.write(key, timeStamp, value);
        } catch (SQLException e) {
            ExceptionLogger.log(e);
        }
        return null;
    }
}
