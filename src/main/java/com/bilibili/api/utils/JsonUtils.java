package com.bilibili.api.utils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * fastjson parsing; with quiet set, malformed text gives null instead of an exception.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    @Nullable
    public static Object parse(String text) {
        return JSON.parse(text);
    }

    @Nullable
    public static <T> T parseObject(String text, Class<T> clazz, boolean quiet) {
        try {
            return JSON.parseObject(text, clazz);
        } catch (JSONException e) {
            if (quiet) {
                return null;
            }
            throw e;
        }
    }
}
