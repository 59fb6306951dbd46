package com.bilibili.lib.mod;

import android.content.Context;

import androidx.annotation.Nullable;

import app.core.ModChangeEvent;
import app.core.ModDownloadRequest;

import com.bilibili.commons.io.FileUtils;

import java.io.File;

/**
 * The mod manager's operations on the installed mods (the store and their directories), announcing
 * each change to the clients through the content resolver.
 */
final class ModResourceOperator implements ResourceOrBuilder {

    private final Context context;
    private final ModEntryStore store;
    private final ModPathResolver paths;

    ModResourceOperator(Context context, ModEntryStore store, ModPathResolver paths) {
        this.context = context;
        this.store = store;
        this.paths = paths;
    }

    @Override
    public boolean init() {
        File root = paths.getRootDir();
        return root.isDirectory() || root.mkdirs();
    }

    /**
     * Deletes every version directory that the store doesn't name as installed.
     */
    @Override
    public void clear() {
        File[] pools = paths.getRootDir().listFiles();
        if (pools == null) return;
        for (File pool : pools) {
            File[] mods = pool.listFiles();
            if (mods == null) continue;
            for (File mod : mods) {
                ModEntry entry = store.findByKey(ModFileUtils.buildKey(pool.getName(), mod.getName()));
                File[] versions = mod.listFiles();
                if (versions == null) continue;
                for (File version : versions) {
                    if (entry == null || !entry.getVersion().getName().equals(version.getName())) {
                        ModLogger.info("ModResourceOperator", "clear stale mod: " + version);
                        FileUtils.deleteQuietly(version);
                    }
                }
            }
        }
    }

    /**
     * The app ships no mod packs in its assets.
     */
    @Override
    public void extractLocal() {
        ModLogger.debug("ModResourceOperator", "no local mod packs to extract");
    }

    /**
     * The remote mod config list is not reachable from this build (no mod config API), so the
     * installed mods stay as they are.
     */
    @Override
    public void updateConfig(@Nullable String pool) {
        ModLogger.warn("ModResourceOperator", "remote mod config unavailable: " + (pool == null ? "all" : pool));
    }

    /**
     * Without the remote mod config an update can't fetch its entry: it fails with 202 (the
     * config fetch failed), as a failed fetch does.
     */
    @Override
    public void update(ModDownloadRequest request) {
        ModChangeEvent event = new ModChangeEvent("type_fail", request.getPool(), request.getMod());
        event.errorCode = 202;
        event.request = request;
        ModEntry entry = store.findByKey(ModFileUtils.buildKey(request.getPool(), request.getMod()));
        if (entry != null) event.modVersion = entry.getVersion().getName();
        notifyChange(event);
    }

    private void notifyChange(ModChangeEvent event) {
        context.getContentResolver().notifyChange(event.toUri(context), null);
    }
}
