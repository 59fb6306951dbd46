package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name, as web pages see it in the user agent.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }
}
