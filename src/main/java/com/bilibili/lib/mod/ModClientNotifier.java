/*
 * Static notification hooks that take an observer along with an update result, a pool change or a
 * mod change; all three bodies are empty, so each call returns without effect.
 */
package com.bilibili.lib.mod;

import app.core.ModDownloadRequest;

public final class ModClientNotifier {

    public static void onUpdateResult(ModResourceClient.ModObserver observer, ModDownloadRequest request, ModErrorCode code) {
    }

    public static void onPoolChanged(ModResourceClient.ModObserver observer, String pool, String reason) {
    }

    public static void onModChanged(ModResourceClient.ModObserver observer, String pool, String mod) {
    }
}
