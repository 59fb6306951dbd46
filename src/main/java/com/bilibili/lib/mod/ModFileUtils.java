package com.bilibili.lib.mod;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.RequestSpec;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Keys, file lookups and URI parsing shared by the mod manager's client and provider sides.
 */
final class ModFileUtils {

    private ModFileUtils() {
    }

    /**
     * The one key of a mod: "pool/mod".
     */
    @NonNull
    static String buildKey(String pool, String mod) {
        return pool + "/" + mod;
    }

    /**
     * Files named name under dir, searched depth first; only the first one when firstOnly.
     */
    @NonNull
    static List<File> findFiles(@Nullable File dir, String name, boolean firstOnly) {
        List<File> found = new ArrayList<>();
        collect(dir, name, firstOnly, found);
        return found;
    }

    private static void collect(@Nullable File dir, String name, boolean firstOnly, List<File> found) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (firstOnly && !found.isEmpty()) return;
            if (child.isDirectory()) {
                collect(child, name, firstOnly, found);
            } else if (child.getName().equals(name)) {
                found.add(child);
            }
        }
    }

    /**
     * Runs the task on the mod manager's thread after the delay.
     */
    static void runDelayed(Runnable task, long delayMillis) {
        ModHandlerThread.getInstance().getHandler().postDelayed(task, delayMillis);
    }

    /**
     * Reads a request of the given type back from its URI; null when the URI is null or not one.
     */
    @Nullable
    static <T extends RequestSpec> T parseUri(@Nullable Uri uri, Class<T> type) {
        if (uri == null) return null;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T request = constructor.newInstance();
            request.parse(uri);
            return request;
        } catch (Exception e) {
            ModLogger.warn("ModFileUtils", "parse uri failed: " + uri + ", " + e.getMessage());
            return null;
        }
    }
}
