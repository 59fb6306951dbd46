/*
 * A process-wide holder for the Room stats database. init checks the database file and then builds
 * the database, and getDao hands out its DAO. init must run before getDao, which otherwise finds
 * no database.
 */
package app.core;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.mitv.instantstats.persistence.base.AppDatabase;
import com.mitv.instantstats.persistence.base.StatsDao;

import java.io.File;

public class StatsDatabaseHolder {
    private AppDatabase database;

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call through class initialization, which the JVM makes
         * thread-safe.
         */
        private static final StatsDatabaseHolder INSTANCE = new StatsDatabaseHolder();
    }

    private StatsDatabaseHolder() {
    }

    public static StatsDatabaseHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void checkDatabaseFile(Context context) {
        File databasePath = context.getDatabasePath("app_stats.db");
        if (databasePath != null && databasePath.exists()) {
            // An empty file is deleted, so a fresh database is created in its place. The observer
            // is told only when the deletion succeeds and an observer is set.
            if (databasePath.length() == 0) {
                if (databasePath.delete() && DatabaseErrorLogger.getInstance().getExceptionObserver() != null) {
                    DatabaseErrorLogger.getInstance().getExceptionObserver().onDatabaseDeleted();
                    return;
                }
                return;
            }
            // Read access is fixed before write access, so one call repairs at most one of them.
            // The report is sent whether or not setReadable succeeded.
            if (!databasePath.canRead()) {
                databasePath.setReadable(true);
                if (DatabaseErrorLogger.getInstance().getExceptionObserver() == null) {
                    return;
                }
                DatabaseErrorLogger.getInstance().getExceptionObserver().report(databasePath, "setReadable");
            } else if (!databasePath.canWrite()) {
                databasePath.setWritable(true);
                if (DatabaseErrorLogger.getInstance().getExceptionObserver() == null) {
                    return;
                }
                DatabaseErrorLogger.getInstance().getExceptionObserver().report(databasePath, "setWritable");
            }
        }
    }

    private RoomDatabase.Callback callback = new StatsDatabaseCallback(this);

    public void init(Context context) {
        checkDatabaseFile(context);
        // When there is no migration path, Room drops and recreates the tables instead of failing.
        this.database = (AppDatabase) Room.databaseBuilder(context, AppDatabase.class, "app_stats.db").fallbackToDestructiveMigration().addCallback(this.callback).build();
    }

    public StatsDao getDao() {
        return this.database.statsDao();
    }
}
