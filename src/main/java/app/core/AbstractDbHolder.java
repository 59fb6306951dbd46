/*
 * Gives subclasses the writable database of the shared helper returned by
 * ContributorDbHelper.getInstance.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.locks.ReentrantLock;

public abstract class AbstractDbHolder<T> {
  private final SQLiteOpenHelper dbHelper;

  protected AbstractDbHolder(Context context) {
    this.dbHelper = ContributorDbHelper.getInstance(context);
    new ReentrantLock(true);
  }

  /**
   * SQLiteOpenHelper opens or creates the database on the first call and returns the same open
   * database afterwards.
   */
  public SQLiteDatabase getWritableDb() {
    return dbHelper.getWritableDatabase();
  }
}
