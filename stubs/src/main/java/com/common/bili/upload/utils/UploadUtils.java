// Stand-in for the upload SDK's helpers: file name and size, the current network kind, and the
// public URL of an uploaded "upos://bucket/key" object on a given host. No carrier free-data plan
// exists here, so isFreeData is always false.
package com.common.bili.upload.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bilibili.base.connectivity.ConnectivityMonitor;

import java.io.File;

public final class UploadUtils {
    private static final String UPOS_SCHEME = "upos://";

    private UploadUtils() {
    }

    /** 1 wifi, 2 mobile, 3 none, as the connectivity monitor counts them. */
    public static int getNetType() {
        return ConnectivityMonitor.getInstance().getNetwork();
    }

    public static boolean isFreeData(Context context) {
        return false;
    }

    public static String getFileName(String path) {
        return TextUtils.isEmpty(path) ? "" : new File(path).getName();
    }

    public static long getFileLength(String path) {
        return TextUtils.isEmpty(path) ? 0L : new File(path).length();
    }

    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** host is scheme-relative ("//host"); an empty or non-upos uri gives "". */
    public static String uploadUrl(String host, String uposUri) {
        if (TextUtils.isEmpty(uposUri) || !uposUri.startsWith(UPOS_SCHEME)) {
            return "";
        }
        return "https:" + host + "/" + uposUri.substring(UPOS_SCHEME.length());
    }
}
