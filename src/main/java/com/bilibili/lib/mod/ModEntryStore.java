package com.bilibili.lib.mod;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The installed mods, kept across starts: one preference a mod, "pool/mod" to its version.
 */
class ModEntryStore {

    private final SharedPreferences prefs;

    ModEntryStore(@NonNull Context context) {
        prefs = context.getSharedPreferences("mod_entry_store", Context.MODE_PRIVATE);
    }

    boolean canInit(Context context) {
        return prefs != null;
    }

    @Nullable
    ModEntry findByKey(String key) {
        int number = prefs.getInt(key, -1);
        int split = key.indexOf('/');
        if (number < 0 || split <= 0) return null;
        return new ModEntry(key.substring(0, split), key.substring(split + 1), new ModEntry.Version(number));
    }

    /**
     * The entries of one pool, or of all pools when pool is null.
     */
    @NonNull
    List<ModEntry> listByPool(@Nullable String pool) {
        List<ModEntry> entries = new ArrayList<>();
        for (Map.Entry<String, ?> each : prefs.getAll().entrySet()) {
            ModEntry entry = findByKey(each.getKey());
            if (entry != null && (pool == null || pool.equals(entry.getPoolName()))) entries.add(entry);
        }
        return entries;
    }

    void save(@NonNull ModEntry entry) {
        prefs.edit().putInt(ModFileUtils.buildKey(entry.getPoolName(), entry.getModName()),
                entry.getVersion().getNumber()).apply();
    }
}
