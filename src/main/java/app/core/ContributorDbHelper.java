/*
 * Opens one process-wide SQLite database at schema version 3 and lets two table helpers create and
 * upgrade their tables. getInstance builds the helper lazily. The platform calls onCreate for a
 * new file and onUpgrade when the stored version is lower.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import tv.danmaku.android.log.BLog;

public class ContributorDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "BiliContributor.db";

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * helper.
     */
    private static volatile ContributorDbHelper sInstance;

    private ContributorDbHelper(Context context) {
        // Keeps the application context, so the singleton holds no Activity.
        super(context.getApplicationContext(), DB_NAME, null, 3);
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static ContributorDbHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ContributorDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new ContributorDbHelper(context);
                    BLog.i("DbOpenHelper", "Get DB open helper instance version: " + 3);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        BLog.i("DbOpenHelper", "DB on create, version: " + 3);
        LoginTableHelper archOmLoginTableHelper = new LoginTableHelper();
        archOmLoginTableHelper.onCreate(db);
        ErrorReportTableHelper archOmErrorReportHelper = new ErrorReportTableHelper();
        archOmErrorReportHelper.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        BLog.i("DbOpenHelper", "DB on upgrade, new version: " + newVersion + ", old version: " + oldVersion);
        LoginTableHelper archOmLoginTableHelper = new LoginTableHelper();
        archOmLoginTableHelper.onUpgrade(db, oldVersion, newVersion);
        ErrorReportTableHelper archOmErrorReportHelper = new ErrorReportTableHelper();
        // On upgrade, the error-report helper runs its create step before its upgrade step, while
        // the login helper runs only its upgrade step.
        archOmErrorReportHelper.onCreate(db);
        archOmErrorReportHelper.onUpgrade(db, oldVersion, newVersion);
    }
}
