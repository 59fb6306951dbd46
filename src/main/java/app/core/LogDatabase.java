/*
 * Stores log records as key and data rows in one SQLite table, using a writable database opened
 * when the class loads. Rows go in and come out as maps keyed by the column names. saveOne and
 * saveAll expect maps with "logkey" and "data" entries, loadAll returns maps of the same shape,
 * and clear deletes every row.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LogDatabase {
    public static String tableName = "bLogdata";
    /**
     * Opened once during class initialization and shared by every method.
     */
    public static final SQLiteDatabase database = LogDbHelper.getInstance().getWritableDatabase();
    public static String keyColumn = "logkey";
    public static String dataColumn = "data";

    public static void clear() {
        try {
            database.delete(tableName, null, null);
        } catch (Exception e) {
            LogSdkLogger.logError(e.toString());
        }

    }

    /**
     * Returns an empty list when the table is empty or the query fails. Because the return sits in
     * finally, an error after some rows were read still returns those rows.
     */
    public static List<Map<String, String>> loadAll() {
        List<Map<String, String>> list = new ArrayList<>();

        try {
            Cursor cursor = database.query(tableName, null, null, null, null, null, null);
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    // TreeMap keeps the two keys in sorted order.
                    Map<String, String> row = new TreeMap<>();
                    String key = cursor.getString(cursor.getColumnIndex(keyColumn));
                    String data = cursor.getString(cursor.getColumnIndex(dataColumn));
                    row.put(keyColumn, key);
                    row.put(dataColumn, data);
                    list.add(row);
                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogSdkLogger.logError(e.toString());
        } finally {
            return list;
        }
    }

    /**
     * Inserts one row in its own transaction; on an error, endTransaction rolls the row back
     * because setTransactionSuccessful was not reached.
     */
    public static void saveOne(Map<String, String> dbMap) {
        SQLiteDatabase database;
        try {
            database = LogDatabase.database;
            database.beginTransaction();
            ContentValues vals = new ContentValues();
            vals.put(keyColumn, dbMap.get(keyColumn));
            vals.put(dataColumn, dbMap.get(dataColumn));
            database.insert(tableName, null, vals);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                LogDatabase.database.endTransaction();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }
    }

    public static void saveAll(List<Map<String, String>> mapList) {
        LogSdkLogger.logError("sss save2DBs list=" + mapList);
        SQLiteDatabase database;
        try {
            database = LogDatabase.database;
            database.beginTransaction();
            // The entries are copied and the caller's list is cleared before inserting, so the
            // caller is left with an empty list whether or not the inserts succeed.
            List<Map<String, String>> tempList = new ArrayList<>();
            for (Map<String, String> map : mapList) {
                tempList.add(map);
            }

            mapList.clear();
            LogSdkLogger.logError("sss save2DBs mapList=" + tempList.size());

            for (Map<String, String> map : tempList) {
                ContentValues values = new ContentValues();
                values.put(keyColumn, map.get(keyColumn));
                values.put(dataColumn, map.get(dataColumn));
                // insert returns -1 for a failed row instead of throwing, so such rows show up
                // only in the log.
                long tmp = LogDatabase.database.insert(tableName, null, values);
                LogSdkLogger.logError("sss save2DBs tmp=" + tmp);
            }

            database = LogDatabase.database;
            // Reached only when every insert has returned, and then all rows commit together.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database = LogDatabase.database;
                database.endTransaction();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }
    }
}
