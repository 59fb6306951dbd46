package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import androidx.annotation.Nullable;

import com.mitv.instantstats.persistence.base.StatsEvent;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.danmaku.android.log.BLog;

/**
 * Entry of the Xiaomi instant-stats SDK (used on the Xiaomi channel only): events are kept in its
 * app_stats.db. The vendor's stats server is not part of this build, so stored events stay where
 * they are until an upload hands them on.
 */
public final class DatabaseErrorLogger {
    private static final String TAG = "InstantStats";
    private static final DatabaseErrorLogger INSTANCE = new DatabaseErrorLogger();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static Context context;
    public static long lastUploadTime;
    /** Kinds of data waiting to go out ("event" while stored events wait). */
    public static final Map<String, Object> pendingData = new ConcurrentHashMap<>();
    private static final Map<String, String> customInfo = new HashMap<>();
    private static boolean initialized;

    /** Told when the stats database file had to be deleted or repaired. */
    public interface ExceptionObserver {
        void onDatabaseDeleted();

        void report(File file, String action);
    }

    @Nullable
    private ExceptionObserver exceptionObserver;

    public static DatabaseErrorLogger getInstance() {
        return INSTANCE;
    }

    @Nullable
    public ExceptionObserver getExceptionObserver() {
        return exceptionObserver;
    }

    public static synchronized void init(Context ctx, long appId, Map<String, String> info) {
        if (initialized) {
            return;
        }
        context = ctx.getApplicationContext();
        if (info != null) {
            customInfo.putAll(info);
        }
        lastUploadTime = StatsUtil.getTimestamp(context, "last_upload_time", 0L);
        StatsDatabaseHolder.getInstance().init(context);
        initialized = true;
        BLog.i(TAG, "init, app id " + appId);
    }

    /** Stores one event [name] with [params]; [level] 1 marks an event that goes out first. */
    public static void report(String name, Map<String, String> params, int level) {
        if (!initialized) {
            return;
        }
        final StatsEvent event = new StatsEvent();
        event.category = "app";
        event.dotName = name;
        Map<String, String> all = new HashMap<>(customInfo);
        if (params != null) {
            all.putAll(params);
        }
        event.params = new JSONObject(all).toString();
        event.appTs = System.currentTimeMillis();
        event.level = level;
        executor.execute(() -> {
            try {
                StatsDatabaseHolder.getInstance().getDao().insertEvent(event);
                pendingData.put("event", Boolean.TRUE);
            } catch (SQLiteException e) {
                report(e);
            }
        });
    }

    public static void report(SQLiteException e) {
        BLog.w(TAG, "database error", e);
    }

    public static void reportError(Throwable t) {
        BLog.w(TAG, "error", t);
    }

    /** Hands stored events on to the vendor's server, which this build has none of: they stay stored. */
    public static void upload(List<?> events) {
        BLog.i(TAG, "upload " + (events == null ? 0 : events.size()) + " events: no stats server here");
    }
}
