/*
 * Typed accessors for one preferences file, "environment_prefs", opened through
 * SharedPreferencesHelper with the application context. Getters return fixed defaults when a key
 * is absent: "" for strings except channel_id (null), 0 for numbers except first_play_time (-1).
 * Setters use apply(), which updates the in-memory values at once and writes to disk in the
 * background. Two checks are derived from stored times: seconds since last run and whether the
 * coexist time falls on today.
 */
package com.galrator.tv.yst.preference;

import android.text.format.DateUtils;

import com.bilibili.base.AppContext;
import com.bilibili.base.SharedPreferencesHelper;

/**
 * Environment preference helper.
 */
public final class EnvironmentPrefHelper extends SharedPreferencesHelper {

    private EnvironmentPrefHelper() {
        super(AppContext.getApplicationContext(), "environment_prefs", true);
    }

    public static EnvironmentPrefHelper getInstance() {
        // Each call builds a new helper; EnvironmentManager caches one.
        return new EnvironmentPrefHelper();
    }

    public String getAndroidId() {
        return getSharedPreferences().getString("first_install_android_id", "");
    }

    public long getAppCoexistTime() {
        return getSharedPreferences().getLong("app_coexist_time", 0);
    }

    public String getBuvid() {
        return getSharedPreferences().getString("buvid", "");
    }

    public String getChannelName() {
        // A null default, unlike the other strings, lets callers tell a never-set channel from an
        // empty one.
        return getSharedPreferences().getString("channel_id", null);
    }

    public int getFirstInstallVersion() {
        return getSharedPreferences().getInt("first_install_version", 0);
    }

    public long getFirstPlayTime() {
        // -1 rather than 0 marks an unrecorded first play time.
        return getSharedPreferences().getLong("first_play_time", -1);
    }

    /**
     * Package-private; EnvironmentManager uses it for the first run time, stored in seconds.
     */
    long getFirstRunTimeFromPrefs() {
        return getSharedPreferences().getLong("first_run_time", 0);
    }

    public String getGuid() {
        return getSharedPreferences().getString("guid", "");
    }

    public String getImei() {
        return getSharedPreferences().getString("first_install_imei", "");
    }

    public long getLastRunTime() {
        return getSharedPreferences().getLong("last_run_time", 0);
    }

    /**
     * Returns whole seconds since setLastRunTime, or 0 when never recorded or when the clock is
     * behind the stored time. Example: stored 1000000 ms, now 1090500 ms, so 90500 / 1000 = 90.
     */
    public long getLastRunTimeDelta() {
        long delta = 0;
        try {
            long now = System.currentTimeMillis();
            long lastRunTime = getLastRunTime();

            if (0 != lastRunTime && now >= lastRunTime) {
                delta = (now - lastRunTime) / 1000;
            }
        } catch (Exception ignored) {

        }

        return delta;
    }

    public boolean isInstalled() {
        int installed = getSharedPreferences().getInt("installed", 0);
        return installed > 0;
    }

    /**
     * True when never set (0) or set on a different day; DateUtils.isToday expects milliseconds,
     * so the stored time must be in milliseconds.
     */
    public boolean isTodayFirstAppCoexist() {
        long coexistTime = getAppCoexistTime();
        return 0 == coexistTime || !DateUtils.isToday(coexistTime);
    }

    void saveFirstRunTimeToPrefs(long firstRunTime) {
        getSharedPreferences().edit()
                .putLong("first_run_time", firstRunTime)
                .apply();
    }

    public void setAndroidId(String androidId) {
        getSharedPreferences().edit()
                .putString("first_install_android_id", androidId)
                .apply();
    }

    public void setAppCoexistTime(long time) {
        getSharedPreferences().edit()
                .putLong("app_coexist_time", time)
                .apply();
    }

    public void setBuvid(String buvid) {
        getSharedPreferences().edit()
                .putString("buvid", buvid)
                .apply();
    }

    public synchronized void setChannelName(String channelName) {
        getSharedPreferences().edit()
                .putString("channel_id", channelName)
                .apply();
    }

    public void setFirstInstallVersion(int version) {
        getSharedPreferences().edit()
                .putInt("first_install_version", version)
                .apply();
    }

    public void setFirstPlayTime(long firstPlayTime) {
        getSharedPreferences().edit()
                .putLong("first_play_time", firstPlayTime)
                .apply();
    }

    public void setGuid(String guid) {
        getSharedPreferences().edit()
                .putString("guid", guid)
                .apply();
    }

    public void setImei(String imei) {
        getSharedPreferences().edit()
                .putString("first_install_imei", imei)
                .apply();
    }

    /**
     * Stores 1, which isInstalled reads as installed because it is greater than 0.
     */
    public void setInstalled() {
        getSharedPreferences().edit()
                .putInt("installed", 1)
                .apply();
    }

    /**
     * Stores milliseconds, while first_run_time holds seconds.
     */
    public void setLastRunTime() {
        getSharedPreferences().edit()
                .putLong("last_run_time", System.currentTimeMillis())
                .apply();
    }
}
