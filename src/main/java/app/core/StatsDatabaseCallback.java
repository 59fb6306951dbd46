package app.core;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import tv.danmaku.android.log.BLog;

/**
 * Notes when the stats database is created and opened.
 */
final class StatsDatabaseCallback extends RoomDatabase.Callback {
    private final StatsDatabaseHolder holder;

    StatsDatabaseCallback(StatsDatabaseHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        BLog.i("InstantStats", "stats database created");
    }
}
