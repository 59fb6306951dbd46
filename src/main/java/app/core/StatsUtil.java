/*
 * Static helpers for stats reporting: reading the app's version name, turning stored events into
 * JSON strings, and saving or reading timestamps in the default SharedPreferences, with a debug
 * log of each formatted time.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatsUtil {
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static List buildStatsJson(List<com.mitv.instantstats.persistence.base.StatsEvent> list) {
        ArrayList jsonList = new ArrayList();
        // Null or empty input returns an empty list.
        if (list != null) {
            if (list.size() > 0) {
                for (com.mitv.instantstats.persistence.base.StatsEvent event : list) {
                    // The event's params JSON is parsed into a map, then category, dot name, app
                    // timestamp and a fixed is_sdk_vsn of 146 are added, replacing any same-named
                    // keys, before the map is serialized again.
                    Map map = (Map) GsonHolderKt.getGson().fromJson(event.params, new MapTypeToken().type());
                    map.put("category", event.category);
                    map.put("dot_name", event.dotName);
                    map.put("app_ts", event.appTs);
                    map.put("is_sdk_vsn", 146);
                    jsonList.add(GsonHolderKt.getGson().toJson(map));
                }
            }
        }
        return jsonList;
    }

    public static boolean putTimestamp(Context context, String key, long timestamp) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        EventLogger.d("put " + key + ", " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(timestamp)));
        // commit writes synchronously, and its success flag is returned to the caller.
        return defaultSharedPreferences.edit().putLong(key, timestamp).commit();
    }

    public static long getTimestamp(Context context, String key, long defaultValue) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The log reads the stored value with the same fallback, so it shows the time that is
        // returned.
        EventLogger.d("get " + key + ", " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(defaultSharedPreferences.getLong(key, defaultValue))));
        return defaultSharedPreferences.getLong(key, defaultValue);
    }
}
