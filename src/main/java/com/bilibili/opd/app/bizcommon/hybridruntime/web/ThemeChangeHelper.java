/*
 * Keeps one process-wide helper that watches the theme preferences and forwards changes of the
 * current theme to registered listeners. The underlying SharedPreferences listener is registered
 * when the first listener is added and unregistered once removals empty the list, so preference
 * callbacks are wired only while someone listens. Each forwarded change carries the current theme,
 * converted to a name by NotchUtil.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.NotchUtil;
import app.core.ThemeStorage;

import java.util.ArrayList;
import java.util.List;

public class ThemeChangeHelper {

    @Nullable
    private static volatile ThemeChangeHelper sInstance;
    private Context appContext;
    private SharedPreferences prefs;
    @Nullable
    private List<ThemeChangeListener> listeners;
    @Nullable
    private PrefChangeListener prefListener;

    private ThemeChangeHelper(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity
        // passed in.
        this.appContext = context.getApplicationContext();
        this.prefs = ThemeStorage.getPreferences(context);
        this.listeners = new ArrayList<>();
    }

    public static ThemeChangeHelper getInstance(Context context) {
        if (sInstance == null) {
            // Double-checked locking on a shared class object; the volatile field makes the fully
            // built instance visible to other threads. A context passed on later calls is ignored.
            synchronized (SharedPreferences.class) {
                if (sInstance == null) {
                    sInstance = new ThemeChangeHelper(context);
                }
            }
        }
        return sInstance;
    }

    public void addListener(@NonNull ThemeChangeListener listener) {

        if (listener == null) {
            throw new NullPointerException();
        }

        // Registered lazily and held in a field, which matters because SharedPreferences keeps
        // registered listeners only weakly.
        if (prefListener == null) {
            prefListener = new PrefChangeListener();
            prefs.registerOnSharedPreferenceChangeListener(prefListener);
        }

        if (listeners != null) {
            listeners.add(listener);
        }

    }

    public void removeListener(@NonNull ThemeChangeListener listener) {
        if (listeners == null) {
            Log.e("KFCThemeChangeHelper", "mPrefChangeListenerList == null");
            return;
        }
        listeners.remove(listener);

        if (listeners.size() == 0 && prefListener != null) {
            // Unregistering and clearing the reference lets a later addListener register again.
            prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
            prefListener = null;
        }
    }

    interface ThemeChangeListener {

        void onThemeChange(String theme);
    }

    private class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (listeners == null) {
                return;
            }
            for (ThemeChangeListener listener : listeners) {
                // Only a change of the current theme entry is forwarded.
                if ("theme_entries_current_key".equals(key)) {
                    listener.onThemeChange(NotchUtil.toThemeName(ThemeStorage.getCurrentTheme(appContext)));
                }
            }
        }
    }
}
