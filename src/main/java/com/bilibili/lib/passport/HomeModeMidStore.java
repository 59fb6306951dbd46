/*
 * Stores one long under a fixed key in a preference file. Each set or clear starts a new open id
 * request through OpenIdStore, so the open id follows the change.
 */
package com.bilibili.lib.passport;

import com.bilibili.base.BiliContext;
import com.bilibili.base.SharedPreferencesHelper;

public class HomeModeMidStore {

    private String prefsName = "FOR_HOME_MODE_MID";

    private String midKey = "KEY_HOME_MODE_MID";

    private SharedPreferencesHelper prefsHelper;

    private long cachedMid = 0L;

    private OpenIdStore openIdStore;

    public HomeModeMidStore() {
        openIdStore = new OpenIdStore();
        prefsHelper = new SharedPreferencesHelper(BiliContext.application(), prefsName,true);
    }

    public void clearHomeModeMid() {
        prefsHelper.remove(midKey);
        openIdStore.fetchOpenId(BiliContext.application());
    }

    /**
     * Returns 0 when nothing is stored or when reading the value throws.
     */
    public long getHomeModeMid() {
        long result;
        try {
            result = prefsHelper.optLong(midKey, 0);
            cachedMid = result;
        } catch (Exception err) {
            result = 0L;
        }
        return result;
    }

    public void setHomeModeMid(long mid) {
        prefsHelper.setLong(midKey, mid);
        openIdStore.fetchOpenId(BiliContext.application());
    }
}
