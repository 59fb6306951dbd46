package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bilibili.lib.foundation.Foundation;

/**
 * Open helper for the log SDK's database, which holds the bLogdata table of LogDatabase. It opens
 * on the application that Foundation holds.
 */
public class LogDbHelper extends SQLiteOpenHelper {
    private static volatile LogDbHelper sInstance;

    private LogDbHelper(Context context) {
        super(context.getApplicationContext(), "blog_sdk.db", null, 1);
    }

    public static LogDbHelper getInstance() {
        if (sInstance == null) {
            synchronized (LogDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new LogDbHelper(Foundation.instance().getApp());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Literal names: this runs while LogDatabase is still initialising its static fields.
        db.execSQL("CREATE TABLE IF NOT EXISTS bLogdata (_id INTEGER PRIMARY KEY AUTOINCREMENT, logkey TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
