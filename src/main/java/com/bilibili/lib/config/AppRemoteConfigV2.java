/*
 * Reads the "features" parameter of AppRemoteConfig as JSON text and pulls typed values out of it
 * with fastjson. Each call parses the whole string again, and returns the default when the parse
 * gives null or the key is absent.
 */
package com.bilibili.lib.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AppRemoteConfigV2 {
    public static String getNewFeatures() {
        return AppRemoteConfig.getInstance().getString("features");
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        JSONObject object = JSON.parseObject(AppRemoteConfig.getInstance().getString("features"));
        if (object != null) {
            Boolean result = object.getBoolean(key);
            if (result != null) {
                return result;
            }
        }
        return defaultValue;
    }

    public static int getInt(String key, int defaultValue) {
        JSONObject object = JSON.parseObject(AppRemoteConfig.getInstance().getString("features"));
        if (object != null) {
            try {
                Integer result = object.getInteger(key);
                if (result != null) {
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
}
