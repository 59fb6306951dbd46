/*
 * Supplies an empty string as the fallback X-Trace-Id for delegates that have no value of their
 * own.
 */
package com.bilibili.api;

import androidx.annotation.NonNull;

public final class DelegateDefaults {
    @NonNull
    public static String $default$getXTraceId(BiliConfig.Delegate delegate) {
        return "";
    }
}
