// Stand-in for the id library's preference copy of the device environment (ids, buvids, first run), shared by
// the app's processes.
package com.bilibili.lib.biliid.internal.storage.prefs;

import android.content.SharedPreferences;

import com.bilibili.base.BiliContext;
import com.bilibili.base.SharedPreferencesHelper;

public final class EnvironmentPrefHelper {
    private static volatile EnvironmentPrefHelper instance;
    private final SharedPreferences sp;

    private EnvironmentPrefHelper() {
        sp = new SharedPreferencesHelper(BiliContext.application(), "bili.environment", true).getSharedPreferences();
    }

    public static EnvironmentPrefHelper getInstance() {
        if (instance == null) {
            synchronized (EnvironmentPrefHelper.class) {
                if (instance == null) instance = new EnvironmentPrefHelper();
            }
        }
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return sp;
    }

    private String get(String key) {
        return sp.getString(key, "");
    }

    private void set(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getAndroidId() { return get("persist.android_id"); }
    public void setAndroidId(String value) { set("persist.android_id", value); }
    public String getBuvid() { return get("persist.buvid"); }
    public void setBuvid(String value) { set("persist.buvid", value); }
    public String getBuvid2() { return get("persist.buvid2"); }
    public void setBuvid2(String value) { set("persist.buvid2", value); }
    public String getBuvidBackup() { return get("persist.buvid_backup"); }
    public void setBuvidBackup(String value) { set("persist.buvid_backup", value); }
    public String getBuvidLocal() { return get("persist.buvid_local"); }
    public void setBuvidLocal(String value) { set("persist.buvid_local", value); }
    public String getBuvidServer() { return get("persist.buvid_server"); }
    public void setBuvidServer(String value) { set("persist.buvid_server", value); }
    public String getGuid() { return get("persist.guid"); }
    public void setGuid(String value) { set("persist.guid", value); }
    public String getImei() { return get("persist.imei"); }
    public void setImei(String value) { set("persist.imei", value); }

    public int getFirstInstallVersion() { return sp.getInt("persist.first_install_version", 0); }
    public void setFirstInstallVersion(int value) { sp.edit().putInt("persist.first_install_version", value).apply(); }
    public long getFirstRunTimeFromPrefs() { return sp.getLong("persist.first_run_time", 0L); }
    public void saveFirstRunTimeToPrefs(long value) { sp.edit().putLong("persist.first_run_time", value).apply(); }
    public boolean isInstalled() { return sp.getBoolean("persist.installed", false); }
    public void setInstalled() { sp.edit().putBoolean("persist.installed", true).apply(); }
}
