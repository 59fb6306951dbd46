/*
 * Stores string values under unique string keys in one SQLite table, each row carrying a
 * caller-supplied millisecond timestamp. Standalone calls such as write, find, deleteKey, clearAll
 * and queryLatest each open the writable database, delegate to a method that takes an open
 * SQLiteDatabase, and close it in a finally block. Transactional writes go through a DbTransaction
 * instead, which holds the database in transaction mode plus a lazily compiled insert statement
 * that insertInTransaction reuses for every row. Reads build KVTDBData objects through
 * CursorColumns, which maps column names to cursor indices once per cursor.
 */
package com.galrator.tv.yst.player.storage.kvtdatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 数据库基础使用类
 */
public class KVTDBHelper extends SQLiteOpenHelper {
    /*******************COLUMNS NAME AND DATA BINDER*************************/
    private static final String KEY_KEY = "key";
    private static final String KEY_TIME_STAMP = "time_stamp";
    private static final String KEY_DATA = "data";
    private static final String KEY_ID = "id";

    /**
     * Projection used by every query; it includes id, though toData never reads it.
     */
    private static final String[] columns = {KEY_ID, KEY_KEY, KEY_TIME_STAMP, KEY_DATA};
    /**
     * Name of the single table every statement targets; it is formatted straight into the SQL
     * text, whereas keys are bound as arguments.
     */
    @NonNull
    private String tableName;

    public KVTDBHelper(@NonNull Context context, @Nullable String dbName) {
        // Defaults to table "db" at schema version 1; SQLiteOpenHelper runs onCreate the first
        // time the database file is opened.
        this(context, dbName, "db", 1);
    }

    public KVTDBHelper(@NonNull Context context, @Nullable String dbName, @NonNull String tableName, int version) {
        // A null cursor factory gives default cursors, and a null dbName gives an in-memory
        // database; nothing is opened until getWritableDatabase is called.
        super(context, dbName, null, version);
        this.tableName = tableName;
    }


    /**
     * Begins a DbTransaction. This transaction can be passed to KVTDBHelper
     * mutation methods, like insert or clear.
     */
    public DbTransaction beginTransaction() {
        // The returned transaction keeps the database open and inside a transaction; committing
        // and closing are left to whoever holds the DbTransaction.
        return new DbTransaction(this);
    }

    /**
     * Opens the database, empties it, and closes it even when the delete throws.
     */
    public void clearAll() throws SQLException {
        SQLiteDatabase database = getWritableDatabase();
        try {
            deleteAllRows(database);
        } finally {
            database.close();
        }
    }

    public void deleteAllRows(@NonNull SQLiteDatabase database) throws SQLException {
        // The where clause "1" matches every row, and passing it rather than null makes delete
        // report how many rows were removed.
        database.delete(tableName, "1", null);
    }

    public void clear(DbTransaction transaction) throws SQLException {
        // Runs inside the caller's open transaction and leaves the database open.
        deleteAllRows(transaction.database);
    }

    public long deleteByKey(@NonNull SQLiteDatabase db, @NonNull String key) throws SQLException {
        // The key is bound as a parameter; the returned count is 0 or 1 because of the UNIQUE(key)
        // constraint.
        return db.delete(tableName, KEY_KEY + " = ?", new String[]{key});
    }

    public long deleteKey(@NonNull String key) throws SQLException {
        SQLiteDatabase database = getWritableDatabase();
        try {
            return deleteByKey(database, key);
        } finally {
            database.close();
        }
    }

    @Nullable
    public KVTDBData findByKey(@NonNull SQLiteDatabase db, @NonNull String key) throws SQLException {
        Cursor cursor = queryByKey(db, key);
        try {
            // Rows come back unordered, but UNIQUE(key) allows at most one, so only the first is
            // read; an empty cursor yields null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            CursorColumns columns = CursorColumns.fromCursor(cursor);
            return columns.toData(cursor);
        } finally {
            // The cursor is closed on every path, including when CursorColumns throws for a
            // missing column.
            cursor.close();
        }
    }

