package app.core;

import android.content.Context;

/**
 * Flags in the licence client's preference file.
 */
public class Preferences {
    private static final Preferences INSTANCE = new Preferences();

    public static Preferences getInstance() {
        return INSTANCE;
    }

    public boolean contains(Context context, String key) {
        return context.getSharedPreferences("BesTVPrefsFile", 0).contains(key);
    }

    public void remove(Context context, String key) {
        context.getSharedPreferences("BesTVPrefsFile", 0).edit().remove(key).commit();
    }
}
