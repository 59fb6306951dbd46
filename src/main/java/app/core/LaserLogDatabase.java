/*
 * Defines the SQLite table that stores upload task records, one row per task id, holding file,
 * chunk progress, status, retry, endpoint and target fields. onUpgrade leaves existing tables
 * unchanged.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

public class LaserLogDatabase {

    public void createTable(SQLiteDatabase db) {

        // IF NOT EXISTS makes repeated calls harmless, and the UNIQUE taskid rejects a second row
        // for the same task. Columns declared LONG get NUMERIC affinity in SQLite.
        String sql = "CREATE TABLE IF NOT EXISTS laser_log_upload"
                + " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "taskid LONG UNIQUE,"
                + "create_time LONG,"
                + "mid LONG,"
                + "access_key TEXT,"
                + "file_path TEXT,"
                + "file_name TEXT,"
                + "file_length LONG,"
                + "status INTEGER,"
                + "current_step INTEGER,"
                + "is_free_trafic INTEGER,"
                + "chunk_list TEXT,"
                + "uploaded_chunk_bytes LONG,"
                + "upload_error INTEGER,"
                + "auth TEXT,"
                + "upos_uri TEXT,"
                + "biz_id TEXT,"
                + "endpoint_list TEXT,"
                + "upload_url_list TEXT,"
                + "chunk_size INTEGER,"
                + "chunk_retry_delay INTEGER,"
                + "chunk_retry_num INTEGER,"
                + "chunk_timeout INTEGER,"
                + "threads INTEGER,"
                + "upload_id TEXT,"
                + "key TEXT,"
                + "bucket TEXT,"
                + "profile TEXT,"
                + "archive_from TEXT"
                + ");";
        db.execSQL(sql);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
