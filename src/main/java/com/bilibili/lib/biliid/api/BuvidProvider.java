/*
 * Static entry points for the identifier module: initialize wires the module up, and the getters
 * read the local, server and fallback identifiers straight from BuvidFingerprint,
 * BuvidBackupSource and BuvidLocalSource.
 */
package com.bilibili.lib.biliid.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.core.BuvidBackupSource;
import app.core.BuvidFingerprint;
import app.core.BuvidLocalSource;
import com.bilibili.lib.biliid.utils.BiliIdManager;

public final class BuvidProvider {

    @VisibleForTesting
    @NonNull
    public static String getCachedBuvid() {
        // Reads the local value kept by BuvidFingerprint, declared non-null.
        return BuvidFingerprint.INSTANCE.getBuvidLocal();
    }

    /**
     * @return 可能为null
     */
    @VisibleForTesting
    @Nullable
    public static String getCachedBuvidOrNull() {
        return BuvidFingerprint.INSTANCE.getBuvidServerLocked();
    }

    @NonNull
    public static String getBuvid2Fallback() {
        return BuvidFingerprint.getBuvid();
    }

    public static String getBuvidBackupFallback() {
        return BuvidBackupSource.getInstance().getBuvid();
    }

    public static String getBuvidLocalFallback() {
        return BuvidLocalSource.getInstance().getBuvid();
    }

    /**
     * 模块初始化
     */
    public static void initialize(BiliIdManager.BiliIdDelegate delegate) {
        // Order: register the delegate, then load the environment cache and settle the first-start
        // state, then start BuvidFingerprint.
        BiliIdManager.initialize(delegate);
        EnvironmentManager.init();
        BuvidFingerprint.start();
    }
}
