package com.bilibili.lib.mod;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Arrays;

/**
 * Where installed mods live: {files}/mod_resource/{pool}/{mod}/{version}/.
 */
class ModPathResolver {

    private final Context context;
    private final File root;

    ModPathResolver(@NonNull Context context) {
        this.context = context;
        this.root = rootOf(context);
    }

    private static File rootOf(Context context) {
        return new File(context.getFilesDir(), "mod_resource");
    }

    /**
     * The root directory exists, or can be made.
     */
    static boolean isReady(Context context) {
        File root = rootOf(context);
        return root.isDirectory() || root.mkdirs();
    }

    /**
     * The screen density the installed image packs are chosen for.
     */
    static float getScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    @NonNull
    File getRootDir() {
        return root;
    }

    @NonNull
    File getFile(String pool, String mod, ModEntry.Version version) {
        return new File(new File(new File(root, pool), mod), version.getName());
    }

    /**
     * Any version of the mod present on disk.
     */
    boolean hasLocalCopy(String pool, String mod) {
        String[] versions = new File(new File(root, pool), mod).list();
        return versions != null && versions.length > 0;
    }

    /**
     * The store's record of the mod (installed), with the versions found on disk.
     */
    @Nullable
    ModEntryRecord getEntry(String pool, String mod) {
        ModEntry entry = new ModEntryStore(context).findByKey(ModFileUtils.buildKey(pool, mod));
        if (entry == null) return null;
        String[] versions = new File(new File(root, pool), mod).list();
        return new ModEntryRecord(6, entry.getVersion(), versions == null ? "[]" : Arrays.toString(versions),
                entry.getVersion().getName());
    }
}
