/*
 * A static string store over one SharedPreferences file; init must run before getValue or
 * setValue.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    public static SharedPreferences prefs;

    public static String getValue(String key) {
        try {
            // Missing keys, and any failure such as prefs still being null, yield an empty string.
            return prefs.getString(key, "");
        } catch (Exception exception) {
            LogSdkLogger.logError("getValue error");
            return "";
        }
    }

    public static void setValue(String name, String data) {
        try {
            android.content.SharedPreferences.Editor editor = prefs.edit();
            editor.putString(name, data);
            // commit writes synchronously; failures are logged, not thrown.
            editor.commit();
        } catch (Exception exception) {
            LogSdkLogger.logError("setValue error");
        }
    }

    public static void init(Context context) {
        try {
            // Mode 0 is private. If this call fails, prefs keeps its previous value.
            prefs = context.getSharedPreferences(BuildConfig.PREFS_NAME, 0);
        } catch (Exception exception) {
        }
    }
}
