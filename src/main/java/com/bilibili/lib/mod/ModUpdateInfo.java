package com.bilibili.lib.mod;

import app.core.ModChangeEvent;

/**
 * How far an update of a mod has come (0..1).
 */
public final class ModUpdateInfo {

    private final float progress;

    ModUpdateInfo(ModChangeEvent event) {
        this.progress = event.progress;
    }

    public float getProgress() {
        return progress;
    }
}
