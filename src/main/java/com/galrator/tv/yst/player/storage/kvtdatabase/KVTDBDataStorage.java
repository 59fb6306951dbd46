package com.galrator.tv.yst.player.storage.kvtdatabase;

import android.content.Context;
import android.database.SQLException;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Key-value store keeping a write timestamp per key in one SQLite table. Each call builds its own
 * KVTDBHelper; nothing is cached between calls.
 */
public class KVTDBDataStorage {
    @NonNull
    private Context context;
    @Nullable
    private String dbName;

    public KVTDBDataStorage(@NonNull Context context, @Nullable String dbName) {
        // Only the application context is kept, so a long-lived storage does not hold an Activity.
        this.context = context.getApplicationContext();
        this.dbName = dbName;
    }

    @NonNull
    public final KVTDBHelper openDBHelper() {
        return new KVTDBHelper(
                context,
                dbName
        );
    }

    /**
     * Rows come newest first. requestKeyNums becomes the LIMIT offset and expectColleagueNums the
     * page size, as passed through to KVTDBHelper.queryCursor.
     */
    @Nullable
    public final KVTDBDataList queryLatest(int requestKeyNums, int expectColleagueNums) throws SQLException {
        KVTDBHelper helper = new KVTDBHelper(
                context,
                dbName
        );
        KVTDBDataList dataList = helper.queryLatest(requestKeyNums, expectColleagueNums);
        if (dataList == null) {
            return null;
        }
        return dataList;
    }

    /***************************Read****************************/

    /**
     * It's a read operation. It won't create a db transaction to do query. If no db row
     * return null.
     *
     * @throws SQLException may throw them
     */
    @Nullable
    public final KVTDBData find(@NonNull String key) throws SQLException {
        KVTDBHelper helper = openDBHelper();
        return helper.find(key);
    }

    /**
     * It's a read operation. It won't create a db transaction to do query. If not exist or
     * none single row return false
     *
     * @throws SQLException may throw them
     */
    public final boolean contains(@NonNull String key) throws SQLException {
        return find(key) != null;
    }

    /**
     * It's a read operation. It won't create a db transaction to do query. If not exist, none
     * single row or expired return false
     */
    public final boolean contains(@NonNull String key, long maxAgeInMillis) {
        return find(key, maxAgeInMillis) != null;
    }

    /**
     * It's a read operation. It won't create a db transaction to do query. If not exist, none
     * single row or expired return null.
     *
     * @throws SQLException may throw them
     */
    @Nullable
    public final KVTDBData find(@NonNull String key, long maxAgeInMillis) throws SQLException {
        // Expiry is checked against the current clock. A row stamped in the future is treated as
        // expired.
        KVTDBData data = find(key);
        if (data == null) {
            return null;
        }
        if (data.isExpired(maxAgeInMillis)) {
            return null;
        }
        return data;
    }

    /**
     * It's a read operation. It won't create a db transaction to do query. If not exist or
     * none single row return null.
     *
     * @throws SQLException may throw them
     */
    @Nullable

    public final String findValue(@NonNull String key) throws SQLException {
        KVTDBData d = find(key);
        if (d == null) {
            return null;
        }
        // A row can be stored with null data, so null here does not prove the key is absent;
        // contains tells the two apart.
        return d.mData;
    }

    /**
     * It's a read operation. It won't create a db transaction to do query. If not exist, none
     * single row or expired return null. Otherwise return the value of the key
     *
     * @throws SQLException maybe throw them
     */
    @Nullable
    public final String findValue(@NonNull String key, long maxAgeInMillis) throws SQLException {
        KVTDBData d = find(key, maxAgeInMillis);
        if (d == null) {
            return null;
        }
        return d.mData;
    }

    /**
     * It's a read operation. It won't create a db transaction to do query. If not exist or
     * none single row return -1
     *
     * @throws SQLException maybe throw them
     */
    public final long findTimeStamp(@NonNull String key) throws SQLException {
        KVTDBData d = find(key);
        if (d == null) {
            // -1 marks a missing row, but a row written with timestamp -1 reads the same.
            return -1;
        }
        return d.mTimeStamp;
    }

    /***************************Write****************************/