    @Nullable
    public KVTDBData find(@NonNull String key) {
        // Uses the writable database even for this read, and closes it before the caller uses the
        // result, which works because toData copies values out of the cursor.
        SQLiteDatabase database = getWritableDatabase();
        try {
            return findByKey(database, key);
        } finally {
            database.close();
        }
    }

    @Nullable
    public KVTDBDataList queryLatest(int requestKeyNums, int expectColleagueNums) throws SQLException {
        SQLiteDatabase database = getWritableDatabase();
        try {
            // requestKeyNums becomes the row offset and expectColleagueNums the page size; see
            // queryPage.
            return queryPage(database, requestKeyNums, expectColleagueNums);
        } finally {
            database.close();
        }
    }

    @Nullable
    public KVTDBDataList queryPage(@NonNull SQLiteDatabase db, int requestKeyNums, int expectColleagueNums)
            throws SQLException {
        KVTDBDataList dataList = new KVTDBDataList();
        // Rows arrive newest first; for example, offsets 0, 20 and 40 with a count of 20 walk
        // through successive pages.
        Cursor cursor = queryCursor(db, requestKeyNums, expectColleagueNums);
        try {
            if (cursor.moveToFirst()) {
                // Column indices are resolved once, before the loop, and reused for every row.
                CursorColumns columns = CursorColumns.fromCursor(cursor);
                boolean moveNext;
                do {
                    KVTDBData data = columns.toData(cursor);
                    dataList.mDataArray.add(data);
                    moveNext = cursor.moveToNext();
                } while (moveNext);
            }
        } finally {
            cursor.close();
        }
        // A short page marks the end: asking for 20 rows and getting 13 sets mLastPage, while
        // getting exactly 20 leaves it false even when no rows remain, so the next call returns an
        // empty last page.
        if (dataList.mDataArray.size() < expectColleagueNums) {
            dataList.mLastPage = true;
        } else {
            dataList.mLastPage = false;
        }
        return dataList;
    }

    public long insert(@NonNull SQLiteDatabase db, @NonNull String key,
                       @Nullable String value, long timeStamp) throws SQLException {
        // A fresh statement is compiled and closed on each call, whereas insertInTransaction
        // reuses one.
        SQLiteStatement statement = compileInsert(db);
        try {
            return bindAndInsert(statement, key, value, timeStamp);
        } finally {
            statement.close();
        }
    }

    public long bindAndInsert(@NonNull SQLiteStatement statement, @NonNull String key,
                              @Nullable String value, long timeStamp) throws SQLException {
        try {
            // Indices 1 to 3 match the three ? placeholders for key, time_stamp and data; id is
            // the literal NULL, so SQLite assigns a new one.
            statement.bindString(1, key);
            statement.bindLong(2, timeStamp);
            if (value == null) {
                // A null value is stored as SQL NULL, which later reads back as a null mData.
                statement.bindNull(3);
            } else {
                statement.bindString(3, value);
            }
            // Returns the new row id, or -1 if the insert failed.
            return statement.executeInsert();
        } finally {
            // Clearing the bindings after each use lets the same statement be bound again for the
            // next row in a transaction.
            statement.clearBindings();
        }
    }

    public long insertInTransaction(@NonNull DbTransaction transaction,
                                    @NonNull String key, @Nullable String value, long timeStamp)
            throws SQLException {
        SQLiteStatement statement = transaction.statement;
        // The first insert in a transaction compiles the statement and caches it on the
        // transaction; later inserts only rebind it.
        if (statement == null) {
            statement = compileInsert(transaction.database);
            transaction.statement = statement;
        }
        return bindAndInsert(statement, key, value, timeStamp);
    }

    public long write(@NonNull String key,
                      long timeStamp, @Nullable String value) throws SQLException {
        long result;
        SQLiteDatabase database = getWritableDatabase();
        try {
            result = insert(database, key, value, timeStamp);
        } finally {
            database.close();
        }
        return result;
    }

