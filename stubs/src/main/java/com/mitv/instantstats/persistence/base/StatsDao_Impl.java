// What Room's annotation processor would generate for StatsDao: parameterised statements on the
// stats_event table.
package com.mitv.instantstats.persistence.base;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

final class StatsDao_Impl implements StatsDao {
    private final RoomDatabase db;

    StatsDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public long insertEvent(StatsEvent event) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            SupportSQLiteStatement stmt = db.compileStatement("INSERT INTO `stats_event` (`category`,`dot_name`,`params`,`app_ts`,`level`) VALUES (?,?,?,?,?)");
            bind(stmt, 1, event.category);
            bind(stmt, 2, event.dotName);
            bind(stmt, 3, event.params);
            stmt.bindLong(4, event.appTs);
            stmt.bindLong(5, event.level);
            long id = stmt.executeInsert();
            event.id = id;
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<StatsEvent> queryEvents(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `stats_event` ORDER BY `level` DESC, `id` LIMIT ?", 1);
        query.bindLong(1, limit);
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query);
        try {
            List<StatsEvent> events = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StatsEvent event = new StatsEvent();
                event.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                event.category = cursor.getString(cursor.getColumnIndexOrThrow("category"));
                event.dotName = cursor.getString(cursor.getColumnIndexOrThrow("dot_name"));
                event.params = cursor.getString(cursor.getColumnIndexOrThrow("params"));
                event.appTs = cursor.getLong(cursor.getColumnIndexOrThrow("app_ts"));
                event.level = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
                events.add(event);
            }
            return events;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteEvents(List<StatsEvent> events) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            SupportSQLiteStatement stmt = db.compileStatement("DELETE FROM `stats_event` WHERE `id` = ?");
            for (StatsEvent event : events) {
                stmt.bindLong(1, event.id);
                stmt.executeUpdateDelete();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void bind(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }
}
