package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bilibili.base.TVSharedPreferenceHelper;

/**
 * Where the app's theme is kept: the app's preferences, current theme under "theme_entries_current_key"
 * (2 when none was chosen, as ToolbarThemeUtils reads it).
 */
public final class ThemeStorage {
    private ThemeStorage() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return TVSharedPreferenceHelper.getInstance().getSharedPreferences();
    }

    public static int getCurrentTheme(Context context) {
        return getPreferences(context).getInt("theme_entries_current_key", 2);
    }
}
