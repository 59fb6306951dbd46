package com.bilibili.lib.mod;

import androidx.annotation.Nullable;

import app.core.ModChangeEvent;

/**
 * Why an update of a mod failed: its error number and, when the event names it, the mod's version.
 */
public final class ModErrorCode {

    private final int errno;
    @Nullable
    private final String modVersion;

    public ModErrorCode(int errno) {
        this.errno = errno;
        this.modVersion = null;
    }

    ModErrorCode(ModChangeEvent event) {
        this.errno = event.errorCode;
        this.modVersion = event.modVersion;
    }

    public int getErrno() {
        return errno;
    }

    @Nullable
    public String getModVersion() {
        return modVersion;
    }
}
