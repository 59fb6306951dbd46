/*
 * Reads and writes per-install identifiers and first-run facts kept in two places: preferences
 * (EnvironmentPrefHelper, or default SharedPreferences for did) and the EnvironmentStore that is
 * saved to external files. Each getter tries preferences first and copies a hit into the store;
 * otherwise it reads the store and copies a hit back. For first install version, first run time
 * and guid, a miss in both creates a value and writes it to both. Store values reach files only
 * after save(), and until init()'s load ends the store holds defaults.
 */
package com.galrator.tv.yst.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.bilibili.lib.foundation.Foundation;
import com.galrator.tv.yst.preference.storage.EnvironmentStore;

import java.util.UUID;

/**
 * Environment preference manager.
 */
public class EnvironmentManager {

    private static EnvironmentManager sInstance;
    /**
     * Cached because EnvironmentPrefHelper.getInstance builds a new object on every call.
     */
    private EnvironmentPrefHelper prefHelper;

    private EnvironmentManager() {
    }

    private EnvironmentPrefHelper getPrefHelper() {
        if (prefHelper == null) {
            prefHelper = EnvironmentPrefHelper.getInstance();
        }
        return prefHelper;
    }

    public static EnvironmentManager getInstance() {
        synchronized (EnvironmentManager.class) {
            if (sInstance == null) {
                sInstance = new EnvironmentManager();
            }
        }
        return sInstance;
    }

    /**
     * Starts the file load; it may return before loading ends.
     */
    public static void init() {
        EnvironmentStore.init();
    }

    /**
     * Queues a file write of the store; it does nothing in any process whose name contains ':'.
     */
    public static void save() {
        EnvironmentStore.save();
    }

    /**
     * Example: preferences hold "" and the store holds "x", so "x" goes to preferences and is
     * returned. If neither has one, nothing is generated and the store's value, possibly null, is
     * returned; getBuvid and getImei work the same way.
     */
    public String getAndroidId() {
        String androidId = getPrefHelper().getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            EnvironmentStore.setAndroidId(androidId);
            return androidId;
        }
        androidId = EnvironmentStore.getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            getPrefHelper().setAndroidId(androidId);
        }
        return androidId;
    }

    public String getBuvid() {
        String buvid = getPrefHelper().getBuvid();
        if (!TextUtils.isEmpty(buvid)) {
            EnvironmentStore.setBuvid(buvid);
            return buvid;
        }
        buvid = EnvironmentStore.getBuvid();
        if (!TextUtils.isEmpty(buvid)) {
            getPrefHelper().setBuvid(buvid);
        }
        return buvid;
    }

    /**
     * did sits in the default SharedPreferences under "persist.c.bl.did", not in the helper's
     * file, hence the Context here and in setDid.
     */
    public String getDid(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String did = preferences.getString("persist.c.bl.did", null);
        if (!TextUtils.isEmpty(did)) {
            EnvironmentStore.setDid(did);
            return did;
        }
        did = EnvironmentStore.getDid();
        if (!TextUtils.isEmpty(did)) {
            preferences.edit().putString("persist.c.bl.did", did).apply();
        }
        return did;
    }

    /**
     * 0 means unset. Example: both hold 0 and the app's version code is 1200, so 1200 is saved to
     * both and returned; later calls keep returning 1200 after upgrades.
     */
    public int getFirstInstallVersion() {
        int version = getPrefHelper().getFirstInstallVersion();
        if (version != 0) {
            EnvironmentStore.setFirstInstallVersion(version);
            return version;
        }
        version = EnvironmentStore.getFirstInstallVersion();
        if (version != 0) {
            getPrefHelper().setFirstInstallVersion(version);
            return version;
        }
        version = Foundation.instance().getApps().getVersionCode();
        setFirstInstallVersion(version);
        return version;
    }

    /**
     * Seconds, not milliseconds: a clock reading of 1700000000123 ms becomes 1700000000.
     */
    public long getFirstRunTime() {
        long firstRunTime = getPrefHelper().getFirstRunTimeFromPrefs();
        if (firstRunTime != 0) {
            EnvironmentStore.setFirstRunTime(firstRunTime);
            return firstRunTime;
        }
        firstRunTime = EnvironmentStore.getFirstRunTime();
        if (firstRunTime != 0) {
            getPrefHelper().saveFirstRunTimeToPrefs(firstRunTime);
            return firstRunTime;
        }
        firstRunTime = System.currentTimeMillis() / 1000L;
        setFirstRunTime(firstRunTime);
        return firstRunTime;
    }

    public String getGuid() {
        String guid = getPrefHelper().getGuid();
        if (!TextUtils.isEmpty(guid)) {
            EnvironmentStore.setGuid(guid);
            return guid;
        }
        guid = EnvironmentStore.getGuid();
        if (!TextUtils.isEmpty(guid)) {
            getPrefHelper().setGuid(guid);
            return guid;
        }
        guid = UUID.randomUUID().toString();
        setGuid(guid);
        return guid;
    }

    public String getImei() {
        String imei = getPrefHelper().getImei();
        if (!TextUtils.isEmpty(imei)) {
            EnvironmentStore.setImei(imei);
            return imei;
        }
        imei = EnvironmentStore.getImei();
        if (!TextUtils.isEmpty(imei)) {
            getPrefHelper().setImei(imei);
        }
        return imei;
    }

    /**
     * A preference flag or a store loaded from a file means installed; the store case also sets
     * the flag. A true result records nothing, so it repeats until setInstalled is called or a
     * file load succeeds, and it depends on the store load having finished.
     */
    public boolean isNewInstall() {
        if (getPrefHelper().isInstalled()) {
            return false;
        }

        if (EnvironmentStore.isInstalled()) {
            getPrefHelper().setInstalled();
            return false;
        }
        return true;
    }

    /**
     * Each setter writes preferences and store together; files change only on the next save().
     */
    public void setAndroidId(String androidId) {
        getPrefHelper().setAndroidId(androidId);
        EnvironmentStore.setAndroidId(androidId);
    }

    public void setBuvid(String buvid) {
        getPrefHelper().setBuvid(buvid);
        EnvironmentStore.setBuvid(buvid);
    }

    public void setDid(String did, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("persist.c.bl.did", did).apply();
        EnvironmentStore.setDid(did);
    }

    public void setFirstInstallVersion(int version) {
        getPrefHelper().setFirstInstallVersion(version);
        EnvironmentStore.setFirstInstallVersion(version);
    }

    public void setFirstRunTime(long firstRunTime) {
        getPrefHelper().saveFirstRunTimeToPrefs(firstRunTime);
        EnvironmentStore.setFirstRunTime(firstRunTime);
    }

    public void setGuid(String guid) {
        getPrefHelper().setGuid(guid);
        EnvironmentStore.setGuid(guid);
    }

    public void setImei(String imei) {
        getPrefHelper().setImei(imei);
        EnvironmentStore.setImei(imei);
    }
}
