package app.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * The error report table of BiliContributor.db: one row a report, its key and its data. Its
 * onCreate runs again on every upgrade, so it creates the table only where it is missing.
 */
class ErrorReportTableHelper {
    static final String TABLE = "error_report";

    void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, data TEXT)");
    }

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
