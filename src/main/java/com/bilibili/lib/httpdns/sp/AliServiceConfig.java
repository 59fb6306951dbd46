/*
 * Holds a host array, an id and an integer window in final fields; the array is stored as passed,
 * not copied.
 */
package com.bilibili.lib.httpdns.sp;

import androidx.annotation.NonNull;

public class AliServiceConfig {

    public final String[] host;

    public final String id;

    public final int window;

    public AliServiceConfig(@NonNull String[] host, @NonNull String id, int window) {
        this.host = host;
        this.id = id;
        this.window = window;
    }
}
