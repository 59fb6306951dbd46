package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.common.bili.upload.UploadTaskInfo;

/**
 * Keeps each upload task in the laser_log_upload table (schema in LaserLogDatabase), one row per
 * task id, so that an interrupted upload resumes from its stored chunk list.
 */
public class UploadRecordStore {
    private static final String DB_NAME = "laser_log_upload.db";
    private static final String TABLE = "laser_log_upload";

    private static volatile UploadRecordStore sInstance;

    private final SQLiteOpenHelper helper;

    private UploadRecordStore(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                new LaserLogDatabase().createTable(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                new LaserLogDatabase().onUpgrade(db, oldVersion, newVersion);
            }
        };
    }

    public static UploadRecordStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UploadRecordStore.class) {
                if (sInstance == null) {
                    sInstance = new UploadRecordStore(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Inserts the task, or replaces the row that has the same task id.
     */
    public synchronized void save(UploadTaskInfo info) {
        ContentValues values = new ContentValues();
        values.put("taskid", info.getId());
        values.put("create_time", info.getCreateTime());
        values.put("mid", info.getMid());
        values.put("access_key", info.getAccessKey());
        values.put("file_path", info.getFilePath());
        values.put("file_name", info.getFileName());
        values.put("file_length", info.getFileLength());
        values.put("status", info.getStatus());
        values.put("current_step", info.getCurrentStep());
        values.put("is_free_trafic", info.isFreeTrafic() ? 1 : 0);
        values.put("chunk_list", info.getChunkString());
        values.put("uploaded_chunk_bytes", info.getUploadedChunkBytes());
        values.put("upload_error", info.getUploadError());
        values.put("auth", info.getAuth());
        values.put("upos_uri", info.getUposUri());
        values.put("biz_id", info.getBizId());
        values.put("endpoint_list", info.getEndpointString());
        values.put("upload_url_list", info.getUploadUrlString());
        values.put("chunk_size", info.getChunkSize());
        values.put("chunk_retry_delay", info.getChunkRetryDelay());
        values.put("chunk_retry_num", info.getChunkRetryNum());
        values.put("chunk_timeout", info.getChunkTimeout());
        values.put("threads", info.getThreads());
        values.put("upload_id", info.getUploadId());
        values.put("key", info.getKey());
        values.put("bucket", info.getBucket());
        values.put("profile", info.getProfile());
        values.put("archive_from", info.getFrom());
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns the stored task, or null when no row has this id.
     */
    @Nullable
    public synchronized UploadTaskInfo query(long taskId) {
        try (Cursor c = helper.getReadableDatabase().query(TABLE, null, "taskid = ?",
                new String[]{String.valueOf(taskId)}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            UploadTaskInfo info = new UploadTaskInfo();
            info.setId(c.getLong(c.getColumnIndexOrThrow("taskid")));
            info.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
            info.setMId(c.getLong(c.getColumnIndexOrThrow("mid")));
            info.setAccessKey(c.getString(c.getColumnIndexOrThrow("access_key")));
            info.setFilePath(c.getString(c.getColumnIndexOrThrow("file_path")));
            info.setFileName(c.getString(c.getColumnIndexOrThrow("file_name")));
            info.setFileLength(c.getLong(c.getColumnIndexOrThrow("file_length")));
            info.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
            info.setCurrentStep(c.getInt(c.getColumnIndexOrThrow("current_step")));
            info.setFreeTrafic(c.getInt(c.getColumnIndexOrThrow("is_free_trafic")) == 1);
            info.setChunkString(c.getString(c.getColumnIndexOrThrow("chunk_list")));
            info.setUploadedChunkBytes(c.getLong(c.getColumnIndexOrThrow("uploaded_chunk_bytes")));
            info.setUploadError(c.getInt(c.getColumnIndexOrThrow("upload_error")));
            info.setAuth(c.getString(c.getColumnIndexOrThrow("auth")));
            info.setUposUri(c.getString(c.getColumnIndexOrThrow("upos_uri")));
            info.setBizId(c.getString(c.getColumnIndexOrThrow("biz_id")));
            info.setEndpointString(c.getString(c.getColumnIndexOrThrow("endpoint_list")));
            info.setUploadUrlString(c.getString(c.getColumnIndexOrThrow("upload_url_list")));
            info.setChunkSize(c.getInt(c.getColumnIndexOrThrow("chunk_size")));
            info.setChunkRetryDelay(c.getInt(c.getColumnIndexOrThrow("chunk_retry_delay")));
            info.setChunkRetryNum(c.getInt(c.getColumnIndexOrThrow("chunk_retry_num")));
            info.setChunkTimeout(c.getInt(c.getColumnIndexOrThrow("chunk_timeout")));
            info.setThreads(c.getInt(c.getColumnIndexOrThrow("threads")));
            info.setUploadId(c.getString(c.getColumnIndexOrThrow("upload_id")));
            info.setKey(c.getString(c.getColumnIndexOrThrow("key")));
            info.setBucket(c.getString(c.getColumnIndexOrThrow("bucket")));
            info.setProfile(c.getString(c.getColumnIndexOrThrow("profile")));
            info.setFrom(c.getString(c.getColumnIndexOrThrow("archive_from")));
            return info;
        }
    }

    /**
     * Stores the chunks still to send and the bytes of the chunks already sent: the resume point.
     */
    public synchronized void updateChunkInfo(long taskId, String chunkList, long uploadedChunkBytes) {
        ContentValues values = new ContentValues();
        values.put("chunk_list", chunkList);
        values.put("uploaded_chunk_bytes", uploadedChunkBytes);
        helper.getWritableDatabase().update(TABLE, values, "taskid = ?", new String[]{String.valueOf(taskId)});
    }

    /**
     * Stores a task's new status (an upload step's start, success or failure).
     */
    public synchronized void updateStatus(long taskId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        helper.getWritableDatabase().update(TABLE, values, "taskid = ?", new String[]{String.valueOf(taskId)});
    }

    public synchronized void delete(long taskId) {
        helper.getWritableDatabase().delete(TABLE, "taskid = ?", new String[]{String.valueOf(taskId)});
    }
}
