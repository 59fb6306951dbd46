/*
 * Background job that removes the row for one key from the named database; failures show up only
 * as a logged SQLException, and no callback is posted because the two-argument AsyncDbTask
 * constructor passes no handler.
 */
package com.galrator.tv.yst.player.storage.kvtdatabase;

import android.content.Context;
import android.database.SQLException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.danmaku.android.util.ExceptionLogger;

public class DeleteTask extends AsyncDbTask {
    @Nullable
    private String key;

    public DeleteTask(@NonNull Context context, @Nullable String dbName, @Nullable String key) {
        super(context, dbName);
        this.key = key;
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
            // Deletes zero or one row, since keys are unique; the returned count is discarded.
            helper.deleteKey(key);
        } catch (SQLException e) {
            ExceptionLogger.log(e);
        }
        return null;
    }
}
