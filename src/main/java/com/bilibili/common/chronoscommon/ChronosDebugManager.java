/*
 * Holds the debug settings for loading a Chronos package from a custom URL: whether the feature is
 * switched on and which URL to use. The singleton reads these settings from the "chronos-settings"
 * SharedPreferences when it is first created. Callers read them through getSettings and isEnabled,
 * and setSetting replaces them and writes them back. The loadPackage overloads build a
 * PackageDownloader request for the stored URL or for a given one, either blocking on a worker
 * thread or reporting through LoadCallback. When no Application is available, the settings stay at
 * their defaults and nothing is persisted.
 */
package com.bilibili.common.chronoscommon;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.core.PackageDownloader;

import com.bilibili.base.BiliContext;
import com.bilibili.cron.ChronosPackage;

import tv.danmaku.android.log.BLog;

@Keep
class ChronosDebugManager {
    private static final String TAG = "ChronosDebugManager";

    private static final String CHRONOS_SETTINGS_SHARED_PREFERENCES_NAME = "chronos-settings";
    private static final String KEY_ENABLE = "chronos-enable";
    private static final String KEY_URL = "chronos-url";

    /**
     * Receives the outcome of loadPackageAsync: onLoaded gets the downloaded package, and onError
     * is called when the downloader reports a failure.
     */
    interface LoadCallback {
        void onLoaded(@NonNull ChronosPackage cp);
        void onError();
    }

    /**
     * Volatile so that a new object assigned by setSetting on one thread is seen by readers on
     * other threads.
     */
    private volatile ChronosSettings settings = new ChronosSettings();

    private static ChronosDebugManager instance;

    /**
     * Null when BiliContext has no application yet, which makes the constructor and setSetting
     * skip their preferences work.
     */
    @Nullable
    private Context getContext() {
        Application app = BiliContext.application();
        if (app == null) {
            return null;
        }
        return app.getApplicationContext();
    }

    private ChronosDebugManager() {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        loadSettings(ctx);
    }

    @NonNull
    public static ChronosDebugManager getInstance() {
        if (instance == null) {
            instance = new ChronosDebugManager();
        }

        return instance;
    }

    @NonNull
    private void loadSettings(@NonNull Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(CHRONOS_SETTINGS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }

        // Missing keys fall back to disabled with an empty URL, which matches a fresh
        // ChronosSettings.
        settings.enabled = preferences.getBoolean(KEY_ENABLE, false);
        settings.url = preferences.getString(KEY_URL, "");
    }

    private void saveSettings(@NonNull Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(CHRONOS_SETTINGS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }

        // apply() writes in the background, so the in-memory settings are already current when
        // this returns.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_ENABLE, settings.enabled)
                .putString(KEY_URL, settings.url)
                .apply();
    }

    @NonNull ChronosSettings getSettings() {
        BLog.d(TAG, "getSettings: " + settings.toString());
        return settings;
    }

    public boolean isEnabled() {
        return settings.enabled;
    }

    @Nullable
    @WorkerThread
    public ChronosPackage loadPackage() {
        return loadPackage(settings.url);
    }

    public void loadPackageAsync(@NonNull LoadCallback callback) {
        loadPackageAsync(settings.url, callback);
    }

    /**
     * Keeps a reference to the given object itself, so later changes the caller makes to it show
     * up here as well; the settings are persisted only when a Context is available.
     */
    void setSetting(@NonNull ChronosSettings setting) {
        BLog.d(TAG, "setSetting: " + setting.toString());
        settings = setting;

        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        saveSettings(ctx);
    }

    @Nullable
    @WorkerThread
    public ChronosPackage loadPackage(@NonNull String url) {
        BLog.d(TAG, "loadPackage: " + url);

        PackageDownloader.DownloadRequest.Builder builder = PackageDownloader.newRequest(url);
        builder.setVerify(false);
        return builder.build().loadPackage();
    }

    public void loadPackageAsync(@NonNull String url, @NonNull LoadCallback callback) {
        BLog.d(TAG, "loadPackageAsync: " + url);

        PackageDownloader.DownloadRequest.Builder builder = PackageDownloader.newRequest(url);
        builder.setVerify(false);

        // The downloader's callbacks must return a value, so each lambda forwards to LoadCallback
        // and then returns null.
        builder.build().loadAsync(
                cp -> {callback.onLoaded(cp); return null;},
                () -> {callback.onError(); return null;});
    }
}
