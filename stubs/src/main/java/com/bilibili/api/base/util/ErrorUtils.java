// Stand-in for the API library's error helper: a failed background task's error is logged.
package com.bilibili.api.base.util;

import android.util.Log;

public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static void handle(Throwable error) {
        if (error != null) {
            Log.w("ErrorUtils", "task failed", error);
        }
    }
}
