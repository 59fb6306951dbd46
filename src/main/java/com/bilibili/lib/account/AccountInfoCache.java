package com.bilibili.lib.account;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bilibili.api.utils.JsonUtils;
import com.bilibili.base.SharedPreferencesHelper;
import com.bilibili.lib.account.model.AccountInfo;
import com.bilibili.lib.account.model.VipUserCombineInfo;

/**
 * The profile and VIP panel data of each account that signed in here, keyed by mid, as JSON in
 * the "bili.account.info" prefs.
 */
final class AccountInfoCache {
    private final SharedPreferences prefs;

    AccountInfoCache(Context context) {
        prefs = new SharedPreferencesHelper(context, "bili.account.info", true).getSharedPreferences();
    }

    @Nullable
    AccountInfo loadAccountInfo(long mid) {
        return JsonUtils.parseObject(prefs.getString("account:" + mid, null), AccountInfo.class, true);
    }

    @Nullable
    VipUserCombineInfo loadVipUserCombineInfo(long mid) {
        return JsonUtils.parseObject(prefs.getString("vip:" + mid, null), VipUserCombineInfo.class, true);
    }

    /**
     * Returns whether the stored copy changed.
     */
    boolean saveAccountInfo(AccountInfo info) {
        return info != null && save("account:" + info.getMid(), JSON.toJSONString(info));
    }

    /**
     * Kept under the signed-in mid, as the combine info carries none.
     */
    boolean saveVipUserCombineInfo(VipUserCombineInfo info) {
        return info != null && save("vip:" + BiliAccount.get(null).mid(), JSON.toJSONString(info));
    }

    private boolean save(String key, String json) {
        if (json.equals(prefs.getString(key, null))) {
            return false;
        }
        prefs.edit().putString(key, json).apply();
        return true;
    }

    void clear() {
        prefs.edit().clear().apply();
    }
}
