/*
 * Collects request parameters by string key, with values of any type, including null.
 */
package com.bilibili.lib.okhttp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数集合，值可为任意类型
 */

public class RequestParams {

    @NonNull
    private Map<String, Object> params = new HashMap<>();

    private RequestParams() {

    }

    public static RequestParams create() {
        return new RequestParams();
    }

    /**
     * A repeated key overwrites the earlier value, and null values are kept as entries.
     */
    public void put(@NonNull String key, @Nullable Object value) {
        params.put(key, value);
    }
}
