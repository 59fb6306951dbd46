package app.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * The login table of BiliContributor.db: one row a record, its key and its data.
 */
class LoginTableHelper {
    static final String TABLE = "login";

    void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, data TEXT)");
    }

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 3 keeps the table as it was created.
        onCreate(db);
    }
}
