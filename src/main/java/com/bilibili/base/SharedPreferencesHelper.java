package com.bilibili.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file with typed read and write helpers. Without a name it is the app's
 * default preferences file; multiProcess opens it in multi-process mode so that other processes'
 * writes are read again.
 */
public class SharedPreferencesHelper {
    private final SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context) {
        this(context, context.getPackageName() + "_preferences");
    }

    public SharedPreferencesHelper(Context context, String name) {
        this(context, name, false);
    }

    public SharedPreferencesHelper(Context context, String name, boolean multiProcess) {
        this(context, name, multiProcess, true);
    }

    /** cached: false reads the file again even in one process (as multi-process mode does). */
    @SuppressLint("WrongConstant")
    @SuppressWarnings("deprecation")
    public SharedPreferencesHelper(Context context, String name, boolean multiProcess, boolean cached) {
        int mode = multiProcess || !cached ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
        sharedPreferences = context.getSharedPreferences(name, mode);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public SharedPreferences.Editor edit() {
        return sharedPreferences.edit();
    }

    public String optString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public boolean optBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public int optInteger(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public long optLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void setInteger(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void setLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
