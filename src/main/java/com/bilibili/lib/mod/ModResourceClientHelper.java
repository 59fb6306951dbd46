/*
 * Static hooks for an update callback: isEnabled always returns false, and onStart, onUpdate and
 * onFinish have empty bodies, so no call reaches the callback.
 */
package com.bilibili.lib.mod;

import app.core.ModDownloadRequest;

public final class ModResourceClientHelper {

    public static boolean isEnabled(ModResourceClient.UpdateCallback callback) {
        return false;
    }

    public static void onStart(ModResourceClient.UpdateCallback callback, ModDownloadRequest request) {
    }

    public static void onUpdate(ModResourceClient.UpdateCallback callback, ModDownloadRequest request, ModUpdateInfo info) {
    }

    public static void onFinish(ModResourceClient.UpdateCallback callback, ModDownloadRequest request) {
    }
}
