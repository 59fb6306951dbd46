/*
 * Background job that deletes every row of the named database's table, logging any SQLException
 * instead of throwing it, and then lets AsyncDbTask post the optional callback.
 */
package com.galrator.tv.yst.player.storage.kvtdatabase;

import android.content.Context;
import android.database.SQLException;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.danmaku.android.util.ExceptionLogger;

public class ClearTask extends AsyncDbTask {

    public ClearTask(@NonNull Context context, @Nullable String dbName, @Nullable Handler handler, @Nullable Runnable callback) {
        super(context, dbName, handler, callback);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        // Only SQLException is caught; it is logged and the task still completes, so the callback
        // is posted even when clearing failed.
        try {
            KVTDBHelper helper = createHelper(context);
            if (helper == null) {
                return null;
            }
            helper.clearAll();
        } catch (SQLException e) {
            ExceptionLogger.log(e);
        }
        return null;
    }
}
