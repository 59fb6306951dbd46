package com.bilibili.lib.mod;

import androidx.annotation.NonNull;

/**
 * What the manager holds about one mod: its state (6: installed), the recorded version, the
 * versions found on disk and the version the store names.
 */
final class ModEntryRecord {

    private final int status;
    @NonNull
    private final ModEntry.Version entry;
    private final String verHistory;
    private final String sqlHistory;

    ModEntryRecord(int status, @NonNull ModEntry.Version entry, String verHistory, String sqlHistory) {
        this.status = status;
        this.entry = entry;
        this.verHistory = verHistory;
        this.sqlHistory = sqlHistory;
    }

    int getStatus() {
        return status;
    }

    @NonNull
    ModEntry.Version getEntry() {
        return entry;
    }

    String getVerHistory() {
        return verHistory;
    }

    String getSqlHistory() {
        return sqlHistory;
    }
}