    /**
     * Create a transaction to modify db.
     *
     * @throws SQLException maybe throw them
     */
    @NonNull

    public StorageTransaction beginTransaction() {
        // Opens a writable database and begins a SQLite transaction right away, before any write
        // is made.
        return new StorageTransaction(this);
    }

    /**
     * Write the key and value to database with a timestamp. If the key exists, remove
     * the old row then add the new row.
     *
     * @param transaction call beginTransaction to get one
     * @param key         must not be null
     * @param value       nullable
     * @param timeStamp   use this time stamp to outdate rows
     * @throws SQLException maybe throw them
     */
    public final void write(@NonNull StorageTransaction transaction, @NonNull String key,
                            @Nullable String value, long timeStamp) throws SQLException {
        // Runs on the transaction's open database as part of its pending work. The compiled insert
        // is reused across calls on the same transaction.
        transaction.helper.insertInTransaction(transaction.transaction, key, value, timeStamp);
    }

    /**
     * Write the key and value to database with current time stamp. If the key exists, remove
     * the old row then add the new row.
     *
     * @param transaction call beginTransaction to get one
     * @param key         must not be null
     * @param value       nullable
     * @throws SQLException may throw them
     */
    public final void write(@NonNull StorageTransaction transaction,
                            @NonNull String key, String value) throws SQLException {
        write(transaction, key, value, Clock.now());
    }

    /**
     * Write the key and value to database with current time stamp. If the key exists, remove
     * the old row then add the new row.
     *
     * @param key   must not be null
     * @param value nullable
     * @throws SQLException may throw them
     */
    public final void write(@NonNull String key, @Nullable String value) throws SQLException {
        write(key, value, Clock.now());
    }

    /**
     * Write the key and value to database with a timestamp. If the key exists, remove
     * the old row then add the new row.
     *
     * @param key       must not be null
     * @param value     nullable
     * @param timeStamp The timestamp.
     */
    public final void write(@NonNull String key, @Nullable String value, long timeStamp)
            throws SQLException {
        KVTDBHelper helper = openDBHelper();
        // The helper takes the timestamp before the value, unlike this method.
        helper.write(key, timeStamp, value);
    }

    /***************************Remove****************************/

    public final void asyncWrite(@NonNull String key, String value) {
        // The timestamp is taken now, when the task is built, not when it runs. Errors are logged
        // and dropped.
        new WriteTask(
                context,
                dbName,
                key,
                value
        ).execute();
    }

    /**
     * Clear all data in db.
     */
    public final void clear() throws SQLException {
        KVTDBHelper helper = openDBHelper();
        helper.clearAll();
    }

    /**
     * Clear all data in db in a transaction operation.
     */
    public final void clear(@NonNull StorageTransaction transaction) throws SQLException {
        // Runs on the transaction's database and leaves it open for further calls on the same
        // transaction.
        transaction.helper.clear(transaction.transaction);
    }

    /**
     * Clear a key from db. This is an async operation, it will return immediately.
     * Result of deleting will be ignored. No exception will be throw out when error occurs,
     * normally this operation will be finished correctly.
     */
    public final void asyncDelete(@NonNull String key) {
        new DeleteTask(
                context,
                dbName,
                key
        ).execute();
    }

    /**
     * Clear all data in db. This is an async operation, it will return immediately.
     * Result of deleting will be ignored. No exception will be throw out when error occurs.
     * The callBack is posted to the handler when finished.
     */
    public final void asyncClear(@Nullable Handler handler, @Nullable Runnable callBack) {
        // The handler is held weakly. If it is collected before the task finishes, the callback is
        // skipped.
        new ClearTask(
                context,
                dbName,
                handler,
                callBack
        ).execute();
    }

    /*************************StorageTransaction********************************/
    public static class StorageTransaction {
        public KVTDBHelper.DbTransaction transaction;
        public KVTDBHelper helper;

        /**
         * The helper and the transaction share one writable database. The insert statement is
         * compiled lazily on the first write.
         */
        public StorageTransaction(@NonNull KVTDBDataStorage storage) {
            KVTDBHelper helper = storage.openDBHelper();
            this.transaction = helper.beginTransaction();
            this.helper = helper;
        }
    }

}
