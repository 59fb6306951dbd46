package com.galrator.tv.yst.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bilibili.lib.foundation.FoundationAlias;

/**
 * Player settings that outlive one playback, kept in the app's "player_common_settings" preferences.
 */
public final class CommonSettings {
    private static volatile CommonSettings instance;

    private final SharedPreferences prefs;

    private CommonSettings(Context context) {
        prefs = context.getSharedPreferences("player_common_settings", Context.MODE_PRIVATE);
    }

    public static CommonSettings getInstance() {
        if (instance == null) {
            synchronized (CommonSettings.class) {
                if (instance == null) {
                    instance = new CommonSettings(FoundationAlias.getFapp());
                }
            }
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
