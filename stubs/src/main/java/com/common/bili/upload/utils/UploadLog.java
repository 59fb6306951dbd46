// Stand-in for the upload SDK's log: lines go to the Android log under the tag "upload".
package com.common.bili.upload.utils;

import android.util.Log;

public final class UploadLog {
    private static final String TAG = "upload";

    private UploadLog() {
    }

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void i(String msg) {
        info(msg);
    }

    public static void e(String msg) {
        error(msg);
    }
}
