package com.bilibili.lib.mod;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.ModDeleteRequest;
import app.core.ModDownloadRequest;
import app.core.ModException;
import app.core.ModQuery;

import java.util.Map;

/**
 * The mod manager's side that owns the installed mods: the app gives it its settings and starts
 * it once, the client asks it for mods and updates, and it runs them on the manager's thread
 * (ModResourceManager), announcing changes through the content resolver.
 */
public final class ModResourceProvider {

    /**
     * Sends the manager's reports under a task id instead of the default report channel.
     */
    interface Reporter {
        void report(String taskId, String event, Map<String, String> params);
    }

    /**
     * The device facts the manager's reports carry.
     */
    static final class DeviceInfo {
        String getArch() {
            return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        }

        boolean isEmulator() {
            return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                    || Build.HARDWARE.contains("ranchu");
        }
    }

    private static final ModResourceProvider INSTANCE = new ModResourceProvider();

    private ModConfig config = new ModConfig.Builder(false).build();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    @Nullable
    private volatile ModResourceManager manager;

    private ModResourceProvider() {
    }

    static ModResourceProvider getInstance() {
        return INSTANCE;
    }

    public static void setConfig(@NonNull ModConfig config) {
        INSTANCE.config = config;
    }

    /**
     * Starts the manager once: its store, its operations and its thread; it initialises there.
     */
    public static void init(@NonNull Context context) {
        synchronized (INSTANCE) {
            if (INSTANCE.manager != null) return;
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            ModEntryStore store = new ModEntryStore(app);
            ModResourceManager manager = new ModResourceManager(app, ModHandlerThread.getInstance().getLooper(), store,
                    new ModResourceOperator(app, store, new ModPathResolver(app)));
            INSTANCE.manager = manager;
            manager.postInit(app);
        }
    }

    /**
     * Waits (a bounded time) for the manager to finish initialising; false if it isn't started.
     */
    static boolean isInitFinish(Context context) {
        ModResourceManager manager = INSTANCE.manager;
        return manager != null && manager.waitForInit();
    }

    static void updateAll(Context context) {
        updatePool(context, null);
    }

    static void updatePool(Context context, @Nullable String pool) {
        ModResourceManager manager = INSTANCE.manager;
        if (manager == null) {
            ModReportTracker.reportUpdateAllWithCode(pool, true, "mod manager not started");
            return;
        }
        ModReportTracker.reportUpdateAll(pool);
        manager.postUpdateConfig(pool);
    }

    static void update(Context context, @NonNull ModDownloadRequest request) {
        ModResourceManager manager = INSTANCE.manager;
        if (manager == null) {
            ModReportTracker.reportUpdateWithCode(request, true, "mod manager not started");
            return;
        }
        ModReportTracker.reportUpdate(request);
        manager.postUpdate(request);
    }

    static void delete(Context context, @NonNull ModDeleteRequest request) {
        ModResourceManager manager = INSTANCE.manager;
        if (manager != null) manager.postEventMessage(request);
    }

    /**
     * The installed mod, or one that isn't available when the manager doesn't hold it.
     */
    @NonNull
    static ModResource getResource(Context context, @NonNull ModQuery query) {
        ModResourceManager manager = INSTANCE.manager;
        ModResource resource = null;
        try {
            if (manager != null) resource = manager.getResource(query);
        } catch (ModException e) {
            ModReportTracker.reportQuery(query, true, e.getMessage());
        }
        return resource != null ? resource : new ModResource(query);
    }

    @NonNull
    static ModResourcePool getPool(Context context, @NonNull String pool) {
        ModResourceManager manager = INSTANCE.manager;
        return manager != null ? manager.getResourcePool(pool) : new ModResourcePool(pool, null);
    }

    boolean isExtractEnabled() {
        return !config.isDisabled();
    }

    boolean isDisabled() {
        return config.isDisabled();
    }

    /**
     * No reporter is configured: the manager's reports go to the default channel.
     */
    @Nullable
    Reporter getReporter() {
        return null;
    }

    DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
