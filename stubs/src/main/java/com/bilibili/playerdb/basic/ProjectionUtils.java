// Stand-in for the player-history database library (playerdb): the entries of one kind of record
// in a local SQLite table, per user, keyed by the record's strategy; newest first. Writes go to
// the identity's user; reads name their user.
package com.bilibili.playerdb.basic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ProjectionUtils<T extends IPlayerDBData> {
    private static final String TABLE = "player_history";
    private static Helper helper;

    private final PlayerDBIdentity identity;
    private final d<T> strategy;

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context.getApplicationContext(), "playerdb.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (user TEXT NOT NULL, type TEXT, primary_key TEXT NOT NULL,"
                    + " secondary_key TEXT, main TEXT, extra TEXT, duration INTEGER, current_pos INTEGER,"
                    + " timestamp INTEGER, PRIMARY KEY (user, primary_key))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) helper = new Helper(context);
        return helper.getWritableDatabase();
    }

    private final Context context;

    public ProjectionUtils(Context context, PlayerDBIdentity identity, d<T> strategy) {
        this.context = context.getApplicationContext();
        this.identity = identity;
        this.strategy = strategy;
    }

    private String user() {
        return identity.identity(true);
    }

    public boolean save(PlayerDBEntity<T> entity) {
        if (entity == null || entity.data == null) return false;
        ContentValues values = new ContentValues();
        values.put("user", user());
        values.put("type", entity.dataType != null ? entity.dataType : strategy.type(entity.data));
        values.put("primary_key", strategy.primaryKey(entity.data));
        values.put("secondary_key", strategy.secondaryKey(entity.data));
        values.put("main", entity.data.mainToJsonString());
        values.put("extra", entity.data.extraToJsonString());
        values.put("duration", entity.duration);
        values.put("current_pos", entity.currentPos);
        values.put("timestamp", entity.timeStamp > 0 ? entity.timeStamp : System.currentTimeMillis());
        return db(context).insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public ActivityEventReporter<T> query(String user, String type, int start, int count, Class<T> clazz) {
        ActivityEventReporter<T> result = new ActivityEventReporter<>();
        try (Cursor cursor = db(context).query(TABLE, null, "user = ? AND type = ?", new String[]{user, type},
                null, null, "timestamp DESC", start + "," + count)) {
            while (cursor.moveToNext()) result.entities.add(read(cursor, clazz));
        } catch (Exception e) {
            result.error = e;
        }
        return result;
    }

    public PlayerDBEntity<T> queryOne(String primaryKey, Class<T> clazz) {
        return queryFirst(false, null, primaryKey, null, false, 0, clazz);
    }

    /**
     * The first entry of the identity's user (or of any user) matching the keys and type that are
     * given, newest first unless [oldestFirst], after skipping [offset] entries; null if none.
     */
    public PlayerDBEntity<T> queryFirst(boolean anyUser, String type, String primaryKey, String secondaryKey,
                                        boolean oldestFirst, int offset, Class<T> clazz) {
        StringBuilder where = new StringBuilder("1 = 1");
        List<String> args = new ArrayList<>();
        if (!anyUser) { where.append(" AND user = ?"); args.add(user()); }
        if (type != null) { where.append(" AND type = ?"); args.add(type); }
        if (primaryKey != null) { where.append(" AND primary_key = ?"); args.add(primaryKey); }
        if (secondaryKey != null) { where.append(" AND secondary_key = ?"); args.add(secondaryKey); }
        try (Cursor cursor = db(context).query(TABLE, null, where.toString(), args.toArray(new String[0]),
                null, null, oldestFirst ? "timestamp ASC" : "timestamp DESC", offset + ",1")) {
            return cursor.moveToNext() ? read(cursor, clazz) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void clear(String type) {
        clearFor(context, user(), type);
    }

    public static void clearFor(Context context, String user, String type) {
        db(context).delete(TABLE, "user = ? AND type = ?", new String[]{user, type});
    }

    public void deleteByType(String type) {
        db(context).delete(TABLE, "user = ? AND type = ?", new String[]{user(), type});
    }

    public boolean deleteEntities(List<T> list) {
        try {
            for (T data : list) {
                db(context).delete(TABLE, "user = ? AND primary_key = ?", new String[]{user(), strategy.primaryKey(data)});
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private PlayerDBEntity<T> read(Cursor cursor, Class<T> clazz) throws Exception {
        PlayerDBEntity<T> entity = new PlayerDBEntity<>(clazz);
        entity.data = clazz.newInstance();
        entity.data.mainFromJsonString(cursor.getString(cursor.getColumnIndexOrThrow("main")));
        entity.data.extraFromJsonString(cursor.getString(cursor.getColumnIndexOrThrow("extra")));
        entity.dataType = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        entity.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
        entity.currentPos = cursor.getLong(cursor.getColumnIndexOrThrow("current_pos"));
        entity.timeStamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
        return entity;
    }
}
