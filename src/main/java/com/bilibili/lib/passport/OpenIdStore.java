/*
 * Requests an open id from the server asynchronously and stores it per user in a preference file.
 * fetchOpenId sends the current access key, the tourist id and a client id. On a usable answer it
 * saves the id, takes a fresh in-memory snapshot of all stored entries, and pushes the id into an
 * auth SDK's device info.
 */
package com.bilibili.lib.passport;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.core.AuthConfig;

import com.alibaba.fastjson.JSONObject;
import com.lanvezo.ott.auth.callback.BesTVAuthCallBack;
import com.lanvezo.ott.beans.BesTVResult;
import com.lanvezo.ott.beans.DeviceInfo2;
import com.bilibili.api.BiliConfig;
import com.bilibili.base.BiliContext;
import com.bilibili.base.SharedPreferencesHelper;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.okretro.BiliApiDataCallback;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.ServiceGenerator;
import com.bilibili.okretro.call.BiliCall;

import java.util.Map;

import tv.danmaku.android.log.BLog;
import tv.danmaku.app.EnvConfig;

public class OpenIdStore {

    private SharedPreferences prefs;

    private Map<String, ?> cachedPrefsEntries;

    public OpenIdStore() {
        prefs = new SharedPreferencesHelper(BiliContext.application(), "bili.open.id",true).getSharedPreferences();
    }

    public void fetchOpenId(Context context) {
        String clientId = "CLIENT_ID_PLACEHOLDER";
        EnvConfig.isUat();
        String accessKey = BiliAccount.get(context).getAccessKey();
        BiliCall<GeneralResponse<JSONObject>> response = ServiceGenerator.createService(OpenIdApi.class).generateOpenId(accessKey, BiliConfig.touristId,clientId);
        // enqueue returns at once, and the callback may run after fetchOpenId has returned.
        response.enqueue(new BiliApiDataCallback<JSONObject>() {
            @Override
            public void onDataSuccess(@Nullable JSONObject data) {
                if (data != null) {
                    String openId = data.getString("openid");
                    // Empty ids and "0" are rejected, so nothing is saved or pushed for them.
                    if (!TextUtils.isEmpty(openId) && !"0".equals(openId)) {
                        saveOpenId(openId,context);
                        cachedPrefsEntries = prefs.getAll();
                        DeviceInfo2 deviceInfo2 = new DeviceInfo2();
                        deviceInfo2.setChannel(openId);
                        // The device info carries only the open id, in its channel field. The
                        // SDK's result is only logged.
                        AuthConfig.updateDeviceInfo(deviceInfo2, 3000, new BesTVAuthCallBack() {
                            @Override
                            public void onResult(BesTVResult result) {
                                BLog.e("openID", result.toString());
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    /**
     * The key is the logged-in user's mid as text, or the tourist id when logged out, so each
     * account and the guest keep separate open ids. synchronized keeps concurrent saves from
     * interleaving their edits, and apply writes the change asynchronously.
     */
    public synchronized void saveOpenId(String openId, Context context) {
        SharedPreferences.Editor editor = prefs.edit();
        String assessKey;
        if (BiliAccount.get(context).isLogin())
            assessKey = BiliAccount.get(context).mid() + "";
        else
            assessKey = BiliConfig.touristId;
        editor.remove(assessKey);
        editor.putString(assessKey, openId);

        editor.apply();
    }
}