    public SQLiteStatement compileInsert(@NonNull SQLiteDatabase db) throws SQLException {
        // INSERT OR REPLACE combined with UNIQUE(key) deletes any existing row for the key and
        // inserts a new one, so rewriting a key gives it a new id and timestamp instead of
        // updating the row in place.
        return db.compileStatement(
                String.format(
                        "INSERT OR REPLACE INTO %s(%s, %s, %s, %s) VALUES(NULL, ?, ?, ?);",
                        tableName, KEY_ID, KEY_KEY, KEY_TIME_STAMP, KEY_DATA
                )
        );
    }

    public Cursor queryCursor(@NonNull SQLiteDatabase db, int offset, int count) throws SQLException {
        // SQLite reads the limit "a, b" as offset a and count b, so queryCursor(db, 40, 20)
        // produces the limit "40, 20", which returns rows 41 to 60 ordered by time_stamp
        // descending.
        return db.query(tableName, columns, null, null, null, null,
                KEY_TIME_STAMP + " DESC", String.format("%d, %d", offset, count));
    }

    public Cursor queryByKey(@NonNull SQLiteDatabase db, @NonNull String key) throws SQLException {
        return db.query(tableName, columns, KEY_KEY + " = ?", new String[]{key}, null, null, null);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        // For the default table this runs CREATE TABLE db (id INTEGER PRIMARY KEY AUTOINCREMENT,
        // key TEXT, time_stamp INTEGER, data TEXT, UNIQUE(key)); the unique key is what makes the
        // insert statement replace rows.
        db.execSQL(String.format("CREATE TABLE %s (%s %s, %s %s, %s %s, %s %s, UNIQUE(%s));",
                tableName,
                KEY_ID, "INTEGER PRIMARY KEY AUTOINCREMENT",
                KEY_KEY, "TEXT",
                KEY_TIME_STAMP, "INTEGER",
                KEY_DATA, "TEXT", KEY_KEY));
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Pairs a database already inside beginTransaction with an optional cached insert statement;
     * clear and insertInTransaction work on these fields directly.
     */
    public static class DbTransaction {
        @NonNull
        public SQLiteDatabase database;

        @Nullable
        public SQLiteStatement statement;

        public DbTransaction(SQLiteOpenHelper helper) {
            SQLiteDatabase database = helper.getWritableDatabase();
            try {
                // If beginTransaction throws, the database is closed and the error rethrown, so a
                // failed start does not leave a connection open.
                database.beginTransaction();
                this.database = database;
            } catch (Throwable e) {
                if (database != null) {
                    database.close();
                }
                throw e;
            }
        }

    }

    /**
     * This class holds a map between name and the column of a cursor which of name is
     * each of key, timestamp and data.
     */
    private static class CursorColumns {
        /**
         * Indices of the key, time_stamp and data columns in the cursor, set by bindColumns.
         */
        public int keyIndex;
        public int timeStampIndex;
        public int dataIndex;

        public static CursorColumns fromCursor(@NonNull Cursor cursor) {
            CursorColumns columns = new CursorColumns();
            columns.bindColumns(cursor);
            return columns;
        }

        public KVTDBData toData(Cursor cursor) {
            KVTDBData data = new KVTDBData();
            // mKey and mData come from TEXT columns; a NULL data column gives a null mData.
            data.mKey = cursor.getString(keyIndex);
            data.mData = cursor.getString(dataIndex);
            data.mTimeStamp = cursor.getLong(timeStampIndex);
            return data;
        }

        private CursorColumns() {
        }

        public void bindColumns(@NonNull Cursor cursor) {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the
            // cursor.
            keyIndex = cursor.getColumnIndexOrThrow(KEY_KEY);
            dataIndex = cursor.getColumnIndexOrThrow(KEY_DATA);
            timeStampIndex = cursor.getColumnIndexOrThrow(KEY_TIME_STAMP);
        }
    }

}
